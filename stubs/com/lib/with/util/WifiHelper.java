// Stand-in for the missing com.lib library: whether Wi-Fi is switched on.
package com.lib.with.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiHelper {
    private final Context context;

    private WifiHelper(Context context) {
        this.context = context;
    }

    public static WifiHelper getInstance(Context context) {
        return new WifiHelper(context);
    }

    public boolean isEnabled() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }
}
