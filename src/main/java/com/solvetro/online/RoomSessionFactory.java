/*
 * Runs one game room over a RankLoader event log keyed by matchKey, with a parallel say channel
 * whose key ends in "s". The host calls createRoom, which writes RoomMake to both keys; the guest
 * calls joinRoom, which writes a RoomJoin event to both. Each successful write starts waitForJoin
 * on the main key or watchRoom on the say channel. Main-key events other than RoomMake and
 * RoomStop go to the RoomListener, while say-channel events go only if their card is a say card.
 * stop writes RoomStop to both keys and, once each write succeeds, deletes that key.
 */
package com.solvetro.online;

import android.content.Context;

import com.base.cont.SettingsFactory;
import com.base.data.MatchStore.MatchEntity;
import com.base.data.RoomEventStore.RoomEvent;
import com.comm.server.RankLoader;
import com.comm.server.RankLoader.RankLoaderBuilder.RankCallback;
import com.comm.server.TableSync;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.DelayedRunner.TimerHandle.TimeoutAction;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;
import com.lib.with.util.ThreadSleeper;
import com.lib.with.util.StringWrap;

import java.util.ArrayList;

public class RoomSessionFactory {
	public static RoomController create(Context context, String matchKey) {
		return new RoomController(context, matchKey);
	}

	private RoomSessionFactory() {

	}

	public static class RoomController {
		private DelayedRunner.TimerHandle timer;
		private boolean stopped;
		private String matchKey;
		/**
		 * Stays empty for a joining controller, so waitForJoin never rewrites a match entry there.
		 */
		private String roomName = "";
		private Context context;
		private RoomListener listener;

		private RoomController(Context context, String matchKey) {
			this.context = context;
			this.matchKey = matchKey;
			stopped = false;
		}

		public interface RoomListener {
			public boolean onRoom(boolean ok, RoomEvent roomEvent);
		}
		
		/**
		 * With no listener the event counts as handled; every caller here discards the result.
		 */
		private boolean notifyListener(boolean ok, RoomEvent roomEvent) {
			if (listener != null)
				return listener.onRoom(ok, roomEvent);
			else
				return true;
		}

		/**
		 * Makes a copy under the say-channel key, the channel that watchRoom listens on; the original
		 * event is left unchanged.
		 */
		private RoomEvent copyRecord(RoomEvent event)
		{
			RoomEvent copy = new RoomEvent(true);
			copy.setEvent(event.getEvent());
			copy.setRoomKey(sayChannelKey(event.getRoomKey()));
			copy.setDate(event.getDate());
			copy.setUserId0(event.getUserId0());
			copy.setUserId1(event.getUserId1());
			copy.setUserName0(event.getUserName0());
			copy.setUserName1(event.getUserName1());
			copy.setEventUserId(event.getEventUserId());
			copy.setEventValue(event.getEventValue());

			return copy;
		}

		// replaces the last character of the key with "s"
		private String sayChannelKey(String key)
		{
			// Keys without a value are returned unchanged. e.g. "abc1" becomes "abcs", so keys
			// that differ only in their last character share one say-channel key.
			if(NumberUtil.hasValue(key))
				return key.substring(0, key.length() -1) + "s";
			return key;
		}

		private boolean hasState(RoomEvent entity, GameCard card)
		{
			// Matching is by substring, so any event name that contains the card's name counts as
			// that card.
			if(StringWrap.of(entity.getEvent()).contains(card.name()))
				return  true;

			return false;
		}
		
