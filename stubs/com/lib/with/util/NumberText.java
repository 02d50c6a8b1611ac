// Stand-in for the missing com.lib library: an int as text with thousands separators.
package com.lib.with.util;

import java.util.Locale;

public class NumberText {
    private final int value;

    private NumberText(int value) {
        this.value = value;
    }

    public static NumberText of(int value) {
        return new NumberText(value);
    }

    public String toCommaString() {
        return String.format(Locale.US, "%,d", value);
    }

    public String format() { return toCommaString(); }
}
