// Stand-in for the missing com.lib library: short toast messages (base of the toast alias classes).
package com.lib.with.vtil;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static Toast make(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_SHORT);
    }
}
