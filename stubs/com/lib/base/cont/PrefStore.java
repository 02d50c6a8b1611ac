// Stand-in for the missing com.lib library: SharedPreferences-backed store base; all logic is in PreferenceStore.
package com.lib.base.cont;

import android.content.Context;

public class PrefStore extends PreferenceStore {
	public PrefStore(Context context) {
		super(context);
	}
}
