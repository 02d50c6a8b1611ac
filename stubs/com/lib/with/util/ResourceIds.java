// Stand-in for the missing com.lib library: a view id from its name (see ResourceLookup).
package com.lib.with.util;

import android.content.Context;

public class ResourceIds extends ResourceLookup {
    private ResourceIds(Context context) {
        super(context);
    }

    public static ResourceIds get(Context context) {
        return new ResourceIds(context);
    }

    public int id(String name) { return idOf(name, "id"); }
}
