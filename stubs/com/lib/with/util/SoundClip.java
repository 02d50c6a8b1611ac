// Stand-in for the missing com.lib library: a short raw-resource sound (see SoundEffect).
package com.lib.with.util;

import android.content.Context;

public class SoundClip {
    private SoundClip() {}

    public static Clip load(Context context, int rawId) {
        return SoundEffect.load(context, rawId);
    }

    public interface Clip {
        void playAt(double volume, int loop);
        void playOnce();
        Clip stop();
        Clip rewind();
        void prepare();
    }
}
