// Stand-in for the missing com.lib library: null-safe string equality.
package com.lib.with.util;

public class StringCompare {
    private StringCompare() {}

    public static boolean isEqual(String a, String b) { return StringUtil.isSame(a, b); }
}
