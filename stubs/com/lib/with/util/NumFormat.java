// Stand-in for the missing com.lib library: a number as text with thousands separators.
package com.lib.with.util;

import java.util.Locale;

public class NumFormat {
    private final long value;

    private NumFormat(long value) {
        this.value = value;
    }

    public static NumFormat of(long value) {
        return new NumFormat(value);
    }

    public String format() {
        return String.format(Locale.US, "%,d", value);
    }
}
