// Stand-in for the missing com.lib library: a number zero-padded to a fixed width of digits.
package com.lib.with.util;

import java.util.Locale;

public class PaddedNumber {
    private final int width;
    private final int value;

    private PaddedNumber(int width, int value) {
        this.width = width;
        this.value = value;
    }

    public static PaddedNumber of(int width, int value) {
        return new PaddedNumber(width, value);
    }

    /** Zero-padded to the width, e.g. width 4 and 7 give "0007"; wider values stay whole. */
    public String toText() {
        return String.format(Locale.US, "%0" + width + "d", value);
    }

    public String format() { return toText(); }

    /** Exactly width digits: padded, or the last width digits of a wider value. */
    public String toFixedText() {
        String s = toText();
        return s.substring(s.length() - width);
    }

    /** The largest value that fits the width, e.g. 999999 for width 6. */
    public int maxValue() {
        return (int) Math.pow(10, width) - 1;
    }
}
