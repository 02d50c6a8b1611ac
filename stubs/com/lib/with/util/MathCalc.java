// Stand-in for the missing com.lib library: percentage of a part in a total.
package com.lib.with.util;

public class MathCalc {
    private static final MathCalc INSTANCE = new MathCalc();

    public static MathCalc get() { return INSTANCE; }

    /** part as a percentage of total, e.g. 25 of 200 gives 12.5; 0 when the total is 0. */
    public float percent(int total, int part) {
        return total == 0 ? 0 : part * 100f / total;
    }
}
