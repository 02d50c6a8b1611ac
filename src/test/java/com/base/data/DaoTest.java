/*
 * Takes NoticeStore's table through one round trip on an empty Robolectric database: create,
 * insert, read back by id, update, count, delete, and finally check that the table is empty.
 */
package com.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A table of the local database: create, insert, read back, update and delete through the DAO's own queries. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private SQLiteOpenHelper helper;
    private DatabaseManager.Handle handle;

    @Before
    public void open() {
        // The helper creates no tables itself, so the test's createTable call is what builds the
        // notice table.
        helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "dao-test.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
        handle = DatabaseManager.getInstance().open(helper);
    }

    /**
     * Takes alternating keys and values: values("noticeNo", "7", "quest", "q?") puts noticeNo=7
     * and quest=q?. An odd count throws on the missing last value.
     */
    private static ContentValues values(String... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) cv.put(kv[i], kv[i + 1]);
        return cv;
    }

    @Test
    public void entityTypeTable() {
        NoticeStore.NoticeTable table = NoticeStore.getInstance(helper, handle);
        assertTrue(table.createTable());
        int id = table.insert(values("noticeNo", "7", "quest", "q?")).getId();
        assertEquals("q?", table.findById(id).getQuest());
        // The second argument is the new state, as the next read back shows 2.
        assertTrue(table.updateById(id, 2));
        assertEquals(2, table.findById(id).getState());
        assertEquals(1, table.findAll().size());
        assertTrue(table.deleteById(id));
        assertTrue(table.isEmpty());
    }
}
