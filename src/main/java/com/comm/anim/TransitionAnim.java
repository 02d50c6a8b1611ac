/*
 * Returns a TransitionBuilder bound to a Context; each play method stores the caller's listener,
 * builds one ViewAnimator chain on the given view from fixed step numbers and multiplier-scaled
 * durations, and starts it. Most chains start from ViewAnimator.with, while playTwoPhase,
 * playSlowRise and playSlowRiseTriple use withLayer. When a chain ends, notifyListener hands a
 * status to whichever listener is stored at that moment: 1 from playTwoPhase and 0 from every
 * other method. Because each play call overwrites the single listener field, overlapping
 * animations on one builder all report to the listener passed last.
 */
package com.comm.anim;

import android.content.Context;

import com.lib.fram.anim.ViewAnimator;
import com.lib.with.vtil.ViewBuilder;

public class TransitionAnim {

    public static TransitionBuilder create(Context ctx) {
        return new TransitionBuilder(ctx);
    }

    private TransitionAnim() {
    }

    /**
     * 渲染动画构建器
     */
    public static class TransitionBuilder {
        private Context context;
        /**
         * Holds the listener from the latest play call; it is read only when a chain ends, not
         * when it starts.
         */
        private TransitionListener listener;

        /**
         * Skips the callback silently when the stored listener is null.
         */
        private void notifyListener(int status) {
            if (listener != null) listener.onTransitionEnd(status);
        }

        private TransitionBuilder(Context ctx) {
            context = ctx;
        }

        /**
         * Takes no duration: its single fadeScale step has a fixed 0.3 first argument, and the
         * chain runs through startRepeat with a count of 1. It reports status 1, the only method
         * here that does not report 0.
         */
        public TransitionBuilder playTwoPhase(ViewBuilder.ViewHandle view, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.withLayer(context, view)
                    .fadeScale(0.3, 100, 0, 100, 30)
                    .startRepeat(1, new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(1);
                        }
                    });
            return this;
        }

        /**
         * Scales its durations by multiplier. With multiplier 1 the move step gets 2 and the hold
         * gets 5; with multiplier 0.5 they get 1 and 2.5. The leading rotate step has a fixed
         * 0.001 first argument.
         */
        public TransitionBuilder playScaled(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .rotate(0.001, 18, 18)
                    .move(2 * multiplier, -50)
                    .hold(5 * multiplier)
                    .fadeScale(multiplier, 100, 0, 100, 0)
                    .startRepeat(1, new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * delay goes to startDelay before any step runs. The step durations are 2, 3 and 20 times
         * multiplier, so multiplier 0.1 gives 0.2, 0.3 and 2.0.
         */
        public TransitionBuilder playPulsed(ViewBuilder.ViewHandle view, double multiplier, double delay, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .startDelay(delay)
                    .scale(2 * multiplier, 0, 100)
                    .hold(3 * multiplier)
                    .fadeScale(20 * multiplier, 100, 30, 100, 100)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * Chains five scale steps whose first arguments are multiplier, multiplier, then 0.2 times
         * multiplier three times. With multiplier 1 those first arguments add up to 2.6.
         */
        public TransitionBuilder playThreeBeats(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(1 * multiplier, 0, 0)
                    .scale(1 * multiplier, 0, 100)
                    .scale(0.2 * multiplier, 100, 80)
                    .scale(0.2 * multiplier, 80, 90)
                    .scale(0.2 * multiplier, 90, 80)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * offset goes to startDelay, and setHidden(true) is applied before the scale steps. The
         * later steps take 2, 1 and 3 times multiplier.
         */
        public TransitionBuilder playOffsetRise(ViewBuilder.ViewHandle view, double multiplier, double offset, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .startDelay(offset)
                    .setHidden(true)
                    .scale(2 * multiplier, 0, 100)
                    .scale(1 * multiplier, 110, 100)
                    .hold(3 * multiplier)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * Besides playTwoPhase and playScaled, this is the only chain started through startRepeat
         * with a count of 1. Its three steps take multiplier, 0.6 times multiplier and multiplier.
         */
        public TransitionBuilder playFallBounce(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(1 * multiplier, 100, 110)
                    .scale(0.6 * multiplier, 110, 0)
                    .scale(1 * multiplier, 0, 0)
                    .startRepeat(1, new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }

                    });
            return this;
        }

        /**
         * Same step layout and scaling as playSwingBack, differing only in using 110 where that
         * method uses 120.
         */
        public TransitionBuilder playSwingOut(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(2 * multiplier, 100, 110)
                    .scale(1 * multiplier, 110, 100)
                    .hold(0.0)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * The four scale steps use fixed first arguments of 0.1, 0.09, 0.08 and 0.07, so
         * multiplier sets only the trailing hold. playDecayTailAlt builds an identical chain, so a
         * change here does not reach it.
         */
        public TransitionBuilder playDecayTail(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(0.1, 100, 120)
                    .scale(0.09, 120, 105)
                    .scale(0.08, 105, 110)
                    .scale(0.07, 110, 100)
                    .hold(multiplier)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        public TransitionBuilder playSwingBack(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(2 * multiplier, 100, 120)
                    .scale(1 * multiplier, 120, 100)
                    .hold(0.0)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * multiplier is the first argument of the single fadeScale step, which is followed by a
         * hold of 0.0 before the end callback.
         */
        public TransitionBuilder playWobble(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .fadeScale(multiplier, 0, 100, 30, 100)
                    .hold(0.0)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * Unlike most methods here, the scale steps have fixed first arguments of 2, 0.4 and 0.1,
         * and multiplier feeds only the final hold. playStepDownShort drops the first step and
         * uses 0.2 for the next one.
         */
        public TransitionBuilder playStepDown(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(2, 50, 50)
                    .scale(0.4, 50, 100)
                    .scale(0.1, 110, 100)
                    .hold(multiplier)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        public TransitionBuilder playStepDownShort(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(0.2, 50, 100)
                    .scale(0.1, 110, 100)
                    .hold(multiplier)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * A single scale step whose first argument is multiplier itself, the shortest chain in
         * this builder.
         */
        public TransitionBuilder playSingleSwing(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(1 * multiplier, 90, 100)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * Begins with a translate step whose first argument is 0.0001 and whose other arguments
         * are all zero, then a fadeScale driven by multiplier and a 0.001 hold. playSlowRiseTriple
         * extends this same chain.
         */
        public TransitionBuilder playSlowRise(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.withLayer(context, view)
                    .translate(0.0001, 0, 0, 0, 0)
                    .fadeScale(multiplier, 0, 100, 1000, 100)
                    .hold(0.001)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * Adds two scale steps of multiplier / 5 each after the fadeScale, so multiplier 1 gives
         * first arguments of 1, 0.2 and 0.2. Because multiplier is a double, the division is not
         * truncated.
         */
        public TransitionBuilder playSlowRiseTriple(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.withLayer(context, view)
                    .translate(0.0001, 0, 0, 0, 0)
                    .fadeScale(multiplier, 0, 100, 1000, 90)
                    .scale(multiplier / 5, 90, 110)
                    .scale(multiplier / 5, 110, 100)
                    .hold(0.001)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * Builds the same chain as playDecayTail, step for step.
         */
        public TransitionBuilder playDecayTailAlt(ViewBuilder.ViewHandle view, double multiplier, TransitionListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .scale(0.1, 100, 120)
                    .scale(0.09, 120, 105)
                    .scale(0.08, 105, 110)
                    .scale(0.07, 110, 100)
                    .hold(multiplier)
                    .start(new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        public interface TransitionListener {
            void onTransitionEnd(int status);
        }
    }

}
