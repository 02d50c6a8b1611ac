package com.brivodor.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.lib.media.PrefStore;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * One SoundManager per process: the background music and the music/sound toggles. The toggles
 * are the music and sound flags kept in PrefStore.
 */
public class SoundManager {
	private static SoundManager instance;

	/**
	 * Creates the manager lazily. Every call rebinds the context, so preference reads use the
	 * latest caller's context.
	 */
	public static SoundManager get(Context context) {
		if (instance == null) instance = new SoundManager();
		instance.context = context;
		return instance;
	}

	public static SoundManager with(Context context) {
		return get(context);
	}

	Context context;
	MediaPlayer bgmPlayer;
	ViewBuilder.ViewHandle musicButton, soundButton;

	private SoundManager() {
	}

	/**
	 * Binds the two toggle handles; setUpToggles attaches their click handlers.
	 */
	public SoundManager bind(ViewBuilder.ViewHandle music, ViewBuilder.ViewHandle sound) {
		musicButton = music;
		soundButton = sound;
		return this;
	}

	/**
	 * A click flips the saved flag first, then redraws, so the image shows the new state.
	 */
	public SoundManager setUpToggles() {
		musicButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
			@Override
			public void onClick() {
				setMusicOn(!isMusicOn());
				refresh();
			}
		});
		soundButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
			@Override
			public void onClick() {
				PrefStore.get(context).setSoundOn(!isSoundOn());
				refresh();
			}
		});
		return this;
	}

	/**
	 * Update the toggle images from the saved flags. Handles never bound are skipped.
	 */
	public SoundManager refresh() {
		if (musicButton != null) musicButton.setImage(isMusicOn() ? R.drawable.dit_music_on : R.drawable.dit_music_off);
		if (soundButton != null) soundButton.setImage(isSoundOn() ? R.drawable.dit_sound_on : R.drawable.dit_sound_off);
		return this;
	}

	/**
	 * Pause the background music.
	 */
	public void pause() {
		if (bgmPlayer != null && bgmPlayer.isPlaying()) bgmPlayer.pause();
	}

	/**
	 * Start or resume the looping background music, only while music is on.
	 */
	public void resume() {
		if (!isMusicOn()) return;
		if (bgmPlayer == null) {
			bgmPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.bgm_sw);
			if (bgmPlayer == null) return;
			bgmPlayer.setLooping(true);
		}
		bgmPlayer.start();
	}

	/**
	 * The flag is saved first, so resume reads the new value.
	 */
	public void setMusicOn(boolean on) {
		PrefStore.get(context).setMusicOn(on);
		if (on) resume(); else pause();
	}

	public boolean isMusicOn() {
		return PrefStore.get(context).isMusicOn();
	}

	public boolean isSoundOn() {
		return PrefStore.get(context).isSoundOn();
	}
}
