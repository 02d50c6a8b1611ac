// Stand-in for the missing com.lib library: SharedPreferences-backed store base; all logic is in PreferenceStore.
package com.lib.base.cont;

import android.content.Context;

public class BasePreferences extends PreferenceStore {
	public BasePreferences(Context context) {
		super(context);
	}
}
