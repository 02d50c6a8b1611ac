// Stand-in for the missing com.lib library: whether the device has a connected network (see NetworkState).
package com.lib.with.util;

import android.content.Context;

public class ConnectionChecker extends NetworkState {
    private ConnectionChecker(Context context) {
        super(context);
    }

    public static ConnectionChecker from(Context context) {
        return new ConnectionChecker(context);
    }

    public boolean check() { return isConnected(); }
}
