// Stand-in for the missing com.lib library: the BaseDialog under another name.
package com.lib.view.views;

import android.content.Context;

public class DialogBase extends BaseDialog {
    public DialogBase(Context context, int layoutRes, boolean cancelable) {
        super(context, layoutRes, cancelable);
    }

    @Override
    public DialogBase show() {
        super.show();
        return this;
    }
}
