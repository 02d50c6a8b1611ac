// Stand-in for the missing com.lib library: whether Bluetooth is switched on.
package com.lib.with.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothHelper {
    private final Context context;

    private BluetoothHelper(Context context) {
        this.context = context;
    }

    public static BluetoothHelper getInstance(Context context) {
        return new BluetoothHelper(context);
    }

    /** False on devices without Bluetooth. */
    public boolean isEnabled() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
