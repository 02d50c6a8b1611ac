/*
 * Defines a SQLite table of user name rows. UserNameRow supplies the schema, the column list,
 * three indexes and typed accessors on top of a record base class. UserNameTable drives one shared
 * UserNameRow held in its entity field. The lookups (exists, loadEntity) reset conditions, set the
 * id as the match key, then query, so calls on one table must not interleave. createEntity must
 * run before any other table method, since each of them dereferences the entity field it assigns.
 */
package com.base.data;

import android.content.Context;
import android.database.Cursor;

import com.lib.fram.database.BaseRecord;
import com.lib.fram.database.BaseTable;
import com.lib.fram.database.DbHelper;
import com.lib.fram.database.Record;

import java.util.ArrayList;

public class UserNameStore {
    public static class UserNameTable extends BaseTable {
        @Override
        public Record createEntity() {
            // Keeps the new row in the public entity field as well as returning it; every other
            // method here works through that field.
            return this.entity = new UserNameRow(helper);
        }

        public UserNameRow entity;
        @Override
        public ArrayList<UserNameRow> getAll() {
            // selectAll yields base records, and toEntityList casts each one, so an empty table
            // gives an empty list.
            return this.entity.toEntityList(entity.selectAll());
        }

        public boolean exists(int id)
        {
            // Same order as loadEntity: setId after beginConditions acts as the match key, not as
            // a value to write.
            entity.beginConditions();
            entity.setId(id);
            return entity.exists();
        }

        // Sets the new state, then matches the row by id before updating
        public boolean updateRecord(int id, int state)
        {
            entity.setState(state);
            entity.beginConditions();
            entity.setId(id);
            return entity.update();
        }

        public void addStateColumn(Context context)
        {
            // Adds the state column with default 0 for tables built without it; SQLite rejects ADD
            // COLUMN for a column that already exists, so this runs at most once per database.
            helper.getDatabase().execSQL("ALTER TABLE "+ this.entity.getTableName() +" ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        public UserNameRow loadEntity(int id)
        {
            entity.beginConditions();
            entity.setId(id);
            // The single selected record is cast straight to UserNameRow by asEntity.
            return entity.asEntity(this.entity.selectOne());
        }
    }

    public static class UserNameRow extends BaseRecord {
        private static final long VERSION = 1;
        private String userId;
        private String name;
        private int trophy;

        public UserNameRow(boolean isRootTableAutoInc) {
            super(isRootTableAutoInc);
        }
        public UserNameRow(DbHelper.Connection connection) {
            super(connection);
        }
        public UserNameRow(Cursor dataCursor) {
            super(dataCursor);
        }
        public UserNameRow() {

        }
        @Override
        public String getTableName() {
            return "DUserNameEty";
        }

        @Override
        public String getCreateTableSql() {
            // The column order here matches getColumnNames; id as INTEGER PRIMARY KEY aliases the
            // SQLite rowid.
            return 	"CREATE TABLE ["+ getTableName() + "] ( [id] INTEGER PRIMARY KEY, "
                    + "[title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,  [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, "
                    + "[regDate] TEXT, [regTime] TEXT,  [userId] TEXT, [name] TEXT, [trophy] INTEGER DEFAULT 0)";
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{
                    "id","title","subTitle","rightTitle", "type", "state", "regDate", "regTime", "userId", "name", "trophy"
            };
        }

        @Override
        public Record fromCursor(Cursor dataCursor) {
            // Each get/set pair reads a column from the cursor-built row and writes it back
            // through the setter, so all eleven columns, id through trophy, pass through the same
            // accessors before the row is returned.
            UserNameRow entity = new UserNameRow(dataCursor);
            entity.setId(entity.getId());
            entity.setTitle(entity.getTitle());
            entity.setSubTitle(entity.getSubTitle());
            entity.setRightTitle(entity.getRightTitle());
            entity.setType(entity.getType());
            entity.setState(entity.getState());
            entity.setRegDate(entity.getRegDate());
            entity.setRegTime(entity.getRegTime());
            entity.setUserId(entity.getUserId());
            entity.setName(entity.getName());
            entity.setTrophy(entity.getTrophy());

            return entity;
        }

        public UserNameRow asEntity(Record item)
        {
            return (UserNameRow)item;
        }

        public ArrayList<UserNameRow> toEntityList(ArrayList<Record> list)
        {
            ArrayList<UserNameRow> newList = new ArrayList<UserNameRow>();
            for (int i = 0; i < list.size(); i++)
            {
                // A record of any other class in the list throws ClassCastException at this cast.
                newList.add((UserNameRow)list.get(i));
            }
            return newList;
        }

        @Override
        public String getThirdIndexSql() {
            // Together with the first and second index, this gives lookups on userId, name and
            // trophy.
            return "CREATE INDEX [" + getThirdIndexName() + "] ON ["
                    + getTableName() + "] ( trophy )";
        }
        @Override
        public String getFirstIndexSql() {
            return "CREATE INDEX [" + getFirstIndexName() + "] ON ["
                    + getTableName() + "] ( userId )";
        }
        @Override
        public String getSecondIndexSql() {
            return "CREATE INDEX [" + getSecondIndexName() + "] ON ["
                    + getTableName() + "] ( name )";
        }



        public String getUserId() {
            // The current field is passed as the second argument, and the result is stored back
            // into the field, so the field holds the last value read.
            return userId = readString("userId", userId);
        }
        public void setUserId(String userId) {
            // Updates the cached field and the record's stored value under the same column name,
            // so a later getUserId sees it.
            this.userId = userId;
            writeString("userId", userId);
        }
        public String getName() {
            return name = readString("name", name);
        }
        public void setName(String name) {
            this.name = name;
            writeString("name", name);
        }
        public int getTrophy() {
            return trophy = readInt("trophy", trophy);
        }
        public void setTrophy(int trophy) {
            this.trophy = trophy;
            writeInt("trophy", trophy);
        }
    }

    private static UserNameStore instance;

}
