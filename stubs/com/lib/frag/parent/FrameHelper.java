// Stand-in for the missing com.lib library: puts fragments into an activity's container ids and colours its layouts.
package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * One helper behind every alias field of the screen bases (host, layoutSlot, frameHelper, ...).
 */
public class FrameHelper implements FragParent.Builder, FrameParent.Controller {
    private final Activity activity;
    private int adFrameId;

    public FrameHelper(Activity activity) {
        this.activity = activity;
    }

    // ---- put a fragment into a container id ----
    public void replace(int id, Fragment fragment) {
        activity.getFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }

    public void setView(int id, Fragment fragment) { replace(id, fragment); }
    public void add(int id, Fragment fragment) { replace(id, fragment); }
    public void put(int id, Fragment fragment) { replace(id, fragment); }
    public void attach(int id, Fragment fragment) { replace(id, fragment); }
    public void replaceFrame(int id, Fragment fragment) { replace(id, fragment); }

    public void putFragment(int id, Fragment fragment) {
        adFrameId = id;
        replace(id, fragment);
    }

    public void hideAdFrame() {
        View frame = adFrameId == 0 ? null : activity.findViewById(adFrameId);
        if (frame != null) frame.setVisibility(View.GONE);
    }

    public void finish() {
        activity.finish();
    }

    // ---- colour a layout ----
    public void setBackgroundColor(Context context, int layoutId, int color) {
        View layout = activity.findViewById(layoutId);
        if (layout != null) layout.setBackgroundColor(color);
    }

    public void setupLayout(Context context, int layoutId, int color) { setBackgroundColor(context, layoutId, color); }
    public void setBackground(Context context, int layoutId, int color) { setBackgroundColor(context, layoutId, color); }
    public void applyColor(Context context, int layoutId, int color) { setBackgroundColor(context, layoutId, color); }

    // ---- both at once: fragment into frameId, drawable on layoutId over a window of colour colorRes ----
    public void load(Context context, int frameId, Fragment fragment, int layoutId, int drawableRes, int colorRes, boolean keepScreenOn) {
        if (colorRes != 0) activity.getWindow().setBackgroundDrawableResource(colorRes);
        View layout = activity.findViewById(layoutId);
        if (layout != null && drawableRes != 0) layout.setBackgroundResource(drawableRes);
        if (keepScreenOn) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        replace(frameId, fragment);
    }

    public void attach(Context context, int frameId, Fragment fragment, int layoutId, int drawableRes, int colorRes, boolean keepScreenOn) {
        load(context, frameId, fragment, layoutId, drawableRes, colorRes, keepScreenOn);
    }

    public void show(Context context, int frameId, Fragment fragment, int layoutId, int drawableRes, int colorRes, boolean keepScreenOn) {
        load(context, frameId, fragment, layoutId, drawableRes, colorRes, keepScreenOn);
    }

    public void setFrame(Context context, int frameId, Fragment fragment, int layoutId, int drawableRes, int colorRes, boolean keepScreenOn) {
        load(context, frameId, fragment, layoutId, drawableRes, colorRes, keepScreenOn);
    }

    /** Fragment into frameId and the colour (ARGB) on layoutId. */
    public void o(Context context, int frameId, Fragment fragment, int layoutId, int color) {
        setBackgroundColor(context, layoutId, color);
        replace(frameId, fragment);
    }
}
