// Stand-in for the missing com.lib library: step-by-step position/scale/fade animation of a view handle, cancellable.
package com.lib.fram.anim;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lib.with.vtil.ViewBuilder;

/**
 * Calls before next() (or hold()) make one step that runs for its duration(); the first argument
 * of move/scale/fade is an AnimProperty easing. Positions are dimension resources (a negated id
 * means the negative size) or dp; scale and fade are percents.
 */
public class Animator {
    private final Context context;
    private final Steps steps;
    private Steps.Step current;

    private Animator(Context context, ViewBuilder.ViewHandle handle) {
        this.context = context;
        this.steps = new Steps(handle.getView());
    }

    public static Animator of(Context context, ViewBuilder.ViewHandle handle) {
        return new Animator(context, handle);
    }

    private Steps.Step step(int easing) {
        if (current == null) current = steps.add(0.3);
        TimeInterpolator i = easing == AnimProperty.SCALE ? new DecelerateInterpolator()
                : easing == AnimProperty.ROTATION ? new AccelerateInterpolator()
                : easing == AnimProperty.BOUNDS ? new LinearInterpolator() : new AccelerateDecelerateInterpolator();
        current.interpolator = i;
        return current;
    }

    private float size(int v) {
        int abs = Math.abs(v);
        if ((abs >>> 24) == 0x7F) {
            float px = context.getResources().getDimension(abs);
            return v < 0 ? -px : px;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    /** Moves the view (its position in the parent) from (fromX, fromY) to (toX, toY). */
    public Animator move(int easing, int fromX, int toX, int fromY, int toY) {
        Steps.Step s = step(easing);
        s.tracks.add(new Steps.Track(Steps.X, size(fromX), size(toX), false));
        s.tracks.add(new Steps.Track(Steps.Y, size(fromY), size(toY), false));
        return this;
    }

    public Animator scale(int easing, int from, int to) {
        step(easing).tracks.add(new Steps.Track(Steps.SCALE, from / 100f, to / 100f, false));
        return this;
    }

    public Animator fade(int easing, int from, int to) {
        step(easing).tracks.add(new Steps.Track(Steps.ALPHA, from / 100f, to / 100f, false));
        return this;
    }

    public Animator duration(double sec) {
        if (current == null) current = steps.add(sec);
        current.millis = (long) (sec * 1000);
        return this;
    }

    public Animator next() {
        current = null;
        return this;
    }

    public Animator hold(double sec) {
        current = null;
        steps.add(sec);
        return this;
    }

    public AnimatorTask start(AnimatorTask.DoneListener listener) {
        steps.play(1, listener == null ? null : listener::onDone);
        return new AnimatorTask(steps);
    }

    public static class AnimatorTask {
        public interface DoneListener {
            void onDone();
        }

        private final Steps steps;

        AnimatorTask(Steps steps) {
            this.steps = steps;
        }

        /** Stops the animation where it is; the done listener is not called. */
        public void cancel() {
            steps.cancel();
        }
    }
}
