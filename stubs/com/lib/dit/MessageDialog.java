// Stand-in for the missing com.lib library: fluent dialog builder (see DialogCore).
package com.lib.dit;

import android.content.Context;

public class MessageDialog extends DialogCore<MessageDialog> {
    private MessageDialog(Context context, int style) {
        super(context, style);
    }

    public static MessageDialog create(Context context, int style) {
        return new MessageDialog(context, style);
    }
}
