package com.base.main;

import android.app.Application;

/**
 * No app-wide setup runs here; MainAct.onInitialize does the database, ad and server setup.
 */
public class AppMain extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
}
