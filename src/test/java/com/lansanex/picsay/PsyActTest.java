/*
 * Robolectric tests for the proverb fill-in game, reached the way a user reaches it. start opens
 * the main screen, taps its second bar tile and builds PsyAct from the intent that tap recorded.
 * answer taps panel letters one character at a time and then waits for the step to advance.
 * Progress, lives and state are read from the session under act.controller. The text helpers find
 * dialog buttons and join label text for the assertions. Looper time here is counted in seconds.
 */
package com.lansanex.picsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.main.MainAct;
import com.lib.google.fire.FireStore;
import com.lib.media.PrefStore;
import com.mcu.game.word.online.free.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The proverb fill-in, started from the main screen's bar tile. */
@RunWith(RobolectricTestRunner.class)
public class PsyActTest {

    @After
    public void reset() {
        // The store is cleared after each test so its writes don't carry into the next one.
        FireStore.clear();
    }

    @Test
    public void stepsLivesClearAndHints() {
        PsyAct act = start();
        GameSession.SessionData game = act.controller.fragment.view.session;
        assertEquals("OOOO도 제 새끼가 제일 곱다고 한다", text(act.findViewById(R.id.groQuest)));
        // The first step's image is checked by the resource its drawable was created from.
        assertEquals(R.drawable.psy001_0, shadowOf(((ImageView) ((ViewGroup) act.findViewById(R.id.groStep0)).getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(16, panel(act).textCells.size());

        // The hint buttons ask first, then go through the rewarded ad: syllable, then initial consonant.
        act.findViewById(R.id.groHintSyll).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // One second lets the ad-wait toast and the hint dialog appear.
        idle(1);
        assertEquals(act.getString(R.string.mcu_preparing_your_ad_please_wait), ShadowToast.getTextOfLatestToast());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Hint고"));
        act.findViewById(R.id.groHintCho).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        idle(1);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Hintㄱ"));

        answer(act, "고슴도치");
        assertEquals(1, game.index);
        assertEquals("하룻강아지 O 무서운 줄 모른다", text(act.findViewById(R.id.groQuest)));
        // A wrong answer costs a life and the step is asked again.
        for (PanelFactory.TextCell cell : panel(act).textCells) if (!cell.m().equals("범")) { answer(act, cell.m()); break; }
        assertEquals(9, game.getLives());
        assertEquals(1, game.index);
        answer(act, "범");
        answer(act, "지렁이");
        answer(act, "토끼");
        assertEquals(PsyEvent.CLEAR, game.state);
        // The label and its value are joined by text(), so they read as "Score9".
        assertEquals("Score9", text(ShadowDialog.getLatestDialog().findViewById(R.id.groScore)));
        assertEquals("Rank1", text(ShadowDialog.getLatestDialog().findViewById(R.id.groRank)));
        ShadowDialog.getLatestDialog().findViewById(R.id.groNext).performClick();
        // The next button loads the second stage.
        idle(2);
        assertEquals("psy002", game.stageKey);
    }

    @Test
    public void endPageRestartsAndSettingsToggleAndQuit() {
        PsyAct act = start();
        answer(act, "고슴도치");
        answer(act, "범");
        answer(act, "지렁이");
        answer(act, "토끼");
        Dialog end = ShadowDialog.getLatestDialog();
        // The settings popup flips the stored settings, restarts the stage and quits.
        GameSession.SessionData game = act.controller.fragment.view.session;
        // The retry button replays the stage from its first step, and one right answer then puts
        // the index at 1.
        end.findViewById(R.id.groRetry).performClick();
        idle(2);
        answer(act, "고슴도치");
        act.findViewById(R.id.groSetting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // The current settings are read first, so the test holds whatever values they start with.
        boolean music = PrefStore.get(act).isMusicOn(), sound = PrefStore.get(act).isSoundOn(), vib = PrefStore.get(act).isVibrateOn();
        settings.findViewById(R.id.groMusic).performClick();
        settings.findViewById(R.id.groSound).performClick();
        settings.findViewById(R.id.groVib).performClick();
        assertEquals(!music, PrefStore.get(act).isMusicOn());
        assertEquals(!sound, PrefStore.get(act).isSoundOn());
        assertEquals(!vib, PrefStore.get(act).isVibrateOn());
        assertEquals(1, game.index);
        settings.findViewById(R.id.groLeft).performClick();
        idle(2);
        // Restart from the settings puts the step index back to 0.
        assertEquals(0, game.index);
        act.findViewById(R.id.groSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groRight).performClick();
        assertTrue(act.isFinishing());
    }

    /** The main screen seeds the tables; its second bar tile starts the game. */
    private static PsyAct start() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.groLinPlay)).getChildAt(0)).getChildAt(1).performClick();
        // The tile tap only records an Intent; building PsyAct from it runs the game with what the
        // main screen put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        PsyAct act = Robolectric.buildActivity(PsyAct.class, intent).setup().get();
        idle(2);
        return act;
    }

    private static PanelFactory.PanelView panel(PsyAct act) {
        return act.controller.fragment.view.panelView;
    }

    /** Taps the panel letters of the word, then waits for the next step. */
    private static void answer(PsyAct act, String word) {
        for (int c = 0; c < word.length(); c++) {
            PanelFactory.PanelView panel = panel(act);
            for (int i = 0; i < panel.textCells.size(); i++) {
                // Each character is matched against the panel cells' letters, and the first match
                // is tapped. A character with no matching cell is passed over without a tap.
                if (panel.textCells.get(i).m().equals(word.substring(c, c + 1))) {
                    panel.panelHandle.w(i).getView().performClick();
                    break;
                }
            }
        }
        // Three seconds let the step advance before the next answer.
        idle(3);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean tap(View view, String text) {
        // Matches the exact text and returns performClick's result; the search stops at the first
        // true.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Joins every TextView's text, depth first.
        if (view instanceof TextView) out.append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
