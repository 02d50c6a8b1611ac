// Stand-in for the missing com.lib library: whether the device has a connected network.
package com.lib.with.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
    protected final Context context;

    protected NetworkState(Context context) {
        this.context = context;
    }

    public static NetworkState from(Context context) {
        return new NetworkState(context);
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
