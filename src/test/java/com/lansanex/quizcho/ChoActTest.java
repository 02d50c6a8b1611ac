/*
 * Robolectric tests for the initial-consonant quiz, with looper time counted in milliseconds. The
 * first test reads the initials and hints, opens a locked hint, types jamo through the on-screen
 * keyboard, and checks the score saved in the local database. The second test forces the clear
 * phase to reach the end page, then checks the vote buttons against the record read back through
 * RecordHelper. It also checks the next-stage button and the settings popup's toggles, restart and
 * quit. The texts helpers read any subtree's text, and type finds keyboard keys by that text.
 */
package com.lansanex.quizcho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.AppDatabase;
import com.lansanex.air.RecordHelper;
import com.lansanex.area.CharMeFactory;
import com.lansanex.air.StageDb;
import com.lib.google.fire.FireStore;
import com.lib.media.PrefStore;
import com.mcu.game.word.online.free.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The initial-consonant quiz: hints, the jamo keyboard, the end page and the settings popup. */
@RunWith(RobolectricTestRunner.class)
public class ChoActTest {

    @Before
    public void seed() {
        FireStore.clear();
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).ensureInitialized();
    }

    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static void texts(View v, List<String> out) {
        // Empty texts are skipped, so the lists hold only visible labels.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    /** Taps the keys showing these jamo ("back" is the backspace key). */
    private static void type(ChoAct act, String... keys) {
        ViewGroup rows = act.findViewById(R.id.groLinKeyboard);
        for (String key : keys) {
            View hit = null;
            for (int r = 0; r < rows.getChildCount(); r++)
                for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++) {
                    View cell = ((ViewGroup) rows.getChildAt(r)).getChildAt(c);
                    // Keeps the first cell whose texts contain the key, and the "back" key is
                    // taken by position: third row, eighth cell. If no cell matches, hit stays
                    // null and the click throws.
                    if (hit == null && (texts(cell).contains(key) || key.equals("back") && r == 2 && c == 7)) hit = cell;
                }
            hit.performClick();
        }
    }

    @Test
    public void typedJamoComposeTheAnswerAndLockedHintsOpenAfterTheAd() {
        ChoAct act = Robolectric.buildActivity(ChoAct.class).setup().get();
        idle(500);
        // Three initials are shown. The first hint is open, and the third shows the locked label
        // until tapped.
        assertEquals(Arrays.asList("ㄱ", "ㅎ", "ㅅ"), texts(act.findViewById(R.id.groLinCho)));
        assertEquals(Arrays.asList("서약"), texts(act.findViewById(R.id.groHint0)));
        assertEquals(Arrays.asList("더 보기"), texts(act.findViewById(R.id.groHint2)));
        act.findViewById(R.id.groHint2).performClick();
        idle(100);
        assertEquals(Arrays.asList("행사"), texts(act.findViewById(R.id.groHint2)));

        // The four jamo compose one syllable, 겷.
        type(act, "ㄱ", "ㅕ", "ㄹ", "ㅎ");
        assertEquals(Arrays.asList("겷"), texts(act.findViewById(R.id.groLinBox)));
        // Backspace drops the final ㅎ to leave 결, and the rest compose 혼 and 시.
        type(act, "back", "ㅎ", "ㅗ", "ㄴ", "ㅅ", "ㅣ");
        assertEquals(Arrays.asList("결", "혼", "시"), texts(act.findViewById(R.id.groLinBox)));
        type(act, "ㄱ");
        // The last ㄱ completes the answer, and 1500 ms lets the clear and the score save finish.
        idle(1500);
        // Cleared: the hint tap and the backspace each cost one of ten lives, kept as the stage's score.
        assertEquals(8, AppDatabase.getInstance(act).getQuizchoDao().findByPlayStage(1, 1).getScore());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("Score", "8", "다음 단계")));
    }

    @Test
    public void endPageSendsVotesAndScoreAndTheSettingsToggleRestartAndQuit() {
        // The avatar picked here is expected as char_me_5 on the end page.
        CharMeFactory.getHelper(RuntimeEnvironment.getApplication()).setCurrentChar(5); // the avatar picked on the bar
        ChoAct act = Robolectric.buildActivity(ChoAct.class).setup().get();
        idle(500);
        // Setting CLEAR directly skips play, and 3000 ms lets the end page open.
        act.host.fragment.view.session.setPhase(GamePhase.CLEAR);
        idle(3000);
        Dialog end = ShadowDialog.getLatestDialog();
        ViewGroup board = end.findViewById(R.id.groRankFrame); // the rank board's rows stand one under another
        // The rows are compared by their top edge.
        assertTrue(board.getChildAt(1).getTop() > board.getChildAt(0).getTop());
        assertEquals(R.drawable.char_me_5, shadowOf(((ImageView) end.findViewById(R.id.groMe)).getDrawable()).getCreatedFromResId());
        // Each vote is sent once, however often its button is tapped.
        for (int id : new int[]{R.id.groLike, R.id.groDislike, R.id.groLike}) {
            end.findViewById(id).performClick();
            idle(500);
        }
        StageDb.StageEntity[] stage = new StageDb.StageEntity[1];
        // The one-element array lets the lambda pass the record out, since captured locals must be
        // effectively final. The callback arrives through the looper, hence the idle after it.
        RecordHelper.createWriter(act).queryByKeys("cho", "cho001", (ok, record, list) -> stage[0] = record);
        idle(500);
        assertEquals(1, stage[0].getClick());
        assertEquals(1, stage[0].getLike());
        assertEquals(1, stage[0].getDislike());
        // The rank is stored as the text "10:1".
        assertEquals("10:1", stage[0].getEscRank());

        end.findViewById(R.id.groNext).performClick();
        idle(500);
        assertEquals("cho002", act.host.fragment.view.session.key);
        assertFalse(act.isFinishing());
        act.findViewById(R.id.groSetting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.groMusic).performClick();
        settings.findViewById(R.id.groSound).performClick();
        settings.findViewById(R.id.groVib).performClick();
        // Each toggle is tapped once and all three end off, so all are expected to start on.
        assertFalse(PrefStore.get(act).isMusicOn() || PrefStore.get(act).isSoundOn() || PrefStore.get(act).isVibrationOn());
        settings.findViewById(R.id.groLeft).performClick();
        idle(500);
        // Restart from the settings returns the phase to USER.
        assertEquals(GamePhase.USER, act.host.fragment.view.session.phase);
        act.findViewById(R.id.groSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groRight).performClick();
        assertTrue(act.isFinishing());
    }
}
