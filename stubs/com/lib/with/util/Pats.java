// Stand-in for the missing com.lib library: compares a typed answer with the expected word.
package com.lib.with.util;

public class Pats {
    private Pats() {}

    public static boolean matches(String typed, String expected) { return StringUtil.isSame(typed, expected); }
}
