// Stand-in for the missing com.lib library: pauses the calling thread (see ThreadSleeper).
package com.lib.with.util;

public class ThreadUtil extends ThreadSleeper {
    private static final ThreadUtil INSTANCE = new ThreadUtil();

    public static ThreadUtil getInstance() { return INSTANCE; }
}
