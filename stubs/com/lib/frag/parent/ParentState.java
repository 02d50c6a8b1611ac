// Stand-in for the missing com.lib library: pause state of a screen (see ActivityState).
package com.lib.frag.parent;

import android.content.Context;

public class ParentState {
    public static State get(Context context) {
        return new State(context);
    }

    public static class State extends ActivityState.Tracker {
        State(Context context) {
            super(context);
        }
    }
}
