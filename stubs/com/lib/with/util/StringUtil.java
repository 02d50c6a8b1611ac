// Stand-in for the missing com.lib library: null-safe string equality and regex split.
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Arrays;

public class StringUtil {
    protected final String text;

    protected StringUtil(String text) {
        this.text = text;
    }

    public static StringUtil of(String text) {
        return new StringUtil(text);
    }

    /** Equal strings, or both null. */
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public boolean isSame(String other) { return isSame(text, other); }
    public boolean isEqual(String other) { return isSame(text, other); }

    public boolean contains(String part) {
        return text != null && part != null && text.contains(part);
    }

    /** Splits around the regular expression; a null text gives an empty list. */
    public ArrayList<String> split(String regex) {
        return text == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(text.split(regex)));
    }
}
