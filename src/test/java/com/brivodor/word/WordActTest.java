/*
 * Builds WordAct with Robolectric and checks its dictionary screen: the first ten texts of the
 * body, the search dialog reported through toasts, each category opening a ZoneAct that back
 * finishes, and the app link buttons. Category screens are built by hand from the intent WordAct
 * records, because Robolectric records started activities without launching them. The search
 * helper returns the latest toast, so a search that shows no toast returns whatever was toasted
 * before.
 */
package com.brivodor.word;

import static com.base.main.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mcu.game.word.online.free.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The word dictionary: its bar and categories, the search dialog, the category screen and the app links. */
@RunWith(RobolectricTestRunner.class)
public class WordActTest {

    @Test
    public void barCategoriesAndSearch() {
        WordAct act = Robolectric.buildActivity(WordAct.class).setup().get();
        // texts collects the visible strings under frameBody; only the first ten, the bar and the
        // category buttons, are fixed here.
        List<String> texts = texts(act.findViewById(R.id.frameBody));
        assertEquals(Arrays.asList("단어 사전", "단어 검색", "한방단어", "공격단어", "방어단어", "많은 단어",
                "한방음절", "공격음절", "동일음절", "많은 음절"), texts.subList(0, 10));

        // A found word is toasted back.
        assertEquals("사과", search(act, "사과"));
        // An empty search shows nothing.
        assertEquals("사과", search(act, ""));
        // Only one toast was shown in the test, so the empty search added none and the helper
        // returned the earlier word.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void categoriesListTheShippedWordsAndBackReturns() {
        WordAct act = Robolectric.buildActivity(WordAct.class).setup().get();
        int[] categories = {R.id.groWordHan, R.id.groWordAttack, R.id.groWordDefence, R.id.groWordMany,
                R.id.groSyllHan, R.id.groSyllAttack, R.id.groSyllSame, R.id.groSyllMany};
        for (int category : categories) {
            ZoneAct zone = openZone(act, category);
            // Each category screen shows its title and at least one entry.
            assertTrue(texts(zone.findViewById(R.id.frameBody)).size() > 1);
            // Back must finish the zone screen.
            zone.onBackPressed();
            assertTrue(zone.isFinishing());
        }
        // 공격음절 and 많은 음절: the syllables more than 20 words end or start with.
        assertEquals(Arrays.asList("공격음절", "기"), texts(openZone(act, R.id.groSyllAttack).findViewById(R.id.frameBody)));
        assertEquals(Arrays.asList("많은 음절", "기"), texts(openZone(act, R.id.groSyllMany).findViewById(R.id.frameBody)));
        // 공격단어: the words ending with them (20 at most).
        ListView list = openZone(act, R.id.groWordAttack).findViewById(R.id.listView);
        // The attack-word list is capped, so its adapter holds exactly 20 rows.
        assertEquals(20, list.getAdapter().getCount());
    }

    @Test
    public void appLinksAskForStorePages() {
        WordAct act = Robolectric.buildActivity(WordAct.class).setup().get();
        int[] ids = {R.id.groApp1, R.id.groApp2, R.id.groApp3};
        String[] apps = {"com.mcu.game.han.word.free", "com.mcu.game.word.end.free", "com.mcu.game.word.end.zero.free"};
        for (int i = 0; i < 3; i++) {
            // Each button asks for the store page of a different app, in the order of the array.
            act.findViewById(ids[i]).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=" + apps[i],
                    shadowOf(act).getNextStartedActivity().getDataString());
        }
    }

    /**
     * Opens the search dialog, enters the text, presses its button, idles for posted work, and
     * returns the latest toast text.
     */
    private static String search(WordAct act, String text) {
        act.findViewById(R.id.groSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.groEdit)).setText(text);
        dialog.findViewById(R.id.groBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static ZoneAct openZone(WordAct act, int button) {
        act.findViewById(button).performClick();
        // The started intent is handed to buildActivity, so ZoneAct gets the same extras a real
        // launch would give it.
        ZoneAct zone = Robolectric.buildActivity(ZoneAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        // Idling after setup lets posted list loading finish before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return zone;
    }
}
