// Stand-in for the missing com.lib library: null-safe string equality (see StringMatcher).
package com.lib.with.util;

public class TextMatcher extends StringMatcher {
    private TextMatcher(String text) {
        super(text);
    }

    public static TextMatcher of(String text) {
        return new TextMatcher(text);
    }
}
