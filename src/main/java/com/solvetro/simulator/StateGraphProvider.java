package com.solvetro.simulator;

import android.content.Context;

/**
 * Checks a ClientSession history against the SessionManager.STATE_* order.
 */
public class StateGraphProvider {
    private StateGraphProvider() {
    }

    public static StateGraph get(Context context) {
        return new StateGraph();
    }

    public static class StateGraph {
        private StateGraph() {
        }

        /**
         * The state names sort in their order (STATE_11 ... STATE_99), and a session only moves
         * forward. A null neighbour stands for the start or the end of the history.
         */
        public boolean isTransitionAllowed(String before, String state, String after) {
            return (before == null || before.compareTo(state) < 0)
                    && (after == null || state.compareTo(after) < 0);
        }
    }
}
