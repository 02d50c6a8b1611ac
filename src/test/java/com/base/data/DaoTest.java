package com.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/** One table per family of entity / DAO bases: create, insert, read back through the DAO's own queries. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private SQLiteOpenHelper helper;
    private DatabaseManager.Handle handle;

    @Before
    public void open() {
        helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "dao-test.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
        handle = DatabaseManager.getInstance().open(helper);
    }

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
        assertTrue(table.updateById(id, 2));
        assertEquals(2, table.findById(id).getState());
        assertEquals(1, table.findAll().size());
        assertTrue(table.deleteById(id));
        assertTrue(table.isEmpty());
    }

    @Test
    public void baseEntityTable() {
        VoteTableProvider.VoteTable table = VoteTableProvider.getVoteTable(helper, handle);
        table.createTable();
        int id = table.insertEntity(values("subject", "s", "quest", "q")).getId();
        assertTrue(table.updateStatus(id, 3));
        VoteTableProvider.VoteRecord rec = table.findById(id);
        assertEquals("s", rec.getSubject());
        assertEquals(3, rec.getState());
        assertEquals(1, table.getAll().size());
    }

    @Test
    public void dbEntityDao() {
        WordHintDb.WordHintDao dao = new WordHintDb.WordHintDao();
        dao.createTable();
        int id = dao.hint.<WordHintDb.WordHint>insert(values("syllStart", "가", "words", "가방")).getId();
        assertTrue(dao.updateState(id, 1));
        assertEquals("가방", dao.findById(id).getWords());
        assertEquals(1, dao.listAll().size());
        assertTrue(dao.deleteById(id));
        assertNull(dao.findById(id));
    }

    @Test
    public void baseRecordTable() {
        UserNameStore.UserNameTable table = new UserNameStore.UserNameTable();
        table.createTable();
        int id = table.entity.<UserNameStore.UserNameRow>insert(values("userId", "u1", "name", "kim")).getId();
        assertTrue(table.updateRecord(id, 4));
        assertEquals("kim", table.loadEntity(id).getName());
        assertTrue(table.exists(id));
        assertFalse(table.exists(id + 1));
    }

    @Test
    public void framEntitySeededByInsertTails() {
        StageDbManager.StageDao dao = StageDbManager.getDao(helper, handle);
        dao.createTable();
        assertTrue(dao.seedDefaultStages());
        assertEquals(139, dao.findAll().size());
        assertEquals(1, dao.findById(1).getLock0Clear1());
        assertTrue(dao.updateStageById(2, 1));
        assertEquals(1, dao.findById(2).getLock0Clear1());
        assertEquals(24, dao.findByLevel(1).size());
    }
}