		/**
		 * Loads up to ten rooms under key and deletes each room whose age in minutes has reached
		 * the match clear gap, e.g. with a gap of 30, a room dated 45 minutes ago is deleted.
		 */
		private void fetchRooms(String key)
		{
			final RoomController self = this;
			//recycle finished match
			RankLoader.create(context).loadTopN(key, 10, new RankCallback() {
				@Override
				public boolean onResult(boolean ok, RoomEvent entity, ArrayList<RoomEvent> roomList) {
					if(ok)
					{
						for(int i=0; i<roomList.size(); i++)
						{
							if(NumberUtil.hasValue(roomList.get(i).getRoomKey()))
							{
								// A short sleep of 0.05 comes before each room's age check and
								// delete.
								ThreadSleeper.getInstance().sleep(0.05);
								if(TimeDiff.of(roomList.get(i).getDate(), UserSession.getInstance().currentTime()).minutes() >= SettingsFactory.getSettings(self.context).getMatchClearGap())
									RankLoader.create(self.context).loadByKey(roomList.get(i).getRoomKey(), null);
							}
						}
					}
					return false;
				}
			});
		}
		
		/**
		 * When RoomMake arrives and both an entry and a room name are held, the entry is rewritten
		 * as MatchJoin with this room key and the current time. It is then saved, and a join
		 * timeout is armed that stops the room and reports failure. Any later event other than
		 * RoomStop reaches the listener, and a RoomJoin cancels the timeout first.
		 */
		private void waitForJoin(final MatchEntity entity)
		{
			final RoomController self = this;
			RankLoader.create(context).loadRemote(matchKey,
					new RankCallback() {

						@Override
						public boolean onResult(boolean ok,
												RoomEvent roomEvent, ArrayList<RoomEvent> roomList) {
							// After stop, events get true and are not forwarded.
							if (self.stopped)
								return true;

							if (ok && roomEvent != null )
							{
								if(hasState(roomEvent, GameCard.RoomMake))
								{
									if(entity != null && NumberUtil.hasValue(roomName))
									{
										entity.setMatchKey(roomName);
										entity.setMatchEvent(GameCard.MatchJoin.name());
										// TrainingSession's ReadyListener uses this room key to
										// pick the room the guest joins.
										entity.setRoomKey(matchKey);
										entity.setDate(UserSession.getInstance().currentTime());
										TableSync.builder(context).saveTable(entity, null);
										
										self.timer = DelayedRunner.after(SettingsFactory.getSettings(self.context).getMatchJoinTimeout()).run(
												new TimeoutAction() {
													
													@Override
													public void onTimeout() {
														self.stop();
														self.notifyListener(false, null);
														
													}
												});
									}
								}
								else
								{
									// RoomStop gets true without any notification; stop writes it
									// to this key.
									if(hasState(roomEvent, GameCard.RoomStop))
										return true;

									// Only RoomJoin cancels the join timeout, and every other
									// event that gets here, RoomJoin included, is forwarded
									// afterwards.
									if(hasState(roomEvent, GameCard.RoomJoin))
										if(self.timer != null)
											self.timer.cancel();
									
									self.notifyListener(true, roomEvent);
								}
							}

							// stay always
							return false;
						}
					});
		}
		
		private void watchRoom()
		{
			final RoomController self = this;
			RankLoader.create(context).loadRemote(sayChannelKey(matchKey),
					new RankCallback() {

						@Override
						public boolean onResult(boolean ok,
												RoomEvent roomEvent, ArrayList<RoomEvent> roomList) {
							if (self.stopped)
								return true;

							if (ok && roomEvent != null )
							{
								if(self.hasState(roomEvent, GameCard.RoomStop))
									return true;
								
								// Only "say" events are forwarded from the say channel.
								if(GameCard.findByKey(roomEvent.getEvent()).isSay())
									self.notifyListener(true, roomEvent);
							}
							
							// stay always
							return false;
						}
					});
		}
		
		/**
		 * Passes the event to RankLoader's local load and ignores the outcome; unlike sendEvent,
		 * it does not route say cards to the say channel.
		 */
		public void sendRecord(RoomEvent event)
		{
			RankLoader.create(context).loadEntityLocal(event, new RankCallback() {
				
				@Override
				public boolean onResult(boolean ok, RoomEvent entity, ArrayList<RoomEvent> roomList) {
					
					return false;
				}
			});
		}

