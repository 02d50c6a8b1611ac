/*
 * Drives a real MainAct under Robolectric. The first child of groLinPlay is the tile row, and each
 * tile's second child holds its title. Clicking a tile must start the matching game. The test then
 * opens the avatar dialog from groCharMe, picks a cell of its grid and checks that a newly built
 * MainAct shows that avatar, so the choice outlives the activity.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.main.MainAct;
import com.lansanex.picox.OxAct;
import com.lansanex.picsay.PsyAct;
import com.lansanex.quizcho.ChoAct;
import com.lansanex.quizcross.CrossAct;
import com.lib.google.fire.FireStore;
import com.mcu.game.word.online.free.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The more-games bar on the main screen: its tiles start the four games and the chosen avatar is kept. */
@RunWith(RobolectricTestRunner.class)
public class MoreGameBarTest {

    @After
    public void reset() {
        // FireStore is cleared after each test so that what one test writes does not reach the
        // next.
        FireStore.clear();
    }

    @Test
    public void tilesStartGamesAndAvatarIsKept() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        ViewGroup row = (ViewGroup) ((ViewGroup) act.findViewById(R.id.groLinPlay)).getChildAt(0);
        String[] titles = {"가로세로", "속담퀴즈", "초성퀴즈", "OX퀴즈"};
        Class<?>[] games = {CrossAct.class, PsyAct.class, ChoAct.class, OxAct.class};
        // titles and games are parallel arrays indexed by tile position 0 to 3. Each click is
        // checked before the next, so one started intent is read per tile.
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getText().toString());
            row.getChildAt(i).performClick();
            assertEquals(games[i].getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        }

        // The chosen avatar is stored and shown again by a new main screen.
        act.findViewById(R.id.groCharMe).performClick();
        // The grid has no id lookup here, so the dialog's whole view tree is searched for it.
        GridLayout grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Index 5 is the sixth cell, which the assertion below ties to char_me_5.
        grid.getChildAt(5).performClick();
        MainAct again = Robolectric.buildActivity(MainAct.class).setup().get();
        assertEquals(R.drawable.char_me_5, shadowOf(((ImageView) again.findViewById(R.id.groCharMe)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Depth-first: returns the view itself if it is a GridLayout, otherwise the first match among
     * its children in order, or null if none is found.
     */
    private static GridLayout find(android.view.View view) {
        if (view instanceof GridLayout) return (GridLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridLayout g = find(((ViewGroup) view).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }
}
