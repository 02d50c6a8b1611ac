// Stand-in for the missing com.lib library: caps a value at a limit.
package com.lib.with.util;

public class MathUtil {
    private static final MathUtil INSTANCE = new MathUtil();

    public static MathUtil getInstance() { return INSTANCE; }

    /** value, but no more than cap. */
    public double limit(int cap, int value) {
        return Math.min(cap, value);
    }
}
