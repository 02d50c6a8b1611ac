package com.lansanex.area;

import android.content.Context;

import com.lib.dit.GridDialog;
import com.lib.dit.GridItems;
import com.lib.fram.database.EntityType;
import com.lib.media.ThemeSource;
import com.lib.with.util.TextNumber;

import java.util.ArrayList;

/**
 * StageListFactory — builds and displays a stage list grid dialog.
 * Shows all stages with star ratings, current stage, and locked state.
 */
public class StageListFactory {

    // ── Factory ──
    public static StageListBuilder createBuilder(Context context) {
        return new StageListBuilder(context);
    }

    private StageListFactory() {
    }

    // ═══════════════════════════════════════════════
    // StageListBuilder — builds the stage grid dialog
    // ═══════════════════════════════════════════════
    public static class StageListBuilder {

        Context context;
        /**
         * Both stay 0 until setStage is called.
         */
        int stageNumber = 0;
        int currentStage = 0;
        ArrayList<EntityType> stages;
        StageListCallback callback;

        private StageListBuilder(Context context) {
            this.context = context;
        }

        // ── Configuration ──

        /** Set stage identifiers — stageNumber, currentStage, and stage list */
        public StageListBuilder setStage(int stageNum, int currentStg, ArrayList<EntityType> stageList) {
            this.stageNumber = stageNum;
            this.currentStage = currentStg;
            this.stages = stageList;
            return this;
        }

        /** Set callback for stage selection */
        public StageListBuilder setCallback(StageListCallback callback) {
            this.callback = callback;
            return this;
        }

        // ── Display ──

        /** Build the grid items and display the stage dialog */
        public StageListBuilder play() {
            // No space is inserted: stageNumber 3 gives "Stage - play3".
            String title = "Stage - play" + stageNumber;
            // Items are built at show time, so setStage must have supplied a non-null list before
            // play.
            GridDialog.create(context, 7).setOnItemClick(entry -> onStageUpdated(entry)).useDefaults().setSelectMode(1).setGrid(title, buildItems(), 4).show();
            return this;
        }

        /** Called when a grid item is selected */
        private void onStageUpdated(GridItems.Item entry) {
            reportStage(entry);
        }

        /** Build grid items with star ratings, current stage highlight, and locked states */
        private GridItems.Builder buildItems() {
            GridItems.Builder itemBuilder = GridItems.builder();
            ThemeSource.Resources resources = ThemeSource.get(context);
            for (int i = 0; i < stages.size(); i++) {
                int stageColor = resources.getResId("stage_grix_close");
                // State 0 is closed, 1 is the current stage, 2 is an opened stage with stars.
                int state = 0;
                int starIcon = 0;
                // The current stage takes precedence even when it has stars, so it never shows a
                // star icon.
                if (stages.get(i).getStageNumber() == currentStage) {
                    stageColor = resources.getResId("stage_grix_now");
                    state = 1;
                } else if (stages.get(i).getStars() > 0) {
                    stageColor = resources.getResId("stage_grix_open");
                    state = 2;
                    // Anything above 3 stars shows the three-star icon; exactly 1 shows the
                    // one-star icon.
                    if (stages.get(i).getStars() >= 3) {
                        starIcon = resources.getResId("stage_star3");
                    } else if (stages.get(i).getStars() == 2) {
                        starIcon = resources.getResId("stage_star2");
                    } else {
                        starIcon = resources.getResId("stage_star1");
                    }
                }
                // The cell text is the bare stage number, and reportStage parses it back from that
                // text.
                itemBuilder.addCell(state, stageColor, "" + stages.get(i).getStageNumber(), starIcon);
            }
            return itemBuilder;
        }

        /** Report the selected stage number to the callback */
        private void reportStage(GridItems.Item entry) {
            // The first argument is the stageNumber from setStage, not the clicked cell; the
            // second is parsed from the cell text.
            notifyProgress(stageNumber, TextNumber.of(entry.getText()).toInt());
        }

        /** Notify callback with the stage number and the selected stage */
        private void notifyProgress(int stage, int selected) {
            if (callback != null) {
                callback.onProgress(stage, selected);
            }
        }

        // ── Callback interface ──
        public interface StageListCallback {
            void onProgress(int currentStage, int selectedStage);
        }
    }
}
