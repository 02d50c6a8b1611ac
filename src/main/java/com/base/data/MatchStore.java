/*
 * Maps a SQLite table of match records: seven text columns of match and join details alongside the
 * common id, title, type, state, regDate and regTime columns. getInstance keeps one outer holder
 * but hands out a new MatchTable on each call, and each table routes every query through one
 * shared MatchEntity built in createEntity(). Single-row lookups and deletes clear that entity and
 * set only the id before running, while updateFromLookup and selectList run with whatever it still
 * holds. Raw BaseEntity results are cast to MatchEntity by asEntity and asEntityList.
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

public class MatchStore {

    private static MatchStore instance;

    private MatchStore() {
    }

    /**
     * Only the outer holder is a single object; each call returns a new MatchTable with its own
     * entity.
     */
    public static MatchStore.MatchTable getInstance(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        if (instance == null) {
            instance = new MatchStore();
        }
        return instance.createTable(sqlOpenHelper, types);
    }

    private MatchStore.MatchTable createTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        return new MatchStore.MatchTable(sqlOpenHelper, types);
    }

    public static class MatchTable extends BaseTable {

        /**
         * Set only by createEntity() and dereferenced by every method below; values set by one
         * call remain until something calls clear().
         */
        public MatchEntity entity;

        private MatchTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
            super(sqlOpenHelper, types);
        }

        /**
         * clear() and then setId() leave id as the only value set before selectOne().
         */
        public MatchEntity findById(int id) {
            entity.clear();
            entity.setId(id);
            return entity.asEntity(entity.selectOne());
        }

        public MatchEntity insert(ContentValues values) {
            return entity.asEntity(entity.insertValues(values));
        }

        /**
         * Calls insert() once per element, in order, so result index i belongs to alList index i;
         * an empty input gives an empty list.
         */
        public ArrayList<MatchEntity> insertAll(ArrayList<ContentValues> alList) {
            ArrayList<MatchEntity> inList = new ArrayList<MatchEntity>();
            for (int i = 0; i < alList.size(); i++) {
                inList.add(insert(alList.get(i)));
            }
            return inList;
        }

        /**
         * Reads every row and column with a raw select, independent of the shared entity's values.
         */
        public ArrayList<MatchEntity> findAll() {
            return entity.asEntityList(entity.rawQuery(" select * from " + entity.tableName() + " "));
        }

        /**
         * Skips clear(), so save() carries over any values from the previous call along with the
         * fresh regDate and regTime. The session is looked up by key twice, once for each value.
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
         * The context argument is unused. state is already in createTableSql(), and SQLite refuses
         * to add an existing column, so this only works on a table created without state.
         */
        public void addStateColumn(Context context) {
            String sql = "ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
            connection.getDatabase().execSQL(sql);
        }

        @Override
        public BaseEntity createEntity() {
            // Creates the entity on the table's own connection and stores it where every query
            // method finds it.
            entity = new MatchEntity(super.connection);
            return entity;
        }

        @Override
        public ArrayList<MatchEntity> selectList() {
            // select() runs with the shared entity as it stands, since nothing here clears it.
            return entity.asEntityList(entity.select());
        }

    }

    public static class MatchEntity extends EntityType {
        private static final long serialVersionUID = 1L;

        public MatchEntity() {
        }

        public MatchEntity(boolean isCompress) {
            super(isCompress);
        }

        public MatchEntity(Cursor cursor) {
            super(cursor);
        }

        public MatchEntity(DbManager.Connection types) {
            super(types);
        }

        @Override
        public BaseEntity fromCursor(Cursor cursor) {
            // Only regTime and the seven match columns pass through getter and setter; id, title,
            // subTitle, rightTitle, type, state and regDate are left as the cursor constructor
            // sets them.
            MatchEntity entity = new MatchEntity(cursor);
            entity.setRegTime(entity.getRegTime());
            entity.setMatchKey(entity.getMatchKey());
            entity.setMatchId(entity.getMatchId());
            entity.setMatchName(entity.getMatchName());
            entity.setMatchEvent(entity.getMatchEvent());
            entity.setRoomKey(entity.getRoomKey());
            entity.setJoinId(entity.getJoinId());
            entity.setJoinName(entity.getJoinName());
            return entity;
        }

        @Override
        public String createTableSql() {
            // All seven match columns are TEXT with no default, so one an insert omits stays NULL.
            return "CREATE TABLE [" + tableName() + "] ( [id] INTEGER PRIMARY KEY, "
                    + "[title] TEXT, "
                    + "[subTitle] TEXT, "
                    + "[rightTitle] TEXT, "
                    + " [type] INTEGER DEFAULT 0, "
                    + "[state] INTEGER DEFAULT 0, "
                    + "[regDate] TEXT, "
                    + "[regTime] TEXT, "
                    + " [matchKey] TEXT, "
                    + "[matchId] TEXT, "
                    + "[matchName] TEXT, "
                    + "[matchEvent] TEXT, "
                    + "[roomKey] TEXT, "
                    + "[joinId] TEXT, "
                    + "[joinName] TEXT)";
        }

        @Override
        public String tableName() {

            return "DOnMatchEty";
        }

        @Override
        public String[] columnNames() {

            // Fifteen names in the same order as createTableSql(): the eight common columns, then
            // matchKey through joinName.
            return new String[]{"id", "title", "subTitle", "rightTitle", "type",
                    "state", "regDate", "regTime", "matchKey", "matchId", "matchName", "matchEvent", "roomKey", "joinId", "joinName"};
        }

        @Override
        public String firstIndexSql() {
            // The three indexes cover matchKey, matchId and matchName, one per method.
            return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( matchKey )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( matchId )";
        }

        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( matchName )";
        }

        /**
         * A plain cast; a non-MatchEntity throws ClassCastException and null passes through.
         */
        public MatchEntity asEntity(BaseEntity ety) {
            return (MatchEntity) ety;
        }

        /**
         * Copies with a cast per element, keeping order; an empty input gives an empty list.
         */
        public ArrayList<MatchEntity> asEntityList(ArrayList<BaseEntity> etyList) {
            ArrayList<MatchEntity> entityList = new ArrayList<>();
            for (int i = 0; i < etyList.size(); i++) {
                entityList.add((MatchEntity) etyList.get(i));
            }
            return entityList;
        }

        private String matchKey;

        public String getMatchKey() {
            // Stores what getString returns for matchKey, given the current field as its second
            // argument, back into the field; the other getters below follow the same pattern.
            return matchKey = getString("matchKey", matchKey);
        }
        public void setMatchKey(String matchKey) {
            // Sets the field and the matchKey value together so later reads agree; the other
            // setters below follow the same pattern.
            this.matchKey = matchKey;
            putString("matchKey", matchKey);
        }

        private String matchId;

        public String getMatchId() {
            return matchId = getString("matchId", matchId);
        }
        public void setMatchId(String matchId) {
            this.matchId = matchId;
            putString("matchId", matchId);
        }

        private String matchName;
        public String getMatchName() {
            return matchName = getString("matchName", matchName);
        }
        public void setMatchName(String matchName) {
            this.matchName = matchName;
            putString("matchName", matchName);
        }

        private String matchEvent;
        public String getMatchEvent() {
            return matchEvent = getString("matchEvent", matchEvent);
        }
        public void setMatchEvent(String matchEvent) {
            this.matchEvent = matchEvent;
            putString("matchEvent", matchEvent);
        }

        private String roomKey;
        public String getRoomKey() {
            return roomKey = getString("roomKey", roomKey);
        }
        public void setRoomKey(String roomKey) {
            this.roomKey = roomKey;
            putString("roomKey", roomKey);
        }

        private String joinId;
        public String getJoinId() {
            return joinId = getString("joinId", joinId);
        }
        public void setJoinId(String joinId) {
            this.joinId = joinId;
            putString("joinId", joinId);
        }

        private String joinName;
        public String getJoinName() {
            return joinName = getString("joinName", joinName);
        }
        public void setJoinName(String joinName) {
            this.joinName = joinName;
            putString("joinName", joinName);
        }
    }

}
