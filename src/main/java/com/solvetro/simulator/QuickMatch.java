/*
 * Looks for an open match that the current player can join. start stores the callback and runs
 * search, which asks DataRequest first for a filtered list and, when that gives no usable entry,
 * for a sorted list, each request keyed by the config's code pair and given the limit of five.
 * findMatch scans each list and deletes stale entries as it goes. The caller learns the outcome
 * only through dispatch: either the first match found, or false with null once both lookups come
 * up empty.
 */
package com.solvetro.simulator;

import static com.solvetro.online.GameCard.MatchMake;

import android.content.Context;

import com.base.cont.SettingsFactory;
import com.base.data.MatchStore.MatchEntity;
import com.solvetro.simulator.SimulatorType.SimulatorConfig;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class QuickMatch
{
	public static Searcher create(Context c, SimulatorConfig cfg) {
		return new Searcher(c, cfg);
	}

	private QuickMatch()
	{
	}

	public static class Searcher
	{
        public interface MatchCallback {
            boolean onCandidate(boolean ok, MatchEntity me);
        }

		private Context context;
		private SimulatorConfig settings;
		/**
		 * Passed as the size argument to both fetches, and never changed after construction.
		 */
		private int limit = 5;
		private MatchCallback callback;

        private Searcher(Context c, SimulatorConfig cfg) {
            context = c;
            settings = cfg;
        }

        /**
         * With no callback set this does nothing and returns true; otherwise the callback's answer
         * is handed back to the DataRequest listener that called it.
         */
        private boolean dispatch(boolean ok, MatchEntity me) {
            if (callback != null)
                return callback.onCandidate(ok, me);
            return true;
        }

		// Returns the first open match of another player; stale matches are removed on the way.
		private MatchEntity findMatch(ArrayList<MatchEntity> list)
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (!NumberUtil.hasValue(list.get(i).getMatchKey()))
					continue;

				// An entry under six days old but past the match timeout is removed by key and
				// skipped. Only a MatchMake entry keyed by someone other than our own code pair is
				// returned.
				if (isStale(list.get(i).getTime(), list.get(i).getMatchEvent()))
					DataRequest.newBuilder(context, settings).removeByKey(list.get(i).getMatchKey(), null);
				else if (isMatchType(list.get(i).getMatchEvent()) && !StringUtil.of(list.get(i).getMatchKey()).isEqual(settings.getCodePair()))
					return list.get(i);
			}

			return null;
		}

		private boolean isStale(String time, String event)
		{
			// A missing time never counts as stale, so such an entry can still be returned.
			if (!NumberUtil.hasValue(time)) return false;

			// Both bounds must hold: with a gap of 30, an entry 45 minutes old is stale, while one
			// 7 days old fails the day bound and is kept.
			return TimeDiff.between(time, UserSession.getInstance().getNow()).getDays() < 6
				&& TimeDiff.between(time, UserSession.getInstance().getNow()).getMinutes() > SettingsFactory.getSettings(context).getMatchClearGap();
		}

        public boolean isMatchType(String event)
        {
            if (StringUtil.of(event).isEqual(MatchMake.key))
                return true;

            return false;
        }

		private void search()
		{
			DataRequest.newBuilder(context, settings).fetchFiltered(settings.getCodePair(), limit, new DataRequest.RequestBuilder.ResultListener()
			{
				@Override
				public boolean onResult(boolean ok, MatchEntity data, ArrayList<MatchEntity> list)
				{
					// A failed or empty first fetch is not reported; control falls through to the
					// sorted lookup instead.
					if (ok && list.size() > 0)
					{
						MatchEntity me = findMatch(list);
						if (me != null)
							return dispatch(true, me);
					}

					DataRequest.newBuilder(context, settings).fetchSorted(settings.getCodePair(), limit, new DataRequest.RequestBuilder.ResultListener()
					{
						@Override
						public boolean onResult(boolean ok, MatchEntity data, ArrayList<MatchEntity> list)
						{
							if (ok && list.size() > 0)
							{	
								MatchEntity me = findMatch(list);
								if (me != null)
									return dispatch(true, me);
							}

							return dispatch(false, null);
						}
					});

					// This returns before the sorted fetch answers, so the final result reaches
					// the caller only through dispatch in the inner listener.
					return false;
				}
			});
		}

		/**
		 * The callback is stored before search starts, so a result that arrives early already
		 * reaches it.
		 */
		public Searcher start(MatchCallback callback)
		{
            this.callback = callback;
			search();
            return this;
		}
	}
}
