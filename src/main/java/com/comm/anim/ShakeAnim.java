/*
 * Returns a ShakeBuilder bound to a Context; each play method stores the caller's listener, chains
 * three fixed ViewAnimator steps on the given view and starts the chain through startRepeat with a
 * count of 2. When the chain ends, the end callback reports status 0 through the stored listener.
 * The listener lives in a single field that is read only at the end, so a second play call on the
 * same builder before the first ends sends both end notices to the newer listener.
 */
package com.comm.anim;

import android.content.Context;

import com.lib.fram.anim.ViewAnimator;
import com.lib.with.vtil.ViewBuilder;

public class ShakeAnim {

    public static ShakeBuilder create(Context ctx) {
        return new ShakeBuilder(ctx);
    }

    private ShakeAnim() {
    }

    /**
     * 淡入、停留、淡出动画构建器
     */
    public static class ShakeBuilder {
        private Context context;
        private ShakeListener listener;

        /**
         * A null listener is skipped, so passing null to a play method makes the end of the
         * animation silent.
         */
        private void notifyListener(int status) {
            if (listener != null) listener.onShakeEnd(status);
        }

        private ShakeBuilder(Context ctx) {
            context = ctx;
        }

        public ShakeBuilder playShakeX(ViewBuilder.ViewHandle view, double distance, double duration, ShakeListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .fadeScale(distance, 0, 100, 100, 200)
                    .scale(duration, 200, 200)
                    .fadeScale(distance, 100, 0, 200, 100)
                    .startRepeat(2, new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        /**
         * Same three-step shape as playShakeX but with different fixed step numbers; distance and
         * duration still go through unchanged as the first argument of their steps.
         */
        public ShakeBuilder playShakeY(ViewBuilder.ViewHandle view, double distance, double duration, ShakeListener listener) {
            this.listener = listener;
            ViewAnimator.with(context, view)
                    .fadeScale(distance, 0, 100, 70, 100)
                    .scale(duration, 100, 100)
                    .fadeScale(distance, 100, 0, 100, 70)
                    .startRepeat(2, new ViewAnimator.Chain.EndListener() {
                        @Override
                        public void onEnd() {
                            notifyListener(0);
                        }
                    });
            return this;
        }

        public interface ShakeListener {
            void onShakeEnd(int status);
        }
    }

}
