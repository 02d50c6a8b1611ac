/*
 * Binds TextStore's columns and asset seeding to table DExtraEty: Dao hands that name to
 * TextStore.Dao, and Table's no-argument constructor uses the same name.
 */
package com.base.data;

import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DatabaseManager;

/**
 * Extra rows of table DExtraEty, kept as TextStore keeps its rows.
 */
public class ExtraStore {

    public static Dao getDao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
        return new Dao(helper, handle);
    }

    private ExtraStore() {
    }

    public static class Dao extends TextStore.Dao {

        private Dao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
            // TextStore.Dao sets the name after the base call, so importRows then reads
            // assets/DExtraEty.jsonl.
            super(helper, handle, "DExtraEty");
        }
    }

    public static class Table extends TextStore.Table {

        public Table() {
            super("DExtraEty");
        }
    }
}
