// Stand-in for the missing com.lib library: whether an int is one of some values (see IntMatcher).
package com.lib.with.util;

public class IntCheck extends IntMatcher {
    private IntCheck(int value) {
        super(value);
    }

    public static IntCheck of(int value) {
        return new IntCheck(value);
    }

    public boolean isOneOf(int... values) { return isAny(values); }
}
