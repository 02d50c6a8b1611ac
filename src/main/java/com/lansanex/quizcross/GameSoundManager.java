package com.lansanex.quizcross;

import android.content.Context;
import android.media.MediaPlayer;

import com.lib.frag.parent.FragmentGate;
import com.lib.media.PrefStore;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.with.util.MusicPlayer;
import com.lib.with.util.SoundEffect;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * Keeps one shared SoundToggles. The outer instance exists only because SoundToggles is an inner
 * class and needs an enclosing object.
 */
public class GameSoundManager {
	private static SoundToggles controller;
	private static GameSoundManager instance;
	/**
	 * Creates the controller lazily on first call. Every call replaces its context, so preference
	 * reads use the most recently passed context; the tick and music players are loaded once.
	 * There is no synchronization.
	 */
	public static SoundToggles getInstance( Context context ) {
		if( instance == null ) instance = new GameSoundManager();
		if( controller == null ) controller = instance.createController( context );
		controller.context = context;
		return controller;
	}

	private GameSoundManager() {
	}

	private SoundToggles createController( Context context ) {
		return new SoundToggles( context );
	}
	//===========================================================================
	public class SoundToggles {
		ViewBuilder.ViewHandle musicButton, soundButton, vibrateButton;
		MusicPlayer.Player bgmPlayer;
		SoundEffect.Sound tickSound;
		SoundPlayer.Vibrator vibrationController;
		double volume;
		FragmentGate.Gate gate;
		Context context;
		ThemeSource.TextProvider textProvider;

		private SoundToggles( Context context ) {
			this.context = context;
			textProvider = ThemeSource.getInstance(context);
		}
		
		/**
		 * Toggle first, then refresh, so the button image shows the newly saved state.
		 */
		private void onBgmToggle() { toggleBgm().refreshLabels(); }
		private void onSoundToggle() { toggleSound().refreshLabels(); }
		private void onVibrateToggle() { toggleVibrate().refreshLabels(); }
		private void onBgmPrepared( MediaPlayer mp ) { resumeBgm(); }
		/**
		 * Play Ticktack sound effects
		 * 
		 * @param index - the index of tick sound
		 */
		private boolean playTick( SoundEffect.Sound which, int index ) {
			// A tick plays only after loadSounds has set the gate, while the gate is open and the
			// sound preference is on.
			if( gate != null )if( !gate.isClosed() )if( isSoundOn() ) {
				which.play(volume, index );
			}
			// Volume is cleared after every call, whether or not anything played. So setVolume
			// covers only the next tick, and a tick with no fresh setVolume plays at 0.
			volume = 0;
			return true;
		}
		
		/**
		 * Set audio volume which would apply for the next tick sound
		 * 
		 * @param value - the volume
		 * 
		 * @return - chain-supported
		 */
		public SoundToggles setVolume( double value ) {
			volume = value;
			return this;
		}
		
		public void setSound( boolean toOn ) {
			PrefStore.getInstance(context).setSoundOn( toOn );
			// Turning sound off also halts and resets the tick. This uses tickSound, so loadSounds
			// must have run first.
			if( !toOn )resetTick();
		}

		public SoundToggles toggleSound() {
			setSound( !isSoundOn() );
			return this;
		}
		public void setVibrate( boolean toOn ) {
			PrefStore.getInstance(context).setVibrateOn( toOn );
		}

		public SoundToggles toggleVibrate() {
			setVibrate( !isVibrateOn() );
			return this;
		}