		public void sendEvent(RoomEvent event, GameCard card)
		{
			final  RoomController self = this;
			RoomEvent sendEvent = event;
			// Say cards travel on the say channel; all other cards go on the main key.
			if(card.isSay())
				sendEvent = self.copyRecord(sendEvent);

			// The callback ignores the outcome, so a failed send is never reported.
			RankLoader.create(context).loadEntityRemote(sendEvent, new RankCallback() {
				
				@Override
				public boolean onResult(boolean ok, RoomEvent entity, ArrayList<RoomEvent> roomList) {
					
					return false;
				}
			});
		}
		
		
		public void stop() {
			final RoomController self = this;
			
			// The flag is set first, so both watchers drop any event that arrives during teardown.
			this.stopped = true;
			if (this.timer != null)
				this.timer.cancel();

			RankLoader.create(context).submitRecord(self.matchKey, GameCard.RoomStop.name(), new RankCallback() {

				@Override
				public boolean onResult(boolean ok, RoomEvent entity, ArrayList<RoomEvent> roomList) {
					if(ok)
					{
						RankLoader.create(context).loadByKey(self.matchKey , null);
						// After the main key's RoomStop is stored, that key is deleted and stale
						// rooms are swept twice: once under a fixed key and once under this room's
						// key.
						self.fetchRooms("000000_20170001_205748969_000000_20171210_112850244");
						self.fetchRooms(self.matchKey);
					}
					
					return false;
				}
			});
			
			RankLoader.create(context).submitRecord(sayChannelKey(self.matchKey), GameCard.RoomStop.name(), new RankCallback() {

				@Override
				public boolean onResult(boolean ok, RoomEvent entity, ArrayList<RoomEvent> roomList) {
					if(ok)
						RankLoader.create(context).loadByKey(sayChannelKey(self.matchKey), null);

					return false;
				}
			});
		}

		/**
		 * The RoomJoin event lists the match owner as user 0 and the joiner as user 1. It goes to
		 * the main key as is and to the say channel as a copy. waitForJoin gets null here, so a
		 * guest never rewrites an entry or arms a join timeout.
		 */
		public RoomController joinRoom(final MatchEntity entity, RoomListener listener) {
			this.listener = listener;
			RoomEvent event = new RoomEvent(true);
			event.setRoomKey(this.matchKey);
			event.setEvent(GameCard.RoomJoin.name());
			event.setDate(UserSession.getInstance().currentTime());
			event.setUserId0(entity.getMatchId());
			event.setUserId1(entity.getJoinId());
			event.setUserName0(entity.getMatchName());
			event.setUserName1(entity.getJoinName());


			//register to wait response
			RankLoader.create(context).loadEntityRemote(event, new RankCallback() {
				@Override
				public boolean onResult(boolean ok, RoomEvent entity, ArrayList<RoomEvent> roomList) {
					if(ok) {
						waitForJoin(null);
					}
					return false;
				}
			});

			RankLoader.create(context).loadEntityRemote(copyRecord(event), new RankCallback() {
				@Override
				public boolean onResult(boolean ok, RoomEvent entity, ArrayList<RoomEvent> roomList) {
					if(ok) {
						watchRoom();
					}
					return false;
				}
			});

			return this;
		}

		public RoomController createRoom(String roomName, final MatchEntity entity, RoomListener listener) {
			this.listener = listener;
			// The room name and entry are kept for waitForJoin, which rewrites the entry once
			// RoomMake is seen on the main key.
			this.roomName = roomName;
			
			RankLoader.create(context).submitRecord(this.matchKey, GameCard.RoomMake.name(), new RankCallback() {


				@Override
				public boolean onResult(boolean ok, RoomEvent roomEvent,
						ArrayList<RoomEvent> roomList) {
					if(ok)
					{
						waitForJoin(entity);
					}
					
					return false;
				}
			});
			
			RankLoader.create(context).submitRecord(sayChannelKey(this.matchKey), GameCard.RoomMake.name(), new RankCallback() {


				@Override
				public boolean onResult(boolean ok, RoomEvent entity,
										ArrayList<RoomEvent> roomList) {
					if(ok)
					{
						watchRoom();
					}

					return false;
				}
			});
			
			return this;
		}

	}
}
