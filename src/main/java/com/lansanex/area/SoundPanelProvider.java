package com.lansanex.area;

import android.content.Context;
import android.media.MediaPlayer;

import com.lib.frag.parent.ParentState;
import com.lib.media.PrefStore;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.with.util.MusicPlayer;
import com.lib.with.util.SoundEffect;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * SoundPanelProvider — manages sound effects and background music controls.
 * Provides a singleton SoundPanel with toggles for music, sound effects, and vibration.
 */
public class SoundPanelProvider {

    // ── Singleton state ──
    private static SoundPanelProvider instance = null;
    /**
     * One panel is shared process-wide and survives across screens.
     */
    private static SoundPanel panel = null;

    // ── Factory ──
    private SoundPanel createPanel(Context context) {
        return new SoundPanel(context);
    }

    public static SoundPanel getPanel(Context context) {
        if (instance == null) {
            instance = new SoundPanelProvider();
        }
        if (panel == null) {
            panel = instance.createPanel(context);
        }
        // The context is replaced on every call, but the theme resources were resolved once from
        // the first context.
        panel.context = context;
        return panel;
    }

    private SoundPanelProvider() {
    }

    // ═══════════════════════════════════════════════
    // SoundPanel — the main sound/music management class
    // ═══════════════════════════════════════════════
    public class SoundPanel {

        Context context;
        SoundPlayer.Manager manager;
        ParentState.State parentFrag;
        MusicPlayer.Track bgmPlayer;
        SoundEffect.Clip tickSound;
        ViewBuilder.ViewHandle musicButton;
        ViewBuilder.ViewHandle soundButton;
        ViewBuilder.ViewHandle vibButton;
        ThemeSource.Resources resources;
        /**
         * Consumed by the next tick and reset to 0 afterwards, whether or not the tick played.
         */
        double volume = 0;

        private SoundPanel(Context context) {
            this.context = context;
            this.resources = ThemeSource.get(context);
        }

        // ── Resource loading ──

        /** Load all sound resources: sound manager, parent state, tick sound, BGM */
        public SoundPanel loadSounds() {
            manager = SoundPlayer.get(context).getManager();
            parentFrag = ParentState.get(context);
            tickSound = SoundEffect.load(context, R.raw.ticktok_short);
            bgmPlayer = MusicPlayer.create(context, R.raw.bgm_sw);
            return this;
        }

        // ── Button binding ──

        /** Bind music/sound/vibration toggle buttons */
        public SoundPanel bindButtons(ViewBuilder.ViewHandle musicBtn, ViewBuilder.ViewHandle soundBtn, ViewBuilder.ViewHandle vibBtn) {
            // Every bind reloads the manager, tick clip and music track, replacing the previous
            // instances; the previous music track is stopped first.
            stopBgm();
            loadSounds();
            musicButton = musicBtn;
            soundButton = soundBtn;
            vibButton = vibBtn;
            musicBtn.setOnClick(() -> onMusicClick());
            soundButton.setOnClick(() -> onSoundClick());
            vibButton.setOnClick(() -> onVibClick());
            return this;
        }

        // ── Button callbacks (bound via bindButtons) ──

        private void onMusicClick() {
            toggleMusic().refreshIcons();
        }

        private void onSoundClick() {
            toggleSound().refreshIcons();
        }

        private void onVibClick() {
            toggleVibration().refreshIcons();
        }

        // ── BGM playback ──

        /** BGM prepared callback — starts playing */
        private void onBgmReady(MediaPlayer mp) {
            playBgm();
        }

        /** Prepare background music and play it once ready (only if music toggle is on) */
        public SoundPanel startBgm() {
            if (isMusicOn() && bgmPlayer != null) {
                // Playback starts only from the prepared callback; with music off, nothing is
                // prepared here.
                bgmPlayer.setOnPreparedListener(mp -> onBgmReady(mp));
                bgmPlayer.prepare();
            }
            return this;
        }

        /** Play BGM if music toggle is on */
        public void playBgm() {
            if (isMusicOn() && bgmPlayer != null) {
                bgmPlayer.play();
            }
        }

