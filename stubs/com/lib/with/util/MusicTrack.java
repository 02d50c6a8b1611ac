// Stand-in for the missing com.lib library: background music (see MusicPlayer.Track).
package com.lib.with.util;

import android.content.Context;

public class MusicTrack {
    private MusicTrack() {}

    public static Track load(Context context, int rawId) { return new Track(context, rawId); }

    public static class Track extends MusicPlayer.Track {
        private Track(Context context, int rawId) {
            super(context, rawId);
        }
    }
}
