// Stand-in for the missing com.lib library: popup base, a Dialog holding an optional header layout above a body layout.
package com.lib.view.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * root (and view) holds headerView above bodyView; with one layout it is that layout. With an
 * anchor on screen the popup opens below it (anchor in the upper half) or above it, apart by the
 * int argument when that is a dimension resource; without one it is centred. The back key calls onBack, which by default cancels
 * when the popup is cancelable.
 */
public class PopupView implements DialogFrame.Owner {
    public Context context;
    public ViewGroup root;
    public ViewGroup view;
    public ViewGroup headerView;
    public ViewGroup bodyView;
    protected final DialogFrame dialog;
    private View anchor;
    private int offset;

    public PopupView(Context context, int headerLayout, int bodyLayout, View anchor, int offset, boolean cancelable) {
        this.context = context;
        this.dialog = new DialogFrame(context, this);
        if (headerLayout != 0) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            headerView = Layouts.inflateInto(context, box, headerLayout);
            bodyView = Layouts.inflateInto(context, box, bodyLayout);
            root = box;
        } else {
            root = bodyView = Layouts.inflate(context, bodyLayout);
        }
        view = root;
        dialog.content(root);
        this.anchor = anchor;
        this.offset = offset;
        setCancelable(cancelable);
    }

    public PopupView(Context context, int bodyLayout, View anchor, int offset, boolean cancelable) {
        this(context, 0, bodyLayout, anchor, offset, cancelable);
    }

    public PopupView(Context context, int layoutRes, boolean cancelable) {
        this(context, 0, layoutRes, null, 0, cancelable);
    }

    /** The layout comes from getLayoutId(). */
    public PopupView(Context context) {
        this.context = context;
        this.dialog = new DialogFrame(context, this);
        root = view = bodyView = Layouts.inflate(context, getLayoutId());
        dialog.content(root);
        setCancelable(true);
    }

    public int getLayoutId() { return 0; }

    public void onBack() {
        if (dialog.cancelable()) dialog.cancel();
    }

    private void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /** Makes the popup fill the screen. */
    public void setUpView() {
        dialog.fullScreen();
    }

    public PopupView attach(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public PopupView show() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.y = 0;
        if (anchor != null && anchor.isAttachedToWindow()) {
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            int screen = context.getResources().getDisplayMetrics().heightPixels;
            int dy = (offset >>> 24) != 0 && "dimen".equals(context.getResources().getResourceTypeName(offset))
                    ? context.getResources().getDimensionPixelOffset(offset) : 0;
            boolean below = at[1] + anchor.getHeight() / 2 < screen / 2;
            lp.gravity = (below ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
            lp.y = below ? at[1] + anchor.getHeight() + dy : screen - at[1] + dy;
        }
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return this;
    }

    /** Shows at the anchor; offset as in the constructors. */
    public PopupView show(View anchor, boolean cancelable, int offset) {
        this.anchor = anchor;
        this.offset = offset;
        setCancelable(cancelable);
        return show();
    }

    public PopupView dismiss() {
        dialog.dismiss();
        return this;
    }

    public void hide() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onBackKey() {
        onBack();
    }

    @Override
    public void onCancelled() {}
}
