/*
 * Robolectric tests for the admin screen, fed by the same writers the app uses for opinions, user
 * events and round records. Each test writes through those writers, runs the main looper so the
 * writes land, and only then opens AdminAct so its first load sees them. The first test checks the
 * opinion list and its done button. The second checks the report data bound under admin.body, then
 * switches to a tab with no data. The view search helper finds labels and buttons by their text.
 */
package com.lansanex.admin;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.air.EventTracker;
import com.lansanex.air.OpinionLoader;
import com.lansanex.air.RecordHelper;
import com.lib.google.fire.FireStore;
import com.mcu.game.word.online.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The admin screen over what the app's own writers put in the remote store. */
@RunWith(RobolectricTestRunner.class)
public class AdminActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The store is emptied before each test, so every asserted count comes only from what that
        // test writes.
        FireStore.clear();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted writes and screen loads finish
        // before the next step reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdminAct open() {
        // setup drives the activity through create, start and resume, and the idle then lets its
        // queries fill the list and the charts.
        AdminAct admin = Robolectric.buildActivity(AdminAct.class).setup().get();
        idle();
        return admin;
    }

    /** The first TextView under v whose text contains part. */
    private static View withText(View v, String part) {
        // The view is checked before its children, depth first, so an enclosing match wins over
        // deeper ones; the result is null when nothing under v matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), part);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void postedOpinionIsListedUntilItsDialogMarksItDone() {
        OpinionLoader.newRequest(app).saveOpinion("cross", "광고가 너무 많아요", null); // what ComplainFrag posts
        idle();
        AdminAct admin = open();
        ListView list = admin.findViewById(R.id.listView);
        // The single posted opinion gives exactly one row.
        assertEquals(1, list.getAdapter().getCount());

        // The tap opens the opinion's dialog, which is then reached as the latest dialog.
        admin.findViewById(R.id.groMain).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "광고가 너무 많아요"));
        withText(dialog.getWindow().getDecorView(), "완료처리").performClick();
        idle();
        // After the done button and an idle, the list shows no rows.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** This month's daily values up to today: zeros, then v today. */
    private static List<Integer> today(int v) {
        // There are DAY_OF_MONTH - 1 leading zeros, one for each earlier day. On the 5th, today(1)
        // is [0, 0, 0, 0, 1].
        List<Integer> days = new ArrayList<>(Collections.nCopies(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, 0));
        days.add(v);
        return days;
    }

    @Test
    public void reportsDrawThisMonthsWrittenCountsAndEmptyWithoutData() {
        // Each tile start is idled on its own so it lands before the next write.
        for (int i = 0; i < 2; i++) {
            EventTracker.create(app).saveUserEvents("cross"); // a more-games tile starting a game
            idle();
        }
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -47);
        // The start date is written as a yyMMdd string, formatted in Locale.US so the digits stay
        // ASCII.
        EventTracker.create(app).saveAllTypes("cross", EventTracker.KEY_USER_START,
                new SimpleDateFormat("yyMMdd", Locale.US).format(longAgo.getTime())); // a user who started 47 days ago
        EventTracker.create(app).saveAllTypesDefault("cross", EventTracker.KEY_AD_REWORD); // a rewarded ad asked for
        RecordHelper.createWriter(app).saveNamed("cross", "cross001", null); // a round started
        idle();
        RecordHelper.createWriter(app).saveFlagged("cross", "cross001", true, null); // a like on the end page
        idle();
        // The screen opens only after every write is idled.
        AdminAct admin = open();
        AdminSummaryBuilder.AdminSummaryView summary = admin.body.adminPage.view.listView.summary;

        assertEquals(Arrays.asList(today(1), Collections.singletonList(0)), summary.lineReport.lineReport.series.get(0));
        // The first bar group holds three lists for this month, ending today in 2, 1 and 1.
        assertEquals(Arrays.asList(today(2), today(1), today(1)), summary.barReport.chart.series.get(0));
        assertEquals(Arrays.asList("0", "30"), summary.stackedReport.chart.labels.get(0));
        assertEquals(Collections.singletonList(Arrays.asList(1, 1)), summary.stackedReport.chart.series.get(0));
        assertEquals(Collections.singletonList("1"), summary.sumReport.chart.labels.get(0));
        assertEquals(Arrays.asList(Collections.singletonList(1), Collections.singletonList(0), Collections.singletonList(1)),
                summary.sumReport.chart.series.get(0));
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(1, 2), Arrays.asList(1, 2)), summary.rankReport.chart.amounts);
        assertEquals(Arrays.asList(2, 0, 0), summary.pieReport.pieReport.amounts.get(0));
        // Each title is searched anywhere in the window, and the title is used as the failure
        // message.
        for (String title : new String[] {"User(-DD)", "User(-D)", "User(D)", "Version(D)"}) assertNotNull(title, withText(admin.getWindow().getDecorView(), title));

        View tab = withText(admin.findViewById(R.id.groLinTab), "psy"); // a tab nothing was written for
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        idle();
        // Once switched to the empty tab, the series fall to zeros, the rank amounts are empty,
        // the pie shows zeros and the stacked chart's first container is hidden.
        assertEquals(Arrays.asList(Collections.singletonList(0), Collections.singletonList(0)), summary.lineReport.lineReport.series.get(0));
        assertEquals(View.GONE, summary.stackedReport.chart.getContainer(0).getView().getVisibility());
        assertEquals(Arrays.asList(Collections.emptyList(), Collections.emptyList(), Collections.emptyList()), summary.rankReport.chart.amounts);
        assertEquals(Arrays.asList(0, 0, 0), summary.pieReport.pieReport.amounts.get(0));
    }
}
