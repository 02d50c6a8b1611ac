// Stand-in for the missing com.lib library: SharedPreferences-backed store base (the app's default prefs file unless named).
package com.lib.base.cont;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	protected Context context;
	private final SharedPreferences prefs;

	public PreferenceStore(Context context) {
		this(context, context.getPackageName() + "_preferences");
	}

	public PreferenceStore(Context context, String name) {
		this.context = context;
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int def) { return prefs.getInt(key, def); }
	public void putInt(String key, int v) { prefs.edit().putInt(key, v).apply(); }
	public String getString(String key, String def) { return prefs.getString(key, def); }
	public void putString(String key, String v) { prefs.edit().putString(key, v).apply(); }
	public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
	public void putBoolean(String key, boolean v) { prefs.edit().putBoolean(key, v).apply(); }
	/** The stored text, "" when none. */
	public String readString(String key) { return prefs.getString(key, ""); }
	/** Removes every value of this store's file. */
	public void clear() { prefs.edit().clear().apply(); }
}
