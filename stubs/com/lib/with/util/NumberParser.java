// Stand-in for the missing com.lib library: text to int (see IntParser).
package com.lib.with.util;

public class NumberParser extends IntParser {
    private NumberParser(String text) {
        super(text);
    }

    public static NumberParser of(String text) {
        return new NumberParser(text);
    }
}
