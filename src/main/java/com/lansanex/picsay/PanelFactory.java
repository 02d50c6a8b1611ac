/*
 * Builds and drives a word-puzzle panel made of two grids: a 2 by 8 grid of letter cells split
 * from the session's answer, and one row of answer boxes with a box for each answer character. The
 * session state passed to bindState decides whether the grids are built, left alone or released,
 * and every call ends by restyling all cells. Tapping a letter copies it into a box, joins the box
 * texts and asks the session to check that word, which can cost a life or move the session on.
 * Tapping a box clears one box.
 */
package com.lansanex.picsay;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.kor.word.WordSplitter;
import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.gix.GridCell;
import com.lib.with.util.ListHelper;
import com.lib.with.vtil.GroupBuilder;
import com.lib.with.vtil.GroupBuilder.GroupHandle;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class PanelFactory
{
    public static final int PANEL_ROWS = 2;
    public static final int PANEL_COLS = 8;

    public static class PanelView extends BaseView
    {
        public interface SelectListener { void onSelect(int index, ViewHandle vh); }

        ArrayList<TextCell> textCells;
        ArrayList<BoxCell>  boxCells;
        /**
         * Session from the last bindState call; the tap and hint handlers read and change it, so
         * bindState must run before any cell is tapped.
         */
        GameSession.SessionData state;

        GroupHandle panelHandle;
        GroupHandle boxHandle;
        SelectListener listener;
        ViewHandle syllableHint;
        ViewHandle choHint;

        private PanelView(Context a, ViewGroup vg)
        {
            super(a, vg, R.layout.psy_2panel);
        }

        public PanelView setListener(SelectListener listener)
        {
            this.listener = listener;
            return this;
        }

        public PanelView bindState(GameSession.SessionData state)
        {
            this.state = state;

            // Only USER builds new grids; CREATE, FAIL and CLEAR release the handles, and START
            // and HINT change nothing, but every path falls through to refreshCells.
            if      ( state.isInState(PsyEvent.CREATE) ) { releaseHandles(); }
            else if ( state.isInState(PsyEvent.START)  ) { /* no ops */ }
            else if ( state.isInState(PsyEvent.USER)   ) {
                /**
                 *  When the game enters the User state
                 */
                buildCells();

                panelHandle    .d.C0(null).q();
                boxHandle      .d.C0(null).j();

                syllableHint    .C0(null).n();
                choHint         .C0(null).j();
            }
            else if ( state.isInState(PsyEvent.HINT) ) { /* no ops */ }
            else if ( state.isInState(PsyEvent.FAIL, PsyEvent.CLEAR) ) {
                releaseHandles();
            }

            // Runs for every state; before the first USER both cell lists are still null, so the
            // null checks in refreshCells make this call do nothing.
            refreshCells();
            return this;
        }

        /**
         * Removes the last letter placed in the box cells
         */
        private void onBoxTapped()
        {
            // While the session is in FOR_CLEAR or FOR_FAIL, box taps are ignored and no sound
            // plays.
            if ( !(state.isInState(PsyEvent.FOR_CLEAR) || state.isInState(PsyEvent.FOR_FAIL)) ) {
                SoundPlayer.b(a).z().y();
                int boxIndex = ListHelper.e(boxCells).b(this::boxTextAt);
                // A negative index means the lookup found no box to clear, and the boxes stay as
                // they are.
                if ( boxIndex >= 0 ) {
                    boxCells.get( boxIndex ).O( "" );
                }
                refreshCells();
            }
        }

        /**
         * Places the letter of the tapped text cell in a box cell and checks the word in the boxes
         */
        private void onTextTapped(int pos)
        {
            // A letter cell whose q() is true gets the disabled style in TextCell.R and ignores
            // taps.
            if (textCells.get(pos).q()) return;

            if ( !(state.isInState(PsyEvent.FOR_CLEAR)
                || state.isInState(PsyEvent.FOR_FAIL)
                || state.isInState(PsyEvent.ADFULL) ) )
            {
                SoundPlayer.b(a).z().y();
                // The letter goes into the box at the index found by this lookup; when the index
                // is negative no box changes, yet the joined word is still checked below.
                int boxIndex = ListHelper.e(boxCells).a(this::boxTextForTap);
                if ( boxIndex >= 0 ) {
                    boxCells.get(boxIndex).O( textCells.get(pos).m() );
                }

                // userWord is built from the texts of the box cells; any return code other than 1,
                // 2 or 3 leaves the state and the lives unchanged.
                String userWord = ListHelper.e(boxCells).e(this::boxTextForCheck);
                int returnCode = state.checkAnswer(userWord);

                //  1 costs a life; 2 and 3 move on to the next state
                if      ( returnCode == 1 ) {
                    SoundPlayer.b(a).j();
                    state.loseLife();
                    state.setState(PsyEvent.FOR_FAIL);
                }
                else if ( returnCode == 2 || returnCode == 3 ) {
                    SoundPlayer.b(a).n();
                    state.setState(PsyEvent.NEXT);
                }

                refreshCells();
            }
        }

        /**
         * Builds the grid cells for the letters and the boxes, and the hint buttons
         */
        private void buildCells()
        {
            /**
             * Label text cells
             */
            textCells = new ArrayList<>();

            // A grid from an earlier USER round is handed to k() before the field is replaced by
            // the new grid.
            if ( panelHandle != null )
                panelHandle.k();

            panelHandle = GroupBuilder.b(a, c, R.id.groLinPanel, R.layout.psy_2panel_grix).r(PANEL_ROWS, PANEL_COLS, this::onTextCellClick).t();
            // Labels are asked for PANEL_ROWS * PANEL_COLS = 16 items; the loop runs over
            // labels.size(), so the number of text cells follows the returned list.
            ArrayList<String> labels = WordSplitter.b(state.getAnswer()).b(PANEL_ROWS * PANEL_COLS);
            for ( int iL = 0; iL < labels.size(); iL++ ) {
                textCells.add(new TextCell(PANEL_ROWS, PANEL_COLS, iL, labels.get(iL), panelHandle.w(iL)));
            }

            /**
             * Text boxes for the text cells
             */
            boxCells = new ArrayList<>();

            if ( boxHandle != null )
                boxHandle.k();

            // The box grid is one row with a column for each answer character, so a 4-character
            // answer gives 4 boxes at positions 0 to 3.
            boxHandle = GroupBuilder.b(a, c, R.id.groLinBox, R.layout.psy_2panel_box_grix).r(1, state.getAnswer().length(), this::onBoxCellClick).t();
            for ( int iP = 0; iP < state.getAnswer().length(); iP++ ) {
                boxCells.add(new BoxCell(1, state.getAnswer().length(), iP, boxHandle.w(iP)));
            }

            /**
             * Syllable hint button
             */
            syllableHint = ViewBuilder.h(a, c, R.id.groHintSyll) .W1().g1(this::onSyllableHint);

            /**
             * Cho hint button
             */
            choHint = ViewBuilder.h(a, c, R.id.groHintCho) .W1().g1(this::onChoHint);
        }

        /**
         * Update the text data and style for all cells
         */
        private void refreshCells()
        {
            if (textCells != null) {
                for (int iT = 0; iT < textCells.size(); iT++) {
                    textCells.get(iT).R();
                }
            }

            if (boxCells != null) {
                // The loop is bounded by the size of boxHandle.f rather than by boxCells, so it
                // relies on the grid handle having one entry per box cell.
                for (int iP = 0; iP < boxHandle.f.size(); iP++) {
                    boxCells.get(iP).R();
                }
            }
        }

        /**
         * Each handle is null-checked because the handles exist only after buildCells has run
         * once.
         */
        private void releaseHandles()
        {
            if (panelHandle != null) { panelHandle.t(); }
            if (  boxHandle != null) {   boxHandle.t(); }
            if (syllableHint != null) { syllableHint.W1(); }
            if (choHint != null) { choHint.W1(); }
        }

        //  Callbacks of the grids and the hint buttons.
        private void onTextCellClick(int pos) { onTextTapped(pos); }

        private void onBoxCellClick(int pos) { onBoxTapped(); }

        private void onSyllableHint() { state.showSyllableHint(); }
        private void onChoHint() { state.showChoHint(); }

        /**
         * These three lookups read the same box text; each one is handed to a different ListHelper
         * call in the tap handlers.
         */
        private String boxTextAt(int index) { return boxCells.get(index).m(); }

        private String boxTextForTap(int index) { return boxCells.get(index).m(); }

        private String boxTextForCheck(int index) { return boxCells.get(index).m(); }
    }

    public static class BoxCell extends GridCell
    {
        public BoxCell(int rows, int cols, int pos, ViewHandle box) {
            super(rows, cols, pos, box);
        }

        /**
         * On every refresh the box is reset to the empty drawable with blank text, and m() is
         * shown only when w() is true, so a cleared box goes blank again.
         */
        public void R()
        {
            b.a7(R.drawable.psy_box_empty) .Y6("") .i7(R.color.this_white) .f7(4,R.color.this_red_dark);
            if ( w() ) { b.Y6( m() ); }
        }
    }

    public static class TextCell extends GridCell
    {
        public TextCell(int rows, int cols, int pos, String str, ViewHandle cell) {
            super(rows, cols, pos, str, cell);
        }

        public void R()
        {
            // The normal letter style is applied first; when q() is true, the drawable and text
            // colour are overridden with the disabled look.
            b.a7(R.drawable.psy_panel_text) .Y6( m() ) .i7(R.color.this_yel_dark) ;
            if ( q() ) { b.a7(R.drawable.psy_panel_disa) .i7(R.color.this_red_light) ; }
        }
    }

    public static PanelView create(Context a, ViewGroup vg) { return new PanelView(a, vg); }
    private PanelFactory() { }
}
