// Stand-in for the missing com.lib library: fluent dialog builder (see DialogCore).
package com.lib.dit;

import android.content.Context;

public class ChoiceDialog extends DialogCore<ChoiceDialog> {
    private ChoiceDialog(Context context, int style) {
        super(context, style);
    }

    public static ChoiceDialog create(Context context, int style) {
        return new ChoiceDialog(context, style);
    }
}
