/*
 * Launches MainAct through AppStart so its start seeds the stage table, then edits stage 2-1's
 * record with a score, stars and a best rank before opening StageAct. The checks cover the pager
 * labels, the Level 2 page, the 24-cell grid, the first cell's rank and its visible star group,
 * and the second cell, which is still refused. A click on the open first stage starts KeyboardAct,
 * finishes StageAct and records "2 - 1" as the summary. The record must be written and applied
 * before StageAct launches, or the page would not show the rank and stars.
 */
package com.comm.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.base.AdManager;
import com.base.AppDatabase;
import com.base.data.StageDbManager;
import com.base.main.AppStart;
import com.mcu.game.word.online.free.R;
import com.solvetro.act.KeyboardAct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Stage select: the start seeds the stage table; a page per level with ranks and stars; locked refused, open started. */
@RunWith(RobolectricTestRunner.class)
public class StageActTest {

    @Test
    public void pagesRanksStarsLockAndStart() throws Exception {
        AdManager.testMode = false;
        AppStart app = new AppStart();
        app.launch(new Intent(Intent.ACTION_MAIN).setClassName("com.mcu.game.word.online.free", "com.base.main.MainAct"));
        app.settle();
        Context context = RuntimeEnvironment.getApplication();
        StageDbManager.StageDao dao = AppDatabase.getInstance(context).getStageDao();
        // Six levels exist right after the main screen's start.
        assertEquals(6, dao.queryLevels().size());
        StageDbManager.StageRecord open = dao.findByLevelStage(2, 1);
        // Gives stage 2-1 a score of 80 and a second value of 2, then a best rank of 3.
        dao.updateScoresById(open.getId(), 80, 2);
        dao.updateBestRankById(open.getId(), 3);
        // applyRecord passes the edited record to StageProvider, so StageAct opens on level 2.
        StageProvider.create(context).applyRecord(open);

        Activity act = app.launch(new Intent().setClassName("com.mcu.game.word.online.free", StageAct.class.getName()));
        app.settle();
        // These are the texts of the five pager labels, in id order.
        String[] labels = {" ", "1", "2", ". .", "6"};
        int[] ids = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        for (int i = 0; i < ids.length; i++) assertEquals(labels[i], text(act.findViewById(ids[i])));
        assertEquals("Level 2", text(act.findViewById(R.id.frameBody).findViewById(R.id.textTitle)));
        List<View> cells = new ArrayList<>();
        collect(act.findViewById(R.id.frameBody), cells);
        assertEquals(24, ((GridView) act.findViewById(R.id.gridView)).getCount());
        View first = cells.get(0);
        // The first cell shows the stored rank 3 as "3위"; of the three groups only rel3 is
        // visible.
        assertEquals("3위", text(first.findViewById(R.id.textRank)));
        assertEquals(View.GONE, first.findViewById(R.id.rel1).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rel2).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rel3).getVisibility());
        // The second cell's lock view is hidden, yet the click below is still refused with a
        // toast.
        assertEquals(View.GONE, cells.get(1).findViewById(R.id.relLock).getVisibility());

        cells.get(1).performClick();
        assertEquals("아직 시작할 수 없습니다. 이전 Stage를 먼저 Clear 하세요", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        // Only the stage that is open starts KeyboardAct, and StageAct finishes as it does.
        first.performClick();
        assertEquals(KeyboardAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
        assertEquals("2 - 1", StageProvider.create(context).getSummary());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Same depth-first walk as the other tests, keyed on relItem, so cells come out in grid order.
     */
    private static void collect(View view, List<View> out) {
        if (view.getId() == R.id.relItem) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
