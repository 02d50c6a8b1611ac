// Stand-in for the missing com.lib library: background music from a raw resource through MediaPlayer (silent when the resource is missing).
package com.lib.with.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MusicPlayer {
    private MusicPlayer() {}

    public static Track create(Context context, int rawId) { return new Track(context, rawId); }
    public static Player load(Context context, int rawId) { return new Player(context, rawId); }

    /**
     * One music track. The player is prepared on demand: start/play/resume before it is
     * prepared prepare it and play once ready. stop and reset release it; it is built again on
     * the next prepare.
     */
    public static class Track {
        private final Context context;
        private final int rawId;
        private MediaPlayer player;
        private boolean prepared;
        private boolean playWhenReady;
        private MediaPlayer.OnPreparedListener preparedListener;
        private MediaPlayer.OnCompletionListener completionListener;

        protected Track(Context context, int rawId) {
            this.context = context;
            this.rawId = rawId;
        }

        public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) { preparedListener = listener; }
        public void setListener(MediaPlayer.OnPreparedListener listener) { preparedListener = listener; }
        public void setOnCompletion(MediaPlayer.OnCompletionListener listener) { completionListener = listener; }

        public void prepare() {
            if (player != null) return;
            try {
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId);
                MediaPlayer mp = new MediaPlayer();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer p) {
                        prepared = true;
                        if (playWhenReady) p.start();
                        if (preparedListener != null) preparedListener.onPrepared(p);
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer p) {
                        if (completionListener != null) completionListener.onCompletion(p);
                    }
                });
                player = mp;
                mp.prepareAsync();
            } catch (Exception missingOrUnreadable) {
                player = null;
            }
        }

        public void play() {
            if (prepared) {
                player.start();
            } else {
                playWhenReady = true;
                prepare();
            }
        }

        public void start() { play(); }
        public void resume() { play(); }

        public void pause() {
            playWhenReady = false;
            if (prepared && player.isPlaying()) player.pause();
        }

        /** From the beginning. */
        public void replay() {
            if (prepared) player.seekTo(0);
            play();
        }

        public void stop() {
            playWhenReady = false;
            if (player != null) player.release();
            player = null;
            prepared = false;
        }

        public void reset() { stop(); }
    }

    public static class Player extends Track {
        private Player(Context context, int rawId) {
            super(context, rawId);
        }
    }
}
