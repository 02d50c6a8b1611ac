package com.base.data;

import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.DatabaseManager;
import com.lib.fram.database.EntityType;

/**
 * Miscellaneous rows of table DMiscEty, seeded from assets/DMiscEty.jsonl when the app ships that file.
 */
public class MiscStore {

    public static Dao getDao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
        return new Dao(helper, handle);
    }

    private MiscStore() {
    }

    public static class Dao extends BaseDao {
        public Table table;

        private Dao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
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
            return "DMiscEty";
        }

        @Override
        public String getCreateTableSql() {
            return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,"
                    + " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT)";
        }
    }
}
