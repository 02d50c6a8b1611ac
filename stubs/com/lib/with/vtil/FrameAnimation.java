// Stand-in for the missing com.lib library: one-shot frame-by-frame drawable animation.
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class FrameAnimation {

    final Context context;
    int frameMillis;
    final ArrayList<Integer> frames = new ArrayList<>();

    FrameAnimation(Context context) { this.context = context; }

    public static FrameAnimation with(Context context) { return new FrameAnimation(context); }

    /** The first frame and the time (seconds) every frame stays. */
    public FrameAnimation first(int drawableRes, double frameSeconds) {
        frameMillis = (int) (frameSeconds * 1000);
        frames.add(drawableRes);
        return this;
    }

    public Sequence then(int... drawableRes) {
        for (int r : drawableRes) frames.add(r);
        return new Sequence(this);
    }

    public static class Sequence {
        final FrameAnimation frames;

        Sequence(FrameAnimation frames) { this.frames = frames; }

        /** Plays the frames once on the view (its image if it is an ImageView, else its background). */
        public void play(View view) {
            AnimationDrawable a = new AnimationDrawable();
            for (int r : frames.frames) a.addFrame(frames.context.getDrawable(r), frames.frameMillis);
            a.setOneShot(true);
            if (view instanceof ImageView) ((ImageView) view).setImageDrawable(a);
            else view.setBackground(a);
            a.start();
        }
    }
}
