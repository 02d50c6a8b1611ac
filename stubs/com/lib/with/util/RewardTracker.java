// Stand-in for the missing com.lib library: counts its own checks in this process and tells when a count is reached.
package com.lib.with.util;

public class RewardTracker {
    private static final RewardTracker INSTANCE = new RewardTracker();
    private int count;

    public static RewardTracker getInstance() { return INSTANCE; }

    /** Counts this check; true from the n-th check on. */
    public synchronized boolean hasReached(int n) {
        return ++count >= n;
    }
}
