// Stand-in for the missing com.lib library: text to int.
package com.lib.with.util;

public class IntParser {
    protected final int value;

    protected IntParser(String text) {
        this.value = Integer.parseInt(text.trim());
    }

    public static IntParser of(String text) {
        return new IntParser(text);
    }

    public int value() { return value; }
    public int toInt() { return value; }
    public int intValue() { return value; }
}
