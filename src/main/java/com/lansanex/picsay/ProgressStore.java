package com.lansanex.picsay;

import android.content.Context;

import com.base.AppDatabase;
import com.lib.dit.AdDialog;
import com.lib.fram.database.EntityType;
import com.lib.media.PrefStore;
import com.lib.with.util.AdHelper;
import com.lib.with.util.PurchaseHelper;
import com.lib.with.util.StringRes;

import java.util.ArrayList;

/** update new game progress, levels */

public class ProgressStore {


    public static final String PACKAGE_NAME = "com.mcu.game.pic.say.free";
    /**
     * Used as the preference key for the stage, as the prefix for per-stage levels, and as the key
     * passed to the dialogs.
     */
    public static final String PREF_KEY = "psy";
    public static final Class<?> activityClass = PsyAct.class;

    public static final int INITIAL_STAGE = 1;
    public static final int INITIAL_LEVEL = 1;

    // =========================================  singlton design  ======================================

    /** 이 클래스 자신의 객체를 만들지 못하게 하기 위해 */
    private ProgressStore() {}

    /** singltom variable */
    private static ProgressStore instance;

    /** 외부에서 객체 생성이 되질 못하고 모두 static 으로만 핸들링할 수 있도록하구 */
    public static ProgressHandle getHandle(Context context) {
        // Each call returns a new handle. Handles share state only through PrefStore and the
        // database.
        if(instance == null)
            instance = new ProgressStore();
        return instance.createHandle(context);
    }

    /** create internal handle object only to use */
    private ProgressHandle createHandle (Context ctx) {
        return new ProgressHandle(ctx);
    }

    // =====================================    internal class   ====================================

    /** 게임의 진척도를 관리하는 부분을 핸들링할 수 있도록 핸들러 패턴을 적용한 부분 */
    public class ProgressHandle {

        Context ctx;
        PrefStore.PrefEditor prefs;

        private ProgressHandle (Context context) {
            ctx = context;
            prefs = PrefStore.of(ctx);
        }

        /** 게임 레코드에 접근하는 dao를 가져온다  */
        private PsyDbManager.PsyDao getRecords() { return  AppDatabase.getInstance(ctx).getPicsayDao(); }

        private void clearAdState() { AdHelper.of(ctx).forPackage(ProgressStore.PACKAGE_NAME).open(); }

        // ==========================================================================================

        /** store 정보를 갱신시킨다.   */
        public void advanceStage() {
            // current stage, next level
            PsyDbManager.PsyEty row = getRecords().findByPlayStage(getCurrentStage(), getCurrentLevel()+1);
            // findByPlayStage with level + 1 probes the next level. null means the current level was
            // the last, so the level wraps to INITIAL_LEVEL on the same stage.
            if( row == null) {
                // if have no next record, go back to the first level
                saveLevel(getCurrentStage(), INITIAL_LEVEL);

                // ask the user before moving to the Play Store
                if (!PurchaseHelper.of(ctx).isInstalled(ProgressStore.PACKAGE_NAME))
                    AdDialog.create(ctx, 2).modal().onConfirm(this::clearAdState)
                            .setContent(StringRes.text("Ads"), StringRes.text("게임을 계속하시겠어요?\n\nPlay  Store로 이동합니다."))
                            .show();
            } else
                saveLevel(getCurrentStage(), getLevelFor(getCurrentStage()) + 1);	// increase level of current stage with one


        }

        /** 현재 게임의 스코어값을 저장한다. */
        public int saveScore(int id, int score) {
            getRecords().updateScore(id, score);
            return score;
        }

        /** 플레이 번호에 해당하는 리스트를 전부 가져온다   */
        public ArrayList<EntityType> getRecordsFor (int playNumber) {
            return getRecords().selectByPlay(playNumber);
        }

        /** Get picture filename  back by stage */
        public String getBackKey() {
            PsyDbManager.PsyEty record = getRecords().findByPlayStage(getCurrentStage(), getCurrentLevel());
            // Empty when no record exists for the current stage and level.
            if(record != null)
                return record.getKey() + "_back";
            return "";
        }

        /** return current stage */
        public int getCurrentStage() {
            return prefs.getInt(PREF_KEY, INITIAL_STAGE);
        }

        /** 전체적인 히스토리를 리턴한다. */
        public ArrayList<PsyDbManager.PsyEty> getHistory() {
            // Rows with score 0 are removed walking backwards, so a removal never shifts an index
            // still to visit.
            ArrayList<PsyDbManager.PsyEty> rows = getRecords().selectAll();
            // 점수가 0 인것은 채점이 되지 않은 것이니 역페치에서 필터 처리한다.
            for(int i=rows.size()-1; i>=0 ; --i )
                if( rows.get(i).getScore() ==  0)
                    rows.remove(i);
            return rows;
        }

        public PsyDbManager.PsyEty getCurrentRecord() {
            // null when no record matches. GameSession.start dereferences the result, so a record
            // must exist.
            return getRecords().findByPlayStage(getCurrentStage(), getCurrentLevel());
        }

        /** return current level */
        public int getCurrentLevel() {
            return getLevelFor(getCurrentStage());
        }

        public int getLevelFor(int stage) {
            // Levels are kept per stage, indexed by stage under PREF_KEY, and default to
            // INITIAL_LEVEL.
            return prefs.getIndexedInt(PREF_KEY, stage, INITIAL_LEVEL);
        }

        public ProgressHandle setStage(int stage) {
            prefs.putInt(PREF_KEY, stage);
            return this;
        }

        /** 현재의 글로벌 변수를 갱신후에 다시 저장해야한다    */
        public void setStageLevel(int stage, int level) {
            // The stage is saved before the level. The level entry is keyed by the given stage,
            // not the previously current one.
            setStage(stage).saveLevel(stage, level);      // save new stage
        }

        public ProgressHandle saveLevel(int stage, int level) {
            prefs.putIndexedInt(PREF_KEY, stage, level);
            return this;
        }
    }
}
