/*
 * Builds and runs one match screen. createFrame makes a fragment whose views (keyboard board, info
 * panel, bubble panel) the controller then wires together. startGame, run once the activity is
 * ready, creates a game session, a bot helper on training levels, and a match simulator whose room
 * events feed the bot and the session. Exit, pause and end-of-game paths hide the keyboard and
 * release shared resources. Depending on whether the session is over and on the level kind, they
 * also leave the simulator or stop the session and the bot service. createFrame must run before
 * any method that reads frame or level.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.data.RoomEventStore;
import com.comm.game.PlayerData;
import com.comm.server.RankingManager;
import com.comm.service.BotService;
import com.solvetro.play.GameSessionFactory;
import com.solvetro.play.Bot;
import com.solvetro.simulator.MatchSimulator;
import com.solvetro.simulator.SimulatorType;
import com.brivodor.sound.SoundManager;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.with.util.KeyboardHelper;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ToastHelper;
import com.mcu.game.word.online.free.R;

public class GameScreen extends ParentController {
	public  GameScreen(Context context) {
		super(context);
	}

	public static class GameFrame extends ParentFragment {
		/**
		 * These are static, so create hands level and stage to onCreateView through them, and the
		 * latest create call applies to every GameFrame.
		 */
		private static int level;
		private static int stage;
		public MatchDialogs.MatchKeyboardView boardView;
		public GamePanelFactory.GamePanel infoView;
		public AnimBubbleFactory.AnimBubblePanel extraView;

		public static GameFrame create(Context context, int level, int stage) {
			GameFrame frame = new GameFrame();
			frame.context = context;
			GameFrame.level = level;
			GameFrame.stage = stage;
			return frame;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container) {
			// The three panels are built from the same inflated layout and are public so
			// GameScreen can pass them to the session.
			View createView = this.inflateLayout(R.layout.lay_frame_game, R.drawable.end_game_back);			
			boardView  = MatchDialogs.create(context, createView, level, stage);
			infoView = GamePanelFactory.create(context, createView);
			extraView = AnimBubbleFactory.create(context, createView);
			return createView;
		}
	}
	
	public interface ExitListener  {
		void onExit();
	}

	private ExitListener exitListener;
	private GameFrame frame;
	private MatchSimulator.Session simulator;
	private GameSessionFactory.GameSession playSession;
	private Bot.Session helper;
	private int level;
	private int stage;
	private SimulatorType.SimulatorHandle simulatorInfo;
	
	@Override
	public void onLoad(Bundle saveInstanceState) {
		// The cancel listener is registered only outside training mode. A KIND_FRIEND level also
		// makes the simulator leave the match.
		if (!SimulatorType.getHandle(level).isTrain()) {
			this.frame.boardView.setListener(new MatchDialogs.MatchKeyboardView.CancelListener() {
				@Override
				public void onResult(int turn) {
					if (level== SimulatorType.KIND_FRIEND) {
						simulator.leave();
					}
					// Cancelling from the board ends input the same way a finished session does in
					// startGame: the keyboard is hidden and resources are released.
					KeyboardHelper.with(context).hide(frame.infoView.inputField);
					ResourceHelper.with(context).release();					
				}
	        });
		}
	}

	/**
	 * Sound is touched only once startGame has created a session.
	 */
	public void pauseSound() {
		if (this.playSession != null) {
			SoundManager.get(context).pause();
		}
	}

	public void resumeSound() {
		if (this.playSession != null) {
			SoundManager.get(context).resume();
		}
	}

	public void setExitListener(ExitListener exitListener) {
		this.exitListener = exitListener;
	}

	public ParentFragment createFrame(int level, int stage) {
		this.level = level;
		this.stage = stage;
		this.frame = GameFrame.create(this.context, level, stage);
		return this.attachFragment(this.frame);
	}

	/**
	 * Expects startGame to have created playSession. An unfinished match is stopped together with
	 * the bot service, while a finished friend match leaves the simulator instead. Ranking then
	 * starts for the current user, and its result is ignored.
	 */
	public void onExitConfirmed() {
		if (!this.playSession.isOver()) {
			this.playSession.stop();
			ResourceHelper.forService(this.context, BotService.class).stop();
		} else {
			if (this.playSession.isOver() && level == SimulatorType.KIND_FRIEND) {
				this.simulator.leave();
			}
		}
		ResourceHelper.with(context).reset();
		KeyboardHelper.with(context).hide(frame.infoView.inputField);
		RankingManager.create(
			context,
			PlayerData.createStore(context).getUserId(),
			PlayerData.createStore(context).getUserName(),
			PlayerData.createStore(context).getTrophy()
		).startRanking(new RankingManager.RankingTask.RankingCallback() {
			@Override
			public void onResult(int pts) {
			}
		});
	}

	/**
	 * Acts only when a session exists and is over, and never for a KIND_FRIEND level.
	 */
	public void pauseGame() {
		if (this.playSession != null && playSession.isOver() && level != SimulatorType.KIND_FRIEND) {
			// Leaves the match, hides the keyboard and releases resources, as the cancel listener
			// does.
			this.simulator.leave();
			KeyboardHelper.with(context).hide(frame.infoView.inputField);
			ResourceHelper.with(context).release();	
		}
	}

	public void startGame() {
		// The simulator is created last, so a non-null simulator means setup already ran and later
		// calls do nothing.
		if (this.simulator == null) {
			if (this.playSession == null) {
				// The session is kept across calls. A result of 0 hides the keyboard, leaves the
				// match outside training and releases resources.
				this.playSession = GameSessionFactory.create(
						this.context,
						this.frame.infoView.typingView, 
						this.frame.boardView, 
						this.frame.infoView, 
						this.frame.extraView,
						this.level)
						.start(new GameSessionFactory.GameSession.ResultListener() {
							@Override
							public void onResult(int result) {
								if (result == 0) {
									KeyboardHelper.with(context).hide(frame.infoView.inputField);
									if (!SimulatorType.getHandle(level).isTrain()) {
										simulator.leave();
									}
									ResourceHelper.with(context).release();									
								}
							}
						});
			}

			// Training levels get one bot helper, which receives every room event before the
			// session does and observes the simulator.
			if (SimulatorType.getHandle(level).isTrain() && this.helper == null) {
				this.helper = 
						Bot.create(this.context, this.level)
							.setListener(null);				
			}

			this.simulatorInfo = 
					SimulatorType.getHandleFromParts(
							this.context,
							PlayerData.createStore(context).getTrophyText(), 
							PlayerData.createStore(context).getUserId(), 
							PlayerData.createStore(context).getUserName(), 
							this.level);
			// The stage is written into the simulator config as its number before the simulator is
			// built from that config.
			this.simulatorInfo.getConfig().setNumber(this.stage);
			this.simulator = MatchSimulator.create(this.context, this.simulatorInfo.getConfig())
				.startForPlayer(new MatchSimulator.Session.MatchListener() {
					@Override
					public void onResult(RoomEventStore.RoomEvent message) {
						// A null event is treated as a service failure: shared resources are reset
						// and released, the keyboard is hidden, and an apology toast asks the user
						// to try again later.
						if (message == null) {
							ResourceHelper.with(context).reset();
							KeyboardHelper.with(context).hide(frame.infoView.inputField);
							ResourceHelper.with(context).release();
							ToastHelper.make(context,"죄송합니다. 서비스가 원활하지 않습니다. 잠시 후 다시 시도해 주세요").show();
							return;
		            	}
		            	if (SimulatorType.getHandle(level).isTrain()) {
		            		helper.onMessage(message);
		            	}
		            	playSession.handleMessage(message);
					}
					
				});

			if (SimulatorType.getHandle(level).isTrain()) {
				helper.setObserver( this.simulator);
			}

			// The session receives the simulator only after the match listener is registered, and
			// the keyboard is shown last.
			this.playSession.setSimulator(this.simulator);
			KeyboardHelper.with(context).show();		
		}
	}

	public String getExitMessage() {
		// Because && binds before ||, the short end-match prompt shows for a finished session or
		// any training level. Otherwise the prompt warns that quitting now costs trophies.
		if (this.playSession != null && this.playSession.isOver()
			|| (SimulatorType.getHandle(level).isTrain())) {
			return "대결을 종료할까요?";
		}
		return "지금 중단하면, 트로피를 잃게 되요!. 대결을 포기할까요?";
	}

	/**
	 * Finished means the info panel reports that it has ended, and the activity then ignores back
	 * presses.
	 */
	public boolean isFinished() {
		if (this.frame.infoView.isEnded()) {
			return true;
		}
		return false;
	}
}
