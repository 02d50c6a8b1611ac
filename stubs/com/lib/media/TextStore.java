// Stand-in for the missing com.lib library: app-wide text values in SharedPreferences.
package com.lib.media;

import android.content.Context;
import android.content.SharedPreferences;

public class TextStore {
    private final SharedPreferences prefs;

    private TextStore(Context context) {
        prefs = context.getSharedPreferences("media_texts", Context.MODE_PRIVATE);
    }

    public static TextStore of(Context context) {
        return new TextStore(context);
    }

    /** The text stored under key, "" when none. */
    public String getText(String key) {
        return prefs.getString(key, "");
    }

    public void putText(String key, String text) {
        prefs.edit().putString(key, text).apply();
    }
}
