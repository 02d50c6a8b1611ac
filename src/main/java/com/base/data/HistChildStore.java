/*
 * Maps a SQLite table of words, each with up to three meanings and a numeric histId, onto a table
 * class and a row class. getInstance keeps one outer holder but builds a new HistChildTable on
 * every call. Every table method goes through that table's single shared entity field, which only
 * createEntity() assigns. Most methods call clear() and then set just the filter or new values
 * before select, save, update, delete or count, so the values left on the entity shape any method
 * that skips clear(). Results come back as BaseEntity and are cast to HistChildEntity by asEntity
 * and asEntityList.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.BaseTable;
import com.lib.fram.database.DbManager;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class HistChildStore {

    private static HistChildStore instance;

    private HistChildStore() {
    }

    /**
     * Only the outer holder is cached; the table is not, so two calls return two distinct
     * HistChildTable objects, each with its own entity.
     */
    public static HistChildStore.HistChildTable getInstance(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        if (instance == null) {
            instance = new HistChildStore();
        }
        return instance.createTable(sqlOpenHelper, types);
    }

    private HistChildStore.HistChildTable createTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        return new HistChildStore.HistChildTable(sqlOpenHelper, types);
    }

    public static class HistChildTable extends BaseTable {

        /**
         * Assigned only in createEntity(), and every query method below dereferences it, so it
         * must be set before any of them runs. It is shared by all calls on this table, so values
         * one call sets stay until the next clear().
         */
        public HistChildEntity entity;

        private HistChildTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
            super(sqlOpenHelper, types);
        }

        /**
         * clear() followed by setId() leaves id as the only value set when selectOne() runs; the
         * row it returns is cast by asEntity.
         */
        public HistChildEntity findById(int id) {
            entity.clear();
            entity.setId(id);
            return entity.asEntity(entity.selectOne());
        }

        public HistChildEntity insert(ContentValues values) {
            return entity.asEntity(entity.insertValues(values));
        }

        /**
         * Inserts each element through insert() in list order, so the result lines up index for
         * index with alList; an empty input gives an empty list.
         */
        public ArrayList<HistChildEntity> insertAll(ArrayList<ContentValues> alList) {
            ArrayList<HistChildEntity> inList = new ArrayList<HistChildEntity>();
            for (int i = 0; i < alList.size(); i++) {
                inList.add(insert(alList.get(i)));
            }
            return inList;
        }

        /**
         * Same clear-then-set pattern as findById, with histId as the only value and select()
         * returning every matching row.
         */
        public ArrayList<HistChildEntity> findByHistId(int histId) {
            entity.clear();
            entity.setHistId(histId);
            return entity.asEntityList(entity.select());
        }

        public HistChildEntity findByWord(String word) {
            // Quotes are doubled so the word stays inside the SQL string literal
            String escapedWord = word == null ? null : word.replace("'", "''");
            // Example: O'Neil becomes O''Neil inside the literal and so matches a stored O'Neil. A
            // null word leaves escapedWord null, which string concatenation writes as the text
            // null, so the query then looks for the word null. Only word and the three meanings
            // are selected, with duplicates removed, and a row qualifies when at least one meaning
            // is neither NULL nor empty.
            return entity.asEntity(entity.rawQueryOne("select distinct word, mean1, mean2, mean3 from " + entity.tableName() + " where word = '" + escapedWord + "' and ((mean1 is not null and mean1 <> '') or (mean2 is not null and mean2 <> '') or (mean3 is not null and mean3 <> '')) "));
        }


        /**
         * Raw select of every row and column; nothing set on the shared entity affects it.
         */
        public ArrayList<HistChildEntity> findAll() {
            return entity.asEntityList(entity.rawQuery(" select * from " + entity.tableName() + " "));
        }

        /**
         * The id argument goes into histId, not the primary key. The entity is cleared first, so
         * save() inserts a new row with these values alone.
         */
        public boolean updateWord(int id, String word) {
            entity.clear();
            entity.setHistId(id);
            entity.setWord(word);
            // regTime comes from the current session, while regDate stays unset after the clear().
            entity.setRegTime(UserSession.current().getTime());
            return entity.save();
        }

        /**
         * No clear() here, so save() runs with whatever the shared entity still holds from the
         * previous call, plus the new regDate and regTime. UserSession.of(key) is looked up
         * separately for each of the two values.
         */
        public boolean updateFromLookup(String key) {
            entity.setRegDate(UserSession.of(key).getDate());
            entity.setRegTime(UserSession.of(key).getTime());
            return entity.save();
        }

        public boolean isEmpty() {
            return isTableEmpty();
        }


        public boolean updateById(int id, int state) {
            entity.setState(state);
            entity.clear();
            entity.setId(id);
            return entity.update();
        }

        /**
         * clear() first, so id is the only value set when delete() runs.
         */
        public boolean deleteById(int id) {
            entity.clear();
            entity.setId(id);
            return entity.delete();
        }

        /**
         * Like deleteById, but histId is the only value set before delete().
         */
        public boolean removeByHistId(int id) {
            entity.clear();
            entity.setHistId(id);
            return entity.delete();
        }

        /**
         * Like deleteById, but word is the only value set before delete().
         */
        public boolean removeByWord(String word) {
            entity.clear();
            entity.setWord(word);
            return entity.delete();
        }

        /**
         * count() runs with histId as the only value set after clear().
         */
        public int countByHistId(int histId) {
            entity.clear();
            entity.setHistId(histId);
            return entity.count();
        }

        /**
         * No clear() here: update() runs with every value still on the shared entity from the last
         * call, with histId replaced by 9999999.
         */
        public boolean markSentinelHistId() {
            entity.setHistId(9999999);
            return entity.update();
        }


        public boolean updateMeanings(int id, String m1, String m2, String m3) {
            entity.setMean1(m1); entity.setMean2(m2); entity.setMean3(m3);
            entity.clear(); entity.setId(id);
            return entity.update();
        }

        /**
         * Rewrites histId to 9999999, the value markSentinelHistId() also writes, on rows filtered by
         * the given histId, and returns the update's result.
         */
        public boolean markSentinelHistId(int histId) {
            entity.clear();
            entity.setHistId(histId);
            return entity.updateColumn("histId", 9999999);
        }

        /**
         * The context argument is not read. SQLite rejects ADD COLUMN for a name the table already
         * has, and createTableSql() already declares state, so this only succeeds on a table built
         * without that column.
         */
        public void addStateColumn(Context context) {
            String sql = "ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
            connection.getDatabase().execSQL(sql);
        }

        @Override
        public BaseEntity createEntity() {
            // Builds the entity on this table's connection and keeps it in the shared field that
            // all the query methods use.
            entity = new HistChildStore.HistChildEntity(super.connection);
            return entity;
        }

        @Override
        public ArrayList<HistChildEntity> selectList() {
            return entity.asEntityList(entity.select());
        }

    }

    /**
     * columnNames() lists the thirteen columns that createTableSql() declares, in the same order,
     * and each getter writes what it reads back into its backing field.
     */
    public static class HistChildEntity extends EntityType {
        private static final long serialVersionUID = 1L;

        public HistChildEntity() {
        }

        public HistChildEntity(boolean isCompress) {
            super(isCompress);
        }

        public HistChildEntity(Cursor cursor) {
            super(cursor);
        }

        public HistChildEntity(DbManager.Connection types) {
            super(types);
        }

        @Override
        public BaseEntity fromCursor(Cursor cursor) {
            // Builds the entity from the cursor, then passes all thirteen columns through getter
            // and setter, so each value ends up both in its backing field and, through putString
            // or putInt, under its column key.
            HistChildEntity entity = new HistChildEntity(cursor);
            entity.setId(entity.getId());
            entity.setTitle(entity.getTitle());
            entity.setSubTitle(entity.getSubTitle());
            entity.setRightTitle(entity.getRightTitle());
            entity.setType(entity.getType());
            entity.setState(entity.getState());
            entity.setRegDate(entity.getRegDate());
            entity.setRegTime(entity.getRegTime());
            entity.setHistId(entity.getHistId());
            entity.setWord(entity.getWord());
            entity.setMean1(entity.getMean1());
            entity.setMean2(entity.getMean2());
            entity.setMean3(entity.getMean3());
            return entity;
        }

        @Override
        public String createTableSql() {
            // id is the INTEGER PRIMARY KEY; type, state and histId fall back to 0 when an insert
            // leaves them out.
            return "CREATE TABLE [" + tableName() + "] ( [id] INTEGER PRIMARY KEY, "
                    + "[title] TEXT, "
                    + "[subTitle] TEXT, "
                    + "[rightTitle] TEXT, "
                    + " [type] INTEGER DEFAULT 0, "
                    + "[state] INTEGER DEFAULT 0, "
                    + "[regDate] TEXT, "
                    + "[regTime] TEXT, "
                    + " [histId] INTEGER DEFAULT 0, "
                    + "[word] TEXT, "
                    + "[mean1] TEXT, "
                    + "[mean2] TEXT, "
                    + "[mean3] TEXT)";
        }

        @Override
        public String tableName() {

            return "DHistChildEty";
        }

        @Override
        public String[] columnNames() {

            return new String[]{"id", "title", "subTitle", "rightTitle", "type",
                    "state", "regDate", "regTime", "histId", "word", "mean1", "mean2", "mean3"};
        }

        @Override
        public String firstIndexSql() {
            // The three indexes cover histId, word and mean1; the first two are the columns the
            // histId and word lookups and deletes filter on.
            return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( histId )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( word )";
        }

        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( mean1 )";
        }




        /**
         * A plain cast: a BaseEntity of another class throws ClassCastException, and null passes
         * through as null.
         */
        public HistChildEntity asEntity(BaseEntity ety) {
            return (HistChildEntity) ety;
        }

        /**
         * Casts element by element into a new list of the same order and size; an empty input
         * gives an empty list.
         */
        public ArrayList<HistChildEntity> asEntityList(ArrayList<BaseEntity> etyList) {
            ArrayList<HistChildEntity> entityList = new ArrayList<>();
            for (int i = 0; i < etyList.size(); i++) {
                entityList.add((HistChildEntity) etyList.get(i));
            }
            return entityList;
        }

        private String word;

        public String getWord() {
            // The value getString returns for the word key, with the current field as its second
            // argument, is stored back into the field before being returned; the other getters
            // below follow the same pattern.
            return word = getString("word", word);
        }
        public void setWord(String word) {
            // Keeps the backing field and the value under the word key in step; the other setters
            // follow the same pattern.
            this.word = word;
            putString("word", word);
        }

        private int histId;

        public int getHistId() {
            return histId = getInt("histId", histId);
        }
        public void setHistId(int histId) {
            this.histId = histId;
            putInt("histId", histId);
        }

        private String mean1;

        public String getMean1() {
            return mean1 = getString("mean1", mean1);
        }
        public void setMean1(String mean1) {
            this.mean1 = mean1;
            putString("mean1", mean1);
        }

        private String mean2;
        public String getMean2() {
            return mean2 = getString("mean2", mean2);
        }
        public void setMean2(String mean2) {
            this.mean2 = mean2;
            putString("mean2", mean2);
        }

        private String mean3;
        public String getMean3() {
            return mean3 = getString("mean3", mean3);
        }
        public void setMean3(String mean3) {
            this.mean3 = mean3;
            putString("mean3", mean3);
        }
    }

}
