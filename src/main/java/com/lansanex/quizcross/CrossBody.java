/*
 * Draws the crossword grid, the flying letter overlay and the heart row for a GameSession, and
 * passes taps back into that session. CrossBodyView builds a GRID_ROWS by GRID_COLS grid in its
 * constructor, but its handlers read the session, so setFlow must supply one before any tap or
 * bindCell. setFlow binds each session tile to the grid item at the same index through
 * CrossCell.setView and renders it. A grid tap selects a tile through the session's solver.
 * bindCell flies a panel's text onto the selected tile and, when the flight ends, reports the
 * guess to the session and reacts to the result.
 */
package com.lansanex.quizcross;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdManager;
import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.gix.BoardCell;
import com.lib.with.vtil.FlyView;
import com.lib.with.vtil.GroupBuilder;
import com.lib.with.vtil.GroupBuilder.GroupHandle;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.lib.with.vtil.ViewListBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.quizcross.GameSessionFactory.GameSession;

import java.util.ArrayList;

public class CrossBody {
    public static final int GRID_COLS = 8;
    public static final int GRID_ROWS = 4;

    private CrossBody() {
    }

    /**
     * Builds the view inside root; the caller still has to call setFlow before the grid responds
     * to taps or bindCell.
     */
    public static CrossBodyView create(Context context, ViewGroup root) {
        return new CrossBodyView(context, root);
    }

    public static class CrossBodyView extends BaseView {
        ArrayList<CrossCell> cells;
        CellClickListener listener;
        GroupHandle gridView;
        FlyView.FlyHandle flyView;
        ViewHandle backView, imageView;
        ArrayList<ViewHandle> hearts;
        GameSession flow;

        private CrossBodyView(Context context, ViewGroup root) {
            super(context, root, R.layout.cross_body_1grid);

            if (gridView != null) gridView.release();
            // Grid items are addressed by a single index, which onGridTap receives and
            // refreshCells uses, so session tile i always maps to grid item i.
            gridView = GroupBuilder.create(context, root, R.id.groLinGridGrid,
                            R.layout.cross_body_1grid_grix)
                    .size(GRID_ROWS, GRID_COLS)
                    .onItemClick(cell -> onGridTap(context, cell));

            flyView = FlyView.create(context, root, R.id.groFrameFly, R.layout.cross_body_3fly_grix);

            backView = ViewBuilder.find(context, root, R.id.groBack);
            imageView = ViewBuilder.find(context, root, R.id.groImage);
            // The long-press that reveals every letter is wired only when AdManager.testMode is
            // set.
            if (AdManager.testMode) {
                imageView.setOnLongClick(() -> playAllCells());
            }
        }

        public interface CellClickListener {
            void onCellClick(int cellId);
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }

        /**
         * Loads the session's background and builds the three heart image views found by the
         * groHeart id prefix; this list is passed to the session on every guess.
         */
        private void refreshHeart() {
            backView.loadImage(flow.backgroundRes());
            hearts = ViewListBuilder.create(context, rootView)
                    .ids(3, "groHeart")
                    .image(R.drawable.moregame_heart)
                    .build();
        }

        /**
         * Replaces the cell list with the session's tiles, binds each tile to the grid item at the
         * same index, redraws it, then shows the level image.
         */
        private void refreshCells() {
            cells = flow.tiles;
            for (int i = 0; i < cells.size(); i++)
                cells.get(i).setView(gridView.item(i)).render();
            imageView.loadImage(flow.levelImageRes());
        }

        /**
         * The click sound plays only when the solver accepts the selection, but the hint and
         * resume calls run on every tap, accepted or not.
         */
        private void onGridTap(Context context, int cellId) {
            if (flow.solver.selectTile(cellId)) {
                SoundPlayer.get(context).click().play();
            }
            flow.useHint();
            flow.resume();
        }

        public CrossBodyView setListener(CellClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies the tapped panel's text onto the overlay and flies it from the panel to the
         * currently selected tile; the guess is scored only when the flight finishes.
         */
        public void bindCell(int panelId, ViewHandle from) {
            flyView.view().setText(from.getText()).setBackground(R.drawable.cross_panel_text);
            flyView.fly(0.2, from, cells.get(flow.solver.selectedIndex).getView(),
                    () -> onCellAnswer(panelId, from));
        }

        /**
         * For result 1 the overlay waits 120, then carries the text from the selected tile back to
         * the panel view; results outside 0 to 3 change nothing.
         */
        private void onCellAnswer(int panelId, ViewHandle to) {
            // guess result: 0 and 1 continue play, 2 clears the stage, 3 fails it
            int answer = flow.onGuess(panelId, hearts);
            if (answer == 0) flow.resume();
            else if (answer == 1) {
                flow.resume();
                flyView.delayedView(120)
                        .setText(to.getText())
                        .setBackground(R.drawable.cross_panel_text);
                flyView.fly(0.2, cells.get(flow.solver.selectedIndex).getView(), to, null);
            } else if (answer == 2) {
                flow.setState(GameState.CLEAR);
            } else if (answer == 3) {
                flow.setState(GameState.FAIL);
            }
        }

        /**
         * Writes every tile's letter into its view without changing backgrounds, then returns true
         * to the long-click callback.
         */
        private boolean playAllCells() {
            for (int i = 0; i < cells.size(); i++) {
                cells.get(i).updateText();
            }
            return true;
        }

        /**
         * Only CREATE does extra work: it builds the hearts and schedules the move to START after
         * 1.0. Every state then refreshes the cells, so each further setFlow call redraws the
         * whole grid.
         */
        public CrossBodyView setFlow(GameSession flow) {
            this.flow = flow;
            if (flow.isInState(GameState.CREATE)) {
                refreshHeart();
                flow.setStateDelayed(GameState.START, 1.0);
            } else if (flow.isInState(GameState.START)
                    || flow.isInState(GameState.USER)
                    || flow.isInState(GameState.STEP2)) {
            } else if (flow.isInState(GameState.RESULT)) {
            } else if (flow.isInState(GameState.FAIL)) {
            } else if (flow.isInState(GameState.CLEAR)) {
            } else if (flow.isInState(GameState.END)) {
            }
            refreshCells();
            return this;
        }
    }

    /**
     * The base cell is built with empty text, and the stage key is kept in stageKey.
     */
    public static class CrossCell extends BoardCell {
        public String stageKey;

        public CrossCell(int rows, int cols, int row, int col, String stageKey) {
            super(rows, cols, row, col, "");
            this.stageKey = stageKey;
        }

        public CrossCell setView(ViewHandle v) {
            bindView(v);
            return this;
        }

        /**
         * Clears the image, background, text and colour first, so nothing from a tile previously
         * bound to this view remains. Background precedence is selected, then solved, then
         * non-blank, then blank, so a tile that is both selected and solved draws as selected.
         */
        public CrossCell render() {
            if (view == null)
                return this;
            view.setImage(R.drawable.empty)
                    .setBackground(R.drawable.empty)
                    .setText("").setTextColor(R.color.this_white);
            view.setText(isHidden() ? "" : getLetter());
            view.setBackground(isSelected() ? R.drawable.cross_gres_select
                    : isSolved() ? R.drawable.cross_gres_word
                    : !isBlank() ? R.drawable.cross_gres_text
                    : R.drawable.cross_gres_empty);
            return this;
        }

        /**
         * Sets only the text and leaves the background alone; it needs a view bound by setView
         * first.
         */
        public void updateText() {
            if (hasLetter())
                view.setText(getLetter());
        }
    }
}
