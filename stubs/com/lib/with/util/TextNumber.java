// Stand-in for the missing com.lib library: text to int (see IntParser).
package com.lib.with.util;

public class TextNumber extends IntParser {
    private TextNumber(String text) {
        super(text);
    }

    public static TextNumber of(String text) {
        return new TextNumber(text);
    }
}
