/*
 * Stores one word list per start syllable and kind in table DXportEty, indexed on word. The Dao
 * keeps a single XportEntry in entry, made by createEntity. findEntry fills that entry as the
 * query by word and type and returns the row selectOne finds. importRows fills the empty table
 * from the asset named after the table. Both methods rely on createEntity having run first.
 */
package com.base.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.DatabaseManager;
import com.lib.fram.database.EntityType;

/**
 * Word lists for the word-tip screen: one row per start syllable (word) and list kind (type 1 han,
 * 2 rare, 3 attack, 4 same), whose mean2 holds the comma-separated words. Seeded from
 * assets/DXportEty.jsonl.
 */
public class XportDao {

    public static Dao getDao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
        return new Dao(helper, handle);
    }

    private XportDao() {
    }

    public static class Dao extends BaseDao {
        public XportEntry entry;

        private Dao(SQLiteOpenHelper helper, DatabaseManager.Handle handle) {
            super(helper, handle);
        }

        @Override
        public XportEntry createEntity() {
            return entry = new XportEntry(handle);
        }

        /** The list of the given kind (1 to 4) for words starting with ending; null when there is none. */
        public XportEntry findEntry(String ending, int flag) {
            // entry is shared by every lookup, so it is reset before this call's word and type are
            // set.
            entry.reset();
            entry.setWord(ending);
            entry.setType(flag);
            return entry.selectOne();
        }

        public boolean importRows() {
            // The asset name comes from getTableName, so this reads assets/DXportEty.jsonl, and
            // only while the table is empty.
            return AssetRows.insert(this, context, entry.getTableName());
        }
    }

    public static class XportEntry extends EntityType {

        public XportEntry() {
        }

        public XportEntry(Cursor c) {
            super(c);
        }

        public XportEntry(DatabaseManager.Token token) {
            super(token);
        }

        @Override
        public XportEntry fromCursor(Cursor c) {
            // Builds a new entry for each row rather than reusing this one.
            return new XportEntry(c);
        }

        @Override
        public String getTableName() {
            return "DXportEty";
        }

        @Override
        public String getCreateTableSql() {
            return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,"
                    + " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT, [word] TEXT, [mean2] TEXT)";
        }

        @Override
        public String getFirstIndexSql() {
            // An index on word, the column findEntry matches.
            return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( word )";
        }

        public void setWord(String word) {
            putString("word", word);
        }

        public String getMean2() {
            // Defaults to null when mean2 has no value.
            return getString("mean2", null);
        }
    }
}
