package com.comm.anim;

import android.content.Context;
import android.view.View;

import com.lib.fram.anim.ViewAnimator;
import com.lib.with.vtil.ViewBuilder;

/**
 * Flies a view from one offset to another and fades it out, in the style of TransitionAnim.
 */
public class MoveAnimator {

    public static MoveBuilder of(Context ctx) {
        return new MoveBuilder(ctx);
    }

    private MoveAnimator() {
    }

    public static class MoveBuilder {
        private Context context;

        private MoveBuilder(Context ctx) {
            context = ctx;
        }

        /**
         * The view stays hidden for delay seconds, then moves from (fromX, fromY) to (toX, toY) dp
         * in duration hundredths of a second, holds for hold seconds and fades out over fadeOut
         * seconds. The listener, when given, hears the end.
         */
        public MoveBuilder animate(View view, double delay, double fadeOut, double hold, int toX, int toY, int fromX, int fromY, int duration, ViewAnimator.Chain.EndListener listener) {
            ViewAnimator.with(context, new ViewBuilder.ViewHandle(context, view))
                    .startDelay(delay)
                    .setHidden(true)
                    .translate(duration / 100.0, fromX, toX, fromY, toY)
                    .hold(hold)
                    .fadeScale(fadeOut, 100, 0, 100, 100)
                    .start(listener);
            return this;
        }
    }
}
