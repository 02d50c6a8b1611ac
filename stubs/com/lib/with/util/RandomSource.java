// Stand-in for the missing com.lib library: random numbers (same as RandomUtil).
package com.lib.with.util;

public class RandomSource extends RandomUtil {
    private static final RandomSource INSTANCE = new RandomSource();

    public static RandomSource getInstance() { return INSTANCE; }
}
