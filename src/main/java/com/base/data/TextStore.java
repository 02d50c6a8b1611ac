package com.base.data;

import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.DatabaseManager;
import com.lib.fram.database.EntityType;

/**
 * Text rows of table DTextEty, seeded from assets/DTextEty.jsonl when the app ships that file.
 */
public class TextStore {

    public static Dao getDao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
        return new Dao(helper, handle);
    }

    private TextStore() {
    }

    public static class Dao extends BaseDao {
        public Table table;

        protected Dao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
            super(helper, handle);
        }

        @Override
        public Table createEntity() {
            return table = new Table(handle);
        }

        public boolean importRows() {
            return AssetRows.insert(this, context, table.getTableName());
        }
    }

    public static class Table extends EntityType {

        public Table() {
        }

        public Table(DatabaseManager.Token token) {
            super(token);
        }

        @Override
        public String getTableName() {
            return "DTextEty";
        }

        @Override
        public String getCreateTableSql() {
            return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,"
                    + " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT)";
        }
    }
}
