// Stand-in for the missing com.lib library: copies text to the clipboard.
package com.lib.with.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard as a plain-text clip.
 */
public class ClipboardHelper {
    private final Context context;

    private ClipboardHelper(Context context) {
        this.context = context;
    }

    public static ClipboardHelper of(Context context) {
        return new ClipboardHelper(context);
    }

    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
