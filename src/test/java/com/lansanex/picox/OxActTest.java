/*
 * Robolectric tests for the OX quiz screen, driven by looper time in milliseconds. start opens
 * OxAct and waits for the first question. bet then taps a stake cell and the confirm button,
 * waiting long enough for the answer and the next question. The star board's placed count and the
 * session state under act.controller are read back after each step. A second start after the first
 * test's round checks that play resumes with the next statement.
 */
package com.lansanex.picox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.AppDatabase;
import com.lib.google.fire.FireStore;
import com.lib.media.PrefStore;
import com.lib.media.TextStore;
import com.mcu.game.word.online.free.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The OX quiz: statements, timer and star bets over a round of five questions, and how a round ends. */
@RunWith(RobolectricTestRunner.class)
public class OxActTest {

    @Before
    public void seed() {
        // The remote store is cleared and the local database initialized before each test, so both
        // tests begin at level 1 and question 1.
        FireStore.clear();
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).ensureInitialized();
    }

    /**
     * Advances the main looper's clock by ms, running delayed tasks such as the countdown that
     * fall due within that time.
     */
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static String text(Activity act, int id) {
        // Some ids name a TextView directly, while others name a container whose second child
        // holds the text.
        TextView view = act.findViewById(id) instanceof TextView ? act.findViewById(id) : (TextView) ((ViewGroup) act.findViewById(id)).getChildAt(1);
        return view.getText().toString();
    }

    private static OxAct start() {
        OxAct act = Robolectric.buildActivity(OxAct.class).setup().get();
        // 3000 ms covers the opening before the first statement and the timer are shown.
        idle(3000);
        return act;
    }

    /** Stakes the stars of cell (0 one, 2 all) on O or X and answers. */
    private static void bet(OxAct act, int cell) {
        // Opens the stake for that cell; the 500 ms wait lets it register before the confirm tap.
        act.findViewById(cell).performClick();
        idle(500);
        act.findViewById(R.id.groBot_ok).performClick();
        // 6000 ms covers the answer's result and the move to the next question.
        idle(6000);
    }

    @Test
    public void betsDoubleOrLoseTheStakeAndTheStarsFlyToTheSpaceBoard() {
        OxAct act = start();
        StarBoardFactory.StarBoard stars = act.controller.fragment.screen.boardView.starBoard;
        assertEquals("모든 새는 날 수 있다.", text(act, R.id.groCen_quest));
        assertEquals("Q. 1", text(act, R.id.groCen_quiz));
        assertEquals("27", text(act, R.id.groCen_time));
        // The stars trace as 2, then 1 after the lost stake, then 2, 4 and 8 after three doubled
        // wins, and 16 after the fifth answer, which is the number the marble shows.
        assertEquals(2, stars.getPlacedCount());

        bet(act, R.id.groO0);           // X is right: the one star staked on O is lost
        assertEquals(1, stars.getPlacedCount());
        assertEquals("Q. 2", text(act, R.id.groCen_quiz));
        bet(act, R.id.groX2);           // right: the stake comes back doubled
        bet(act, R.id.groO2);
        bet(act, R.id.groO2);
        assertEquals(8, stars.getPlacedCount());
        bet(act, R.id.groX2);           // the fifth answer ends the round
        assertEquals(OxState.ADFULL, act.controller.fragment.screen.session.state);
        assertEquals("16", text(act, R.id.groMarble));

        act.findViewById(R.id.groBot_home).performClick();
        idle(3000);
        // The stars sent to the space board are stored as one comma-joined text, one entry per
        // star.
        assertEquals(16, TextStore.of(act).getText(OxGame.spaceKey).split(",").length);
        int lit = 0;
        // Counts the space-board cells whose ImageView has a drawable set.
        for (int i = 0; i < stars.spaceFrame.count(); i++) if (((ImageView) stars.spaceFrame.cell(i).getView()).getDrawable() != null) lit++;
        assertEquals(16, lit);

        // The next round goes on in the same level with the statements not yet played.
        OxAct next = start();
        assertEquals("L. 1", text(next, R.id.groCen_level));
        assertEquals("흑백사진에서 색상을 알아낼 수 있다.", text(next, R.id.groCen_quest));
    }

    @Test
    public void timeoutOrNoStarsEndTheRoundAndTheSettingsRestartToggleAndQuit() {
        OxAct act = start();
        // 30000 ms outlasts the 27 shown on the timer, so the round ends without an answer.
        idle(30000);
        assertEquals(OxState.ADFULL, act.controller.fragment.screen.session.state);

        act.findViewById(R.id.groSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groVib).performClick();
        // One tap turns vibration off, so it is expected to start on.
        assertFalse(PrefStore.get(act).isVibrationOn());
        ShadowDialog.getLatestDialog().findViewById(R.id.groLeft).performClick();
        idle(3000);
        assertEquals(OxState.OX_READY, act.controller.fragment.screen.session.state);
        assertEquals("27", text(act, R.id.groCen_time));

        bet(act, R.id.groO2);           // all stars lost: the round ends with the statement's explanation
        assertEquals(OxState.ADFULL, act.controller.fragment.screen.session.state);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        act.findViewById(R.id.groSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groRight).performClick();
        // Quit from the settings opens the main screen and finishes the quiz.
        assertEquals("com.base.main.MainAct", shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }
}
