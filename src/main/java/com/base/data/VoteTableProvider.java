/*
 * Defines the SQLite table of vote records and the access object that reads and writes it through
 * one shared VoteRecord. getVoteTable returns a VoteTable, whose createEntity builds the
 * VoteRecord that every other table method works through. Each operation clears or sets values on
 * that shared record and then calls a base-entity operation such as insert, update, delete or
 * selectOne. VoteRecord keeps each column both in a Java field and in the base entity's value
 * store: setters write both, and getters refresh the field from the store.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.BaseTable;
import com.lib.fram.database.Database.EntityType;
import com.lib.fram.database.Entity;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class VoteTableProvider {
    /**
     * Created on the first getVoteTable call and reused afterwards; it only serves as the receiver
     * for createTable.
     */
    private static VoteTableProvider instance;

    private VoteTable createTable(SQLiteOpenHelper wh, EntityType et) {
        return new VoteTable(wh, et);
    }

    /**
     * The provider is reused, but each call builds a new VoteTable, so two calls give tables that
     * do not share an entity.
     */
    public static VoteTable getVoteTable(SQLiteOpenHelper wh, EntityType et) {
        if (instance == null) {
            instance = new VoteTableProvider();
        }
        return instance.createTable(wh, et);
    }

    private VoteTableProvider() {}

    public static class VoteTable extends BaseTable {
        /**
         * Assigned only in createEntity; every other method here dereferences it, so createEntity
         * must have run first. All calls on one table share this record, so values set by one call
         * stay until clearValues runs.
         */
        public VoteRecord entity;

        private VoteTable(SQLiteOpenHelper wh, EntityType et) {
            super(wh, et);
        }

        public VoteRecord insertEntity(ContentValues values) {
            return this.entity.castEntity(this.entity.insert(values));
        }

        /**
         * Inserts one row per element in list order, so result index i matches input index i; an
         * empty input gives an empty list.
         */
        public ArrayList<VoteRecord> insertAll(ArrayList<ContentValues> vs) {
            ArrayList<VoteRecord> list = new ArrayList<>();
            for (int i = 0; i < vs.size(); i++) {
                list.add(insertEntity(vs.get(i)));
            }
            return list;
        }

        public ArrayList<VoteRecord> queryAll() {
            // Selects all columns of every row in the table named by getTableName, then casts each
            // entity to VoteRecord.
            return this.entity.castEntityList(this.entity.query(" select * from " + this.entity.getTableName() + " "));
        }

        // Deletes the rows that belong to the user resolved from the given key
        public boolean deleteByKey(String key) {
            // Clearing first drops values left on the shared record by earlier calls, so they are
            // not carried into this delete.
            this.entity.clearValues();
            this.entity.setUserId(UserSession.of(key).getUserId());
            this.entity.setUserKey(UserSession.of(key).getUserKey());
            return this.entity.deleteMatching();
        }

        public boolean checkTable() {
            return tableExists();
        }

        /**
         * Sets the state on the shared record, then clears its values and sets the id before
         * calling update.
         */
        public boolean updateStatus(int id, int state) {
            this.entity.setState(state);
            this.entity.clearValues();
            this.entity.setId(id);
            return this.entity.update();
        }

        @Override
        public Entity createEntity() {
            this.entity = new VoteRecord(this.entityType);
            return this.entity;
        }

        @Override
        public ArrayList<VoteRecord> getAll() {
            return this.entity.castEntityList(this.entity.selectAll());
        }

        public boolean deleteById(int id) {
            // Clearing first leaves the id as the only value set on the shared record before
            // delete runs.
            this.entity.clearValues();
            this.entity.setId(id);
            return this.entity.delete();
        }

        /**
         * Adds a state column defaulting to 0. SQLite rejects ADD COLUMN for a name that already
         * exists, and getCreateTableSql already declares state, so this succeeds only on a table
         * without that column.
         */
        public void addStateColumn(Context c) {
            this.entityType.getDatabase().execSQL("ALTER TABLE " + this.entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        public VoteRecord findById(int id) {
            // Same clear-then-set-id pattern as deleteById; selectOne's entity is cast to
            // VoteRecord.
            this.entity.clearValues();
            this.entity.setId(id);
            return this.entity.castEntity(this.entity.selectOne());
        }
    }

    /**
     * Each column has a cached field plus an entry in the base entity's value store under the
     * column name.
     */
    public static class VoteRecord extends BaseEntity {
        private static final long serialVersionUID = 1;
        private String comment;
        private String quest;
        private String subject;
        private String voteBtn1;
        private String voteBtn2;
        private String voteDesc1;
        private String voteDesc2;
        private String voteNo;
        private int voteCount1;
        private int voteCount2;

        public VoteRecord() {}

        // Builds a record from the current cursor row and stores every column value
        @Override
        public Entity createFromCursor(Cursor cursor) {
            // Each setter below writes back what its getter reads. A getter asks the value store
            // for the column, using the cached field as the fallback, then stores the result in
            // the field; the setter then puts that value back into the store.
            VoteRecord record = new VoteRecord(cursor);
            record.setUserKey(record.getUserKey());
            record.setVoteNo(record.getVoteNo());
            record.setSubject(record.getSubject());
            record.setVoteBtn1(record.getVoteBtn1());
            record.setVoteDesc1(record.getVoteDesc1());
            record.setVoteCount1(record.getVoteCount1());
            record.setVoteBtn2(record.getVoteBtn2());
            record.setVoteDesc2(record.getVoteDesc2());
            record.setVoteCount2(record.getVoteCount2());
            record.setQuest(record.getQuest());
            record.setComment(record.getComment());
            return record;
        }

        public VoteRecord(boolean isNew) {
            super(isNew);
        }

        public VoteRecord(Cursor cursor) {
            super(cursor);
        }

        public VoteRecord(EntityType et) {
            super(et);
        }

        /**
         * The three index statements cover voteNo, subject and voteBtn1.
         */
        @Override
        public String getFirstIndexSql() {
            return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( voteNo )";
        }

        @Override
        public String getSecondIndexSql() {
            return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName() + "] ( subject )";
        }

        @Override
        public String getThirdIndexSql() {
            return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName() + "] ( voteBtn1 )";
        }

        public VoteRecord castEntity(Entity entity) {
            // Throws ClassCastException if the entity is not a VoteRecord.
            return (VoteRecord) entity;
        }

        /**
         * Copies into a new list in the same order, casting each element, so a non-VoteRecord
         * element throws ClassCastException; an empty list gives an empty list.
         */
        public ArrayList<VoteRecord> castEntityList(ArrayList<Entity> list) {
            ArrayList<VoteRecord> newList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                newList.add((VoteRecord) list.get(i));
            }
            return newList;
        }

        public String getComment() {
            // Reads the stored comment with the cached field as the default, so a value set
            // earlier is returned if the store has none.
            this.comment = getString("comment", this.comment);
            return this.comment;
        }

        public String getQuest() {
            this.quest = getString("quest", this.quest);
            return this.quest;
        }

        @Override
        public String getCreateTableSql() {
            // Declares the same 18 columns, in the same order, as getColumns; type, state,
            // voteCount1 and voteCount2 default to 0.
            return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,  [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT,  [voteNo] TEXT, [subject] TEXT, [voteBtn1] TEXT, [voteDesc1] TEXT, [voteCount1] INTEGER DEFAULT 0, [voteBtn2] TEXT, [voteDesc2] TEXT, [voteCount2] INTEGER DEFAULT 0, [quest] TEXT, [comment] TEXT)";
        }

        public String getSubject() {
            this.subject = getString("subject", this.subject);
            return this.subject;
        }

        @Override
        public String getTableName() {
            // Every statement and query in this file uses this name, including the index names
            // built into getFirstIndexSql and the others.
            return "DVoteEty";
        }

        public String getVoteBtn1() {
            this.voteBtn1 = getString("voteBtn1", this.voteBtn1);
            return this.voteBtn1;
        }

        @Override
        public String[] getColumns() {
            // Must list the same columns as getCreateTableSql; a column missing here is left out
            // of whatever the base class does with this list.
            return new String[]{"id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime", "voteNo", "subject", "voteBtn1", "voteDesc1", "voteCount1", "voteBtn2", "voteDesc2", "voteCount2", "quest", "comment"};
        }

        public String getVoteBtn2() {
            this.voteBtn2 = getString("voteBtn2", this.voteBtn2);
            return this.voteBtn2;
        }

        public int getVoteCount1() {
            // Integer getters follow the same pattern as the string ones, with the cached int (0
            // until set) as the default.
            this.voteCount1 = getInt("voteCount1", this.voteCount1);
            return this.voteCount1;
        }

        public int getVoteCount2() {
            this.voteCount2 = getInt("voteCount2", this.voteCount2);
            return this.voteCount2;
        }

        public String getVoteDesc1() {
            this.voteDesc1 = getString("voteDesc1", this.voteDesc1);
            return this.voteDesc1;
        }

        public String getVoteDesc2() {
            this.voteDesc2 = getString("voteDesc2", this.voteDesc2);
            return this.voteDesc2;
        }

        public String getVoteNo() {
            this.voteNo = getString("voteNo", this.voteNo);
            return this.voteNo;
        }

        public void setComment(String str) {
            this.comment = str;
            putString("comment", this.comment);
        }

        public void setQuest(String str) {
            this.quest = str;
            putString("quest", this.quest);
        }

        public void setSubject(String str) {
            this.subject = str;
            putString("subject", this.subject);
        }

        public void setVoteBtn1(String str) {
            this.voteBtn1 = str;
            putString("voteBtn1", this.voteBtn1);
        }

        public void setVoteBtn2(String str) {
            this.voteBtn2 = str;
            putString("voteBtn2", this.voteBtn2);
        }

        public void setVoteCount1(int i) {
            // Every setter updates the field and the value store together, so a later getter
            // returns the new value even if the store is read first.
            this.voteCount1 = i;
            putInt("voteCount1", this.voteCount1);
        }

        public void setVoteCount2(int i) {
            this.voteCount2 = i;
            putInt("voteCount2", this.voteCount2);
        }

        public void setVoteDesc1(String str) {
            this.voteDesc1 = str;
            putString("voteDesc1", this.voteDesc1);
        }

        public void setVoteDesc2(String str) {
            this.voteDesc2 = str;
            putString("voteDesc2", this.voteDesc2);
        }

        public void setVoteNo(String str) {
            this.voteNo = str;
            putString("voteNo", this.voteNo);
        }
    }
}
