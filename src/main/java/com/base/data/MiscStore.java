/*
 * Binds TextStore's columns and asset seeding to table DMiscEty: Dao passes that name up to
 * TextStore.Dao, and Table's no-argument constructor gives the same name.
 */
package com.base.data;

import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DatabaseManager;

/**
 * Miscellaneous rows of table DMiscEty, kept as TextStore keeps its rows.
 */
public class MiscStore {

    /**
     * Dao's constructor is private, so this is how callers get one.
     */
    public static Dao getDao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
        return new Dao(helper, handle);
    }

    private MiscStore() {
    }

    public static class Dao extends TextStore.Dao {

        private Dao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
            // TextStore.Dao sets the name after the base call, so importRows reads
            // assets/DMiscEty.jsonl.
            super(helper, handle, "DMiscEty");
        }
    }

    public static class Table extends TextStore.Table {

        public Table() {
            super("DMiscEty");
        }
    }
}
