package com.base.data;

import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.DatabaseManager;
import com.lib.fram.database.EntityType;

/**
 * Text rows of table DTextEty, seeded from assets/DTextEty.jsonl when the app ships that file. Other
 * tables of the same columns (MiscStore, ExtraStore) give their own name.
 */
public class TextStore {

    public static Dao getDao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
        return new Dao(helper, handle, "DTextEty");
    }

    private TextStore() {
    }

    public static class Dao extends BaseDao {
        public Table table;

        protected Dao(SQLiteOpenHelper helper, DatabaseManager.Handle handle, String name) {
            super(helper, handle);
            // The base binds the table while it is built, before the name can be passed on.
            table.name = name;
        }

        @Override
        public Table createEntity() {
            return table = new Table(handle, null);
        }

        public boolean importRows() {
            return AssetRows.insert(this, context, table.getTableName());
        }
    }

    public static class Table extends EntityType {
        private String name;

        public Table() {
            this("DTextEty");
        }

        public Table(String name) {
            this.name = name;
        }

        public Table(DatabaseManager.Token token, String name) {
            super(token);
            this.name = name;
        }

        @Override
        public String getTableName() {
            return name;
        }

        @Override
        public String getCreateTableSql() {
            return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,"
                    + " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT)";
        }
    }
}
