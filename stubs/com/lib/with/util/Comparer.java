// Stand-in for the missing com.lib library: ascending comparison of ints or strings for sorting.
package com.lib.with.util;

public class Comparer {
    private final int result;

    private Comparer(int result) {
        this.result = result;
    }

    public static Comparer of(int first, int second) {
        return new Comparer(Integer.compare(first, second));
    }

    public static Comparer ofStrings(String first, String second) {
        return new Comparer(first.compareTo(second));
    }

    public int result() { return result; }
    public int order() { return result; }
}
