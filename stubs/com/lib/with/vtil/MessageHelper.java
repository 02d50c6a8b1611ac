// Stand-in for the missing com.lib library: short toast messages.
package com.lib.with.vtil;

import android.content.Context;
import android.widget.Toast;

public class MessageHelper {

    public static Toast makeShort(Context context, CharSequence text) {
        return Toaster.make(context, text);
    }
}
