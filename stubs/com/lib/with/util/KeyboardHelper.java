// Stand-in for the missing com.lib library: shows or hides the soft keyboard.
package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    private final Context context;
    private final InputMethodManager input;

    private KeyboardHelper(Context context) {
        this.context = context;
        this.input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardHelper with(Context context) { return new KeyboardHelper(context); }
    public static KeyboardHelper get(Context context) { return with(context); }

    public void hide(View view) {
        if (view != null) input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the keyboard for the focused view of the activity. */
    public void show() {
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            input.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            input.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /** Brings the keyboard back after a hide. */
    public void restore() { show(); }
}
