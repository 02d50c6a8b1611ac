/*
 * Keeps one app-wide sound manager that plays a repeating background track and a tick effect, and
 * stores music, sound and vibration switches in PrefStore. getManager creates the holder and then
 * the manager lazily, because SoundManager is an inner class that needs an enclosing holder
 * instance. loadSounds creates the players: release and resetTick dereference them, so it must run
 * first. bindButtons calls loadSounds, then wires three buttons whose icons refreshIcons redraws
 * from the stored switches.
 */
package com.lansanex.quizcho;

import android.content.Context;
import android.media.MediaPlayer;

import com.lib.frag.parent.ActivityState;
import com.lib.media.PrefStore;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.with.util.BgmSource;
import com.lib.with.util.SoundClip;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class SoundManagerHolder {

    private static SoundManagerHolder instance;
    private static SoundManager manager;
    private SoundManagerHolder() {}

    /**
     * Later calls keep the first manager and its players but swap in the caller's context, which
     * PrefStore lookups and later loadSounds calls use; resources stays bound to the first
     * context.
     */
    public static SoundManager getManager(Context context){
        if ( instance == null )
        {
            instance = new SoundManagerHolder();
        }
        if (manager == null) {
            manager = instance.createManager(context);
        }
        manager.context = context;
        return manager;
    }
    private SoundManager createManager(Context context) {
        return new SoundManager(context);
    }

    public class SoundManager {

        Context context;

        BgmSource.Track bgmPlayer;

        SoundClip.Clip tickSound;

        SoundPlayer.Player effectPlayer;

        ActivityState.Tracker parentState;

        ThemeSource.Theme resources;

        ViewBuilder.ViewHandle musicButton;
        ViewBuilder.ViewHandle soundButton;
        ViewBuilder.ViewHandle vibrationButton;

        // Volume for the next effect; cleared after each effect request.
        double pendingVolume;

        private SoundManager(Context context) {
            this.context = context;
            resources = ThemeSource.get(context);
        }

        /**
         * Applies to one effect only: setVolume(0.5).playTick() plays at 0.5, and the next
         * playTick plays at 0 unless the volume is set again.
         */
        public SoundManager setVolume(double volume) {
            this.pendingVolume = volume;
            return this;
        }

        /**
         * Writes the switch that isSoundOn reads, not isMusicOn; turning it off also rewinds the
         * tick clip, which needs loadSounds to have run.
         */
        public void setMusicEnabled(boolean enable) {
            com.lib.media.PrefStore.get(context).setSoundOn(enable);
            if (!enable) {
                resetTick();
            }
        }

        public SoundManager toggleSound() {
            setMusicEnabled(!isSoundOn());
            return this;
        }

        /**
         * Writes the switch that isVibrationOn reads, which toggleVibration flips.
         */
        public void setSoundEnabled(boolean enable) {
            com.lib.media.PrefStore.get(context).setVibrationOn(enable);
        }

        public SoundManager toggleVibration() {

            setSoundEnabled(!isVibrationOn());
            return this;
        }

        /**
         * Can be called again: the old effect player is released and BGM stopped before new
         * players replace them, and parentState is re-read from the current context.
         */
        public SoundManager loadSounds() {

            if (effectPlayer != null) {
                effectPlayer.release();
            }
            stopBgm();
            effectPlayer = SoundPlayer.with(context).create();

            parentState = ActivityState.get(context);

            tickSound = SoundClip.load(context, R.raw.ticktok_short );
            bgmPlayer = BgmSource.create(context, R.raw.bgm_sw);

            return this;
        }

        /**
         * Loads sounds first, then stores the three handles for refreshIcons and routes each click
         * to a toggle followed by an icon refresh.
         */
        public SoundManager bindButtons(ViewBuilder.ViewHandle mview, ViewBuilder.ViewHandle sview, ViewBuilder.ViewHandle alarm) {

            loadSounds();
            this.musicButton 	= mview;
            this.soundButton 	= sview;
            this.vibrationButton = alarm;

            mview .setOnClick( () -> toggleMusicAndRefresh() );
            sview 	.setOnClick( () -> toggleSoundAndRefresh() );
            alarm 	.setOnClick( () -> toggleVibrationAndRefresh() );

            return this;
        }

        private void toggleMusicAndRefresh() {
            toggleBgm().refreshIcons();
        }
        private void toggleSoundAndRefresh() {
            toggleSound().refreshIcons();
        }
        private void toggleVibrationAndRefresh() {
            toggleVibration().refreshIcons();
        }

        /**
         * Plays tickSound once (loop 0) through the checks in playSoundEffect; the result is
         * always true.
         */
        public boolean playTick() {
            return playSoundEffect(tickSound, 0);
        }

        public void stopBgm() {
            if (bgmPlayer != null) {
                bgmPlayer.stop();
            }
        }

        /**
         * Does nothing while music is off or before loadSounds; the completion listener reaches
         * replay through resumeBgm and pauseBgm, so the track repeats while music stays on.
         */
        public SoundManager playBgm() {

            if (isMusicOn() && bgmPlayer != null) {
                bgmPlayer.setOnCompletion(( p )->{ resumeBgm(p); });
                bgmPlayer.start();
            }
            return this;
        }

        /**
         * Calls replay on the track only while music is on and a track exists; the completion
         * listener set in playBgm leads here.
         */
        public void pauseBgm() {
            if (! isMusicOn() || bgmPlayer == null) {
                return;
            }

            bgmPlayer.replay();
        }

        private void resumeBgm(MediaPlayer p) {
            this.pauseBgm();
        }

        public void resetBgm() {
            if (bgmPlayer == null) return;
            bgmPlayer.reset();
        }

        /**
         * Needs loadSounds to have run, since effectPlayer and tickSound are used here without
         * null checks.
         */
        public void release() {
            stopBgm();
            resetTick();
            effectPlayer.release();
        }

        /**
         * Only pauses the current track; the stored music switch is left as it is.
         */
        public void onPause() {
            if (bgmPlayer != null) bgmPlayer.pause();
        }

        /**
         * Music and sound icons are looked up by name through the theme, while the vibration icon
         * uses fixed drawables; unbound buttons are skipped, so this can run before bindButtons.
         */
        public SoundManager refreshIcons() {

            if (musicButton != null ) {

                musicButton.setImage(
                        isMusicOn() ? resources.getDrawableId("dit_music_on")
                                    : resources.getDrawableId("dit_music_off"));
            }
            if (soundButton != null ) {

                soundButton.setImage(
                        isSoundOn() ? resources.getDrawableId("dit_sound_on")
                                : resources.getDrawableId("dit_sound_off"));
            }
            if (vibrationButton != null ) {

                vibrationButton.setImage(
                        isVibrationOn() ? R.drawable.dit_vib_on_w
                                : R.drawable.dit_vib_off_w);
            }
            return this;
        }

        public void	playTickSound() {
            tickSound.playOnce();
        }

        public void resetTick() {
            tickSound.stop().rewind().prepare();
        }

        /**
         * Skips playback before loadSounds (no parentState), while the activity is paused or while
         * sound is off; both paths clear pendingVolume and return true, so callers cannot tell a
         * skip from a play.
         */
        private boolean playSoundEffect(SoundClip.Clip sound, int loop) {
            if (parentState == null || parentState.isPaused() || ! isSoundOn()) {
                pendingVolume = 0;
                return true;
            }

            sound.playAt(pendingVolume, loop);
            pendingVolume = 0;

            return true;
        }

        public boolean isMusicOn() {
            return PrefStore.get(context).isMusicOn();
        }

        public boolean isSoundOn() {
            return PrefStore.get(context).isSoundOn();
        }

        public boolean isVibrationOn() {
            return PrefStore.get(context).isVibrationOn();
        }

        /**
         * The switch is written before playBgm because playBgm checks isMusicOn; in the other
         * order, turning music on would not start the track.
         */
        public void setBgmPlaying(boolean active) {
            PrefStore.get(context).setMusicOn(active);
            if ( active) {
                playBgm();
            }
            else {
                stopBgm();
            }
        }

        public SoundManager toggleBgm() {
            setBgmPlaying(! isMusicOn() );
            return this;
        }

    }
}
