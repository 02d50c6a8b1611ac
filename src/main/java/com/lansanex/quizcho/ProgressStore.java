/*
 * Stores quiz progress: the current stage and a level for each stage are kept in preferences under
 * MODE, and quiz entries are looked up in the app database by stage and level. advanceProgress
 * moves to the next level. When no entry exists past the current level, it goes back to the first
 * level of the stage and offers the product's store page if the product has not been bought.
 * getAccess returns a new ProgressAccess on each call, all tied to one lazily created
 * ProgressStore.
 */
package com.lansanex.quizcho;

import android.content.Context;

import com.base.AppDatabase;
import com.lib.dit.AdDialog;
import com.lib.fram.database.EntityType;
import com.lib.media.PrefStore;
import com.lib.with.util.AdHelper;
import com.lib.with.util.PurchaseHelper;
import com.lib.with.util.StringRes;

import java.util.ArrayList;

public class ProgressStore
{
    public static final String MODE = "cho";
    public static final int START_LEVEL = 1;
    public static final int START_STAGE = 1;

    public static final String PRODUCT_ID = "com.mcu.game.quiz.chos.free";
    public static final Class<?> activityClass = ChoAct.class;

    private static ProgressStore instance;

    public class ProgressAccess
    {
        Context context;
        PrefStore.PrefEditor ed;

        private ProgressAccess(Context a)
        {
            context = a;
            ed = PrefStore.c(context);
        }

        private void showPurchase()
        {
            AdHelper.b(context) .b(PRODUCT_ID) .a();
        }

        public void advanceProgress()
        {
            //      There is no next level in the current stage...
            if ( AppDatabase.getInstance(context).getQuizchoDao().findByPlayStage(getCurrentStage(), getLevel()+1) == null )
            {
                //      Reset the level to start.
                setLevel(getCurrentStage(), START_LEVEL);

                // The dialog is offered only when the purchase check for PRODUCT_ID is false; its
                // action opens the product through AdHelper.
                if ( !PurchaseHelper.c(context).m(PRODUCT_ID) )
                {
                    /*  Offer to move on to the store page of the product.  */
                    AdDialog.b(context, 2) .N() .t(this::showPurchase)
                            .y(StringRes.c("Ads"), StringRes.c("게임을 계속하시겠어요?\n\nPlay  Store로 이동합니다.") ) .g();
                }
            }
            else
            {
                /*  Move on to the next level.  */
                setLevel(getCurrentStage(), getLevelFor(getCurrentStage())+1);
            }
        }

        public int saveScore(int id, int score)
        {
            AppDatabase.getInstance(context).getQuizchoDao().updateScore(id, score);
            // Returns score unchanged so the caller can copy it onto the entry.
            return score;
        }

        public ArrayList<EntityType> loadEntries (int play)
        {
            return AppDatabase.getInstance(context).getQuizchoDao().findAllByPlay(play);
        }

        public int getCurrentStage()
        {
            // The stage defaults to START_STAGE when nothing has been stored.
            return ed .v(ProgressStore.MODE, START_STAGE);
        }

        public QuizDatabaseProvider.QuizEntry getCurrentEntry()
        {
            // Returns the entry for the stored stage and level; advanceProgress checks the next
            // level with the same lookup first.
            return AppDatabase.getInstance(context).getQuizchoDao().findByPlayStage(getCurrentStage(), getLevel());
        }

        public int getLevel()
        {
            return ed .w(MODE, getCurrentStage(), START_LEVEL);
        }

        public int getLevelFor(int stage)
        {
            return ed .w(MODE, stage, START_LEVEL);
        }

        public ProgressAccess setStage (int stage)
        {
            ed .H(MODE, stage);
            return this;
        }

        public void setStageAndLevel (int stage, int level)
        {
            // The stage is stored before its level, and levels are kept per stage, so other stages
            // keep their own levels.
            setStage(stage).setLevel(stage, level);
        }

        public ProgressAccess setLevel (int stage, int level)
        {
            ed .K(MODE, stage, level);
            return this;
        }

    }

    private ProgressAccess createAccess(Context a) { return new ProgressAccess(a); }

    public static ProgressAccess getAccess(Context a)
    {
        // ProgressAccess is an inner class and needs an outer instance, so one ProgressStore is
        // kept, while each call gets its own access object with its own editor.
        if (instance == null) { instance = new ProgressStore(); }
        return instance.createAccess(a);
    }

    private ProgressStore() { }
}
