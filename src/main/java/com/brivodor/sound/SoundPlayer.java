package com.brivodor.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lib.media.PrefStore;
import com.mcu.game.word.online.free.R;

/**
 * One SoundPlayer per process: the game's short effects on a SoundPool and the win/lose clips on
 * a MediaPlayer. Nothing plays while sound is off in PrefStore.
 */
public class SoundPlayer {
	// Clip per effect index: 0 click, 1 correct, 2 wrong, 3 card. The app ships one short clip.
	private static final int[] EFFECTS = {R.raw.ticktok_short, R.raw.ticktok_short, R.raw.ticktok_short, R.raw.ticktok_short};
	// Clip per result index: 0 win, 1 lose.
	private static final int[] RESULTS = {R.raw.ticktok_short, R.raw.ticktok_short};

	private static SoundPlayer instance;

	/**
	 * Every call rebinds the context, so preference reads use the latest caller's context.
	 */
	public static SoundPlayer get(Context context) {
		if (instance == null) instance = new SoundPlayer();
		instance.context = context;
		return instance;
	}

	Context context;
	SoundPool pool;
	int[] effectIds;

	private SoundPlayer() {
	}

	/**
	 * Creates the pool once.
	 */
	public SoundPlayer init() {
		if (pool == null) pool = new SoundPool.Builder().setMaxStreams(4).build();
		return this;
	}

	/**
	 * Loads the effect clips into the pool once; init must have run.
	 */
	public SoundPlayer loadEffects() {
		if (effectIds == null) {
			effectIds = new int[EFFECTS.length];
			for (int i = 0; i < EFFECTS.length; i++) {
				effectIds[i] = pool.load(context.getApplicationContext(), EFFECTS[i], 1);
			}
		}
		return this;
	}

	/**
	 * Starts the background music (when music is on).
	 */
	public SoundPlayer begin() {
		SoundManager.get(context).resume();
		return this;
	}

	public void playEffect(int index) {
		if (pool == null || effectIds == null || !PrefStore.get(context).isSoundOn()) return;
		pool.play(effectIds[index], 1, 1, 1, 0, 1);
	}

	/**
	 * Plays the win (0) or lose (1) clip; the player is released when it ends.
	 */
	public void playResult(int result) {
		if (!PrefStore.get(context).isSoundOn()) return;
		MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), RESULTS[result]);
		if (player == null) return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
