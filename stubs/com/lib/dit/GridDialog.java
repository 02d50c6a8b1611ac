// Stand-in for the missing com.lib library: fluent dialog builder (see DialogCore).
package com.lib.dit;

import android.content.Context;

public class GridDialog extends DialogCore<GridDialog> {
    private GridDialog(Context context, int style) {
        super(context, style);
    }

    public static GridDialog create(Context context, int style) {
        return new GridDialog(context, style);
    }
}
