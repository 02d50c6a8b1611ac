/*
 * Builds SetAct with Robolectric and walks its body for groMain rows, checking their titles in
 * layout order. It then follows the licence dialog's button, taps icons inside rows through
 * AppStart.touch, and checks the intent each one records. The last check taps the recommend row
 * while the device is connected and expects only a toast. Each step reads the next started intent,
 * so one left unread would be taken by the following check.
 */
package com.brivodor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.main.AppStart;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: its rows, the licence dialog's link and what the link rows ask the host for. */
@RunWith(RobolectricTestRunner.class)
public class SetActTest {

    @Test
    public void rowsLicenceAndLinks() {
        // setup() runs create, start and resume, so the rows are built before they are read.
        SetAct act = Robolectric.buildActivity(SetAct.class).setup().get();
        String[] titles = {"좋은 정보", "칭찬하기", "불만제보", "앱 추천", "공유하기", "게임 설정", "기록보기"};
        List<View> rows = new ArrayList<>();
        collect(act.findViewById(R.id.frameBody), rows);
        // Exactly seven groMain rows, compared with the titles in order.
        assertEquals(titles.length, rows.size());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], ((TextView) rows.get(i).findViewById(R.id.textTitle)).getText().toString());

        act.findViewById(R.id.groBar1).performClick();
        // The licence dialog's button opens the dictionary page, and the intent's data string
        // carries the address.
        ShadowDialog.getLatestDialog().findViewById(R.id.groBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://opendict.korean.go.kr/main", shadowOf(act).getNextStartedActivity().getDataString());

        // A touch on a row's icons opens what the row opens.
        AppStart.touch(rows.get(1).findViewById(R.id.btnLeft));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + act.getPackageName(),
                shadowOf(act).getNextStartedActivity().getDataString());
        AppStart.touch(rows.get(4).findViewById(R.id.btnRight));
        shadowOf(Looper.getMainLooper()).idle();
        // The share icon, on the fifth row, opens a chooser rather than a direct link.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).getNextStartedActivity().getAction());
        // Connected, the recommend row only says its list is being prepared.
        rows.get(3).performClick();
        assertEquals("추천 앱을 준비중입니다. 감사합니다.", ShadowToast.getTextOfLatestToast());
        // The toast is all that happens; no activity is started.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    /**
     * Walks the tree depth-first and adds a parent before its children, so rows come out in layout
     * order; a groMain nested in another one is collected too.
     */
    private static void collect(View view, List<View> out) {
        if (view.getId() == R.id.groMain) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
