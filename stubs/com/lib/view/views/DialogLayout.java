// Stand-in for the missing com.lib library: a Dialog showing the layout from getLayoutId(), shown for an anchor view.
package com.lib.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DialogLayout implements DialogFrame.Owner {
    public Context context;
    public ViewGroup view;
    protected final DialogFrame dialog;
    protected View anchor;

    public DialogLayout(Context context) {
        this.context = context;
        this.dialog = new DialogFrame(context, this);
        view = Layouts.inflate(context, getLayoutId());
        dialog.content(view);
        dialog.setCanceledOnTouchOutside(true);
    }

    public int getLayoutId() { return 0; }

    public DialogLayout show(View anchor) {
        this.anchor = anchor;
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onBackKey() {
        dialog.cancel();
    }

    @Override
    public void onCancelled() {}
}
