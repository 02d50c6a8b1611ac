/*
 * Defines how one game stage row is stored in an SQLite table and how the rest of the app reads
 * and writes those rows. StageRecord describes the table (its columns, three indexes and the SQL
 * that creates it) and keeps each stage column both in a Java field and in the entity's value map,
 * through paired getters and setters. StageDao holds a single StageRecord in its public record
 * field and drives every query through it. Each call loads that record with column values, then
 * calls beginWhere, then sets the row key, and then runs update, select or exists. Callers get a
 * StageDao from the static getDao, which keeps one enclosing StageDbManager to build each DAO.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.FRAMDao;
import com.lib.fram.database.FRAMEntity;
import com.lib.fram.database.FRAMHelper;
import com.lib.fram.database.FRAMRecord;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * StageDao is a non-static inner class, so every DAO needs an enclosing StageDbManager instance.
 * This class supplies that instance and nothing else.
 */
public class StageDbManager {

    /**
     * Has to be an instance method, because constructing the inner StageDao needs the
     * StageDbManager it is called on.
     */
    private StageDao newDao(SQLiteOpenHelper helper, FRAMHelper.Connection connection) {
        return new StageDao(helper, connection);
    }

    /**
     * Created lazily on the first getDao call and reused after that. It holds no state of its own.
     */
    private static StageDbManager instance;

    /**
     * Reuses one manager, but every call builds a new StageDao with the helper and connection
     * passed in. Two calls therefore return two separate DAOs, each with its own record.
     */
    public static StageDao getDao(SQLiteOpenHelper helper, FRAMHelper.Connection connection) {
        if (instance == null) {
            instance = new StageDbManager();
        }
        return instance.newDao(helper, connection);
    }

    private StageDbManager() {
    }

    /**
     * Maps one row of the stage table. Every stage column is kept both in a field and, through
     * put, in the entity's value map, and the getters read it back with getInt.
     */
    public static class StageRecord extends FRAMEntity {

        private static final long VERSION = 1;

        /**
         * Cached copies of the stage columns. The getters refresh these from getInt and the
         * setters write them through put, so the field and the map are set together on every call.
         */
        private int level, stage, lock0Clear1, score, star, rank, bestScore, bestStar, bestRank;

        public StageRecord() {
            //default constructor
        }

        /**
         * Passes the flag straight to FRAMEntity, which decides what the timestamp setup does.
         */
        public StageRecord(boolean initTimestamp) {
            super(initTimestamp);
        }

        public StageRecord(FRAMHelper.Connection connection) {
            super(connection);
        }

        /**
         * Wraps a query result row. fromCursor uses this constructor and then copies each column
         * into its field.
         */
        public StageRecord(Cursor cursor) {
            super(cursor);
        }

        @Override
        public String createTableSql() {
            // The first eight columns (id through regTime) come before the stage columns, and
            // their order matches getColumnNames entry for entry. Every stage column defaults to
            // 0, so rows inserted by seedDefaultStages with only level, stage and lock0Clear1
            // start with zero scores and ranks.
            return "CREATE TABLE [" + getTableName() + "] ( " +
                    "[id] INTEGER PRIMARY KEY" + ", " +
                    "[title] TEXT" + ", " +
                    "[subTitle] TEXT" + ", " +
                    "[rightTitle] TEXT" + ",  " +
                    "[type] INTEGER DEFAULT 0" + ", " +
                    "[state] INTEGER DEFAULT 0" + ", " +
                    "[regDate] TEXT" + ", " +
                    "[regTime] TEXT" + ",  " +
                    "[level] INTEGER DEFAULT 0" + ", " +
                    "[stage] INTEGER DEFAULT 0" + ", " +
                    "[lock0Clear1] INTEGER DEFAULT 0" + ", " +
                    "[score] INTEGER DEFAULT 0" + ", " +
                    "[star] INTEGER DEFAULT 0" + ", " +
                    "[rank] INTEGER DEFAULT 0" + ", " +
                    "[bestScore] INTEGER DEFAULT 0" + ", " +
                    "[bestStar] INTEGER DEFAULT 0" + ", " +
                    "[bestRank] INTEGER DEFAULT 0" +
            ")";
        }

        @Override
        public String[] getColumnNames() {
            // Seventeen names in the same order as the columns in createTableSql. If a column is
            // added, it must go into both lists.
            return new String[]{"id", "title", "subTitle", "rightTitle","type", "state", "regDate", "regTime","level","stage","lock0Clear1","score","star","rank","bestScore","bestStar","bestRank" };
        }

        /**
         * A plain cast. A null argument comes back as null, and a record of any other entity type
         * throws ClassCastException.
         */
        public StageRecord asRecord(FRAMRecord record) {
            return (StageRecord) record;
        }

