/*
 * Keeps one shared PlaybackControls for the app. getControls creates it on the first call and
 * hands it the caller's context on every call. The controls read and write the music, sound and
 * vibrate flags through PrefStore, play the BGM and a tick effect, and keep three buttons' icons
 * in line with those flags. The usual order is getControls, then bindButtons (which loads the
 * players), then prepareBgm (playback starts once the player reports it is prepared), then
 * refreshIcons. release stops the playback.
 */
package com.lansanex.picsay;

import android.content.Context;
import android.media.MediaPlayer;

import com.lib.frag.parent.PauseGuard;
import com.lib.media.PrefStore;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.with.util.MusicTrack;
import com.lib.with.util.SoundEffect;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/** 사운드/음악 컨트롤 패널 — 음악, 사운드, 진동 토글 + BGM 재생 + 틱 사운드 */
public class PlaybackControlsHolder {


    /** 숨은 클래스 - 외부는 생성불가, 내부만 사용가능 */
    private static PlaybackControls controls;
    /** singlton object */
    private static PlaybackControlsHolder instance;

    /** singlton object creater=> only private method  */
    private PlaybackControlsHolder() {}

    /** 외부에서 컨트롤러를 받아갈 수 있다  */
    public static PlaybackControls getControls(Context context) {
        // PlaybackControls is a non-static inner class, so an outer instance must exist before one
        // can be created.
        if(instance == null)
            instance = new PlaybackControlsHolder();

        if(controls == null)
            controls = instance.createControls(context);
        // The context is replaced on each call, so PrefStore reads and loadResources use the
        // latest caller's context. The theme keeps the first one.
        controls.ctx = context;
        return controls;
    }

    /** 외부에서 컨트롤 객체가 만들어지는 것을 막기위해 */
    private PlaybackControls createControls(Context context) {
        return new PlaybackControls(context);
    }

    // =====================================================================

    /** 이 클래스는 외부에서 객체 생성이 되지 못하고 오직 static 메서드로만.. 받을 수 있다  */
    public class PlaybackControls {

        /**
         * One-shot value: playTick sets it back to 0 after every call, so setVolume must come
         * before each playTickSound.
         */
        double              volume;
        Context             ctx;
        /**
         * Set by loadResources. While it is null, playTick plays nothing.
         */
        PauseGuard.State      guard;
        SoundPlayer.Player vibrator;
        SoundEffect.Effect             tickSound;
        MusicTrack.Track             bgmPlayer;
        ThemeSource.Theme           theme;

        private PlaybackControls(Context context) {
            this.ctx = context;
            this.theme = ThemeSource.of(context);
        }

        // ===========================================  callback

        private void onMusicTapped() {
            // The pref is toggled first so the icon refresh shows the new value.
            toggleMusic().refreshIcons();
        }

        private void onSoundTapped() {
            toggleSound().refreshIcons();
        }

        private void onVibrateTapped() {
            toggleVibrate().refreshIcons();
        }

        /**
         * Registered by prepareBgm. playBgm checks the music flag again, so a track that finishes
         * preparing after music was turned off does not start.
         */
        private void onBgmPrepared(MediaPlayer player) {
            playBgm();
        }

        /** 가드가 막지 않고 사운드가 켜져 있으면 효과음을 재생하고, 볼륨은 다시 0으로 돌린다 */
        private boolean playTick(SoundEffect.Effect sound, int loop) {
            PauseGuard.State guard = this.guard;
            if(guard != null && !guard.isPaused() && isSoundOn())
                sound.play(volume, loop);
            // Reset whether or not the sound played, and the method returns true in both cases.
            volume = 0.0;
            return true;
        }

        // =================================================================


        public PlaybackControls setVolume(double value) {volume=value; return this;}

        /**
         * 사운드가 ON/OFF 된다
         */
        public void setSoundEnabled(boolean enabled) {
            PrefStore.of(ctx).setSoundOn(enabled);
            // Turning sound off also stops the tick, which needs tickSound to be loaded already.
            if(!enabled)
                stopTick();
        }
        /** 현재 사운드가 ON인지 OFF인지를 토글시킨다.
         * @return 자신을 리턴한다
         * */
        public PlaybackControls toggleSound() {
            this.setSoundEnabled(!isSoundOn());
            return this;
        }

        public void setVibrateEnabled(boolean enabled) {
            PrefStore.of(ctx).setVibrateOn(enabled);
        }

        public PlaybackControls toggleVibrate() {
            this.setVibrateEnabled(!isVibrateOn());
            return this;
        }

