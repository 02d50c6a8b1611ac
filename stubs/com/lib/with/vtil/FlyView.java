// Stand-in for the missing com.lib library: flies a copy view from one view to another inside an overlay frame.
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FlyView {

    /** Inflates the fly layout (hidden) into the overlay with id frameId. */
    public static FlyHandle create(Context context, ViewGroup root, int frameId, int flyLayout) {
        ViewGroup frame = root.findViewById(frameId);
        View fly = LayoutInflater.from(context).inflate(flyLayout, frame, false);
        frame.addView(fly);
        fly.setVisibility(View.INVISIBLE);
        return new FlyHandle(frame, new ViewBuilder.ViewHandle(context, fly));
    }

    public static class FlyHandle {
        final ViewGroup frame;
        final ViewBuilder.ViewHandle fly;
        long delayMillis;

        FlyHandle(ViewGroup frame, ViewBuilder.ViewHandle fly) { this.frame = frame; this.fly = fly; }

        /** The flying view, to fill before fly(). */
        public ViewBuilder.ViewHandle view() { delayMillis = 0; return fly; }

        /** The flying view; the next flight starts after the given milliseconds. */
        public ViewBuilder.ViewHandle delayedView(int millis) { delayMillis = millis; return fly; }

        public void fly(double seconds, ViewBuilder.ViewHandle from, View to, Runnable end) { fly(seconds, from.view, to, end); }

        public void fly(double seconds, View from, ViewBuilder.ViewHandle to, Runnable end) { fly(seconds, from, to.view, end); }

        void fly(double seconds, View from, View to, final Runnable end) {
            final View v = fly.view;
            int[] f = new int[2], t = new int[2], base = new int[2];
            from.getLocationInWindow(f);
            to.getLocationInWindow(t);
            frame.getLocationInWindow(base);
            v.animate().cancel();
            v.setX(f[0] - base[0]);
            v.setY(f[1] - base[1]);
            v.setVisibility(View.VISIBLE);
            v.animate().x(t[0] - base[0]).y(t[1] - base[1])
                    .setStartDelay(delayMillis).setDuration((long) (seconds * 1000))
                    .withEndAction(() -> {
                        v.setVisibility(View.INVISIBLE);
                        if (end != null) end.run();
                    }).start();
            delayMillis = 0;
        }

        public void fly(double seconds, ViewBuilder.ViewHandle from, ViewBuilder.ViewHandle to, Runnable end) { fly(seconds, from.view, to.view, end); }
    }
}
