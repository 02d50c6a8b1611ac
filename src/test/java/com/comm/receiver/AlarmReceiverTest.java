/*
 * Checks the app's repeating alarm. Starting the application already logs that the alarm was
 * missing and schedules it, and a later AlarmReceiver.checkAlarm finds it alive without adding
 * another. Firing the alarm makes the receiver start AlarmService. The service is then built and
 * started by hand, since Robolectric only records started services, and it must log the Wi-Fi and
 * Bluetooth state.
 */
package com.comm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.comm.service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** The app's start schedules the repeating alarm once; each tick starts AlarmService, which logs the network state. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void scheduledOnceAndTickStartsService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The "dead - restart" line comes from the application's own start, before this test calls
        // anything.
        assertTrue(logged("AppMain - Alarm Check dead - restart Alarm"));
        AlarmReceiver.checkAlarm(app);
        // After the explicit check there is still exactly one alarm, so the check does not
        // schedule a duplicate.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The interval is 60 × 60,000 ms, which is one hour.
        assertEquals(60 * 60000L, alarm.getIntervalMs());
        assertTrue(logged("AppMain - Alarm Check isAlive"));

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs the service's start path so it writes its
        // log line.
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        assertTrue(logged("AlarmService Start. Wifi On, Buletooth Not Enable"));
    }

    /**
     * Scans every captured log entry for an exact message match, whatever the tag or level.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.equals(message)) return true;
        return false;
    }
}
