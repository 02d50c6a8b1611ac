/*
 * Launches the main screen through AppStart so that its start takes the server time stamp, then
 * moves the Robolectric system clock and taps match rows to see whether KeyboardAct is started.
 * The first tap comes with the clock exactly at the limit of getDefaultDelay() times sixty
 * minutes, and it must pass. One more minute must be refused with the on-screen message. Clearing
 * FireStore then removes the stamp, after which the match starts again. All steps share one
 * activity and one clock, so their order matters.
 */
package com.base.main;

import android.content.Intent;
import android.os.Looper;

import com.base.cont.SettingsFactory;
import com.lib.google.fire.FireStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clock check before a match: MainAct stamps the server time at start, the match rows compare the device clock with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClockCheckTest {

    @Test
    public void matchStartsOnlyWhileTheClockIsWithinTheLimitOfTheServerStamp() throws Exception {
        // Clearing first keeps a stamp left by another test from being compared here.
        FireStore.clear();
        AppStart app = new AppStart();
        MainAct main = (MainAct) app.launch(new Intent(Intent.ACTION_MAIN).setClassName("com.mcu.game.word.online.free", MainAct.class.getName()));
        app.settle();

        // the code's limit: getMinutes() of the difference <= getDefaultDelay()*60
        ShadowSystemClock.advanceBy(Duration.ofMinutes(SettingsFactory.getSettings(main).getDefaultDelay() * 60L));
        // The advance comes before the click, so the difference equals the limit exactly, and the
        // <= comparison lets the match through.
        app.find("groManCard").performClick();
        // Idling runs the posted start work, so the started intent is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvetro.act.KeyboardAct", match.getComponent().getClassName());
        assertEquals(1, match.getIntExtra("mode", -1));

        // This puts the clock one minute over the limit; with a delay of 1 the difference would be
        // 61 minutes against a limit of 60.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        app.find("groManNo").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No started intent shows the refusal happened before KeyboardAct was asked for.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(String.join(" ", app.texts()).contains("서버 시간과 다르기 때문에 대결을 시작할 수 없어요."));

        // With no server stamp to compare, the match starts anyway.
        FireStore.clear();
        // The clock is still past the limit here, so only the missing stamp can explain why this
        // match starts.
        app.find("groManCard").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.solvetro.act.KeyboardAct", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
