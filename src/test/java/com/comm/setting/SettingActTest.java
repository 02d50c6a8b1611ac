/*
 * Builds SettingAct with Robolectric, inserts one history row, and checks that the screen has its
 * title and exactly one item. A click on that item must start only a chooser. The chooser's
 * wrapped send intent must carry the same text as the export.json file written to external
 * storage, and that text must include the inserted row. The row is inserted before the click so
 * that the export has known content.
 */
package com.comm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.AppDatabase;
import com.mcu.game.word.online.free.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The second settings screen: its title and one item; a click on the item shares the exported history and starts nothing else. */
@RunWith(RobolectricTestRunner.class)
public class SettingActTest {

    @Test
    public void itemExportsHistory() throws Exception {
        Activity act = Robolectric.buildActivity(SettingAct.class).setup().get();
        ContentValues row = new ContentValues();
        // The marker value under "userName0" makes the exported row easy to find in the file text.
        row.put("userName0", "내보낼기록");
        AppDatabase.getInstance(act).getHistoryDao().insertEntry(row);
        assertTrue(texts(act.findViewById(R.id.frameBar)).contains("환경설정"));
        ViewGroup list = (ViewGroup) ((ViewGroup) act.findViewById(R.id.frameBody)).getChildAt(0);
        // The item rows sit two levels down: the body's first child, then that child's first
        // child.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        assertEquals(1, rows.getChildCount());

        rows.getChildAt(0).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A second null read proves the click started nothing besides the chooser.
        assertNull(shadowOf(act).getNextStartedActivity());
        // EXTRA_INTENT inside the chooser is the send intent the user would pick a target for.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String file = new String(Files.readAllBytes(new File(act.getExternalFilesDir(null), "export.json").toPath()), StandardCharsets.UTF_8);
        // The shared text must equal the whole file, not just part of it.
        assertEquals(file, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(file.contains("내보낼기록"));
    }

    /**
     * Joins every TextView's text under the view, each followed by "|", depth-first; a TextView's
     * own children are not searched.
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        String out = "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out += texts(((ViewGroup) view).getChildAt(i));
        return out;
    }
}
