// Stand-in for the missing com.lib library: debug logging of any values through android.util.Log.
package com.lib.with.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    private Logger() {}

    public static void d(Object... values) { Log.d(TAG, join(values)); }
    public static void log(Object... values) { Log.d(TAG, join(values)); }
    public static void debug(Object... values) { Log.d(TAG, join(values)); }
    public static void info(Object... values) { Log.i(TAG, join(values)); }
    public static void trace(Object... values) { Log.v(TAG, join(values)); }
    public static void print(Object... values) { Log.d(TAG, join(values)); }
    public static void dump(Object value) { Log.d(TAG, String.valueOf(value)); }

    private static String join(Object[] values) {
        if (values == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(v);
        }
        return sb.toString();
    }
}
