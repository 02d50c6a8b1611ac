// Stand-in for the missing com.lib library: actions for settings-list rows (focus a row, open a row's screen).
package com.lib.base.comm;

import android.content.Context;
import android.content.Intent;

import com.lib.frag.list.ListItem;

public class CommManager {
    private final Context context;

    private CommManager(Context context) {
        this.context = context;
    }

    public static CommManager getInstance(Context context) {
        return new CommManager(context);
    }

    /** Starts the given intent; a null intent opens nothing. */
    public void openItem(int position, Intent intent) {
        if (intent == null) return;
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showItem(ListItem item) {
        item.focus();
    }
}
