// Stand-in for the missing com.lib library: string split (see StringUtil).
package com.lib.with.util;

public class StringHelper extends StringUtil {
    private StringHelper(String text) {
        super(text);
    }

    public static StringHelper of(String text) {
        return new StringHelper(text);
    }
}
