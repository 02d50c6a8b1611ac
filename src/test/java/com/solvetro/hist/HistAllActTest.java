/*
 * Robolectric tests of the history list and word screens, run against the app's real database.
 * Before each test both history tables are emptied. Games are then recorded through played(), and
 * the main looper is idled so queued work finishes before any activity is built. Views are found
 * with all() and read with text(). Each delete dialog is confirmed through its groBtn, and the
 * looper is idled again before rows and tables are counted. The second test takes the intent
 * started from a list row and builds the word activity from it.
 */
package com.solvetro.hist;

import static com.base.main.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.data.HistoryDaoFactory;
import com.base.data.HistChildStore;
import com.base.data.RoomEventStore;
import com.lib.with.util.UserSession;
import com.solvetro.play.GameSessionManager;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** History: played games listed with totals, deleted one by one or all; a game's words with their meanings. */
@RunWith(RobolectricTestRunner.class)
public class HistAllActTest {
    /**
     * Taken afresh before each test and shared by the setup, played() and the assertions.
     */
    private AppDatabase db;

    @Before
    public void empty() {
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Each row is removed by id so the exact counts asserted later do not depend on rows left
        // by an earlier test: two rows, one word left, empty tables.
        for (HistoryDaoFactory.HistoryEntry e : db.getHistoryDao().getAll()) db.getHistoryDao().deleteById(e.getId());
        for (HistChildStore.HistChildEntity e : db.getHistChildDao().findAll()) db.getHistChildDao().deleteById(e.getId());
    }

    /**
     * A played game written as GameSessionManager writes it: the match and its words; then the session ends it, given
     * up by the player (0) or by the other (1), and the words take their meanings from the server's dictionary.
     */
    private int played(int win0, String... words) {
        // The DAO's entry object is filled field by field and then inserted; these names and times
        // are what the list rows later show, such as the opponent name checked on the second row.
        HistoryDaoFactory.HistoryDao dao = db.getHistoryDao();
        dao.entry.setUserName0("나");
        dao.entry.setUserLevel0("3");
        dao.entry.setUserTrophy0("120");
        dao.entry.setUserName1("연습봇");
        dao.entry.setUserLevel1("1");
        dao.entry.setUserTrophy1("0");
        dao.entry.setRegTime("21:05:09");
        // The new row's id ties the steps together: it is the history id of each word written
        // next, the session id set below, and the value the tests pass to countByHistId.
        int id = dao.entry.insertForId();
        // One child row per word, so played(0, "사과", "과자") shows a count of 2 on its list row.
        for (String w : words) db.getHistChildDao().updateWord(id, w);
        RoomEventStore.RoomEvent match = new RoomEventStore.RoomEvent(true);
        match.setUserId0("me");
        match.setUserName0("나");
        match.setUserId1("bot");
        match.setUserName1("연습봇");
        // The acting user and userId0 are the same id that is passed to start below.
        match.setEventUserId("me");
        GameSessionManager.GameSession game = GameSessionManager.start(RuntimeEnvironment.getApplication(), "me", 0);
        game.setWordData(match);
        game.setSessionId(id);
        // A win0 of 0 passes true; listsGamesAndDeletes expects that game to be listed as 승리, and
        // a win0 of 1 as 패배.
        game.buildGiveupMessage(win0 == 0);
        // Runs any work queued on the main looper, so the game's ending is in place before an
        // activity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void listsGamesAndDeletes() {
        int won = played(0, "사과", "과자");
        int lost = played(1, "나무");
        // setup() takes the activity through create, start and resume, so the list is already
        // filled when its views are searched.
        Activity act = Robolectric.buildActivity(HistAllAct.class).setup().get();
        List<View> rows = all(act.findViewById(R.id.frameBody), R.id.groListBar);
        assertEquals(2, rows.size());
        // The totals group shows the win text first and the loss text second; one game of each
        // gives 1승 and 1패.
        assertEquals("1승", text(act.findViewById(R.id.groWinLose), 0));
        assertEquals("1패", text(act.findViewById(R.id.groWinLose), 1));
        // Rows appear in insertion order, so row 0 is the won game. Its date is
        // UserSession.now().getDate() followed by the time set in played().
        assertEquals(UserSession.now().getDate() + " 21:05:09", text(rows.get(0).findViewById(R.id.groDate), 0));
        assertEquals("승리", text(rows.get(0).findViewById(R.id.groTitle), 0));
        assertEquals("2", text(rows.get(0).findViewById(R.id.groCount), 0));
        assertEquals("패배", text(rows.get(1).findViewById(R.id.groTitle), 0));
        assertEquals("연습봇", text(rows.get(1).findViewById(R.id.groUserName1), 0));

        // Deleting asks first: the row's delete button opens a dialog, and its groBtn confirms.
        // Idling the looper then lets the list reload before it is counted.
        rows.get(0).findViewById(R.id.groDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, all(act.findViewById(R.id.frameBody), R.id.groListBar).size());
        // Deleting a game removes only that game's words; the lost game keeps its single word.
        assertEquals(0, db.getHistChildDao().countByHistId(won));
        assertEquals(1, db.getHistChildDao().countByHistId(lost));

        // groBar1 deletes every game after the same confirmation. The totals fall back to 0승 and
        // both tables end empty.
        act.findViewById(R.id.groBar1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, all(act.findViewById(R.id.frameBody), R.id.groListBar).size());
        assertEquals("0승", text(act.findViewById(R.id.groWinLose), 0));
        assertTrue(db.getHistoryDao().getAll().isEmpty() && db.getHistChildDao().findAll().isEmpty());
    }

    @Test
    public void rowOpensWordsWithMeanings() {
        // The second word is one the dictionary has no meaning for.
        played(0, "사과", "과뿡");
        Activity list = Robolectric.buildActivity(HistAllAct.class).setup().get();
        // Clicking the first row records a started intent without launching anything, so the test
        // builds the word activity from that intent itself.
        all(list.findViewById(R.id.frameBody), R.id.groMain).get(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        Activity act = Robolectric.buildActivity(HistChildAct.class, opened).setup().get();
        List<View> words = all(act.findViewById(R.id.frameBody), R.id.groMain);
        assertEquals(2, words.size());
        // The first word is read from groWord0 and the second from groWord1, each with its meaning
        // in textMean1Only.
        assertEquals("사과", ((TextView) words.get(0).findViewById(R.id.groWord0)).getText().toString());
        assertEquals("1.둥글고 붉은 과일", ((TextView) words.get(0).findViewById(R.id.textMean1Only)).getText().toString());
        assertEquals("과뿡", ((TextView) words.get(1).findViewById(R.id.groWord1)).getText().toString());
        // A word with no meaning shows this fallback text in place of a numbered meaning.
        assertEquals("사전에 없는 단어", ((TextView) words.get(1).findViewById(R.id.textMean1Only)).getText().toString());

        // Clicking a word starts an intent whose data is a search for that word. Only the prefix
        // is compared, so parameters after the query may vary.
        words.get(1).performClick();
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString()
                .startsWith("https://opendict.korean.go.kr/search/searchResult?query=%EA%B3%BC%EB%BF%A1&"));
    }

    /**
     * Depth-first with the parent before its children, so matches come back in layout order. The
     * root itself is included when its id matches, and a matching group still has its children
     * searched.
     */
    private static List<View> all(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), id));
        return out;
    }

    /** The n-th text shown in a group. */
    private static String text(View group, int n) {
        return texts(group).get(n);
    }
}
