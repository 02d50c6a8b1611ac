// Stand-in for the missing com.lib library: repeating AlarmManager broadcast to a receiver class, keyed by an id.
package com.lib.fram.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {
    private final Context context;
    private final Class<? extends BroadcastReceiver> receiver;
    private final int id;

    private AlarmScheduler(Context context, Class<? extends BroadcastReceiver> receiver, int id) {
        this.context = context;
        this.receiver = receiver;
        this.id = id;
    }

    public static AlarmScheduler of(Context context, Class<? extends BroadcastReceiver> receiver, int id) {
        return new AlarmScheduler(context, receiver, id);
    }

    private PendingIntent pending(int flags) {
        Intent intent = new Intent(context, receiver).putExtra("UId", id);
        return PendingIntent.getBroadcast(context, id, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /** First broadcast after delayMin minutes, then every intervalMin minutes. */
    public void start(int delayMin, int intervalMin) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMin * 60000L,
                intervalMin * 60000L, pending(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public boolean isAlive() {
        return pending(PendingIntent.FLAG_NO_CREATE) != null;
    }
}
