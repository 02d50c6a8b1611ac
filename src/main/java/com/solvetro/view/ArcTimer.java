/*
 * Drives a countdown arc view. A session wraps a ViewArc found by id, and start configures the
 * arc's duration and limit. It then runs a DelayedRunner task whose ticks update the arc and
 * report the remaining time, and whose finish clears the arc and reports completion. cancel stops
 * the current task; hide and conceal only change visibility. Each start replaces the previous task
 * and listener.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.View;

import com.lib.view.draw.ViewArc;
import com.lib.with.util.DelayedRunner;
import com.mcu.game.word.online.free.R;

public class ArcTimer {
    private ArcTimer() {}

    /**
     * viewId must name a ViewArc inside parentView; if it is missing, the constructor fails on the
     * null view.
     */
    public static ArcTimerSession create(Context context, View parentView, int viewId, int limitTime) {
        return new ArcTimerSession(context, parentView, viewId, limitTime);
    }
    // ---------------------------------------------
    // [모듈]
    // ---------------------------------------------
    public static class ArcTimerSession {
        private Context context;

        /**
         * Fixed per session and applied as the arc limit on every start.
         */
        int limitTime;
        private DelayedRunner.Task animation;
        private ViewArc arcView;

        private ArcTimerListener listener;

        private ArcTimerSession(Context context, View parentView, int viewId, int limitTime) {
            this.context = context;
            this.arcView = parentView.findViewById(viewId);
            // Stroke width comes from a dimension resource, so it scales with screen density.
            arcView.setStrokeDimen(R.dimen.p8);

            this.limitTime = limitTime;
        }

        public ArcTimerSession cancel() {
            // Stops the pending task if one was started, then clears the drawn arc; the listener
            // is not told.
            if(animation != null) animation.cancel();
            arcView.clear();
            return this;
        }

        public ArcTimerSession hide() {
            // GONE also frees the arc's layout space, while conceal's INVISIBLE keeps it.
            arcView.setVisibility(View.GONE);

            return this;
        }

        public ArcTimerSession conceal() {
            arcView.setVisibility(View.INVISIBLE);

            return this;
        }

        public ArcTimerSession start(boolean resume, int duration, ArcTimerListener listener) {
            // Cancelling first means only one task updates the arc and reports at a time.
            if(animation != null) animation.cancel();
            this.listener = listener;

            arcView.setVisibility(View.VISIBLE);
            arcView.setDuration(duration);
            // Reset runs after the new duration is set, so each start draws from a fresh arc.
            arcView.reset();

            double durationFactor;
            // Both branches set the same limit; resume only changes the factor passed to
            // DelayedRunner, for example start(true, 10000, l) gives start(0.5, 10000) and
            // start(false, 10000, l) gives start(1.0, 10000).
            if(resume) {
                arcView.setLimit(limitTime);
                durationFactor = 0.5;

            } else {
                arcView.setLimit(limitTime);
                durationFactor = 1.0;
            }

            animation = DelayedRunner.start(durationFactor, duration)
                    .setListener(new DelayedRunner.Task.Listener() {
                        @Override
                        public void onFinish() {
                            arcView.clear();
                            // On finish the value reported is the full duration, not a remaining
                            // time, with isDone true.
                            notifyListener(true, duration);
                        }
                        @Override
                        public void onTick(int remainingTime) {
                            // Each tick draws the remaining time and reports it with isDone false.
                            arcView.setProgress(remainingTime);
                            notifyListener(false, remainingTime);
                        }
                    });

            return this;
        }

        // ---------------------------------------------
        // 리스너
        // ---------------------------------------------
        public interface ArcTimerListener {
            void onResult(boolean isDone, int value);
        }

        public void notifyListener(boolean isDone, int value) {
            // Calls onResult only when a listener is set; start may store a null one.
            if (this.listener != null) this.listener.onResult(isDone, value);
        }
    }
}
