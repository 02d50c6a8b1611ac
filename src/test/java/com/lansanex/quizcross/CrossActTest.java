/*
 * Robolectric tests for the picture crossword, reached by tapping the main screen's first bar tile
 * and building CrossAct from the recorded intent. The helpers press keypad keys for the selected
 * tile's letter, count blank tiles and read texts and drawable resources. The session under
 * act.controller is checked after each step. The main activity is kept in a field, so the first
 * test can long-press its tile for the stage picker after playing. AdManager's static flags and
 * the store are reset after each test. Looper time here is counted in seconds.
 */
package com.lansanex.quizcross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.AdManager;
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

/** The picture crossword, started from the main screen's bar tile. */
@RunWith(RobolectricTestRunner.class)
public class CrossActTest {

    /**
     * Set by start and kept so later steps can reach the main screen.
     */
    private MainAct main;

    @After
    public void reset() {
        // These flags are static and outlive a single test, so they go back to false here.
        AdManager.testMode = false;
        AdManager.rewardEnabled = false;
        FireStore.clear();
    }

    @Test
    public void boardKeypadClearAndStagePicker() {
        CrossAct act = start();
        GameSessionFactory.GameSession game = act.controller.fragment.screen.game;
        assertEquals("cross001", game.data.getKey());
        assertEquals(R.drawable.cross001_0, resOf(act.findViewById(R.id.groImage)));
        assertEquals(32, game.tiles.size());

        // A wrong letter costs a heart and leaves the cell blank; a right one stays.
        int focus = game.solver.selectedIndex;
        // Pressing a different letter from the selected tile's empties the second heart and leaves
        // the first one full.
        press(act, other(game, letter(game)));
        assertEquals(R.drawable.empty, resOf(act.findViewById(R.id.groHeart2)));
        assertEquals(R.drawable.moregame_heart, resOf(act.findViewById(R.id.groHeart1)));
        assertTrue(game.tiles.get(focus).isBlank());
        press(act, letter(game));
        assertFalse(game.tiles.get(focus).isBlank());
        // The tile's view shows the letter it holds.
        assertEquals(game.tiles.get(focus).getLetter(), text(game.tiles.get(focus).getView().getView()));

        // The full board clears the stage: the end page shows the hints left as score, and rank 1.
        clear(act);
        assertEquals("Score9", text(ShadowDialog.getLatestDialog().findViewById(R.id.groScore)));
        assertEquals("Rank1", text(ShadowDialog.getLatestDialog().findViewById(R.id.groRank)));
        ShadowDialog.getLatestDialog().findViewById(R.id.groNext).performClick();
        idle(1);
        assertEquals("cross002", game.data.getKey());

        // In test mode a long press on the tile opens the stage picker: stage 1 has three stars.
        AdManager.testMode = true;
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.groLinPlay)).getChildAt(0)).getChildAt(0).performLongClick();
        // The stage picker is the first GridLayout found in the dialog window.
        GridLayout grid = grid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        TextView first = (TextView) grid.getChildAt(0);
        // getCompoundDrawables returns left, top, right and bottom, so index 3 is the bottom
        // drawable, expected to be the three-star image.
        assertEquals(R.drawable.stage_star3, shadowOf(first.getCompoundDrawables()[3]).getCreatedFromResId());
        // The third stage cell takes no click.
        assertFalse(grid.getChildAt(2).hasOnClickListeners());
        first.performClick();
        assertEquals(CrossAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Picking stage 1 launches CrossAct and sets the current level back to cross001.
        assertEquals("cross001", GameProgress.get(main).getCurrentLevelData().getKey());
    }

    @Test
    public void endPageRestartsAndSettingsToggleAndQuit() {
        CrossAct act = start();
        clear(act);
        Dialog end = ShadowDialog.getLatestDialog();
        // Back opens the settings popup: the toggles flip the stored settings, restart replays, quit closes.
        GameSessionFactory.GameSession game = act.controller.fragment.screen.game;
        end.findViewById(R.id.groRetry).performClick();
        idle(2);
        act.onBackPressed();
        Dialog settings = ShadowDialog.getLatestDialog();
        boolean music = PrefStore.get(act).isMusicOn(), sound = PrefStore.get(act).isSoundOn(), vib = PrefStore.get(act).isVibrateOn();
        settings.findViewById(R.id.groMusic).performClick();
        settings.findViewById(R.id.groSound).performClick();
        settings.findViewById(R.id.groVib).performClick();
        assertEquals(!music, PrefStore.get(act).isMusicOn());
        assertEquals(!sound, PrefStore.get(act).isSoundOn());
        assertEquals(!vib, PrefStore.get(act).isVibrateOn());
        // One right press fills exactly one blank, and the restart brings the count back.
        int blanks = blanks(game);
        press(act, letter(game));
        assertEquals(blanks - 1, blanks(game));
        settings.findViewById(R.id.groLeft).performClick();
        idle(2);
        assertEquals(blanks, blanks(game));
        act.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.groRight).performClick();
        assertTrue(act.isFinishing());
    }

    /** The main screen seeds the tables; its first bar tile starts the game. */
    private CrossAct start() {
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.groLinPlay)).getChildAt(0)).getChildAt(0).performClick();
        // The tile tap only records the Intent, and CrossAct is built from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CrossAct act = Robolectric.buildActivity(CrossAct.class, intent).setup().get();
        idle(2);
        return act;
    }

    private void clear(CrossAct act) {
        // Each press types the selected tile's right letter until the state reaches CLEAR; press
        // throws if no free key shows that letter.
        GameSessionFactory.GameSession game = act.controller.fragment.screen.game;
        while (game.state != GameState.CLEAR) press(act, letter(game));
        // Two seconds let the end page open.
        idle(2);
    }

    /** Taps the first unused keypad cell that shows the letter. */
    private static void press(CrossAct act, String letter) {
        CrossPanel.CrossPanelView keypad = act.controller.fragment.screen.keypad;
        for (int i = 0; i < keypad.cells.size(); i++) {
            // Used keys are skipped, so a repeated letter goes to a different cell each time.
            if (letter.equals(keypad.cells.get(i).getLetter()) && !keypad.cells.get(i).isUsed()) {
                keypad.panelView.item(i).getView().performClick();
                idle(1);
                return;
            }
        }
        // Fails the test when no unused key shows the letter.
        throw new AssertionError("no key " + letter);
    }

    private static String letter(GameSessionFactory.GameSession game) {
        return game.tiles.get(game.solver.selectedIndex).getLetter();
    }

    private static String other(GameSessionFactory.GameSession game, String letter) {
        // Takes the first panel letter that differs from the given one, and fails if there is
        // none.
        for (CrossPanel.PanelCell cell : game.panels) if (!cell.getLetter().equals(letter)) return cell.getLetter();
        throw new AssertionError();
    }

    private static int blanks(GameSessionFactory.GameSession game) {
        int n = 0;
        for (CrossBody.CrossCell tile : game.tiles) if (tile.isBlank()) n++;
        return n;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int resOf(View image) {
        // Gives the resource id the ImageView's drawable was created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Joins every TextView's text, depth first.
        if (view instanceof TextView) out.append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static GridLayout grid(View view) {
        // Searches depth first and returns the first GridLayout found, or null.
        if (view instanceof GridLayout) return (GridLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridLayout g = grid(((ViewGroup) view).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }
}
