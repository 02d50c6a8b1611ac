/*
 * Stores a stage counter for each game number in preferences through PrefStore, together with the
 * number of the current game. getInstance keeps one lazily made GameStage but returns a new
 * GameStageStore on each call; the state lives in the preferences, not in the store objects. Stage
 * keys are the game number followed by "gameStage", so game 2 uses "2gameStage". A stage that was
 * never saved reads as DEFAULT_STAGE.
 */
package com.comm.game;

import android.content.Context;

import com.lib.base.cont.PrefStore;

public class GameStage {

    private GameStageStore newStore(Context ctx) {
        return new GameStageStore(ctx);
    }

    public static GameStageStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new GameStage();
        }
        return instance.newStore(ctx);
    }


    /**
     * The three-argument constructor used by getStageInfo leaves progress and target at 0 and puts
     * the loaded stage into reward.
     */
    public static class StageInfo {
        private int id;
        private String name;
        private int progress;
        private int reward;
        private int target;


        public StageInfo(int id, String name, int progress, int reward, int target) {
            this.id = id;
            this.name = name;
            this.progress = progress;
            this.reward = reward;
            this.target = target;
        }

        public StageInfo(int id, String name, int reward) {
            this.id = id;
            this.name = name;
            this.reward = reward;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTarget() {
            return target;
        }

        public int getProgress() {
            return progress;
        }

        public int getReward() {
            return reward;
        }
    }


    public class GameStageStore extends PrefStore {


        private GameStageStore(Context ctx) {
            super(ctx);
        }

        private int loadStageStatus(int game) {
            return getInt(game + "gameStage", DEFAULT_STAGE);
        }

        public void saveStageStatus(int game, int stage) {
            putInt(game + "gameStage", stage);
        }

        public void resetStage() {
            saveStageStatus(getCurrentGame(), DEFAULT_STAGE);
        }

        /**
         * Reads, increments, writes, then reads back, so the value returned is what the
         * preferences now hold. For an unsaved game it moves from DEFAULT_STAGE (1) to 2. No upper
         * bound is applied, so it can go past STAGE_EXTRA.
         */
        public int advanceStage() {
            int game = getCurrentGame();
            int stage = loadStageStatus(game);
            stage = stage + 1;
            saveStageStatus(game, stage);
            stage = loadStageStatus(game);
            return stage;
        }

        public int getCurrentGame() {
            // Reads as game 1 when nothing has been saved.
            return getInt("game", 1);
        }

        public void setCurrentGame(int game) {
            putInt("game", game);
        }

        /**
         * Only games 1 to 3 are known and any other number returns null; getCurrentStageInfo
         * passes that null on when the current game was set outside this range.
         */
        public StageInfo getStageInfo(int game) {
            if (game == 1) {
                return new StageInfo(1, "Easy", loadStageStatus(1));
            } else if (game == 2) {
                return new StageInfo(2, "Medium", loadStageStatus(2));
            } else if (game == 3) {
                return new StageInfo(3, "Hard", loadStageStatus(3));
            }
            return null;
        }

        public StageInfo getCurrentStageInfo() {
            return getStageInfo(getCurrentGame());
        }

    }

    public static final int STAGE_EASY = 0;
    public static final int STAGE_MEDIUM = STAGE_EASY + 1;
    public static final int STAGE_HARD = STAGE_MEDIUM + 1;
    public static final int STAGE_EXTRA = STAGE_HARD + 1;

    /**
     * Equals STAGE_MEDIUM, that is 1, since the stage constants count up from 0.
     */
    public static final int DEFAULT_STAGE = STAGE_MEDIUM;

    private static GameStage instance;

    private GameStage() {
    }

}
