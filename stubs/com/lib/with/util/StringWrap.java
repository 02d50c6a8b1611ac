// Stand-in for the missing com.lib library: string contains/split (see StringUtil).
package com.lib.with.util;

public class StringWrap extends StringUtil {
    private StringWrap(String text) {
        super(text);
    }

    public static StringWrap of(String text) {
        return new StringWrap(text);
    }
}
