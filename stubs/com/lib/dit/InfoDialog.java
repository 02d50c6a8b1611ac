// Stand-in for the missing com.lib library: fluent dialog builder (see DialogCore).
package com.lib.dit;

import android.content.Context;

public class InfoDialog extends DialogCore<InfoDialog> {
    private InfoDialog(Context context, int style) {
        super(context, style);
    }

    public static InfoDialog create(Context context, int style) {
        return new InfoDialog(context, style);
    }
}
