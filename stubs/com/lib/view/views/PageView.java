// Stand-in for the missing com.lib library: a page (Dialog) over the screen showing a layout; the back key calls onBackPressed.
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

/** A style other than 0 makes the page fill the screen. */
public class PageView implements DialogFrame.Owner {
    public Context context;
    public ViewGroup root;
    protected final DialogFrame dialog;
    private final int style;

    public PageView(Context context, int layoutRes, int style) {
        this.context = context;
        this.style = style;
        this.dialog = new DialogFrame(context, this);
        root = Layouts.inflate(context, layoutRes);
    }

    /** Puts the layout in the page window. */
    public void init() {
        dialog.content(root);
        if (style != 0) dialog.fullScreen();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void onBackPressed() {
        close();
    }

    public void open() {
        if (root.getParent() == null) init();
        root.setAlpha(1f);
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    public void hide() {
        dialog.dismiss();
    }

    /** Stops running animations and puts the page back to its plain look. */
    public void reset() {
        root.animate().cancel();
        root.setAlpha(1f);
        root.setScaleX(1f);
        root.setScaleY(1f);
        root.setTranslationX(0f);
        root.setTranslationY(0f);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onBackKey() {
        onBackPressed();
    }

    @Override
    public void onCancelled() {}
}
