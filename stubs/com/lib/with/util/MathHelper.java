// Stand-in for the missing com.lib library: ratio of two ints and scaling by a ratio.
package com.lib.with.util;

public class MathHelper {
    private static final MathHelper INSTANCE = new MathHelper();

    public static MathHelper get() { return INSTANCE; }

    /** part / whole, e.g. ratio(300, 45) gives 0.15. */
    public double ratio(int whole, int part) {
        return (double) part / whole;
    }

    /** size times the ratio, rounded down, e.g. scale(510, 0.15) gives 76. */
    public int scale(int size, double ratio) {
        return (int) (size * ratio);
    }
}
