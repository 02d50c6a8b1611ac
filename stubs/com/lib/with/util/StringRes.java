// Stand-in for the missing com.lib library: text from string resources; literal texts pass through unchanged.
package com.lib.with.util;

import android.content.Context;

public class StringRes {
    private StringRes() {}

    public static String get(Context context, int resId) { return context.getString(resId); }
    public static String b(Context context, int resId) { return get(context, resId); }
    public static String fromRes(Context context, int resId) { return get(context, resId); }

    public static String get(String text) { return text; }
    public static String translate(String text) { return text; }
    public static String localize(String text) { return text; }
    public static String of(String text) { return text; }
    public static String c(String text) { return text; }
    public static String text(String text) { return text; }
    public static String forLog(String text) { return text; }
    public static String forDisplay(String text) { return text; }
    public static String label(String text) { return text; }
}
