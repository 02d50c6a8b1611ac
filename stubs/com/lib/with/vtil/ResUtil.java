// Stand-in for the missing com.lib library: colour resources.
package com.lib.with.vtil;

import android.content.Context;

public class ResUtil {

    static final ResUtil INSTANCE = new ResUtil();

    public static ResUtil getInstance() { return INSTANCE; }

    public int getColor(Context context, int colorRes) { return context.getColor(colorRes); }
}
