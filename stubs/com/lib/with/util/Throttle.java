// Stand-in for the missing com.lib library: pauses the calling thread (see ThreadSleeper).
package com.lib.with.util;

public class Throttle extends ThreadSleeper {
    private static final Throttle INSTANCE = new Throttle();

    public static Throttle getInstance() { return INSTANCE; }
}
