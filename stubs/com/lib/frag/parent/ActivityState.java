// Stand-in for the missing com.lib library: tells whether a screen (activity) is paused, as the screen bases report it.
package com.lib.frag.parent;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class ActivityState {
    private static final Map<Context, Boolean> PAUSED = new WeakHashMap<>();

    /** Called by the screen bases from onResume/onPause. */
    static synchronized void mark(Context context, boolean paused) {
        PAUSED.put(context, paused);
    }

    static synchronized boolean paused(Context context) {
        return Boolean.TRUE.equals(PAUSED.get(context));
    }

    public static Tracker get(Context context) {
        return new Tracker(context);
    }

    public static class Tracker {
        private final Context context;

        Tracker(Context context) {
            this.context = context;
        }

        public boolean isPaused() {
            return paused(context);
        }

        public boolean isClosed() {
            return paused(context);
        }
    }
}
