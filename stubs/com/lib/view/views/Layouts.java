// Stand-in for the missing com.lib library: inflates a layout into a parent once; later views of the same layout and parent share it.
package com.lib.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Layouts {
    private static final int TAG = 0x7EFF0001;

    private Layouts() {}

    /**
     * The parent itself when it was inflated from layoutRes, else a child of the parent inflated
     * from it, else layoutRes newly inflated and added to the parent (or standing alone when the
     * parent is not a ViewGroup).
     */
    public static ViewGroup inflateInto(Context context, View parent, int layoutRes) {
        if (parent != null && Integer.valueOf(layoutRes).equals(parent.getTag(TAG))) return (ViewGroup) parent;
        if (parent instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) parent;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (Integer.valueOf(layoutRes).equals(c.getTag(TAG))) return (ViewGroup) c;
            }
            ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, g, false);
            v.setTag(TAG, layoutRes);
            g.addView(v);
            return v;
        }
        return inflate(context, layoutRes);
    }

    /** layoutRes inflated with no parent (its own layout size kept). */
    public static ViewGroup inflate(Context context, int layoutRes) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
        v.setTag(TAG, layoutRes);
        return v;
    }

    /** The parent itself when it was inflated from layoutRes, else layoutRes newly inflated and added to the parent (each row its own copy). */
    public static ViewGroup addInto(Context context, View parent, int layoutRes) {
        if (!(parent instanceof ViewGroup) || Integer.valueOf(layoutRes).equals(parent.getTag(TAG))) return inflateInto(context, parent, layoutRes);
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, (ViewGroup) parent, false);
        v.setTag(TAG, layoutRes);
        ((ViewGroup) parent).addView(v);
        return v;
    }
}
