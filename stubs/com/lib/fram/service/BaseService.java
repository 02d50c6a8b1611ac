// Stand-in for the missing com.lib library: Service base with start/close hooks and a context field.
package com.lib.fram.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service {
    public Context context;

    public Context getContext() { return this; }
    public void onStart(Intent intent) {}
    public void onClose() {}
    public int getStartMode() { return START_NOT_STICKY; }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent);
        return getStartMode();
    }

    @Override
    public void onDestroy() {
        onClose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
