// Stand-in for the missing com.lib library: BroadcastReceiver base that hands each broadcast to onReceiveIntent.
package com.lib.fram.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseReceiver extends BroadcastReceiver {
    public void onReceiveIntent(Context context, Intent intent) {}

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveIntent(context, intent);
    }
}
