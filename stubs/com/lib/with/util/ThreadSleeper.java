// Stand-in for the missing com.lib library: pauses the calling thread for some seconds.
package com.lib.with.util;

public class ThreadSleeper {
    private static final ThreadSleeper INSTANCE = new ThreadSleeper();

    public static ThreadSleeper getInstance() { return INSTANCE; }

    public void sleep(double seconds) {
        try {
            Thread.sleep(Math.round(seconds * 1000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void pause(double seconds) { sleep(seconds); }
}
