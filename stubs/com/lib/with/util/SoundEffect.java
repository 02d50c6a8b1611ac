// Stand-in for the missing com.lib library: a short raw-resource sound played through SoundPool (silent when the resource is missing).
package com.lib.with.util;

import android.content.Context;
import android.media.SoundPool;

public class SoundEffect {
    private SoundEffect() {}

    public static Player load(Context context, int rawId) {
        return new Player(context, rawId);
    }

    public interface Clip {
        void play(double volume, int loop);
        void start();
        Clip stop();
        Clip rewind();
        void reset();
    }

    public interface Effect {
        void play(double volume, int loop);
        Effect stop();
        Effect rewind();
        void reset();
        void release();
    }

    public interface Sound {
        void play(double volume, int loop);
        Sound stop();
        Sound halt();
        Sound flush();
        void reset();
    }

    /** One clip; every play starts it from the beginning, so rewind/reset/flush/prepare have nothing to do. */
    public static class Player implements Clip, Effect, Sound, SoundClip.Clip {
        private final SoundPool pool = new SoundPool.Builder().setMaxStreams(1).build();
        private int soundId;
        private int streamId;

        private Player(Context context, int rawId) {
            try {
                soundId = pool.load(context, rawId, 1);
            } catch (RuntimeException missingResource) {
                soundId = 0;
            }
        }

        /** Plays at the volume (0 to 1), repeated loop more times (-1 for ever). */
        @Override
        public void play(double volume, int loop) {
            float v = (float) volume;
            streamId = pool.play(soundId, v, v, 1, loop, 1f);
        }

        @Override
        public void playAt(double volume, int loop) { play(volume, loop); }
        @Override
        public void playOnce() { play(1, 0); }
        @Override
        public void start() { play(1, 0); }

        @Override
        public Player stop() {
            pool.stop(streamId);
            return this;
        }

        @Override
        public Player halt() { return stop(); }
        @Override
        public Player rewind() { return this; }
        @Override
        public Player flush() { return this; }
        @Override
        public void reset() {}
        @Override
        public void prepare() {}

        @Override
        public void release() { pool.release(); }
    }
}
