/*
 * Acts as the single app-wide SQLite helper: it declares the table set, names and versions the
 * database, and hands out data access objects for each store. Every DAO getter is synchronized on
 * the singleton. Each one reopens the shared handle through DatabaseManager, keeps it in the
 * static dbHandle field and then builds or fetches the DAO, so callers never hold the handle
 * themselves. ensureInitialized gates prepareTables, which creates, seeds and imports the tables
 * in a fixed order and then loads the four game sources. Two further methods build intents that
 * export the history table or mail the database file.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.base.data.ConfigDaoFactory;
import com.base.data.DicWordDao;
import com.base.data.ExtraStore;
import com.base.data.HistChildStore;
import com.base.data.HistoryDaoFactory;
import com.base.data.LagStore;
import com.base.data.MatchStore;
import com.base.data.MiscStore;
import com.base.data.NewWordDao;
import com.base.data.NoticeStore;
import com.base.data.ParamStore;
import com.base.data.RankStore;
import com.base.data.ReviewDaoProvider;
import com.base.data.RoomEventStore;
import com.base.data.StageDbManager;
import com.base.data.StageGridStore;
import com.base.data.TextStore;
import com.base.data.TimestampTable;
import com.base.data.TopTable;
import com.base.data.TraceTable;
import com.base.data.UserNameStore;
import com.base.data.UserTable;
import com.base.data.VoteTableProvider;
import com.base.data.WordDaoFactory;
import com.base.data.WordHintDb;
import com.base.data.XportDao;
import com.comm.init.MigrationManager;
import com.lib.base.cont.BaseDatabase;
import com.lib.fram.database.DatabaseManager;
import com.lib.fram.database.EntityType;
import com.lib.fram.database.TableSpec;
import com.lib.media.DataLoader;
import com.lib.with.util.ExportHelper;
import com.lib.with.util.MailHelper;
import com.lib.with.util.UserSession;
import com.lansanex.air.OpinionDb;
import com.lansanex.air.ReportDb;
import com.lansanex.air.StageDb;
import com.lansanex.picox.QuizDatabase;
import com.lansanex.picsay.PsyDbManager;
import com.lansanex.quizcho.QuizDatabaseProvider;
import com.lansanex.quizcross.CrossDatabase;

import java.util.ArrayList;

public class AppDatabase extends BaseDatabase {

    /**
     * Created lazily by getInstance; the constructor is private, so this field holds the only
     * instance.
     */
    private static AppDatabase instance;
    /**
     * Overwritten by every DAO getter with the handle from its latest open call. It is passed to
     * the factories that take a handle, while the DAOs constructed directly never receive it.
     */
    private static DatabaseManager.Handle dbHandle;

    /**
     * Synchronized so that two threads cannot both see null and build two instances. Only the
     * first caller's context is used; cxt is ignored once the instance exists.
     */
    public static synchronized AppDatabase getInstance(Context cxt) {

        if (instance == null) {

            instance = new AppDatabase(cxt);
        }

        return instance;
    }

    private AppDatabase(Context context) {

        super(context);
    }

    /**
     * Fills the caller's list with one spec per table, twenty in all, in this order. The four game
     * entities are added through their no-argument constructors; the true-flag variants appear
     * only as DataLoader sources in prepareTables.
     */
    @Override
    public void registerTables(ArrayList<TableSpec> tables) {

        tables.add(new StageDbManager.StageRecord());
        tables.add(new StageGridStore.StageGridEntity());
        tables.add(new HistoryDaoFactory.HistoryEntry());
        tables.add(new HistChildStore.HistChildEntity());
        tables.add(new NewWordDao.NewWordEntry());
        tables.add(new DicWordDao.DicWordEntry());
        tables.add(new WordDaoFactory.Word());
        tables.add(new WordHintDb.WordHint());
        tables.add(new UserNameStore.UserNameRow());
        tables.add(new TextStore.Table());
        tables.add(new MiscStore.Table());
        tables.add(new ExtraStore.Table());
        tables.add(new XportDao.XportEntry());
        tables.add(new OpinionDb.OpinionEntity());
        tables.add(new ReportDb.ReportEntity());
        tables.add(new StageDb.StageEntity());
        tables.add(new CrossDatabase.CrossStageRecord());
        tables.add(new PsyDbManager.PsyEty());
        tables.add(new QuizDatabaseProvider.QuizEntry());
        tables.add(new QuizDatabase.QuizRecord());
    }

    @Override
    public int getDbVersion() {
        return 1;
    }

    @Override
    public String getDbName() {

        return "sql_fada";
    }

    @Override
    public void createTables(SQLiteDatabase db) {

    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int aOldVersion, int aNewVersion) {

    }

    /**
     * Builds a throwaway StageGridStore only to instantiate its inner StageGridTable. The handle
     * opened here is stored but not passed in.
     */
    public synchronized StageGridStore.StageGridTable getStageGridDao() {

        // Every getter below follows the same pattern: it opens first so that dbHandle is current
        // before the DAO is built.
        dbHandle = DatabaseManager.getInstance().open(appContext);
        return new StageGridStore().new StageGridTable();
    }

    public synchronized UserTable.UserDao getUserDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return UserTable.getDao(appContext, dbHandle);
    }

    /**
     * Constructed directly with no context or handle, as getWordHintDao is.
     */
    public synchronized UserNameStore.UserNameTable getUserNameDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return new UserNameStore.UserNameTable();
    }

    public synchronized WordDaoFactory.WordDao getWordDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return WordDaoFactory.getDao(appContext, dbHandle);
    }

    public synchronized DicWordDao.DicWordTable getDicWordDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return DicWordDao.getTable(appContext, dbHandle);
    }

    public synchronized VoteTableProvider.VoteTable getVoteDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return VoteTableProvider.getVoteTable(appContext, dbHandle);
    }

    public synchronized TextStore.Dao getTextDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return TextStore.getDao(appContext, dbHandle);
    }

    public synchronized WordHintDb.WordHintDao getWordHintDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return new WordHintDb.WordHintDao();
    }

    public synchronized NewWordDao.NewWordTable getNewWordDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return NewWordDao.getTable(appContext, dbHandle);
    }

    public synchronized MiscStore.Dao getMiscDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return MiscStore.getDao(appContext, dbHandle);
    }

    public synchronized ExtraStore.Dao getExtraDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return ExtraStore.getDao(appContext, dbHandle);
    }

    public synchronized XportDao.Dao getXportDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return XportDao.getDao(appContext, dbHandle);
    }

    public synchronized NoticeStore.NoticeTable getNoticeDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return NoticeStore.getInstance(appContext, dbHandle);
    }


    /**
     * Supplier handed to DataLoader.load as a method reference for the cross game. The true
     * argument selects a different constructor from the one registered in registerTables.
     */
    private static EntityType createCrossSource() {
        return new CrossDatabase.CrossStageRecord(true);
    }

    public synchronized CrossDatabase.CrossDatabaseManager getCrossDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return CrossDatabase.getManager(appContext, dbHandle);
    }
    
    /**
     * Plays the same role as createCrossSource, for the quizcho loader.
     */
    private static EntityType createChoSource() {
        return new QuizDatabaseProvider.QuizEntry(true);
    }

    public synchronized QuizDatabaseProvider.QuizHelper getQuizchoDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return QuizDatabaseProvider.getHelper(appContext, dbHandle);
    }
    
    /**
     * Plays the same role as createCrossSource, for the picsay loader.
     */
    private static EntityType createPicsaySource() {
        return new PsyDbManager.PsyEty(true);
    }

    public synchronized PsyDbManager.PsyDao getPicsayDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return PsyDbManager.getDao(appContext, dbHandle);
    }
    
    /**
     * Plays the same role as createCrossSource, for the picox loader.
     */
    private static EntityType createPicoxSource() {
        return new QuizDatabase.QuizRecord(true);
    }

    public synchronized QuizDatabase.QuizDatabaseHelper getPicoxDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return QuizDatabase.getHelper(appContext, dbHandle);
    }

    public synchronized ConfigDaoFactory.ConfigDao getConfigDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return ConfigDaoFactory.getDao(appContext, dbHandle);
    }

    /**
     * Runs on every ensureInitialized call that passes its gate, so all of these steps repeat on
     * later calls. Each getInstance(context) returns this same object, and each getter call
     * reopens the handle.
     */
    private void prepareTables() {

        // The notice and vote tables are only created. The dictionary table is created and then
        // imported into.
        getInstance(context).getNoticeDao().createTable();
        getInstance(context).getVoteDao().createTable();
        getInstance(context).getDicWordDao().createTable();
        getInstance(context).getDicWordDao().importWords();
        getInstance(context).getUserNameDao().createTable();
        // Placed after the user-name table is created and before any word table is touched.
        MigrationManager.getSettings(context).migrateIfNeeded();

        // Each group from here on runs createTable, then loadDefaults, then its import call, so
        // the defaults are written before the imported rows.
        getInstance(context).getWordDao().createTable();
        getInstance(context).getWordDao().loadDefaults();
        getInstance(context).getWordDao().importWords();

        getInstance(context).getWordHintDao().createTable();
        getInstance(context).getWordHintDao().loadDefaults();
        getInstance(context).getWordHintDao().importHints();

        getInstance(context).getNewWordDao().createTable();
        getInstance(context).getNewWordDao().loadDefaults();
        getInstance(context).getNewWordDao().importNewWords();

        getInstance(context).getTextDao().createTable();
        getInstance(context).getTextDao().loadDefaults();
        getInstance(context).getTextDao().importRows();

        getInstance(context).getMiscDao().createTable();
        getInstance(context).getMiscDao().loadDefaults();
        getInstance(context).getMiscDao().importRows();

        getInstance(context).getExtraDao().createTable();
        getInstance(context).getExtraDao().loadDefaults();
        getInstance(context).getExtraDao().importRows();

        getInstance(context).getXportDao().createTable();
        getInstance(context).getXportDao().loadDefaults();
        getInstance(context).getXportDao().importRows();

        // Stages are seeded only into an empty table, so existing rows are kept. For example, a
        // second run finds rows and skips the seeding.
        if (getInstance(context).getStageDao().isTableEmpty()) {
            getInstance(context).getStageDao().seedDefaultStages();
        }

        // Each of the four game DAOs gets its content loaded, in the order cross, picsay, quizcho,
        // picox. Each load is passed AdManager.bannerEnabled and a supplier of the flagged entity.
        DataLoader.with(context, getCrossDao()).load(AdManager.bannerEnabled, AppDatabase::createCrossSource);
        DataLoader.with(context, getPicsayDao()).load(AdManager.bannerEnabled, AppDatabase::createPicsaySource);
        DataLoader.with(context, getQuizchoDao()).load(AdManager.bannerEnabled, AppDatabase::createChoSource);
        DataLoader.with(context, getPicoxDao()).load(AdManager.bannerEnabled, AppDatabase::createPicoxSource);
    }

    /**
     * Does nothing unless test mode is on or the ad manager reports ready. When both are false,
     * this call creates and seeds nothing.
     */
    public void ensureInitialized() {

        if (AdManager.testMode || AdManager.getInstance(context).isReady()) {
            this.prepareTables();
        }
    }

    /**
     * Exports only the history table. The two strings are the chooser title and the message shown
     * when file creation fails.
     */
    public Intent createExportIntent() {

        ExportHelper.Builder builder = ExportHelper.with(context);
        builder.add(getInstance(context).getHistoryDao());
        return builder.build("데이터 내보내기", "파일 생성에 실패했습니다. Sdcard를 확인해 주세요");
    }

    public Intent createDatabaseMailIntent() {
        // Called before getDbFile is taken for the attachment. The subject is fixed, and the body
        // is the current user session summary.
        release(false);
        return MailHelper.getInstance().createMailIntent("dev@mail.example", "App database", UserSession.getInstance().getSummary(), getDbFile());
    }

    public synchronized MatchStore.MatchTable getMatchDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return MatchStore.getInstance(appContext, dbHandle);
    }

    public synchronized RankStore.RankDao getRankDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return RankStore.getDao(appContext, dbHandle);
    }

    public synchronized ParamStore.ParamDao getParamDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return ParamStore.getDao(appContext, dbHandle);
    }

    public synchronized RoomEventStore.RoomEventDao getRoomEventDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return RoomEventStore.getDao(appContext, dbHandle);
    }

    public synchronized HistChildStore.HistChildTable getHistChildDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return HistChildStore.getInstance(appContext, dbHandle);
    }

    public synchronized LagStore.LagTable getLagDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return LagStore.getInstance(appContext, dbHandle);
    }

    public synchronized HistoryDaoFactory.HistoryDao getHistoryDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return HistoryDaoFactory.getDao(appContext, dbHandle);
    }

    public synchronized TimestampTable.TimestampDao getTimestampDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return TimestampTable.getDao(appContext, dbHandle);
    }

    public synchronized TopTable.TopDao getTopDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return TopTable.getDao(appContext, dbHandle);
    }

    public synchronized TraceTable.TraceDao getTraceDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return TraceTable.getDao(appContext, dbHandle);
    }

    public synchronized ReviewDaoProvider.ReviewDao getReviewDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return ReviewDaoProvider.getDao(appContext, dbHandle);
    }

    public synchronized StageDbManager.StageDao getStageDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return StageDbManager.getDao(appContext, dbHandle);
    }

    public synchronized OpinionDb.OpinionDao getOpinionDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return OpinionDb.getInstance(appContext, dbHandle);
    }

    public synchronized StageDb.StageDao getAirStageDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return StageDb.getInstance(appContext, dbHandle);
    }

    public synchronized ReportDb.ReportDao getReportDao() {

        dbHandle = DatabaseManager.getInstance().open(appContext);
        return ReportDb.getInstance(appContext, dbHandle);
    }
}
