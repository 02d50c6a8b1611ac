/*
 * Maps a SQLite table of numbered notice entries, each with quest, answer and tip text, alongside
 * the common id, title, type, state, regDate and regTime columns. getInstance keeps one outer
 * holder and builds a new NoticeTable per call, and each table funnels every query through one
 * shared NoticeEntity that createEntity() assigns. Lookups and deletes by id clear that entity and
 * set only the id, while updateFromLookup and selectList use whatever it still holds. asEntity and
 * asEntityList cast raw BaseEntity results to NoticeEntity.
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

public class NoticeStore {

    private static NoticeStore instance;

    private NoticeStore() {
    }

    /**
     * Each call returns a new NoticeTable; only the outer holder is kept between calls.
     */
    public static NoticeStore.NoticeTable getInstance(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        if (instance == null) {
            instance = new NoticeStore();
        }
        return instance.createTable(sqlOpenHelper, types);
    }

    private NoticeStore.NoticeTable createTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
        return new NoticeStore.NoticeTable(sqlOpenHelper, types);
    }

    public static class NoticeTable extends BaseTable {

        /**
         * Created only in createEntity() and used by every method below; values set on it persist
         * across calls until clear().
         */
        public NoticeEntity entity;

        private NoticeTable(SQLiteOpenHelper sqlOpenHelper, DbManager.Connection types) {
            super(sqlOpenHelper, types);
        }

        /**
         * clear() and then setId() leave id as the only value set when selectOne() runs.
         */
        public NoticeEntity findById(int id) {
            entity.clear();
            entity.setId(id);
            return entity.asEntity(entity.selectOne());
        }

        public NoticeEntity insert(ContentValues values) {
            return entity.asEntity(entity.insertValues(values));
        }

        /**
         * insert() once per element, in order, so results match alList by index; an empty input
         * gives an empty list.
         */
        public ArrayList<NoticeEntity> insertAll(ArrayList<ContentValues> alList) {
            ArrayList<NoticeEntity> inList = new ArrayList<NoticeEntity>();
            for (int i = 0; i < alList.size(); i++) {
                inList.add(insert(alList.get(i)));
            }
            return inList;
        }

        public ArrayList<NoticeEntity> findAll() {
            return entity.asEntityList(entity.rawQuery(" select * from " + entity.tableName() + " "));
        }

        /**
         * No clear(), so save() writes any values left from the previous call together with the
         * new regDate and regTime, each fetched by its own session lookup.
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
         * clear() first, so only the id is set when delete() runs.
         */
        public boolean deleteById(int id) {
            entity.clear();
            entity.setId(id);
            return entity.delete();
        }

        /**
         * The context is not read. state is already part of createTableSql(), and SQLite rejects a
         * duplicate ADD COLUMN, so this only succeeds on a table that lacks state.
         */
        public void addStateColumn(Context context) {
            String sql = "ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
            connection.getDatabase().execSQL(sql);
        }

        @Override
        public BaseEntity createEntity() {
            // Binds the entity to this table's connection and stores it in the field the query
            // methods share.
            entity = new NoticeStore.NoticeEntity(super.connection);
            return entity;
        }

        @Override
        public ArrayList<NoticeEntity> selectList() {
            // select() runs with whatever the shared entity holds, since nothing here clears it.
            return entity.asEntityList(entity.select());
        }

    }

    public static class NoticeEntity extends EntityType {
        private static final long serialVersionUID = 1L;

        public NoticeEntity() {
        }

        public NoticeEntity(boolean isCompress) {
            super(isCompress);
        }

        public NoticeEntity(Cursor cursor) {
            super(cursor);
        }

        public NoticeEntity(DbManager.Connection types) {
            super(types);
        }

        @Override
        public BaseEntity fromCursor(Cursor cursor) {
            // Only regTime, noticeNo, quest, answer and tip pass through getter and setter; id,
            // title, state and regDate are left as the cursor constructor sets them.
            NoticeStore.NoticeEntity entity = new NoticeStore.NoticeEntity(cursor);
            entity.setRegTime(entity.getRegTime());
            entity.setNoticeNo(entity.getNoticeNo());
            entity.setQuest(entity.getQuest());
            entity.setAnswer(entity.getAnswer());
            entity.setTip(entity.getTip());
            return entity;
        }

        @Override
        public String createTableSql() {
            // noticeNo is TEXT rather than INTEGER, and the four notice columns have no default,
            // so one an insert omits stays NULL.
            return "CREATE TABLE [" + tableName() + "] ( [id] INTEGER PRIMARY KEY, "
                    + "[title] TEXT, "
                    + "[subTitle] TEXT, "
                    + "[rightTitle] TEXT, "
                    + " [type] INTEGER DEFAULT 0, "
                    + "[state] INTEGER DEFAULT 0, "
                    + "[regDate] TEXT, "
                    + "[regTime] TEXT, "
                    + " [noticeNo] TEXT, "
                    + "[quest] TEXT, "
                    + "[answer] TEXT, "
                    + "[tip] TEXT)";
        }

        @Override
        public String tableName() {

            return "DNoticeEty";
        }

        @Override
        public String[] columnNames() {

            // Twelve names, in the same order as createTableSql().
            return new String[]{"id", "title", "subTitle", "rightTitle", "type",
                    "state", "regDate", "regTime", "noticeNo", "quest", "answer", "tip"};
        }

        @Override
        public String firstIndexSql() {
            // The indexes cover noticeNo, quest and answer; tip has none.
            return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( noticeNo )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( quest )";
        }

        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( answer )";
        }




        /**
         * A plain cast; another entity class throws ClassCastException and null passes through.
         */
        public NoticeEntity asEntity(BaseEntity ety) {
            return (NoticeStore.NoticeEntity) ety;
        }

        /**
         * Casts each element into a new list in the same order; an empty input gives an empty
         * list.
         */
        public ArrayList<NoticeEntity> asEntityList(ArrayList<BaseEntity> etyList) {
            ArrayList<NoticeEntity> entityList = new ArrayList<>();
            for (int i = 0; i < etyList.size(); i++) {
                entityList.add((NoticeEntity) etyList.get(i));
            }
            return entityList;
        }

        private String noticeNo;

        public String getNoticeNo() {
            // Stores what getString returns for noticeNo, given the current field as its second
            // argument, back into the field; the other getters below follow the same pattern.
            return noticeNo = getString("noticeNo", noticeNo);
        }
        public void setNoticeNo(String noticeNo) {
            // Sets the field and the noticeNo value together so later reads agree; the other
            // setters below follow the same pattern.
            this.noticeNo = noticeNo;
            putString("noticeNo", noticeNo);
        }

        private String quest;

        public String getQuest() {
            return quest = getString("quest", quest);
        }
        public void setQuest(String quest) {
            this.quest = quest;
            putString("quest", quest);
        }

        private String answer;
        public String getAnswer() {
            return answer = getString("answer", answer);
        }
        public void setAnswer(String answer) {
            this.answer = answer;
            putString("answer", answer);
        }

        private String tip;
        public String getTip() {
            return tip = getString("tip", tip);
        }
        public void setTip(String tip) {
            this.tip = tip;
            putString("tip", tip);
        }
    }

}
