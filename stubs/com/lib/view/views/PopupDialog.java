// Stand-in for the missing com.lib library: the PopupView base under another name.
package com.lib.view.views;

import android.content.Context;
import android.view.View;

public class PopupDialog extends PopupView {
    public PopupDialog(Context context, int headerLayout, int bodyLayout, View anchor, int offset, boolean cancelable) {
        super(context, headerLayout, bodyLayout, anchor, offset, cancelable);
    }
}