        /** Restart BGM (calls playBgm) */
        public void restartBgm() {
            playBgm();
        }

        /** Pause BGM */
        public void pauseBgm() {
            if (bgmPlayer != null) {
                bgmPlayer.pause();
            }
        }

        /** Stop BGM */
        public void stopBgm() {
            if (bgmPlayer != null) {
                bgmPlayer.stop();
            }
        }

        /** Release all resources: pause BGM, reset tick, release manager */
        public void release() {
            pauseBgm();
            resetTick();
            // Requires loadSounds to have run first, since the tick clip and the manager are used
            // without null checks.
            manager.release();
        }

        // ── Tick sound ──

        /** Play the sound if the parent is not paused and sound is on; then clear the volume */
        private boolean playTickIfAllowed(SoundEffect.Clip tick, int loop) {
            // Before loadSounds the parent state is null, so no tick plays.
            if (parentFrag != null && !parentFrag.isPaused() && isSoundOn()) {
                tick.play(volume, loop);
            }
            // Always returns true, and the volume is reset to 0 on every call.
            return (volume = 0) == loop || true;
        }

        /** Play tick sound at the current volume */
        public boolean playTick() {
            return playTickIfAllowed(tickSound, 0);
        }

        /** Start the tick sound directly */
        public void playTickRaw() {
            // Ignores the sound preference and the paused state.
            tickSound.start();
        }

        /** Stop and reset tick sound */
        public void resetTick() {
            tickSound.stop().rewind().reset();
        }

        // ── Toggle state ──

        public boolean isMusicOn() {
            return PrefStore.get(context).isMusicOn();
        }

        /** Set volume for the next tick sound */
        public SoundPanel setVolume(double vol) {
            this.volume = vol;
            return this;
        }

        /** Alias — same as setVolume */
        public SoundPanel withVolume(double vol) {
            return setVolume(vol);
        }

        public boolean isSoundOn() {
            return PrefStore.get(context).isSoundOn();
        }

        public boolean isVibOn() {
            return PrefStore.get(context).isVibrationOn();
        }

        /** Set music preference, start or pause BGM accordingly */
        public void updateBgm(boolean isOn) {
            // The preference is written first so that the isMusicOn check inside startBgm passes.
            PrefStore.get(context).setMusicOn(isOn);
            if (isOn) {
                startBgm();
            } else {
                pauseBgm();
            }
        }

        public SoundPanel toggleMusic() {
            updateBgm(!isMusicOn());
            return this;
        }

        /** Apply sound preference; resets the tick sound when turned off */
        public void applySound(boolean isOn) {
            PrefStore.get(context).setSoundOn(isOn);
            if (!isOn) {
                // Turning sound off also stops, rewinds and resets the tick clip.
                resetTick();
            }
        }

        public SoundPanel toggleSound() {
            applySound(!isSoundOn());
            return this;
        }

        /** Apply vibration preference directly */
        public void applyVibration(boolean isOn) {
            PrefStore.get(context).setVibrationOn(isOn);
        }

        public SoundPanel toggleVibration() {
            applyVibration(!isVibOn());
            return this;
        }

        // ── Icon refresh ──

        /** Update button icons to reflect current toggle states */
        public SoundPanel refreshIcons() {
            // Buttons stay null until bindButtons; music and sound icons come from theme names,
            // vibration uses fixed drawables.
            if (musicButton != null) {
                if (isMusicOn()) {
                    musicButton.setIcon(resources.getResId("dit_music_on"));
                } else {
                    musicButton.setIcon(resources.getResId("dit_music_off"));
                }
            }
            if (soundButton != null) {
                if (isSoundOn()) {
                    soundButton.setIcon(resources.getResId("dit_sound_on"));
                } else {
                    soundButton.setIcon(resources.getResId("dit_sound_off"));
                }
            }
            if (vibButton != null) {
                if (isVibOn()) {
                    vibButton.setIcon(R.drawable.dit_vib_on_w);
                } else {
                    vibButton.setIcon(R.drawable.dit_vib_off_w);
                }
            }
            return this;
        }
    }
}
