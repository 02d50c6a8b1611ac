/*
 * Combines matchmaking, waiting and rooms into one session that forwards room events to a
 * TrainingListener. In basic mode, start builds a local room key and dispatches a
 * TrainAlphaWelcome event straight to the listener. In other modes, startSession runs a
 * MatchSession. A found match makes this user create a room around that entry, and a failed
 * search, unless forceBot is set, starts a ReadyCheck. When that check receives MatchJoin, this
 * user joins the room named in the entry. dispatch sends game events locally in basic mode or
 * through the room otherwise, and stop tears down whatever was started.
 */
package com.solvetro.online;

import android.content.Context;

import com.base.data.MatchStore.MatchEntity;
import com.base.data.RoomEventStore.RoomEvent;
import com.comm.game.PlayerData;
import com.solvetro.online.Matchmaker.MatchSession;
import com.solvetro.online.Matchmaker.MatchSession.MatchListener;
import com.solvetro.online.ReadyCheckFactory.ReadyCheck;
import com.solvetro.online.ReadyCheckFactory.ReadyCheck.ReadyListener;
import com.solvetro.online.RoomSessionFactory.RoomController;
import com.solvetro.online.RoomSessionFactory.RoomController.RoomListener;
import com.lib.with.util.UserSession;

public class TrainingSessionFactory {
	private static final String trainingLabel = "연습생";
	public static TrainingSession create(Context context, String matchKey,	String userId, String userName, int mode) {
		return new TrainingSession(context, matchKey, userId, userName, mode);
	}

	private TrainingSessionFactory() {

	}

	public static class TrainingSession {
		Context context;
		TrainingListener listener;
		String matchKey;
		String userId;
		String userName;
		int mode;
		RoomController roomController;
		ReadyCheck readyCheck;
		private MatchSession matchSession;

		private TrainingSession(Context context, String matchKey, String userId, String userName, int mode) {
			this.context = context;
			this.matchKey = matchKey;
			this.userId = userId;
			this.userName = userName;
			this.mode = mode;
		}

		final void startSession(final boolean forceBot)
		{
			final TrainingSession self = this;

			matchSession = Matchmaker.create(context, this.matchKey, this.userId, this.mode).start(new MatchListener() {

				@Override
				public boolean onMatch(boolean ok, String roomName, String roomKey, MatchEntity entity) {
					if(ok)
					{
						// The found entry gets this user as joiner before createRoom keeps it for
						// the MatchJoin rewrite.
						entity.setJoinId(self.userId);
						entity.setJoinName(self.userName);
						self.roomController = RoomSessionFactory.create(self.context, roomKey)
								.createRoom(roomName, entity, new RoomListener() {
									@Override
									public boolean onRoom(boolean ok, RoomEvent entity) {
										if(ok)
										{
											if(self.listener != null)
												self.listener.onMessage(entity);
										}
										else
										{
											// When the room reports failure, which comes from the
											// join timeout, a fresh ReadyCheck for this key is
											// stopped, writing MatchStop to this user's watch row,
											// and matching restarts with the same forceBot.
											ReadyCheckFactory.create(self.context, self.matchKey, self.userId, self.userName, self.mode).stop();
											self.startSession(forceBot);
										}

										return false;
									}

								});
						return true;
					}

					//if failed
					if(!forceBot)
					{
						// Without forceBot, a failed search leaves this user waiting, and the
						// ReadyCheck's timer may then start the bot service.
						self.readyCheck = ReadyCheckFactory.create(self.context, self.matchKey, self.userId, self.userName, self.mode).start(new ReadyListener() {

							@Override
							public boolean onCandidate(MatchEntity entity) {
								if(self.readyCheck.hasState(entity, GameCard.MatchJoin))
								{
									// The room is picked by the entry's room key, which
									// RoomController.waitForJoin set on the host side.
									self.roomController = RoomSessionFactory.create(self.context, entity.getRoomKey())
											.joinRoom(entity, new RoomListener(){
												@Override
												public boolean onRoom(boolean ok,
																	  RoomEvent entity) {
													if(self.listener != null)
														self.listener.onMessage(entity);
													return false;
												}

											});
								}

								return false;
							}
						});
					}
					return false;
				}
			});
		}

		public void dispatch(GameCard flag, RoomEvent event)
		{
			// A null event stops the room and passes null on to the listener.
			if(event == null)
			{
				this.stopRoom();
				this.listener.onMessage(event);
				return;
			}

			// The event's card and time are overwritten in place, so the caller's object changes.
			event.setEvent(flag.name());
			event.setDate(UserSession.getInstance().currentTime());
			// Basic mode has no room, so events go straight back to the listener; in other modes
			// nothing is sent until a room controller exists.
			if(ModeHelper.get(mode).isBasicMode())
			{
				if(this.listener != null)
					this.listener.onMessage(event);
			}
			else if(this.roomController != null)
				this.roomController.sendEvent(event, flag);
		}
		
		public void stop()
		{
			// Waiting is stopped, then matching is cancelled, then the room is stopped; any part
			// that was never created is skipped.
			if(this.readyCheck != null)
				this.readyCheck.stop();
			if(this.matchSession != null)
				this.matchSession.cancel();
			
			this.stopRoom();
		}
		
		public void stopRoom()
		{
			if(this.roomController != null)
				this.roomController.stop();
		}
		
		public TrainingSession start(final boolean forceBot, TrainingListener listener) {
			this.listener = listener;
			if(ModeHelper.get(this.mode).isBasicMode())
			{
				RoomEvent entity = new RoomEvent(true);
				String id = UserSession.getInstance().newId();
				// The room key combines the stored user id and a new id, and that new id also
				// becomes user 1's id under the fixed training label.
				entity.setRoomKey(ModeHelper.get(this.mode).buildKey(context, matchKey, id));
				entity.setUserId0(PlayerData.createStore(context).getUserId());
				entity.setUserName0(PlayerData.createStore(context).getUserName());
				entity.setUserId1(id);
				entity.setUserName1(trainingLabel);
				entity.setEventUserId(PlayerData.createStore(context).getUserId());
				
				this.dispatch(GameCard.TrainAlphaWelcome, entity);
			}
			else
				this.startSession(forceBot);
			
			return this;

		}
		
		

		public interface TrainingListener {
			public void onMessage(RoomEvent playerData);
		}

	}
}
