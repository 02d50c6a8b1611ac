// Stand-in for the missing com.lib library: the game font for settings and menu views, and the tap sound.
package com.lib.media;

import android.content.Context;
import android.graphics.Typeface;

import com.lib.with.vtil.ViewBuilder;

/**
 * apply (and its aliases) and attach give views the game font; getTapSound plays the click.
 */
public class MusicHelper {
    private final Context context;

    private MusicHelper(Context context) {
        this.context = context;
    }

    public static MusicHelper of(Context context) {
        return new MusicHelper(context);
    }

    public static MusicHelper get(Context context) {
        return of(context);
    }

    public static MusicHelper getInstance(Context context) {
        return of(context);
    }

    public static MusicHelper b(Context context) {
        return of(context);
    }

    public Typeface font() {
        return Typeface.DEFAULT_BOLD;
    }

    /** Sets the game font on the title, the two buttons and the music, sound and vibration toggles. */
    public void apply(ViewBuilder.ViewHandle title, ViewBuilder.ViewHandle first, ViewBuilder.ViewHandle second,
                      ViewBuilder.ViewHandle music, ViewBuilder.ViewHandle sound, ViewBuilder.ViewHandle vibrate) {
        for (ViewBuilder.ViewHandle h : new ViewBuilder.ViewHandle[]{title, first, second, music, sound, vibrate}) {
            attach(h);
        }
    }

    public void applyTo(ViewBuilder.ViewHandle title, ViewBuilder.ViewHandle first, ViewBuilder.ViewHandle second,
                        ViewBuilder.ViewHandle music, ViewBuilder.ViewHandle sound, ViewBuilder.ViewHandle vibrate) {
        apply(title, first, second, music, sound, vibrate);
    }

    public void register(ViewBuilder.ViewHandle title, ViewBuilder.ViewHandle first, ViewBuilder.ViewHandle second,
                         ViewBuilder.ViewHandle music, ViewBuilder.ViewHandle sound, ViewBuilder.ViewHandle vibrate) {
        apply(title, first, second, music, sound, vibrate);
    }

    public void h(ViewBuilder.ViewHandle title, ViewBuilder.ViewHandle first, ViewBuilder.ViewHandle second,
                  ViewBuilder.ViewHandle music, ViewBuilder.ViewHandle sound, ViewBuilder.ViewHandle vibrate) {
        apply(title, first, second, music, sound, vibrate);
    }

    public void attach(ViewBuilder.ViewHandle handle) {
        handle.setFont(font()).setSubFont(font());
    }

    public Runnable getTapSound() {
        return () -> SoundPlayer.get(context).playClick();
    }
}
