/*
 * Shows a stage picker dialog for a play and reports the chosen stage number. showStage saves the
 * play as the current level, then builds one grid item per stored stage from GameProgress's
 * records and shows them four per row. Choosing an item saves progress first and only then
 * notifies the listener.
 */
package com.lansanex.quizcross;

import android.content.Context;

import com.lib.dit.DialogBuilder;
import com.lib.dit.GridItems;
import com.lib.fram.database.EntityType;
import com.lib.media.ThemeSource;
import com.lib.with.util.NumberParser;
import com.lib.with.util.ResourceHelper;
import com.lansanex.quizcross.CrossDatabase.CrossStageRecord;

import java.util.ArrayList;

public class StageSelector {
    private StageSelector() {
    }

    public static StageSelectorView create(Context context) {
        return new StageSelectorView(context);
    }

    public static class StageSelectorView {
        StageSelectListener listener;
        Context context;

        private StageSelectorView(Context context) {
            this.context = context;
        }

        public interface StageSelectListener {
            public void onStageSelected(int stage);
        }

        /**
         * Reads the listener once into a local and does nothing when none is set.
         */
        private void notifyStageSelected(int stage) {
            StageSelectListener l = listener;
            if (l == null) return;
            l.onStageSelected(stage);
        }

        private GridItems.Builder buildStageItems() {
            GridItems.Builder items = GridItems.builder();
            ThemeSource.Accessor tacc = ThemeSource.get(context);
            int play = GameProgress.get(context).getCurrentLevel();
            int stage = GameProgress.get(context).getCurrentProgress();
            ArrayList<EntityType> recs = GameProgress.get(context).loadRecords(play);
            for (int i = 0; i < recs.size(); i++) {
                // item state: 0 closed, 1 current stage, 2 played
                int state = 0;
                int iconId = tacc.getId("stage_grix_close");
                int bgId = 0;
                // The current stage gets the now icon even if it has a score; scores are checked
                // only for the other stages.
                if (((CrossStageRecord) recs.get(i)).getStage() == stage) {
                    state = 1;
                    iconId = tacc.getId("stage_grix_now");
                } else if (recs.get(i).getScore() <= 0) {

                } else {
                    // Example: a score of 5 or 3 shows three stars, 2 shows two and 1 shows one; a
                    // score of zero or below leaves the stage closed with no background.
                    state = 2;
                    iconId = tacc.getId("stage_grix_open");
                    if (recs.get(i).getScore() >= 3) bgId = tacc.getId("stage_star3");
                    else if (recs.get(i).getScore() == 2) bgId = tacc.getId("stage_star2");
                    else bgId = tacc.getId("stage_star1");
                }
                // The label is the stage number as text, which onStageChosen parses back to an
                // int.
                items.add(state, iconId, "" + ((CrossStageRecord) recs.get(i)).getStage(), bgId);
            }
            return items;
        }

        public StageSelectorView setListener(StageSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public StageSelectorView showCurrentStage() {
            return showStage(GameProgress.get(context).getCurrentLevel());
        }

        /**
         * The level is saved before the items are built, because buildStageItems reads it back
         * from GameProgress.
         */
        public StageSelectorView showStage(int play) {
            GameProgress.get(context).setCurrentLevel(play);
            String subtitle = "Stage - play" + GameProgress.get(context).getCurrentLevel();
            DialogBuilder.create(context, 7)
                    .onSelect(item -> onStageChosen(item))
                    .defaults()
                    .style(1)
                    .grid(subtitle, buildStageItems(), 4)
                    .show();
            return this;
        }

        private void onStageChosen(GridItems.Item item) {
            saveStageProgress(item);
            notifyStageSelected(NumberParser.of(item.getLabel()).toInt());
        }

        private void saveStageProgress(GridItems.Item item) {
            // Records the picked stage under the current level, then calls update(1) on the
            // resource helper for the activity class.
            GameProgress.get(context).updateLevel(GameProgress.get(context).getCurrentLevel(), NumberParser.of(item.getLabel()).toInt());
            ResourceHelper.of(context, GameProgress.ACTIVITY_CLASS).update(1);
        }
    }
}
