// Stand-in for the missing com.lib library: a twinkle effect (scale and fade pulse) on a view.
package com.lib.media;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lib.with.vtil.ViewBuilder;

public class EffectPlayer {
    private EffectPlayer() {
    }

    public static EffectPlayer of(Context context) {
        return new EffectPlayer();
    }

    public Effect attach(ViewBuilder.ViewHandle handle) {
        return new Effect(handle.getView());
    }

    /** start(s) begins the endless pulse after s seconds; stop(s) ends it after s seconds and restores the view. */
    public static class Effect {
        private final View view;
        private ValueAnimator pulse;

        private Effect(View view) {
            this.view = view;
        }

        public void start(double seconds) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (pulse == null) {
                    pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f),
                            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.5f));
                    pulse.setDuration(600);
                    pulse.setRepeatCount(ValueAnimator.INFINITE);
                    pulse.setRepeatMode(ValueAnimator.REVERSE);
                    pulse.start();
                }
            }, (long) (seconds * 1000));
        }

        public void stop(double seconds) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (pulse != null) {
                    pulse.cancel();
                    pulse = null;
                }
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }, (long) (seconds * 1000));
        }
    }
}
