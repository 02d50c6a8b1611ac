// Stand-in for the missing com.lib library: runs timed property steps on one view, one after another, then calls back.
package com.lib.fram.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

class Steps {
    static final int SCALE = 0, ALPHA = 1, ROTATION = 2, TRANSLATE_X = 3, TRANSLATE_Y = 4, X = 5, Y = 6;

    static class Track {
        final int prop;
        float from, to;
        final boolean relative;

        Track(int prop, float from, float to, boolean relative) {
            this.prop = prop;
            this.from = from;
            this.to = to;
            this.relative = relative;
        }
    }

    static class Step {
        long millis;
        TimeInterpolator interpolator;
        final ArrayList<Track> tracks = new ArrayList<>();
    }

    final View view;
    final ArrayList<Step> steps = new ArrayList<>();
    long startDelay;
    boolean hiddenUntilStart;
    boolean layer;
    private ValueAnimator running;
    private boolean cancelled;

    Steps(View view) {
        this.view = view;
    }

    Step add(double seconds) {
        Step s = new Step();
        s.millis = (long) (seconds * 1000);
        steps.add(s);
        return s;
    }

    Step last() {
        return steps.isEmpty() ? add(0.3) : steps.get(steps.size() - 1);
    }

    static float get(View v, int prop) {
        switch (prop) {
            case SCALE: return v.getScaleX();
            case ALPHA: return v.getAlpha();
            case ROTATION: return v.getRotation();
            case TRANSLATE_X: return v.getTranslationX();
            case TRANSLATE_Y: return v.getTranslationY();
            case X: return v.getX();
            default: return v.getY();
        }
    }

    static void set(View v, int prop, float value) {
        switch (prop) {
            case SCALE: v.setScaleX(value); v.setScaleY(value); break;
            case ALPHA: v.setAlpha(value); break;
            case ROTATION: v.setRotation(value); break;
            case TRANSLATE_X: v.setTranslationX(value); break;
            case TRANSLATE_Y: v.setTranslationY(value); break;
            case X: v.setX(value); break;
            default: v.setY(value);
        }
    }

    /** Plays all steps {@code runs} times, then calls {@code end} (may be null). */
    void play(final int runs, final Runnable end) {
        if (view == null) return;
        if (hiddenUntilStart) view.setVisibility(View.INVISIBLE);
        if (layer) view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.postDelayed(() -> next(0, runs, end), startDelay);
    }

    private void next(final int index, final int runs, final Runnable end) {
        if (cancelled) return;
        if (index >= steps.size()) {
            if (runs > 1) {
                next(0, runs - 1, end);
                return;
            }
            if (layer) view.setLayerType(View.LAYER_TYPE_NONE, null);
            if (end != null) end.run();
            return;
        }
        view.setVisibility(View.VISIBLE);
        final Step step = steps.get(index);
        for (Track t : step.tracks) {
            if (t.relative) {
                float delta = t.to;
                t.from = get(view, t.prop);
                t.to = t.from + delta;
            }
        }
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(step.millis);
        if (step.interpolator != null) a.setInterpolator(step.interpolator);
        a.addUpdateListener(anim -> {
            float f = (float) anim.getAnimatedValue();
            for (Track t : step.tracks) set(view, t.prop, t.from + (t.to - t.from) * f);
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Track t : step.tracks) {
                    if (t.relative) {
                        t.to = t.to - t.from;
                    }
                }
                next(index + 1, runs, end);
            }
        });
        running = a;
        a.start();
    }

    void cancel() {
        cancelled = true;
        if (running != null) running.cancel();
    }
}
