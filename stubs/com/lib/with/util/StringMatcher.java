// Stand-in for the missing com.lib library: null-safe string equality (see StringUtil).
package com.lib.with.util;

public class StringMatcher extends StringUtil {
    protected StringMatcher(String text) {
        super(text);
    }

    public static StringMatcher of(String text) {
        return new StringMatcher(text);
    }

    public boolean matches(String other) { return isSame(other); }
}
