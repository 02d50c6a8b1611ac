/*
 * Builds and drives the screen of an O/X quiz round on top of a star board. The session's state is
 * pushed in through setGameState, which branches on that state to set up views, reveal or gray out
 * the O and X rows, schedule star animations or advance the session. Taps on O or X cells stake
 * stars through placeMark, the OK button grades the pick, and the star board reports finished
 * animations back through onBoardAction, which moves the session on. A CREATE state must come
 * first, because that branch binds the buttons and cells and builds the star frames that later
 * branches use.
 */
package com.lansanex.picox;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.PrefStore;
import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewListBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class OxViewFactory {

    private OxViewFactory() {}

    /**
     * OX 게임 전체 뷰를 생성한다.
     */
    public static OxBoardView create(Context context, ViewGroup viewGroup) {
        return new OxBoardView(context, viewGroup);
    }

    public static class OxBoardView extends BaseView
    {
        /**
         * O and X cell handles collected in setupViews under the groO and groX id prefixes with a
         * count of 3; they stay null until a CREATE state has been applied.
         */
        ArrayList<ViewBuilder.ViewHandle> oCells;
        ArrayList<ViewBuilder.ViewHandle> xCells;

        /**
         * Latest session given to setGameState; the click handlers read and change its state and
         * are only registered after it is set.
         */
        OxGame.OxSession game;
        StarBoardFactory.StarBoard starBoard;

        public interface OnCellSelectedListener {
            /**
             * 셀이 선택되었을 때 호출된다.
             *
             * @param type 선택된 셀의 타입
             * @param cell 선택된 셀 ViewHandle
             */
            void onCellSelected(int type, ViewBuilder.ViewHandle cell);
        }

        OnCellSelectedListener listener;

        private OxBoardView(Context context, ViewGroup viewGroup)
        {
            super(context, viewGroup, R.layout.ox);
            // The star board exists from construction, but its frames are built later in
            // setupViews.
            starBoard = StarBoardFactory.create(context);
        }

        /**
         * The O, X and star panels start hidden, with star also disabled, until later states
         * reveal them. OK and home get their click handlers, and the star board's frames are built
         * last with its move callbacks routed to onBoardAction.
         */
        private void setupViews(boolean bVert) {
            bind(R.id.groBot_O)
                    .setBackgroundRes(R.drawable.ox_o_back)
                    .hide()
            ;
            bind(R.id.groBot_X)
                    .setBackgroundRes(R.drawable.ox_x_back)
                    .hide()
            ;
            bind(R.id.groBot_star)
                    .setBackgroundRes(R.drawable.ox_star_disa)
                    .centerText()
                    .hide()
                    .disable()
            ;

            bind(R.id.groBot_ok)
                    .setImageRes(R.drawable.ox_ok)
                    .onClick(()->onOkClick())
                    .applyClick()
            ;

            bind(R.id.groBot_home)
                    .setImageRes(R.drawable.ox_show)
                    .onClick(()->onHomeButton())
                    .applyClick()
            ;

            oCells = ViewListBuilder.of(context, root)
                    .collect(3, "groO", (idx, handle) -> onOCellClick(idx, handle))
                    .imagePrefix("ox_o")
                    .build()
                    ;


            xCells = ViewListBuilder.of(context, root)
                    .collect(3, "groX", (idx, handle) -> onXCellClick(idx, handle))
                    .imagePrefix("ox_x")
                    .build()
                    ;

            starBoard.initFrames(root, (type, count)->onBoardAction(type, count));
        }

        private void onBoardAction(int type, int count)
        {
            onCellResult(type, count);
        }

        /**
         * Action 0 (reserve stars delivered) ends a correct answer and action 2 (stake removed)
         * ends a wrong one, each moving to OX_NEXT. Action 1 (stake landed) only pulses OK while a
         * side is chosen, and action 9 shows the row's star count. An action 0 in any other state,
         * such as after the opening two-star move, is ignored.
         */
        private void onCellResult(int type, int count)
        {
            if(type == 0 && game.isStateIn(OxState.OX_SOL)
               || type == 2 && game.isStateIn(OxState.OX_FAIL)){
                game.setState(OxState.OX_NEXT);
            } else if (type == 1 && game.isStateIn(OxState.OX_O, OxState.OX_X)) {
                view(R.id.groBot_ok).pulse(null).startPulse();
            } else if (type == 9)  {
                view(R.id.groBot_star).setText(""+count);
            }
        }

        private void hideControls(){
            view(R.id.groBot_O).slideOutLeft();
            view(R.id.groBot_X).slideOutRight();
            view(R.id.groBot_ok).slideOutDown();
        }

        private void onHomeButton() {
            onHomeClick();
        }

        private void onOkClick() {
            onOkCheck();
        }

        /**
         * i is the cell's position in its row and selects the stake size in StarBoard.applyMove;
         * the handle is not needed.
         */
        private void onOCellClick(int i, ViewBuilder.ViewHandle t) {
            placeMark(1, i);
        }

        private void onXCellClick(int i, ViewBuilder.ViewHandle t) {
            placeMark(2, i);
        }

        /**
         * Restores the normal numbered images, undoing the grayed images an earlier OX_O or OX_X
         * state set. It then slides both rows in and realigns the O and X frames.
         */
        private void showCells(){
            for(int i=0; i < oCells.size(); i++){
                oCells.get(i).setBackgroundName("ox_o"+i);
            }
            for(int i=0; i < xCells.size(); i++){
                xCells.get(i).setBackgroundName("ox_x"+i);
            }

            view(R.id.groBot_O).slideInLeft();
            view(R.id.groBot_X).slideInRight();
            starBoard.resetFrames();
        }

        /**
         * Grades only while a side is picked. answerResult receives whether O was chosen: result 1
         * plays the fail sound and enters OX_FAIL, 0 plays success and enters OX_SOL, and any
         * other value leaves the state unchanged. In every case the correct side's button blinks
         * ten times.
         */
        private void onOkCheck()
        {
            if(!game.isStateIn(OxState.OX_O, OxState.OX_X)){
                return;
            }

            int nResult = game.answerResult(game.isStateIn(OxState.OX_O));
            if(nResult == 1){
                game.setFlag(SoundPlayer.get(context).playFail()).setState(OxState.OX_FAIL);
            } else if(nResult ==0){
                game.setFlag(SoundPlayer.get(context).playSuccess()).setState(OxState.OX_SOL);
            }

            view(game.isCorrectO()? R.id.groBot_O: R.id.groBot_X)
                    .blink(null).blinkTimes(10);
        }

        /**
         * A side can be staked from OX_READY or added to while that same side is already chosen,
         * never after grading. For example, in OX_O a tap on an X cell returns without moving any
         * star.
         */
        private void placeMark(int type, int i)
        {
            if(type == 1 && !game.isStateIn(OxState.OX_SOL, OxState.OX_FAIL)
                    && (game.isStateIn(OxState.OX_READY) || game.isStateIn(OxState.OX_O))){
                game.setState(OxState.OX_O);
            } else if (type == 2 && !game.isStateIn(OxState.OX_SOL, OxState.OX_FAIL)
                    && (game.isStateIn(OxState.OX_READY) || game.isStateIn(OxState.OX_X))) {
                game.setState(OxState.OX_X);
            } else {
                return;
            }

            starBoard.applyMove(type, i);
        }

        public OxBoardView setListener(OnCellSelectedListener listener){
            this.listener = listener;
            return this;
        }

        /**
         * Handles one session state per call. Several branches move the session on by themselves:
         * USER goes to OX_READY after 1.3, STAR goes straight to ADFULL, and OX_NEXT goes to STAR
         * or back to USER. The states therefore run as a chain: USER, OX_READY, OX_O or OX_X,
         * OX_SOL or OX_FAIL, OX_NEXT, then either another round or STAR and ADFULL.
         */
        public OxBoardView setGameState(OxGame.OxSession session)
        {
            game = session;

            if(game.isStateIn(OxState.CREATE)){
                setupViews(isVertical());
            } else if (game.isStateIn(OxState.START)){
                starBoard.refreshFrames();
            } else if (game.isStateIn(OxState.USER)){
                game.setStateDelayed(OxState.OX_READY, 1.3);
            } else if (game.isStateIn(OxState.OX_READY)){
                showCells();
            } else if (game.isStateIn(OxState.OX_O)){
                // Grays out the other side's row once a side is chosen; showCells restores it on
                // the next OX_READY.
                for(int i = 0; i< xCells.size(); i++){
                    xCells.get(i).setBackgroundName("ox_ox_disa"+i);
                }
            } else if (game.isStateIn(OxState.OX_X)){
                for(int i = 0; i< oCells.size(); i++){
                    oCells.get(i).setBackgroundName("ox_ox_disa"+i);
                }
            } else if (game.isStateIn(OxState.OX_SOL)){
                starBoard.scheduleFlyAll(1);
            } else if (game.isStateIn(OxState.OX_FAIL)){
                starBoard.scheduleCheck(1);
            } else if (game.isStateIn(OxState.TIMEOUT)){
                hideControls();
            } else if (game.isStateIn(OxState.OX_NEXT)){
                hideControls();
                // No stars left in the row ends the game: after the finish sound the session moves
                // to STAR after one second, and the description is shown after two.
                if(starBoard.getPlacedCount() == 0){
                    game.setFlag(SoundPlayer.get(context).playFinish()).setStateDelayed(OxState.STAR, 1);
                    DelayedRunner.afterWhole(2).run(()-> goHome(game));
                } else if (game.addAnswered()) {
                    PrefStore.get(context).putInt("oxStar", starBoard.getPlacedCount());
                    game.setFlag(SoundPlayer.get(context).playFinish()).setStateDelayed(OxState.STAR, 1);
                } else {
                    game.setStateDelayed(OxState.USER, 1);
                }
            } else if (game.isStateIn(OxState.STAR)){
                // Clears the count text. The star button is lit and enabled only if the player
                // kept stars, and ADFULL follows at once.
                view(R.id.groBot_star).setText("");
                if(starBoard.getPlacedCount() != 0){
                    view(R.id.groBot_star).setBackgroundRes(R.drawable.ox_star).setEnabled(true);
                }
                game.setState(OxState.ADFULL);
            } else if (game.isStateIn(OxState.ADFULL)){
                // Hides reserve stars the player does not hold and draws the solved positions. The
                // home button appears only if stars remain.
                starBoard.markStars(game.getSolvedIndices());
                if(starBoard.getPlacedCount() != 0) {
                    view(R.id.groBot_home).fadeIn(1);
                }
            }

            return this;
        }

        private static void goHome(OxGame.OxSession game)
        {
            game.showDescription();
        }

        /**
         * While the home view is not marked, a tap flies each kept star to a question position
         * picked for that count and swaps in the home image. A tap while it is marked exits
         * through ResourceHelper.
         */
        private void onHomeClick() {
            if(view(R.id.groBot_home).isMarked()){
                ResourceHelper.get(context).exit();
            } else {
                view(R.id.groBot_home).slideOutRight();
                starBoard.animateStars(game.pickQuestions(starBoard.getPlacedCount()));
                view(R.id.groBot_home).setImageRes(R.drawable.ox_home).fadeIn(1);
            }
        }
    }
}