        @Override
        public FRAMRecord fromCursor(Cursor cursor) {
            // Builds the record from the cursor, then passes each column through its getter and
            // matching setter. Each getter reads the value and caches it in its field, and each
            // setter stores it again with put.
            StageRecord record = new StageRecord(cursor);
            record.setId(record.getId());
            record.setTitle(record.getTitle());
            record.setSubTitle(record.getSubTitle());
            record.setRightTitle(record.getRightTitle());
            record.setType(record.getType());
            record.setState(record.getState());
            record.setRegDate(record.getRegDate());
            record.setRegTime(record.getRegTime());

            // The stage-specific columns get the same getter-to-setter pass as the base columns
            // above.
            record.setLevel(record.getLevel());
            record.setStage(record.getStage());
            record.setLock0Clear1(record.getLock0Clear1());
            record.setScore(record.getScore());
            record.setStar(record.getStar());
            record.setRank(record.getRank());
            record.setBestScore(record.getBestScore());
            record.setBestStar(record.getBestStar());
            record.setBestRank(record.getBestRank());
            return record;
        }

        /**
         * Casts element by element into a new list in the same order, so an empty input gives an
         * empty list. Any element that is not a StageRecord throws ClassCastException.
         */
        public ArrayList<StageRecord> asRecords(ArrayList<FRAMRecord> records){
            ArrayList<StageRecord> result = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                result.add((StageRecord) records.get(i));
            }
            return result;
        }

        @Override
        public String getTableName() {
            // The queries in StageDao also write this name out literally in their SQL strings.
            // Renaming it here alone would leave those queries pointing at the old table.
            return "DStageEty";
        }

        public int getBestRank() {
            // getInt receives the cached field as its second argument, and its result is written
            // back into the field before being returned. The same pattern is used by every stage
            // getter below.
            return bestRank = getInt("bestRank", bestRank);
        }

        public void setBestRank(final int bestRank) {
            // Setting the field alone would not reach the database. The put call is what places
            // the value in the map that save, update and the where clause read.
            this.bestRank = bestRank;
            put("bestRank", bestRank);
        }

        public int getBestScore() {
            return bestScore = getInt("bestScore", bestScore);
        }

        public void setBestScore(final int bestScore) {
            this.bestScore = bestScore;
            put("bestScore", bestScore);
        }

        public int getBestStar() {
            return bestStar = getInt("bestStar", bestStar);
        }

        public void setBestStar(final int bestStar) {
            this.bestStar = bestStar;
            put("bestStar", bestStar);
        }

        public int getLevel() {
            return level = getInt("level", level);
        }

        public void setLevel(final int level) {
            this.level = level;
            put("level", level);
        }

        /**
         * Read like the other stage columns. seedDefaultStages stores 1 here only for level 1,
         * stage 1 and 0 for every other row, and updateStageById changes it later.
         */
        public int getLock0Clear1() {
            return lock0Clear1 = getInt("lock0Clear1", lock0Clear1);
        }

        public void setLock0Clear1(final int lock0Clear1) {
            this.lock0Clear1 = lock0Clear1;
            put("lock0Clear1", lock0Clear1);
        }

        public int getRank() {
            return rank = getInt("rank", rank);
        }

        public void setRank(final int rank) {
            this.rank = rank;
            put("rank", rank);
        }

        public int getStage() {
            return stage = getInt("stage", stage);
        }

        public void setStage(final int stage) {
            this.stage = stage;
            put("stage", stage);
        }

        public int getStar() {
            return star = getInt("star", star);
        }

        public void setStar(final int star) {
            this.star = star;
            put("star", star);
        }

        /**
         * Unlike the other stage accessors, this one overrides a method declared on the
         * superclass, so it follows whatever contract that method has there.
         */
        @Override
        public int getScore() {
            return score = getInt("score", score);
        }

        @Override
        public void setScore(final int score) {
            this.score = score;
            put("score", score);
        }

        /**
         * Builds a display string from the current level, for example level 3 gives "Level 3".
         */
        public String getLevelLabel() {
            return "Level " + getLevel();
        }

        public String getStageLabel() {
            return "Stage " + getStage();
        }

        @Override
        public String createFirstIndexSql() {
            // The three indexes cover the level, stage and lock0Clear1 columns, which findByLevel
            // and findByLevelStage filter on.
            return "CREATE INDEX [" + firstIndexName() + "] ON [" + getTableName() + "] ( level )";
        }

