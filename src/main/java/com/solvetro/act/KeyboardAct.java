/*
 * Activity hosting a GameScreen. onCreate reads the level and stage from ResourceHelper, resets it
 * and attaches the game fragment, and onReady starts the match. Back presses ask for confirmation
 * before exiting, and lifecycle callbacks pause the match and its sound.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;

import com.base.cont.PaletteFactory;
import com.solvetro.simulator.SimulatorType;
import com.brivodor.word.ConfirmDialog;
import com.lib.frag.parent.ParentActivity;
import com.lib.with.util.KeyboardHelper;
import com.lib.with.util.ResourceHelper;
import com.mcu.game.word.online.free.R;

public class KeyboardAct  extends ParentActivity {
	private static int requestCode = 0x01;
	private int level;
	private int stage;
	private GameScreen gameScreen;
	
	
	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	public void initListeners() {
		gameScreen.setExitListener(new GameScreen.ExitListener() {
			@Override
			public void onExit() {
				
			}
		});			
	}

	@Override
	public void onEvent(int requestCode) {
		
	}
	
	@Override
	public void onReady() {
		gameScreen.startGame();
	}
	

	@Override
	public void onBackPressed() {
		// When the game is finished the press does nothing. Otherwise, choice 1 confirms the exit
		// and any other choice reopens the keyboard.
		if (!this.gameScreen.isFinished()) {
			ConfirmDialog.fillMessage(activityContext)
				.setListener(
					new  ConfirmDialog.Builder.ChoiceListener() {
						@Override
						public void onChoice(int okCancel) {
							if (okCancel == 1) {
								gameScreen.onExitConfirmed();
								exitActivity();
								
							}  else {
								KeyboardHelper.with(activityContext).show();
							}
						}
					}
						)		
				.setContent("알림", gameScreen.getExitMessage()).show();
		}
	}
	
	private void exitActivity() {
		// Runs the platform back handling, which the override above withholds.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.lay_act_body_adview);
		this.fragmentHelper.setBackground(this.activityContext, R.id.layAct,  PaletteFactory.getPalette(this.activityContext).getBaseColor());
		// The reset below runs only after both values are read.
		level = ResourceHelper.with(this.activityContext).getLevel();
		stage = ResourceHelper.with(this.activityContext).getStage();
		ResourceHelper.with(this.activityContext).reset();
        gameScreen = new GameScreen(this.activityContext);
        this.fragmentHelper.replace(R.id.frameBody, gameScreen.createFrame(level, stage));
	}
	
	@Override
	protected void onPause() {
		// Training matches keep running on pause. Other matches may leave through pauseGame before
		// the activity pauses, and sound is paused afterwards.
		if (!SimulatorType.getHandle(level).isTrain()) {
			this.gameScreen.pauseGame();
		}	
		super.onPause();
		this.gameScreen.pauseSound();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.gameScreen.resumeSound();
	}
}
