/*
 * Shows the answer panels and reports taps on usable panels to a listener. CrossPanelView needs a
 * first setFlow call while the session is in CREATE, because only that call builds the PANEL_ROWS
 * by PANEL_COLS panel group that refreshCells and onPanelTap index into. Later setFlow calls only
 * redraw. PanelCell draws one panel from its word and its used flag.
 */
package com.lansanex.quizcross;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.gix.GridCell;
import com.lib.with.vtil.GroupBuilder;
import com.lib.with.vtil.GroupBuilder.GroupHandle;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;
import com.lansanex.quizcross.GameSessionFactory.GameSession;

import java.util.ArrayList;

public class CrossPanel {
    public static final int PANEL_COLS = 6;
    public static final int PANEL_ROWS = 2;

    private CrossPanel() {
    }

    public static CrossPanelView create(Context context, ViewGroup root) {
        return new CrossPanelView(context, root);
    }

    public static class CrossPanelView extends BaseView {
        ArrayList<PanelCell> cells;

        PanelSelectListener listener;
        GroupHandle panelView;
        GameSession flow;

        private CrossPanelView(Context context, ViewGroup root) {
            super(context, root, R.layout.cross_body_2panel);
        }

        public interface PanelSelectListener {
            void onPanelSelect(int cellId, ViewHandle from);
        }

        /**
         * Releases any earlier group before rebuilding, so repeated CREATE passes do not leave a
         * stale grid behind.
         */
        private void bindPanel() {
            if (panelView != null) panelView.release();
            panelView = GroupBuilder.create(context, rootView, R.id.groLinGridPanel,
                    R.layout.cross_body_2panel_grix)
                    .size(PANEL_ROWS, PANEL_COLS)
                    .onItemClick(cellId -> onPanelTap(cellId));
        }

        /**
         * Binds session panel i to group item i and redraws it.
         */
        private void refreshCells() {
            cells = flow.panels;
            for (int i = 0; i < cells.size(); i++)
                cells.get(i).setView(panelView.item(i)).render();
        }

        /**
         * Taps on used panels or panels without a word are ignored silently, with no sound.
         * Otherwise the click plays and the listener, if set, receives the index and the tapped
         * view to animate from.
         */
        private void onPanelTap(int panelId) {
            if (cells.get(panelId).isUsed()) return;
            else if (!cells.get(panelId).hasWord()) return;
            SoundPlayer.get(context).click().play();
            if (listener != null)
                listener.onPanelSelect(panelId, panelView.item(panelId));
        }

        public CrossPanelView setListener(PanelSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public CrossPanelView setFlow(GameSession flow) {
            this.flow = flow;
            if (flow.isInState(GameState.CREATE)) {
                bindPanel();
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

    public static class PanelCell extends GridCell {
        public PanelCell(int rows, int cols, int index, String word) {
            super(rows, cols, index, word);
        }

        public PanelCell setView(ViewHandle v) {
            bindView(v);
            return this;
        }

        /**
         * Resets the view, then picks one of three looks: no word gives an empty background and no
         * text, an unused word gets the normal text background, and a used word gets the disabled
         * background with light yellow text.
         */
        public PanelCell render() {
            if (view == null)
                return this;
            view.setImage(R.drawable.empty)
                    .setBackground(R.drawable.empty)
                    .setText("").setTextColor(R.color.this_white);
            if (!hasWord())
                view.setBackground(R.drawable.cross_panel_empty);
            else {
                view.setText(getWord());
                if (!isUsed())
                    view.setBackground(R.drawable.cross_panel_text);
                else
                    view.setBackground(R.drawable.cross_panel_disa).setTextColor(R.color.this_yel_light);
            }
            return this;
        }

    }
}
