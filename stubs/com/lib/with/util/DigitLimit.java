// Stand-in for the missing com.lib library: a number capped to what fits in a number of digits.
package com.lib.with.util;

public class DigitLimit {
    private final int value;

    private DigitLimit(int digits, int value) {
        this.value = Math.min(value, (int) Math.pow(10, digits) - 1);
    }

    public static DigitLimit of(int digits, int value) {
        return new DigitLimit(digits, value);
    }

    public int getValue() { return value; }

    public String toText() { return String.valueOf(value); }
}
