/*
 * Maps a SQLite table whose only column of its own is an integer joinGapSec, alongside the common
 * id, title, type, state, regDate and regTime columns. getInstance keeps one outer holder but
 * returns a new LagTable on every call, and each table works through one shared LagEntity that
 * createEntity() assigns. Lookups and deletes by id clear the entity and set only the id first,
 * while updateFromLookup and selectList use whatever values the entity still holds. Results are
 * cast from BaseEntity to LagEntity by asEntity and asEntityList.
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

public class LagStore {

    private static LagStore instance;

    private LagStore() {
    }

    /**
     * Only the holder is cached, so every call builds a fresh LagTable with its own entity.
     */
    public static LagStore.LagTable getInstance(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        if (instance == null) {
            instance = new LagStore();
        }
        return instance.createTable(sqlOpenHelper, types);
    }

    private LagStore.LagTable createTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        return new LagStore.LagTable(sqlOpenHelper, types);
    }

    public static class LagTable extends BaseTable {

        /**
         * Assigned only in createEntity(); every method below dereferences it, and values one call
         * sets stay on it until the next clear().
         */
        public LagEntity entity;

        private LagTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
            super(sqlOpenHelper, types);
        }

        /**
         * clear() then setId() leaves id as the only value set when selectOne() runs.
         */
        public LagEntity findById(int id) {
            entity.clear();
            entity.setId(id);
            return entity.asEntity(entity.selectOne());
        }

        public LagEntity insert(ContentValues values) {
            return entity.asEntity(entity.insertValues(values));
        }

        /**
         * One insert() per element in list order, so the result matches alList index for index; an
         * empty input gives an empty list.
         */
        public ArrayList<LagEntity> insertAll(ArrayList<ContentValues> alList) {
            ArrayList<LagEntity> inList = new ArrayList<>();
            for (int i = 0; i < alList.size(); i++) {
                inList.add(insert(alList.get(i)));
            }
            return inList;
        }

        public ArrayList<LagEntity> findAll() {
            return entity.asEntityList(entity.rawQuery(" select * from " + entity.tableName() + " "));
        }

        /**
         * No clear() first, so save() also writes whatever the entity kept from the previous call.
         * The two session lookups are made separately, one for the date and one for the time.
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
         * The context is not read. createTableSql() already declares state, and SQLite rejects
         * adding a column that exists, so this only succeeds on a table made without it.
         */
        public void addStateColumn(Context context) {
            String sql = "ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
            connection.getDatabase().execSQL(sql);
        }

        @Override
        public BaseEntity createEntity() {
            // Binds the entity to this table's connection and stores it in the shared field the
            // query methods use.
            entity = new LagEntity(super.connection);
            return entity;
        }

        @Override
        public ArrayList<LagEntity> selectList() {
            return entity.asEntityList(entity.select());
        }

    }

    public static class LagEntity extends EntityType {
        private static final long serialVersionUID = 1L;

        public LagEntity() {
        }

        public LagEntity(boolean isCompress) {
            super(isCompress);
        }

        public LagEntity(Cursor cursor) {
            super(cursor);
        }

        public LagEntity(DbManager.Connection types) {
            super(types);
        }

        @Override
        public BaseEntity fromCursor(Cursor cursor) {
            // Only regTime and joinGapSec are passed through getter and setter here; id, title,
            // state and regDate are left as the cursor constructor sets them.
            LagEntity entity = new LagEntity(cursor);
            entity.setRegTime(entity.getRegTime());
            entity.setJoinGapSec(entity.getJoinGapSec());
            return entity;
        }

        @Override
        public String createTableSql() {
            // joinGapSec is an INTEGER that defaults to 0 when an insert omits it.
            return "CREATE TABLE [" + tableName() + "] ( [id] INTEGER PRIMARY KEY, "
                    + "[title] TEXT, "
                    + "[subTitle] TEXT, "
                    + "[rightTitle] TEXT, "
                    + " [type] INTEGER DEFAULT 0, "
                    + "[state] INTEGER DEFAULT 0, "
                    + "[regDate] TEXT, "
                    + "[regTime] TEXT, "
                    + " [joinGapSec] INTEGER DEFAULT 0)";
        }

        @Override
        public String tableName() {
            return "DLagEty";
        }

        @Override
        public String[] columnNames() {
            return new String[]{"id", "title", "subTitle", "rightTitle", "type",
                    "state", "regDate", "regTime","joinGapSec" };
        }

        @Override
        public String firstIndexSql() {
            // Indexes go on joinGapSec, regDate and regTime, one per method.
            return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( joinGapSec )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( regDate )";
        }

        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( regTime )";
        }

        /**
         * A plain cast; an entity of another class throws ClassCastException, and null stays null.
         */
        public LagEntity asEntity(BaseEntity ety) {
            return (LagEntity) ety;
        }

        /**
         * Builds a new list in the same order; an empty input gives an empty list.
         */
        public ArrayList<LagEntity> asEntityList(ArrayList<BaseEntity> etyList) {
            ArrayList<LagEntity> entityList = new ArrayList<>();
            for (int i = 0; i < etyList.size(); i++) {
                entityList.add((LagEntity) etyList.get(i));
            }
            return entityList;
        }

        private int joinGapSec;

        public int getJoinGapSec() {
            // Stores what getInt returns for joinGapSec, given the current field as its second
            // argument, back into the field before returning it.
            return joinGapSec = getInt("joinGapSec", joinGapSec);
        }
        public void setJoinGapSec(int joinGapSec) {
            // Updates the field and the joinGapSec key together so the getter and the stored
            // values agree.
            this.joinGapSec = joinGapSec;
            putInt("joinGapSec", joinGapSec);
        }



    }

}
