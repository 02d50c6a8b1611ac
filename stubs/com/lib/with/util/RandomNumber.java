// Stand-in for the missing com.lib library: random numbers (same as RandomUtil).
package com.lib.with.util;

public class RandomNumber extends RandomUtil {
    private static final RandomNumber INSTANCE = new RandomNumber();

    public static RandomNumber getInstance() { return INSTANCE; }
}
