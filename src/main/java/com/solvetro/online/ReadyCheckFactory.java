/*
 * Advertises this user as waiting for an opponent and waits for someone to join. start arms a
 * timer that launches BotService with the mode, then inserts a watch row keyed by matchKey and
 * userId with the mode's waiting event. Once the insert succeeds it listens on that row. A
 * MatchJoin event cancels the timer, hands the row to the ReadyListener and stops, and a MatchStop
 * event only stops. stop sets the stopped flag, cancels the timer, deletes the watch row and
 * writes MatchStop to that key.
 */
package com.solvetro.online;

import android.content.Context;

import com.comm.service.BotService;
import com.comm.server.TableSync;
import com.comm.server.TableSync.TableSyncBuilder.TableCallback;
import com.base.cont.SettingsFactory;
import com.base.data.MatchStore.MatchEntity;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.DelayedRunner.TimerHandle;
import com.lib.with.util.DelayedRunner.TimerHandle.TimeoutAction;
import com.lib.with.util.Logger;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.StringWrap;

import java.util.ArrayList;

public class ReadyCheckFactory {
	public static ReadyCheck create(Context context, String matchKey,
			String userId, String userName, int mode) {
		return new ReadyCheck(context, matchKey, userId, userName, mode);
	}

	private ReadyCheckFactory() {

	}

	public static class ReadyCheck {
		private TimerHandle timer;
		private boolean stopped;
		private Context context;
		private String matchKey;
		private String userId;
		private String userName;
		private int mode;
		private String watchKey;
		private ReadyListener listener;

		private ReadyCheck(Context context, String matchKey, String userId,
							String userName, int mode) {
			this.context = context;
			this.matchKey = matchKey;
			this.userId = userId;
			this.userName = userName;
			stopped = false;
			this.mode = mode;
			// e.g. matchKey "k1" and userId "u3" give "k1_u3".
			this.watchKey = matchKey + "_" + userId;
		}
		
		/**
		 * With no listener the candidate counts as accepted; start ignores the result either way.
		 */
		private boolean notifyListener(MatchEntity entity) {
			if (listener != null)
				return listener.onCandidate(entity);
			else
				return true;
		}
		
		
		public interface ReadyListener {
			public boolean onCandidate(MatchEntity entity);
		}

		public ReadyCheck start(ReadyListener listener) {
			final ReadyCheck self = this;
			this.listener = listener;
			
			// The bot delay comes from settings. An exception while starting the service is
			// printed and otherwise ignored.
			timer = DelayedRunner.after(SettingsFactory.getSettings(context).getAdjustedBotStartGap()).run(
					new TimeoutAction() {
						// if failed, get bot

						@Override
						public void onTimeout() {
							try {
								ResourceHelper.intent(self.context, BotService.class).put(self.mode).startService();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});


			// The waiting event matches what Matchmaker's eligibility check wants for this mode:
			// MatchMakeNoCard in no-card mode and MatchMake in any other mode.
			String matchEvent = GameCard.MatchMake.name();
			if(ModeHelper.get(mode).isNoCardMode())
				matchEvent = GameCard.MatchMakeNoCard.name();

			// make a watch just for receive join
			TableSync.builder(context).insertTableFull(watchKey, userId, userName,
					matchEvent, new TableCallback() {

						@Override
						public boolean onResult(boolean ok,
								MatchEntity entity,	ArrayList<MatchEntity> matchList) {
							if (!ok)
								return false;

							TableSync.builder(self.context).listen(watchKey,
									new TableCallback() {

										@Override
										public boolean onResult(boolean ok,
												MatchEntity entity,
												ArrayList<MatchEntity> matchList) {
											// Events that arrive after stop get true and no other
											// handling.
											if(self.stopped)
												return true;
											
											if (!ok || entity == null)
												return false;
											
											// MatchStop is checked before MatchJoin, so an event
											// whose name contains both stops the check without
											// notifying the listener.
											if(self.hasState(entity, GameCard.MatchStop)) {
												self.stop();
												return true;
											}
											
											if(self.hasState(entity, GameCard.MatchJoin))
											{
												if(self.timer != null)
													self.timer.cancel();
												
												self.notifyListener(entity);
												self.stop();
												
												return true;
											}
											
											// Any other event is only logged, and false is
											// returned.
											Logger.d(entity.getMatchEvent());
											
											return false;
										}
									});
							return false;
						}

					});
			
			return this;
		}

		public void stop() {
			stopped = true;
			if (timer != null)
				timer.cancel();

			// The row is deleted, MatchStop is written under the same key, and the row is deleted
			// again once that write succeeds.
			TableSync.builder(context).loadByName(watchKey, null);
			TableSync.builder(context).insertTable(watchKey, GameCard.MatchStop.name(), new TableCallback() {
				@Override
				public boolean onResult(boolean ok, MatchEntity entity, ArrayList<MatchEntity> matchList) {
					if(ok)
						TableSync.builder(context).loadByName(watchKey, null);

					return false;
				}
			});
		}

		public boolean hasState(MatchEntity entity, GameCard card)
		{
			// Matching is by substring, so any event name that contains the card's name counts,
			// e.g. "MatchJoinX" passes for MatchJoin.
			if(StringWrap.of(entity.getMatchEvent()).contains(card.name()))
				return  true;
			
			return false;
		}

	}

}
