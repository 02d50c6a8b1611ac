// Stand-in for the missing com.lib library: view holder over a layout inflated into a parent (see Layouts), handing out ViewHandles.
package com.lib.view.views;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.ViewGroup;

import com.lib.with.vtil.ViewBuilder;

public class BaseView {
    public Context context;
    public Context a;
    public Context ctx;
    public Context viewContext;
    public ViewGroup root;
    public ViewGroup c;
    public ViewGroup container;
    public ViewGroup rootView;
    protected final String mode;

    public BaseView(Context context, ViewGroup parent, int layoutRes) {
        this(context, parent, layoutRes, null);
    }

    /** mode is an optional tag of the caller, kept as given. */
    public BaseView(Context context, ViewGroup parent, int layoutRes, String mode) {
        this.context = this.a = this.ctx = this.viewContext = context;
        this.root = this.c = this.container = this.rootView = Layouts.inflateInto(context, parent, layoutRes);
        this.mode = mode;
    }

    public ViewBuilder.ViewHandle view(int id) { return ViewBuilder.find(context, root, id); }
    public ViewBuilder.ViewHandle find(int id) { return ViewBuilder.find(context, root, id); }
    public ViewBuilder.ViewHandle bind(int id) { return ViewBuilder.find(context, root, id); }

    /** Whether the system plays animations (the animator duration scale is not 0). */
    public boolean isAnimated() {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    public boolean isVertical() {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onShow() {}
    public void onHide() {}
}
