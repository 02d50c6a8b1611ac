// Stand-in for the missing com.lib library: null-safe string equality.
package com.lib.with.util;

public class TextHelper {
    private TextHelper() {}

    public static boolean isSame(String a, String b) { return StringUtil.isSame(a, b); }
}
