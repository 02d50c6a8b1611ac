// Stand-in for the missing com.lib library: dp to pixels.
package com.lib.with.vtil;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtil {

    final Context context;

    SizeUtil(Context context) { this.context = context; }

    public static SizeUtil of(Context context) { return new SizeUtil(context); }

    public int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
