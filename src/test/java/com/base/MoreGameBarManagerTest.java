/*
 * Checks the tap counter on the groMoreGame tile, with the bar built the way the main screen
 * builds it but inside a bare host layout. Seven taps change nothing, the eighth turns AdManager's
 * test mode and rewards on, and the ninth starts AdminAct.
 */
package com.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.lansanex.admin.AdminAct;
import com.mcu.game.word.online.free.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bar as the main screen builds it (getInstance into a host view, default tiles): taps on groMoreGame. */
@RunWith(RobolectricTestRunner.class)
public class MoreGameBarManagerTest {
    /**
     * AdManager's flags are static, so they are turned off after the test to keep later tests out
     * of test mode.
     */
    @After
    public void tearDown() {
        AdManager.testMode = false;
        AdManager.rewardEnabled = false;
    }

    @Test
    public void eightTapsTurnOnTestModeAndTheNinthOpensAdmin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        MoreGameBarManager.getInstance(host, parent).addDefaultItems().refreshItems();
        View more = parent.findViewById(R.id.groMoreGame);

        // Until the ninth tap no activity is started, so getNextStartedActivity stays null.
        for (int i = 0; i < 7; i++) more.performClick();
        assertFalse(AdManager.testMode);
        assertNull(shadowOf(host).getNextStartedActivity());

        more.performClick();
        assertTrue(AdManager.testMode);
        assertTrue(AdManager.rewardEnabled);
        assertNull(shadowOf(host).getNextStartedActivity());

        more.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AdminAct.class.getName(), started.getComponent().getClassName());
    }
}
