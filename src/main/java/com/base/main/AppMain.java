package com.base.main;

import android.app.Application;

import com.comm.receiver.AlarmReceiver;

/**
 * Only the alarm health check starts here; MainAct.onInitialize does the database, ad and server setup.
 */
public class AppMain extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		AlarmReceiver.checkAlarm(this);
	}
}
