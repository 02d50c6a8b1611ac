package com.lansanex.picox;

import android.content.Context;

import com.base.AppDatabase;
import com.lib.dit.AdDialog;
import com.lib.fram.database.EntityType;
import com.lib.media.PrefStore;
import com.lib.media.PrefStore.PrefEditor;
import com.lib.with.util.AdHelper;
import com.lib.with.util.PurchaseHelper;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.StringRes;
import com.mcu.game.word.online.free.R;
import com.lansanex.area.StageListFactory;
import com.lansanex.picox.QuizDatabase.QuizDatabaseHelper;
import com.lansanex.picox.QuizDatabase.QuizRecord;

import java.util.ArrayList;

public class OxStore
{
    /** Game identifier */
	public static final String gameKey = "ox";
    /** Application package name */
    public static final String appPackage = "com.mcu.game.pic.ox.free";

    /** Resource ID for the background image */
    public static final int backgroundRes = R.drawable.ox_game_back;
    /** Resource ID for the background color */
    public static final int backgroundColor = R.color.this_black;

    /** Flag passed when loading the game body */
    public static final boolean debugMode = false;
    
    /** Default slot number */
    public static final int defaultSlot = 1;
    /** Default value for slot and level */
    public static final int startSlot =1;

    /** Activity class reference */
    public static final Class<?> activityClass = OxAct.class;

    /** Singleton instance */
    private static OxStore instance;

	public class OxStoreSession
	{
        /** Context reference */
        Context context;
        /** Shared preferences store */
        PrefEditor store;

        /** Get the quiz DAO */
        private QuizDatabaseHelper getDb() { return AppDatabase.getInstance(context).getPicoxDao(); }

        /** Open the store page of the app package */
        private void requestAds() { AdHelper.with(context).packageName(appPackage).open(); }

        /** Save the chosen level and restart the game activity */
        private void onStageChosen(int slot, int level)
        {
            saveLevel(slot, level);
            ResourceHelper.intent(context, activityClass).start(1);
        }

        /** Move to the next level, or back to the first one and suggest the store app */
        public void showAdsOrNext()
        {
            // Looks for the next level in the current slot. No record means the last level was
            // played, so the level wraps to 1.
            QuizRecord room = getDb().findByPlayAndStage(getSlot(), getCurrentLevel() + 1);
            if (room == null)
            {
                writeLevel(getSlot(), 1);
                // The store dialog is offered only when the app package is not installed.
                if (!PurchaseHelper.of(context).isInstalled(appPackage))
                {
                    AdDialog.create(context, 2).confirmOnly().onConfirm(()->{requestAds();}).content(StringRes.get("Ads"), StringRes.get("게임을 계속하시겠어요?\n\nPlay  Store로 이동합니다.")).show();
                }
            }
            else
            {
                // getLevel(getSlot()) is the same value as getCurrentLevel(), so this advances the
                // current level by one.
                writeLevel(getSlot(), getLevel(getSlot()) + 1);
            }
        }

        public void startSession(int nStage)
        {
            // Stores nStage as the current slot. getSlot() and getCurrentLevel() below then read
            // that slot.
            getHelper(context).setSlot(nStage);
            StageListFactory.createBuilder(context)
            .setCallback((slot,level)->{onStageChosen(slot,level);})
            .setStage(getSlot(),getCurrentLevel(),getSlotList(nStage))
            .play();
        }

        public int saveScore(int id, int score)
        {
            // The DAO result is not used. The method always returns its second argument.
            getDb().updateScore(id, score);
            return score;
        }

        public ArrayList<EntityType> getSlotList(int nStage)
        {
            return getDb().findByPlay(nStage);
        }

        public String getBackImage()
        {
            QuizRecord entry = getDb().findByPlayAndStage(getSlot(), getCurrentLevel());
            // The key plus "_back", e.g. key "cat" gives "cat_back". The result is an empty string
            // when no record exists for the current slot and level.
            if (entry != null) { return entry.getKey() +"_back"; }
            return "";
        }

        /** Private constructor */
        private OxStoreSession(Context context)
        {
            this.context = context;
            this.store = PrefStore.editor(context);
        }

		/** Get the current slot number */
		public int getSlot() { return store.getValue(gameKey, startSlot); }

        /** Get all records that have a score */
        public ArrayList<QuizRecord> getAllEntries()
        {
            ArrayList<QuizRecord> list = getDb().getAll();
            // Removes records whose score is 0. Walking backwards keeps the removals from skipping
            // entries.
            for (int i = list.size() - 1; i >= 0; i--) { if (list.get(i).getScore() == 0) { list.remove(i); } }
            return list;
        }

        /** Get the current record */
        public QuizRecord getCurrentEntry() { return getDb().findByPlayAndStage(getSlot(), getCurrentLevel()); }

		/** Find the first unplayed record */
		public QuizRecord findUnplayed()
		{
            // The first pass returns the first record in the slot with a score of 0.
            ArrayList<QuizRecord> list = getDb().listByPlay(getSlot());
            for (int i = 0; i < list.size(); i++)
            {
                QuizRecord room = list.get(i);
                if (room.getScore() != 0) { continue; }
                return list.get(i);
            }
            // After resetScores the slot is listed again. The method returns null when the
            // second pass also finds nothing unscored.
            getDb().resetScores(getSlot());
            list = getDb().listByPlay(getSlot());
            for (int i = 0; i < list.size(); i++)
            {
                QuizRecord room = list.get(i);
                if (room.getScore() != 0) { continue; }
                return list.get(i);
            }
            return null;
		}

		/** Get the current level number */
		public int getCurrentLevel() { return store.getIndexedValue(gameKey, getSlot(), startSlot); }

		/////////////////////////////////////////////////////////////////////////////
		
		/** Get the level number for a specific slot */
		public int getLevel(int nSlot) { return store.getIndexedValue(gameKey, nSlot, startSlot); }

		/** Set the slot number */
		public OxStoreSession setSlot(int nSlot){store.putValue(gameKey, nSlot); return this;}

		/** Save the level number */
		public void saveLevel(int nSlot, int nLevel)
		{
            // Makes nSlot the current slot before its level is written, so getCurrentLevel() reads
            // the new value.
            setSlot(nSlot)
			.writeLevel(nSlot, nLevel);
		}

        /** Write the level number */
        public OxStoreSession writeLevel(int nSlot, int nLevel)
        {
            store.putIndexedValue(gameKey, nSlot, nLevel);
            return this;
        }
	}


    /** Create a helper session */
    private OxStoreSession createHelper(Context context) { return new OxStoreSession(context); }

    /** Get the singleton helper instance */
    public static OxStoreSession getHelper(Context context)
    {
        // One OxStore is kept for the process. Every call still returns a new session bound to the
        // given context.
        if (instance == null) { instance = new OxStore(); }
        return instance.createHelper(context);
    }

    /** Private constructor */
    private OxStore()
    {
        // Nothing to do
    }
}
