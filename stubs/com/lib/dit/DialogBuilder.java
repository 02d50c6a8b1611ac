// Stand-in for the missing com.lib library: fluent dialog builder (see DialogCore).
package com.lib.dit;

import android.content.Context;

public class DialogBuilder extends DialogCore<DialogBuilder> {
    private DialogBuilder(Context context, int style) {
        super(context, style);
    }

    public static DialogBuilder create(Context context, int style) {
        return new DialogBuilder(context, style);
    }
}
