// Stand-in for the missing com.lib library: the BaseView holder under another name.
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

public class PanelView extends BaseView {
    public PanelView(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }
}
