// Stand-in for the missing com.lib library: a drawable resource id from its name (0 when there is none).
package com.lib.with.util;

import android.content.Context;

public class ResourceLookup {
    protected final Context context;

    protected ResourceLookup(Context context) {
        this.context = context;
    }

    public static ResourceLookup get(Context context) {
        return new ResourceLookup(context);
    }

    protected int idOf(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int findId(String name) { return idOf(name, "drawable"); }
}