        @Override
        public String createSecondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] ON [" + getTableName() + "] ( stage )";
        }

        @Override
        public String createThirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] ON [" + getTableName() + "] ( lock0Clear1 )";
        }

    }

    /**
     * Every method works through the shared record field, so createRecord must have run first.
     * Calls that reuse the same record follow the order set values, beginWhere, set the row key,
     * then run the query.
     */
    public class StageDao extends FRAMDao {

        /**
         * Assigned only in createRecord. Each query method dereferences it and overwrites its
         * values, so one record is shared by all calls made on this DAO.
         */
        public StageRecord record;

        private StageDao(SQLiteOpenHelper helper, FRAMHelper.Connection connection) {
            super(helper, connection);
        }

        // Queues the initial stage rows; only the first stage of level 1 starts cleared.
        public boolean seedDefaultStages() {
            // Each string is only the column list and values part of an INSERT. addInsert supplies
            // the rest of the statement, and the rows are queued until commitInserts runs.
            addInsert(" (level, stage, lock0Clear1) values (1, 1, 1 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 2, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 3, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 4, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 5, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 6, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 7, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 8, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 9, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 10, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 11, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 12, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 13, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 14, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 15, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 16, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 17, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 18, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 19, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 20, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 21, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 22, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 23, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (1, 24, 0 )");

            // Levels 1 to 5 each get stages 1 to 24, all locked except level 1, stage 1.
            addInsert(" (level, stage, lock0Clear1) values (2, 1, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 2, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 3, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 4, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 5, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 6, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 7, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 8, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 9, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 10, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 11, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 12, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 13, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 14, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 15, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 16, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 17, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 18, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 19, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 20, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 21, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 22, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 23, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (2, 24, 0 )");

            addInsert(" (level, stage, lock0Clear1) values (3, 1, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 2, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 3, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 4, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 5, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 6, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 7, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 8, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 9, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 10, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 11, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 12, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 13, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 14, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 15, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 16, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 17, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 18, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 19, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 20, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 21, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 22, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 23, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (3, 24, 0 )");

            addInsert(" (level, stage, lock0Clear1) values (4, 1, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 2, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 3, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 4, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 5, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 6, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 7, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 8, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 9, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 10, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 11, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 12, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 13, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 14, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 15, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 16, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 17, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 18, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 19, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 20, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 21, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 22, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 23, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (4, 24, 0 )");

            addInsert(" (level, stage, lock0Clear1) values (5, 1, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 2, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 3, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 4, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 5, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 6, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 7, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 8, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 9, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 10, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 11, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 12, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 13, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 14, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 15, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 16, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 17, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 18, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 19, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 20, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 21, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 22, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 23, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (5, 24, 0 )");

            // Level 6 is seeded with stages 1 to 19 only, which makes 139 queued rows in total (5
            // × 24 + 19).
            addInsert(" (level, stage, lock0Clear1) values (6, 1, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 2, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 3, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 4, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 5, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 6, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 7, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 8, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 9, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 10, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 11, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 12, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 13, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 14, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 15, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 16, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 17, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 18, 0 )");
            addInsert(" (level, stage, lock0Clear1) values (6, 19, 0 )");

            // The boolean returned by commitInserts is passed straight back. Calling this method
            // on a table that already has rows queues all 139 rows again.
            return commitInserts();
        }

        /**
         * regDate and regTime both come from the same dateTime string through UserSession, and
         * save then writes whatever values are currently in record.
         */
        public boolean saveRegDateTime(String dateTime) {
            record.setRegDate(UserSession.of(dateTime).getDate());
            record.setRegTime(UserSession.of(dateTime).getTime());
            return record.save();
        }

        /**
         * Writes the state column of the row with this id.
         */
        public boolean updateStateById(final int id, final int state) {
            // The value is set before beginWhere and the id after it. This is the same order every
            // update method here uses to separate the value being written from the row being
            // matched.
            record.setState(state);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }

        /**
         * Despite its name, this writes only the lock0Clear1 column of the row with the given id.
         */
        public boolean updateStageById(final int id, final int lock0Clear1) {
            record.setLock0Clear1(lock0Clear1);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }

        /**
         * Writes the same number into both bestRank and rank. A later updateRankById can then
         * change rank without touching bestRank.
         */
        public boolean updateBestRankById(final int id, final int bestRank) {
            record.setBestRank(bestRank);
            record.setRank(bestRank);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }

        /**
         * Writes only the rank column.
         */
        public boolean updateRankById(final int id, final int rank) {
            // Follows the same order as updateStateById: the value first, then beginWhere, then
            // the id of the row to match.
            record.setRank(rank);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }

        /**
         * This one-argument version sets only score. The star column is written only by the
         * overload that takes both score and star.
         */
        public boolean updateScoreStarById(final int id, final int score) {
            record.setScore(score);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }

        /**
         * Writes score and star into both the best columns and the current columns. The method
         * does not compare the new values with the stored bests before overwriting them.
         */
        public boolean updateScoresById(int id, int score, int star) {
            record.setBestScore(score);
            record.setBestStar(star);

            record.setScore(score);
            record.setStar(star);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }

        /**
         * Changes the current score and star but leaves bestScore and bestStar as they are, unlike
         * updateScoresById.
         */
        public boolean updateScoreStarById(int id, int score, int star) {
            record.setScore(score);
            record.setStar(star);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }

        @Override
        public FRAMRecord createRecord() {
            // The new record uses this DAO's connection and replaces whatever the record field
            // held before.
            record = new StageRecord(connection);
            return record;
        }

        public StageRecord findById(final int id) {
            // Sets only the id after beginWhere, so the lookup is by primary key. selectOne's
            // result is then cast to StageRecord.
            record.beginWhere();
            record.setId(id);
            return record.asRecord(record.selectOne());
        }

        @Override
        public ArrayList<StageRecord> findAll() {
            // Runs select on the shared record and casts the whole list. Any where condition still
            // on the record shapes the result.
            return record.asRecords(record.select());
        }

        public ArrayList<StageRecord> queryRanked() {
            // Rank 0 is treated as "no rank", so those rows are left out and the rest come back in
            // ascending rank order.
            return record.asRecords(record.selectByQuery("select * from DStageEty where rank <> 0 order by rank"));
        }

        public ArrayList<StageRecord> queryLevels() {
            // Selects only the level column, one row per distinct level. After seeding this gives
            // six records, for levels 1 to 6, with every other field left unloaded.
            return record.asRecords(record.selectByQuery("select level from " + record.getTableName() + " group by level"));
        }

        public ArrayList<StageRecord> queryAllRaw() {
            // Passes the SQL unchanged to selectByQuery with no where clause, so every row in the
            // table comes back.
            return record.asRecords(record.selectByQuery(" select * from " + record.getTableName() + " "));
        }

        public boolean isPresent(final int id) {
            // Uses exists to test for the id without loading the row into a result.
            record.beginWhere();
            record.setId(id);
            return record.exists();
        }

        public ArrayList<StageRecord> findByLevel(int level) {
            // Matches on level alone. Called with 6 after seeding, this returns the 19 stage rows
            // of level 6.
            record.beginWhere();
            record.setLevel(level);
            return record.asRecords(record.select());
        }

        public int getMinRank() {
            // Rows with rank 0 are skipped, so the minimum is taken over ranked stages only. The
            // cast truncates whatever numeric value queryValue returns.
            return (int) record.queryValue("select min(rank) as value from DStageEty where rank <> 0");
        }

        public int getMaxRank() {
            return (int) record.queryValue("select max(rank) as value from DStageEty where rank <> 0");
        }

        public int getTotalScore() {
            // Adds up score across every row, with no filter on lock state or level.
            return (int) record.queryValue("select sum(score) as value from DStageEty");
        }

        public int getTotalStar() {
            return (int) record.queryValue("select sum(star) as value from DStageEty");
        }

        public StageRecord findByLevelStage(int level, int stage) {
            // Level and stage together pick out a single stage. seedDefaultStages never queues the
            // same pair twice.
            record.beginWhere();
            record.setLevel(level);
            record.setStage(stage);
            return record.asRecord(record.selectOne());
        }

        public StageRecord findNext(int level, int stage) { // level+stage
            record.beginWhere();
            record.setLevel(level);
            record.setStage(stage);
            // The two ? placeholders take the level and stage just set. The subquery finds that
            // row's id, and the outer query returns the row with the next higher id. After
            // seeding, (1, 24) leads to (2, 1) because the rows were queued in that order, and a
            // pair with no matching row yields no next row.
            return record.asRecord(record.selectOneByQuery("select * from DStageEty where id > (select id from DStageEty where level = ? and stage = ?) order by id limit 1"));
        }

        public StageRecord insert(ContentValues values) {
            // Hands the ContentValues to record.insert and casts whatever it returns to
            // StageRecord.
            return record.asRecord(record.insert(values));
        }

        public ArrayList<StageRecord> insertAll(ArrayList<ContentValues> valuesList) {
            // Inserts the values one at a time, so the results are in input order, and an empty
            // list returns an empty list.
            ArrayList<StageRecord> result = new ArrayList<>();
            for (int i = 0; i < valuesList.size(); i++) {
                result.add(insert(valuesList.get(i)));
            }
            return result;
        }

        public void addStateColumn(Context ctx) {
            // Adds the state column with default 0 to a table created without it. Existing rows
            // then read state as 0.
            String upgradeQuery = "ALTER TABLE " + record.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
            // Runs directly on the connection's database. If the table already has a state column,
            // SQLite rejects this as a duplicate column and execSQL throws.
            connection.getDatabase().execSQL(upgradeQuery);
        }

    }

}
