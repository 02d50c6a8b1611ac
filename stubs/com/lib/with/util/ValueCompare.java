// Stand-in for the missing com.lib library: descending comparison of ints, for ranking (largest first).
package com.lib.with.util;

public class ValueCompare {
    private final int result;

    private ValueCompare(int first, int second) {
        this.result = Integer.compare(second, first);
    }

    public static ValueCompare of(int first, int second) {
        return new ValueCompare(first, second);
    }

    public int result() { return result; }
}
