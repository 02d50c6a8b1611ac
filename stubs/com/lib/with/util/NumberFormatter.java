// Stand-in for the missing com.lib library: a number as text with thousands separators and no needless decimals.
package com.lib.with.util;

import java.text.DecimalFormat;

public class NumberFormatter {
    private final double value;

    private NumberFormatter(double value) {
        this.value = value;
    }

    public static NumberFormatter of(double value) {
        return new NumberFormatter(value);
    }

    /** e.g. 20000.0 gives "20,000", 1.5 gives "1.5". */
    public String format() {
        return new DecimalFormat("#,##0.##").format(value);
    }
}
