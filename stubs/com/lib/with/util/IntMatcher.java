// Stand-in for the missing com.lib library: whether an int is one of some values.
package com.lib.with.util;

public class IntMatcher {
    protected final int value;

    protected IntMatcher(int value) {
        this.value = value;
    }

    public static IntMatcher of(int value) {
        return new IntMatcher(value);
    }

    public boolean isAny(int... values) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    public boolean isAnyOf(int... values) { return isAny(values); }
}
