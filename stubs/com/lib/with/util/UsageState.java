// Stand-in for the missing com.lib library: counts its own checks in this process and tells when a count is passed.
package com.lib.with.util;

public class UsageState {
    private static final UsageState INSTANCE = new UsageState();
    private int count;

    public static UsageState getInstance() { return INSTANCE; }

    /** Counts this check; true once more than n checks were made. */
    public synchronized boolean isOver(int n) {
        return ++count > n;
    }
}
