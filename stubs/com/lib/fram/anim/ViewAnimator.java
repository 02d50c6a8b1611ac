// Stand-in for the missing com.lib library: chains of timed scale/fade/move/rotate steps on a view handle, ending with a callback.
package com.lib.fram.anim;

import android.content.Context;
import android.util.TypedValue;

import com.lib.with.vtil.ViewBuilder;

/** Values are percents (scale, alpha), degrees (rotate) and dp (move, translate); times are seconds. */
public class ViewAnimator {
    private ViewAnimator() {}

    public static Chain with(Context context, ViewBuilder.ViewHandle handle) {
        return new Chain(context, handle);
    }

    public static Chain of(Context context, ViewBuilder.ViewHandle handle) {
        return new Chain(context, handle);
    }

    /** The same chain, drawn through a hardware layer while it runs. */
    public static Chain withLayer(Context context, ViewBuilder.ViewHandle handle) {
        Chain chain = new Chain(context, handle);
        chain.steps.layer = true;
        return chain;
    }

    public static class Chain {
        public interface EndListener {
            void onEnd();
        }

        private final Context context;
        final Steps steps;

        Chain(Context context, ViewBuilder.ViewHandle handle) {
            this.context = context;
            this.steps = new Steps(handle.getView());
        }

        private float dp(int v) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
        }

        private Chain step(double sec, int prop, float from, float to) {
            steps.add(sec).tracks.add(new Steps.Track(prop, from, to, false));
            return this;
        }

        public Chain scale(double sec, int from, int to) {
            return step(sec, Steps.SCALE, from / 100f, to / 100f);
        }

        public Chain fadeScale(double sec, int alphaFrom, int alphaTo, int scaleFrom, int scaleTo) {
            Steps.Step s = steps.add(sec);
            s.tracks.add(new Steps.Track(Steps.ALPHA, alphaFrom / 100f, alphaTo / 100f, false));
            s.tracks.add(new Steps.Track(Steps.SCALE, scaleFrom / 100f, scaleTo / 100f, false));
            return this;
        }

        public Chain translate(double sec, int fromX, int toX, int fromY, int toY) {
            Steps.Step s = steps.add(sec);
            s.tracks.add(new Steps.Track(Steps.TRANSLATE_X, dp(fromX), dp(toX), false));
            s.tracks.add(new Steps.Track(Steps.TRANSLATE_Y, dp(fromY), dp(toY), false));
            return this;
        }

        /** Moves the view vertically by dy dp from where it is. */
        public Chain move(double sec, int dy) {
            steps.add(sec).tracks.add(new Steps.Track(Steps.TRANSLATE_Y, 0, dp(dy), true));
            return this;
        }

        public Chain rotate(double sec, int from, int to) {
            return step(sec, Steps.ROTATION, from, to);
        }

        public Chain hold(double sec) {
            steps.add(sec);
            return this;
        }

        public Chain animate(int type, int from, int to) {
            float scale = type == Steps.ROTATION ? 1f : 100f;
            return step(0.3, type, from / scale, to / scale);
        }

        /** Length of the last step. */
        public Chain duration(double sec) {
            steps.last().millis = (long) (sec * 1000);
            return this;
        }

        public Chain startDelay(double sec) {
            steps.startDelay = (long) (sec * 1000);
            return this;
        }

        /** Keeps the view invisible until the first step begins. */
        public Chain setHidden(boolean hidden) {
            steps.hiddenUntilStart = hidden;
            return this;
        }

        public void start(EndListener listener) {
            steps.play(1, listener == null ? null : listener::onEnd);
        }

        /** Plays the chain, then repeats it {@code repeats} more times, then calls the listener. */
        public void startRepeat(int repeats, EndListener listener) {
            steps.play(repeats + 1, listener == null ? null : listener::onEnd);
        }
    }
}
