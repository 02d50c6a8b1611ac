// Stand-in for the missing com.lib library: a text that pops up over a view, grows and fades away.
package com.lib.with.vtil;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EffectBuilder {

    final Context context;
    final double seconds;
    String text = "";
    int color = 0xFFFFFFFF;

    EffectBuilder(Context context, double seconds) { this.context = context; this.seconds = seconds; }

    public static EffectBuilder create(Context context, double seconds) { return new EffectBuilder(context, seconds); }

    public EffectBuilder text(String text) { this.text = text; return this; }

    public EffectBuilder color(int color) { this.color = color; return this; }

    public EffectBuilder build() { return this; }

    /** Lays the text over the target in the window's root view, then animates and removes it. */
    public void showOn(View target) {
        final ViewGroup root = (ViewGroup) target.getRootView();
        final TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(color);
        label.setTextSize(28);
        label.setGravity(Gravity.CENTER);
        int[] at = new int[2], base = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(base);
        root.addView(label, new ViewGroup.LayoutParams(Math.max(target.getWidth(), 1), Math.max(target.getHeight(), 1)));
        label.setX(at[0] - base[0]);
        label.setY(at[1] - base[1]);
        label.animate().scaleX(1.6f).scaleY(1.6f).alpha(0f).setDuration((long) (seconds * 1000))
                .withEndAction(() -> root.removeView(label)).start();
    }
}