        /** 주요한 클래스 로딩을 처리한다  */
        public PlaybackControls loadResources () {
            vibrator = SoundPlayer.of(ctx).getVibrator();
            guard = PauseGuard.of(ctx);

            // The old tick is released and the old BGM stopped before new players are loaded, so
            // binding again does not leave the previous track running.
            if(tickSound != null)
                tickSound.release();
            stopBgm();
            tickSound = SoundEffect.load(ctx, R.raw.ticktok_short);
            bgmPlayer = MusicTrack.load(ctx, R.raw.bgm_sw);
            return this;
        }

        /** 버튼 3개와 관련된 이벤트를 연결한다
         */
        public PlaybackControls bindButtons (ViewBuilder.ViewHandle hMusic, ViewBuilder.ViewHandle hSound, ViewBuilder.ViewHandle hVibrate) {
            // Each bind reloads the players and guard before the handles are stored.
            this.loadResources();

            this.musicButton = hMusic;
            this.soundButton = hSound;
            this.vibrateButton = hVibrate;

            // Each tap toggles its own pref and then redraws all three icons.
            musicButton.onClick(this::onMusicTapped);
            soundButton.onClick(this::onSoundTapped);
            vibrateButton.onClick(this::onVibrateTapped);

            return this;
        }

        public boolean playTickSound () {
            return this.playTick(tickSound, 0);
        }

        public void stopBgm () {
            if(bgmPlayer != null)
                bgmPlayer.stop();
        }

        /** bgm 플레이어를 준비시킨다
         */
        public PlaybackControls prepareBgm() {
            // Nothing is prepared while music is off. When it is on, playback begins in
            // onBgmPrepared instead of here.
            if(isMusicOn())
                if(bgmPlayer != null) {
                    bgmPlayer.setListener(this::onBgmPrepared);
                    bgmPlayer.prepare();    // 음악 재생한다. 준비되었을시 재생이 된다
                }
            return this;
        }

        public void playBgm() {
            if(isMusicOn())
                if(bgmPlayer != null)
                        bgmPlayer.start();
        }

        public void pauseBgm () {
            if(bgmPlayer != null)
                bgmPlayer.pause();
        }

        /** 리소스 해제를 하면서 후처리를 한다 */
        public void release() {
            stopBgm();
            stopTick();
            // The vibrator comes from loadResources, so release expects resources to have been
            // loaded.
            vibrator.cancel();
        }

        /** BGM을 다시 재생한다. */
        public void restartBgm() {
            this.playBgm();
        }

        /** 자신을 리턴한다. */
        public PlaybackControls refreshIcons() {
            // notify music icon
            if(musicButton != null) {
                // Music and sound icons are looked up by name through the theme. Vibrate uses
                // fixed drawables.
                if(isMusicOn())
                    musicButton.setImage(theme.drawableOf("dit_music_on"));
                else
                    musicButton.setImage(theme.drawableOf("dit_music_off"));
            }

            // notify sound icon
            if(soundButton != null) {
                if(isSoundOn())
                    soundButton.setImage(theme.drawableOf("dit_sound_on"));
                else
                    soundButton.setImage(theme.drawableOf("dit_sound_off"));
            }

            // notify vibrate icon
            if(vibrateButton != null) {
                if(isVibrateOn())
                    vibrateButton.setImage(R.drawable.dit_vib_on_w);
                else
                    vibrateButton.setImage(R.drawable.dit_vib_off_w);
            }

            return this;
        }

        public void releaseTick() {
            tickSound.release();
        }

        public void stopTick() {
            tickSound.stop().rewind().reset();
        }

        /** 현재 음악 버튼이 눌려있는지 유무를 리턴한다
         */
        public boolean isMusicOn() {
            // The flags are read from PrefStore on every call and not cached here.
            return PrefStore.of(ctx).isMusicOn();
        }

        /** 현재 사운드 버튼이 눌려있는지 유무를 리턴한다
         */
        public boolean isSoundOn() {
            return PrefStore.of(ctx).isSoundOn();
        }

        /** 현재 진동 버튼이 눌려있는지 유무를 리턴한다
         */
        public boolean isVibrateOn() {
            return PrefStore.of(ctx).isVibrateOn();
        }

        /**
         * 음악을 설정한다
         */
        public void setMusicEnabled(boolean enabled) {
            PrefStore.of(ctx).setMusicOn(enabled);
            // Enabling prepares the track, and it starts on its own once ready. Disabling stops
            // it.
            if(enabled)
                this.prepareBgm();
            else
                this.stopBgm();
        }

        /** 음악 설정...을 토글 시킨다.
         */
        public PlaybackControls toggleMusic() {
            this.setMusicEnabled(!isMusicOn());
            return this;
        }

        /**
         * Set only by bindButtons. refreshIcons skips any handle that is still null.
         */
        ViewBuilder.ViewHandle musicButton;
        ViewBuilder.ViewHandle soundButton;
        ViewBuilder.ViewHandle vibrateButton;
    }


}
