// Stand-in for the missing com.lib library: pause state of a screen (see ActivityState); closed while paused.
package com.lib.frag.parent;

import android.content.Context;

public class FragmentGate {
    public static Gate getInstance(Context context) {
        return new Gate(context);
    }

    public static class Gate extends ActivityState.Tracker {
        Gate(Context context) {
            super(context);
        }
    }
}
