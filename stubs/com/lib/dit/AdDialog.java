// Stand-in for the missing com.lib library: fluent dialog builder (see DialogCore).
package com.lib.dit;

import android.content.Context;

public class AdDialog extends DialogCore<AdDialog> {
    private AdDialog(Context context, int style) {
        super(context, style);
    }

    public static AdDialog create(Context context, int style) {
        return new AdDialog(context, style);
    }

    public static AdDialog b(Context context, int style) {
        return create(context, style);
    }
}
