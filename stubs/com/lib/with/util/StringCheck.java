// Stand-in for the missing com.lib library: null-safe string equality against one or two others.
package com.lib.with.util;

public class StringCheck extends StringUtil {
    private StringCheck(String text) {
        super(text);
    }

    public static StringCheck of(String text) {
        return new StringCheck(text);
    }

    public boolean equalsTo(String other) { return isSame(other); }

    /** True when both others equal this text. */
    public boolean equalsAll(String first, String second) {
        return isSame(first) && isSame(second);
    }
}
