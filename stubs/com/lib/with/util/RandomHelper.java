// Stand-in for the missing com.lib library: random numbers (same as RandomUtil).
package com.lib.with.util;

public class RandomHelper extends RandomUtil {
    private static final RandomHelper INSTANCE = new RandomHelper();

    public static RandomHelper get() { return INSTANCE; }
    public static RandomHelper getInstance() { return INSTANCE; }
}
