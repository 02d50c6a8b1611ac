// Stand-in for the missing com.lib library: shared random-number helper.
package com.lib.with.util;

import java.util.Random;

public class RandomUtil {
    private static final RandomUtil INSTANCE = new RandomUtil();
    private final Random random = new Random();

    protected RandomUtil() {}

    public static RandomUtil getInstance() { return INSTANCE; }
    public static RandomUtil get() { return INSTANCE; }

    /** 0 (inclusive) to bound (exclusive). */
    public int nextInt(int bound) {
        return bound > 0 ? random.nextInt(bound) : 0;
    }

    /** from (inclusive) to to (exclusive). */
    public int nextInt(int from, int to) {
        return from + nextInt(to - from);
    }

    public int nextBelow(int bound) { return nextInt(bound); }
    public int nextBetween(int from, int to) { return nextInt(from, to); }
    public int nextIntBetween(int from, int to) { return nextInt(from, to); }

    /** from to to, both inclusive. */
    public int nextInRange(int from, int to) {
        return nextInt(from, to + 1);
    }

    /** from to to, both inclusive, in steps of step from from. */
    public int nextInRange(int from, int to, int step) {
        return from + step * nextInRange(0, (to - from) / step);
    }

    public double nextDouble(double from, double to) {
        return from + (to - from) * random.nextDouble();
    }

    /** 0 to bound (exclusive) with a random sign. */
    public int nextSigned(int bound) {
        int n = nextInt(bound);
        return random.nextBoolean() ? n : -n;
    }

    /** True once in n draws on average. */
    public boolean chance(int n) {
        return nextInt(n) == 0;
    }

    public boolean oneIn(int n) { return chance(n); }
}
