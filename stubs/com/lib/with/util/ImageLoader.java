// Stand-in for the missing com.lib library: a drawable resource id from its name (see ResourceLookup).
package com.lib.with.util;

import android.content.Context;

public class ImageLoader extends ResourceLookup {
    private ImageLoader(Context context) {
        super(context);
    }

    public static ImageLoader get(Context context) {
        return new ImageLoader(context);
    }

    public int load(String name) { return findId(name); }
}
