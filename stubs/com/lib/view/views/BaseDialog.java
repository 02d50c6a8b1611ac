// Stand-in for the missing com.lib library: a Dialog showing a layout; show calls onShown, cancel (back key, outside tap) onCancel.
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

public class BaseDialog implements DialogFrame.Owner {
    public Context context;
    public ViewGroup rootView;
    protected final DialogFrame dialog;

    public BaseDialog(Context context, int layoutRes, boolean cancelable) {
        this.context = context;
        this.dialog = new DialogFrame(context, this);
        setContentLayout(layoutRes);
        dismissable(cancelable);
    }

    public void onShown() {}
    public void onCancel() {}

    public void setContentLayout(int layoutRes) {
        rootView = Layouts.inflate(context, layoutRes);
        dialog.content(rootView);
    }

    public void dismissable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void applyCancelable(boolean cancelable) { dismissable(cancelable); }

    public BaseDialog show() {
        dialog.show();
        onShown();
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
        if (dialog.cancelable()) dialog.cancel();
    }

    @Override
    public void onCancelled() {
        onCancel();
    }
}
