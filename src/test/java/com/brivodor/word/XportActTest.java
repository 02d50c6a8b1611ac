/*
 * Builds XportAct, imports the local attack-word table, and types endings into groEdit. A typed
 * ending refills four lists (the one-shot, rare, attack and same lists) from that table. A short
 * click on a row copies its word to the clipboard and toasts. A long click looks the word up in
 * the FireStore dictionary and shows its meaning in a dialog, or only toasts the word when the
 * entry is missing. The info buttons each open a dialog that explains one list.
 */
package com.brivodor.word;

import static com.base.main.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.data.DicWordDao;
import com.lib.google.fire.FireStore;
import com.lib.google.fire.QueryBuilder;
import com.mcu.game.word.online.free.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Attack words: an ending fills the four lists from the local table; rows copy and show the server's meanings; info buttons explain. */
@RunWith(RobolectricTestRunner.class)
public class XportActTest {

    @Test
    public void endingFillsListsRowsCopyAndShowMeanings() {
        // Clearing the store gives the remote dictionary lookups a known starting point.
        FireStore.clear();
        XportAct act = Robolectric.buildActivity(XportAct.class).setup().get();
        // The rows must be imported before typing, or every list stays empty for any ending.
        AppDatabase.getInstance(act).getXportDao().importRows();
        int[] lists = {R.id.listViewHan, R.id.listViewRare, R.id.listViewAttack, R.id.listViewSame};

        // An ending that no word has leaves all four lists empty.
        type(act, "뷁");
        for (int id : lists) assertEquals(Collections.emptyList(), rows(act, id));
        type(act, "기");
        // "기" fills the one-shot and same lists and leaves the rare list empty.
        assertEquals(Arrays.asList("기쁨", "기슭"), rows(act, R.id.listViewHan));
        assertEquals(Collections.emptyList(), rows(act, R.id.listViewRare));
        assertEquals(Arrays.asList("기러기", "기기"), rows(act, R.id.listViewSame));

        ListView han = act.findViewById(R.id.listViewHan);
        // The second row's click copies its word, so the clip holds "기슭".
        han.getChildAt(1).performClick();
        assertEquals("기슭", ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("복사되었습니다.", ShadowToast.getTextOfLatestToast());

        // A long click fetches the first word's meaning; the dialog lists the word, a numbered
        // meaning and a button to see more.
        han.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("기쁨", "1. 기쁜 마음이나 느낌", "자세히 보기"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A word the remote dictionary does not hold is only toasted.
        QueryBuilder.withApp(act, "com.mcu.game.word.end.zero.free", new DicWordDao.DicWordEntry()).child("기슭").remove((one, list) -> { });
        han.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A missing entry only toasts the word and opens no meaning dialog.
        assertEquals("기슭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoButtonsExplainEachList() {
        XportAct act = Robolectric.buildActivity(XportAct.class).setup().get();
        int[] buttons = {R.id.groHan, R.id.groRare, R.id.groAttack, R.id.groSame};
        String[] titles = {"한방단어", "희귀단어", "공격단어", "동일단어"};
        for (int i = 0; i < 4; i++) {
            act.findViewById(buttons[i]).performClick();
            List<String> texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertEquals(titles[i], texts.get(0));
            // Each title is four characters, so the first five characters of the text are the
            // title plus "는".
            assertEquals(titles[i] + "는", texts.get(1).substring(0, 5));
        }
    }

    /**
     * Lists refill from posted work after the text changes, so idling is needed before they are
     * read.
     */
    private static void type(XportAct act, String text) {
        ((TextView) act.findViewById(R.id.groEdit)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(XportAct act, int list) {
        return texts(act.findViewById(list));
    }
}
