/*
 * Keeps the player's crossword progress in preferences and reaches the stage table through the app
 * database. The current level is stored under GAME_ID, and each level has its own stage number
 * stored under GAME_ID and that level. The current stage record is looked up from the pair.
 * Clearing a stage moves to the next stage of the same level, or back to stage 1 when there is no
 * next record; in that case, a dialog is shown if the ad-removal product is not owned. Scores are
 * written straight to the stage table by record id.
 */
package com.lansanex.quizcross;

import android.content.Context;

import com.base.AppDatabase;
import com.lib.dit.AdDialog;
import com.lib.fram.database.EntityType;
import com.lib.media.PrefStore;
import com.lib.with.util.AdHelper;
import com.lib.with.util.PurchaseHelper;
import com.lib.with.util.StringRes;

import java.util.ArrayList;

public class GameProgress
{
    /**
     * The singleton holds no state. get() builds a fresh ProgressStore for each call, bound to the
     * given context.
     */
    private static GameProgress sInstance ;

    public static final String GAME_ID  = "cross";
    public static final String REMOVE_ADS_ID  = "com.mcu.game.quiz.crosspic.free";
    public static final int START_LEVEL  = 1;
    public static final int START_STAGE =  1;
    public static final Class<?> ACTIVITY_CLASS  = CrossAct.class;

    /**
     * All reads and writes go straight to preferences or the database. Nothing is cached, so
     * separate instances stay consistent.
     */
    public class ProgressStore
    {
        PrefStore.PrefEditor prefs;
        Context context;

        private void clearRemoveAdsFlag()
        {
            AdHelper.get(context).forPackage("com.mcu.game.quiz.crosspic.free").open();
        }



        /**
         * For example, at level 1, stage 5, a record for stage 6 stores 6; without one, the stage
         * resets to 1. The current level itself is never changed here.
         */
        public void onLevelCleared()
        {
            if (( AppDatabase.getInstance(context).getCrossDao().queryByPlayStage( getCurrentLevel(), getCurrentProgress() + 1) ) == null)
            {
                storeProgress(getCurrentLevel(), 1);
                if ( !PurchaseHelper.get(context).isOwned("com.mcu.game.quiz.crosspic.free"))
                {
                    AdDialog.create(context, 2).withNegative().onConfirm(()-> clearRemoveAdsFlag()).setMessage(StringRes.of("Ads"), StringRes.of("게임을 계속하시겠어요?\n\nPlay  Store로 이동합니다.")).show();
                }
                return;
            }
            else
            {
                storeProgress(getCurrentLevel(), getProgress(getCurrentLevel()) + 1);
                return;
            }

        }

        /**
         * Writes the score for the record id and returns the same value, so callers can store it
         * on the in-memory record as well.
         */
        public int saveScore(int id, int score)
        {

            AppDatabase.getInstance(context).getCrossDao().updateScore(id, score);

            return score;
        }

        public ArrayList<EntityType> loadRecords(int play)
        {
            return AppDatabase.getInstance(context).getCrossDao().queryRows(play);
        }

        /**
         * When nothing has been stored yet, the level defaults to START_LEVEL.
         */
        public int getCurrentLevel()
        {
            return prefs.getInt(GAME_ID, START_LEVEL);
        }

        public CrossDatabase.CrossStageRecord getCurrentLevelData()
        {
            return AppDatabase.getInstance(context).getCrossDao().queryByPlayStage(getCurrentLevel(), getCurrentProgress());
        }
        public int getCurrentProgress()
        {
            // The stage is read for the current level, defaulting to START_STAGE, so a level that
            // has never been played starts at stage 1.
            return prefs.getIntAt(GAME_ID, getCurrentLevel(), START_STAGE);
        }

        public int getProgress(int level)
        {
            return prefs.getIntAt(GAME_ID, level, START_STAGE);
        }

        public ProgressStore setCurrentLevel(int level)
        {
            prefs.putInt(GAME_ID, level);
            return this;
        }


        public void updateLevel(int level, int stage)
        {
            setCurrentLevel(level).storeProgress(level, stage);
        }

        /**
         * Changes only the stage of the given level, not which level is current. updateLevel also
         * sets the level.
         */
        public ProgressStore storeProgress(int level, int stage)
        {
            prefs.putIntAt(GAME_ID, level, stage);
            return this;
        }

        private ProgressStore(Context context)
        {
            this.context = context;
            prefs = PrefStore.get(context);
        }
    }

    private GameProgress()
    {
    }

    private ProgressStore createSession(Context context)
    {
        return new ProgressStore(context);
    }

    public static ProgressStore get(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new GameProgress();
        }
        return sInstance.createSession(context);
    }


}
