/*
 * Checks a quiz table helper against a bare SQLite file. createTable fills the table from its
 * seed, and then the helper's lookups by play, stage and id read it back and a score update is
 * stored.
 */
package com.lansanex.picox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A JSON-seeded table: createTable fills it from seed(), then the helper's queries read and update it. */
@RunWith(RobolectricTestRunner.class)
public class QuizDatabaseTest {
    @Test
    public void seedsAndQueries() {
        // The no-op onCreate and onUpgrade leave the file without tables, so the table exists only
        // after createTable. That is why the first isSeeded call is false.
        SQLiteOpenHelper open = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "quiz-test.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
        QuizDatabase.QuizDatabaseHelper quiz = QuizDatabase.getHelper(open, DatabaseManager.getInstance().open(open));
        assertFalse(quiz.isSeeded());
        quiz.createTable();
        assertTrue(quiz.isSeeded());
        assertEquals(30, quiz.listByPlay(1).size());
        QuizDatabase.QuizRecord third = quiz.findByPlayAndStage(1, 3);
        assertEquals("O", third.getOx());
        // updateScore reports success, and findById reads the new score back from the table.
        assertTrue(quiz.updateScore(third.getId(), 2));
        assertEquals(2, quiz.findById(third.getId()).getScore());
    }
}
