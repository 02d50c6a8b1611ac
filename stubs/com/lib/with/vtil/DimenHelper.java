// Stand-in for the missing com.lib library: dimension resources in pixels.
package com.lib.with.vtil;

import android.content.Context;

public class DimenHelper {

    final Context context;

    DimenHelper(Context context) { this.context = context; }

    public static DimenHelper get(Context context) { return new DimenHelper(context); }

    public int px(int dimenRes) { return context.getResources().getDimensionPixelSize(dimenRes); }
}