		public SoundToggles loadSounds() {
			vibrationController = SoundPlayer.getInstance(context).getVibrator();
			gate = FragmentGate.getInstance(context);
			if( tickSound == null ) tickSound = SoundEffect.load(context, R.raw.ticktok_short );
			if( bgmPlayer == null ) bgmPlayer = MusicPlayer.load(context, R.raw.bgm_sw );
			return this;
		}
		/**
		 *  Binds view controls to local handles and sets their click handlers.
		 * 
		 * @param music - the music toggle
		 * @param audio - the sound toggle
		 * @param vibrate - the vibration toggle
		 * 
		 * @return self - Chain-supported
		 */
		public SoundToggles bind( ViewBuilder.ViewHandle music, ViewBuilder.ViewHandle audio, ViewBuilder.ViewHandle vibrate ) {
			// Sounds load before the click handlers attach, so a click never meets unset players.
			loadSounds();
			musicButton = music; soundButton = audio; vibrateButton = vibrate;
			musicButton.setOnClick( this::onBgmToggle );
			soundButton.setOnClick( this::onSoundToggle );
			vibrateButton.setOnClick( this::onVibrateToggle );
			return this;
		}
		/**
		 * Play ticktock sound effect
		 * 
		 * @return always true
		 */
		public boolean playTickSound() {
			return playTick( tickSound, 0 );
		}
		
		public void pauseBgm() {
			if( bgmPlayer != null ) bgmPlayer.pause();
		}
		
		/**
		 * Start playing BackGroundMusic
		 */
		public SoundToggles startBgm() {
			if( isMusicOn() )if( bgmPlayer != null ) {
				// The prepared callback goes through resumeBgm, which checks the music preference
				// again.
				bgmPlayer.setOnPreparedListener( this::onBgmPrepared );
				bgmPlayer.start();
			}
			return this;
		}
		/**
		 * Resume playing BackGroundMusic
		 */
		public void resumeBgm() {
			if( isMusicOn() )	if( bgmPlayer != null ){
				bgmPlayer.resume();
			}
		}
		/**
		 * Stop playing BackGroundMusic
		 */
		public void stopBgm() {
			if( bgmPlayer != null ) bgmPlayer.stop();
		}
		/**
		 * Pause music, reset the tick sound and release the vibration controller
		 */
		public void release() {
			// Uses tickSound and vibrationController, which only loadSounds or bind sets.
			pauseBgm();
			resetTick();
			vibrationController.release();
		}
		/**
		 * Resume playing BackGroundMusic
		 */
		public void onResume() {
			resumeBgm();
		}
		/**
		 * Update the toggle images from the current settings
		 * 
		 * @return self - Chain-supported
		 */
		public SoundToggles refreshLabels() {
			// The null checks let this run before bind. The vibrate images are fixed drawables,
			// while the others come from textProvider keys.
			if( musicButton != null ) musicButton.setImage( isMusicOn() ? textProvider.lookup("dit_music_on") : textProvider.lookup("dit_music_off") );
			if( soundButton != null ) soundButton.setImage( isSoundOn() ? textProvider.lookup("dit_sound_on") : textProvider.lookup("dit_sound_off") );
			if( vibrateButton != null ) vibrateButton.setImage( isVibrateOn() ?
					R.drawable.dit_vib_on_w : R.drawable.dit_vib_off_w );
			return this;
		}
		/**
		 * Stop ticking
		 */
		public void stopTick() {
			tickSound.stop();
		}
		public void resetTick() {
			tickSound.halt().flush().reset();
		}
		/**
		 * Test if music on
		 * 
		 * @return true if music on, otherwise false
		 */
		public boolean isMusicOn() {
			return PrefStore.getInstance( context ).isMusicOn();
		}
		/**
		 * Test if sound on
		 * 
		 * @return true if sound on, otherwise false
		 */
		public boolean isSoundOn() {
			return PrefStore.getInstance( context ).isSoundOn();
		}
		public boolean isVibrateOn() {
			return PrefStore.getInstance( context ).isVibrateOn();
		}
		public void setBgmPlaying( boolean yes ) {
			// The preference is saved first because startBgm reads it to decide whether to play.
			PrefStore.getInstance( context ).setMusicOn( yes );
			if( yes ) startBgm(); else pauseBgm();
		}
		public SoundToggles toggleBgm() {
			setBgmPlaying( !isMusicOn() );
			return this;
		}
	}
}
