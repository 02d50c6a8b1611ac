/*
 * Looks for another user's open match entry and reports the outcome to a MatchListener.
 * requestMatch loads the newest row under the space-joined matchCode. If that row belongs to
 * another user, handleCandidates either deletes it when it is stale or stopped, with limited
 * retries, or claims it and reports success with a room key. Any other outcome falls through to an
 * oldest-first load that gets the same check, and that load reports failure if it finds nothing to
 * claim. start must be called to begin, and cancel only blocks later requests.
 */
package com.solvetro.online;

import android.content.Context;

import com.base.cont.SettingsFactory;
import com.base.data.MatchStore.MatchEntity;
import com.comm.server.TableSync;
import com.comm.server.TableSync.TableSyncBuilder.TableCallback;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class Matchmaker {
	public static MatchSession create(Context context, String matchKey,	String userId, int mode) {
		return new MatchSession(context, matchKey, userId, mode);
	}

	private Matchmaker() {

	}

	public static class MatchSession {
		private boolean stopped;
		private MatchListener listener;
		private Context context;
		private String matchKey;
		private String matchCode;
		private String userId;
		private int mode;
		/**
		 * Counts the further requestMatch attempts allowed after a stale entry is deleted;
		 * handleCandidates decrements it and nothing resets it.
		 */
		private int retry =5;

		/**
		 * With no listener the outcome counts as handled and true is returned; otherwise the
		 * listener's answer becomes the TableSync callback's result.
		 */
		private boolean notifyListener(boolean ok, String matchName, String roomKey, MatchEntity entity) {
			if (listener != null)
				return listener.onMatch(ok, matchName, roomKey, entity);
			else
				return true;
		}

		private MatchSession(Context context, String matchKey, String userId,
				int mode) {
			this.context = context;
			this.matchKey = matchKey;
			this.userId = userId;
			this.mode = mode;
			// e.g. matchKey "k1" and userId "u3" give "k1 u3", which both page loads query.
			this.matchCode = matchKey + " " + userId;
			stopped = false;
		}

		private void requestMatch() {
			// After cancel, neither a fresh request nor a retry from handleCandidates queries the
			// table.
			if (this.stopped)
				return;
			final MatchSession self = this;

			TableSync.builder(context).loadPageDesc(matchCode, 1, new TableCallback() {

				@Override
				public boolean onResult(boolean ok,
						MatchEntity entity,	ArrayList<MatchEntity> matchList) {
					// Only the first row of a one-row page is examined, and a row with no match
					// key counts as no candidate.
					if (ok && matchList.size() > 0 && NumberUtil.hasValue(matchList.get(0).getMatchKey())) {
						// The newest row is this user's own, so it is deleted by name with no
						// callback and the search falls through to the oldest-first load.
						if (matchList.get(0).getMatchId().equals(self.userId)) {
							// own entry
							TableSync.builder(self.context).loadByName(matchList.get(0).getMatchKey(), null);
						} else {
							if (self.handleCandidates(matchList)) {
								// The room key joins the entry's key, this match key and this user
								// id with underscores, e.g. "m9", "k1" and "u3" give "m9_k1_u3".
								return self.notifyListener(true,
										matchList.get(0).getMatchKey(), matchList.get(0).getMatchKey() + "_" + self.matchKey + "_" + self.userId, entity);
							}
						}
					}
					
					// Reached whenever the newest-first pass did not report success, including the
					// own-entry case.
					TableSync.builder(self.context).loadPageAsc(matchCode, 1, new TableCallback() {

						@Override
						public boolean onResult(boolean ok,
								MatchEntity entity,	ArrayList<MatchEntity> matchList) 
						{
								if (ok && matchList.size() > 0 && NumberUtil.hasValue((matchList.get(0).getMatchKey())) ) {
									if (self.handleCandidates(matchList)) {
										return self.notifyListener(true, matchList.get(0).getMatchKey(), matchList.get(0).getMatchKey() + "_" + self.matchKey + "_" + self.userId, entity);
									}
								}
								
								//if failed
								return self.notifyListener(false, null, null, null);
						}
					});
					
					// Returning false here leaves the result to the nested load's callback.
					return false;
				}
			});
		}
		
		private boolean isMatchEligible(String matchState)
		{
			// An entry qualifies only when its event equals the waiting state for this mode:
			// MatchMakeNoCard in no-card mode and MatchMake in competitive mode. In basic mode
			// nothing qualifies.
			if(ModeHelper.get(mode).isNoCardMode() && matchState.equals(GameCard.MatchMakeNoCard.name()))
				return true;
			if(ModeHelper.get(mode).isCompetitiveMode() && matchState.equals(GameCard.MatchMake.name()))
				return true;
			return false;
		}
		
		private boolean shouldStopMatching(String dateStr, String matchEvent)
		{
			// A dated entry younger than six days is stale once its age in seconds exceeds the
			// match clear gap, e.g. with a gap of 60, an entry 90 seconds old is stale. An undated
			// or older entry stops matching only if its event is MatchStop.
			if(NumberUtil.hasValue(dateStr) &&  TimeDiff.of(dateStr, UserSession.getInstance().currentTime()).days() < 6 )
			{
				if(TimeDiff.of(dateStr, UserSession.getInstance().currentTime()).seconds() > SettingsFactory.getSettings(context).getMatchClearGap() )
					return true;
			}
			else
			{
				if(matchEvent.equals(GameCard.MatchStop.name()))
					return true;
			}
			return false;
		}
		
		private boolean handleCandidates(ArrayList<MatchEntity> entityList)
		{
			if(shouldStopMatching(entityList.get(0).getDate(), entityList.get(0).getMatchEvent()))
			{
				// A stale or stopped entry is deleted, and each completed delete starts another
				// requestMatch while retry is still positive.
				TableSync.builder(context).loadByName(entityList.get(0).getMatchKey(), new TableCallback()
				{
					
					@Override
					public boolean onResult(boolean ok, MatchEntity m,	ArrayList<MatchEntity> n) {
						if (retry > 0) {
							requestMatch();
							retry--;
						}

						return false;
					}
				
				});
				
			}
			else if(isMatchEligible(entityList.get(0).getMatchEvent()))
			{
				// An eligible entry is claimed by setting its event to MatchReady and saving it,
				// and success is reported without waiting for the save.
				entityList.get(0).setMatchEvent(GameCard.MatchReady.name());
				TableSync.builder(context).saveTable(entityList.get(0), null);
				
				return true;
			}
			// A deleted or ineligible entry returns false, so the caller moves on to the
			// oldest-first pass or to failure.
			return false;
		}

		
		public interface MatchListener {
			public boolean onMatch(boolean ok, String matchName, String roomKey, MatchEntity user);
		}

		public MatchSession start(MatchListener listener) {
			this.listener = listener;
			requestMatch();
			
			return this;
		}

		public void cancel() {
			// Only later requestMatch calls are blocked; loads already in flight still reach the
			// listener.
			this.stopped = true;
		}
	}
}
