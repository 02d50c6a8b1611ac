// Stand-in for the missing com.lib library: view holder over a layout inflated into a parent view (or standing alone), with show/hide.
package com.lib.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Every root alias (rootView, root, view, bodyView, container, c, b, ...) is the inflated layout. */
public class LayoutView {
    public Context context;
    public Context viewContext;
    public Context hostContext;
    public Context layoutContext;
    public Context a;
    public ViewGroup rootView;
    public ViewGroup root;
    public ViewGroup view;
    public ViewGroup bodyView;
    public ViewGroup container;
    public ViewGroup c;
    public ViewGroup b;
    public ViewGroup parentLayout;
    public ViewGroup group;

    public LayoutView(Context context, View parent, int layoutRes) {
        this(context, Layouts.addInto(context, parent, layoutRes));
    }

    public LayoutView(Context context, int layoutRes) {
        this(context, Layouts.inflate(context, layoutRes));
    }

    private LayoutView(Context context, ViewGroup root) {
        this.context = this.viewContext = this.hostContext = this.layoutContext = this.a = context;
        this.rootView = this.root = this.view = this.bodyView = this.container = this.c = this.b
                = this.parentLayout = this.group = root;
    }

    public void show() { showLayout(); }
    public void hide() { hideLayout(); }
    public void showLayout() { root.setVisibility(View.VISIBLE); }
    public void hideLayout() { root.setVisibility(View.GONE); }

    /** Mode 1 makes the layout fill its parent; other modes fill the width and wrap the height. */
    public void setMode(int mode) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = mode == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(lp);
    }

    public void setLayoutMode(int mode) { setMode(mode); }
}
