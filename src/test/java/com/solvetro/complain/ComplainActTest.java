/*
 * Checks the complaint screen against server data. The notice list is empty after
 * FireStore.clear(), and a notice inserted through ItemSync appears in a newly built ComplainAct.
 * Its dialog shows the question, tip and answer. Complaints sent through the input dialog are read
 * back through UploadRank.
 */
package com.solvetro.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.base.data.ReviewDaoProvider;
import com.comm.game.PlayerData;
import com.comm.server.ItemSync;
import com.comm.server.KeyFactory;
import com.comm.server.UploadRank;
import com.lib.google.fire.FireStore;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Complaints: the notice list from the server, a notice's tip, and sending a complaint. */
@RunWith(RobolectricTestRunner.class)
public class ComplainActTest {

    @Test
    public void noticesTipAndComplaint() {
        // This class has no Fresh rule, so the store is cleared here.
        FireStore.clear();
        Activity act = Robolectric.buildActivity(ComplainAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) act.findViewById(R.id.listCompView)).getCount());

        ItemSync.builder(act).insertItem(KeyFactory.getInstance().buildKey(0, 1), "단어가 틀렸대요", "사전 단어만 됩니다", "우리말샘을 보세요", (ok, one, all) -> false);
        shadowOf(Looper.getMainLooper()).idle();
        // A second ComplainAct is built to see the inserted notice. The first screen's list is not
        // checked again.
        act = Robolectric.buildActivity(ComplainAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = act.findViewById(R.id.listCompView);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The dialog orders question, tip, answer, even though insertItem took the answer before
        // the tip.
        assertEquals("Q: 단어가 틀렸대요\n\nTip: 우리말샘을 보세요\n\nA: 사전 단어만 됩니다",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.groBody)).getText().toString());

        send(act, "");
        // Empty text stores no complaint.
        assertTrue(stored(act).isEmpty());
        send(act, "글자가 너무 작아요");
        List<ReviewDaoProvider.Review> reviews = stored(act);
        assertEquals(1, reviews.size());
        assertEquals("글자가 너무 작아요", reviews.get(0).getIntent());
        // The review's intent field holds the complaint text, and msg holds the sender's user id.
        assertEquals(PlayerData.createStore(act).getUserId(), reviews.get(0).getMsg());
        assertEquals("반영 되었습니다. 감사합니다.", ShadowToast.getTextOfLatestToast());
    }

    private static void send(Activity act, String text) {
        act.findViewById(R.id.groBar1).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.groEdit)).setText(text);
        input.findViewById(R.id.groBtn).performClick();
        // Idling runs the work the send queued, so a following stored() call can see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ReviewDaoProvider.Review> stored(Activity act) {
        List<ReviewDaoProvider.Review> out = new ArrayList<>();
        // loadAll fills out in its callback, which runs during the following idle.
        UploadRank.create(act).loadAll((ok, best, all) -> out.addAll(all));
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }
}
