/*
 * Reads and writes LagEntity records under the fixed child path JoinGapSec and passes them,
 * converted by the lag DAO, to a JoinGapCallback. Each public call arms a timeout with startTimer
 * before querying. Whichever of the response or the timeout comes first goes through finish, which
 * cancels the timer and calls and clears the stored callback. A builder holds one callback at a
 * time, so a second call made before the first completes takes over the pending result.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.LagStore.LagEntity;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class JoinGapSync {
	public static final int DEFAULT_LIMIT = 10;
	public static final int DEFAULT_PAGE_SIZE = 10;

	private JoinGapSync() {
	}

	public static JoinGapSyncBuilder builder(Context context) {
		return new JoinGapSyncBuilder(context);
	}

	public static JoinGapSyncBuilder builder(Context context, int limit, int pageSize) {
		return new JoinGapSyncBuilder(context, limit, pageSize);
	}

	//	gap
	public static class JoinGapSyncBuilder {
		private Context context;
		/**
		 * Timeout for load; insertJoinGap and loadByTime use pageSize instead.
		 */
		private int defaultLimit = DEFAULT_LIMIT;
		private int pageSize = DEFAULT_PAGE_SIZE;

		private static final String JOIN_GAP_TABLE = "JoinGapSec";
		private JoinGapCallback callback;
		private DelayedRunner.TimerHandle timer;

		private EntityType dataStore = new LagEntity();

		private JoinGapSyncBuilder(Context context) {
			this.context = context;
		}

		private JoinGapSyncBuilder(Context context, int limit, int pageSize){
			this.context = context;
			this.defaultLimit = limit;
			this.pageSize = pageSize;
		}

		private boolean finish(boolean success
						, ContentValues cnt, ArrayList<ContentValues> cnts) {
			// Every public method calls startTimer before any query, so timer is set by the time a
			// response or timeout arrives here.
			timer.cancel();

			if (callback != null) {
				LagEntity lag = null;
				ArrayList<LagEntity> lags = null;
				if (cnt != null)
					lag = AppDatabase.getInstance(context).getLagDao().toEntity(cnt);
				if (cnts != null)
					lags = AppDatabase.getInstance(context).getLagDao().toEntities(cnts);
				callback.onResult(success, lag, lags);
				callback = null;
			}
			return true;
		}

		private void startTimer(int second, JoinGapCallback callback) {
			this.callback = callback;

			if (timer != null) timer.cancel();
			timer = DelayedRunner.create(second)
					.setOnTimeout(new DelayedRunner.TimerHandle.TimeoutAction() {
						@Override
						public void run() {
							finish(false, null, null);
						}
					});
		}

		/**
		 * Pushes under JoinGapSec and reports success with no data, whereas queryJoinGap writes
		 * there and forwards whatever the write returns.
		 */
		private void sendJoinGap(LagEntity info) {
			QueryBuilder.of(context, info)
					.child(JOIN_GAP_TABLE)
					.push(new QueryBuilder.QueryResult.QueryListener() {
						@Override
						public void onFailure(int err, String errMsg) {
							finish(false, null, null);
						}

						@Override
						public void onSuccess(ContentValues cnt, ArrayList<ContentValues> cnts) {
							finish(true, null, null);
						}
					});
		}

		private void queryJoinGap(LagEntity lag) {
			QueryBuilder.of(context, lag)
					.child(JOIN_GAP_TABLE)
					.write(new QueryBuilder.QueryResult.QueryListener() {
						@Override
						public void onFailure(int err, String errMsg) {
							finish(false, null, null);
						}

						@Override
						public void onSuccess(ContentValues cnt, ArrayList<ContentValues> cnts) {
							finish(true, cnt, cnts);
						}
					});
		}

		public JoinGapSyncBuilder load(JoinGapCallback callback) {
			startTimer(defaultLimit, callback);
			QueryBuilder.of(context, dataStore)
					.child(JOIN_GAP_TABLE)
					.read(new QueryBuilder.QueryResult.QueryListener() {
						@Override
						public void onFailure(int err, String errMsg) {
							finish(false, null, null);
						}

						@Override
						public void onSuccess(ContentValues cnt, ArrayList<ContentValues> cnts) {
							finish(true, cnt, cnts);
						}
					});
			return this;
		}

		public JoinGapSyncBuilder insertJoinGap(
					LagEntity join, JoinGapCallback callback) {
			startTimer(pageSize, callback);
			sendJoinGap(join);
			return this;
		}

		/**
		 * Builds and writes a new LagEntity: for loadByTime(30, cb), an entity with the session's
		 * user id and join gap 30 goes to JoinGapSec, and the callback gets whatever the write
		 * returns.
		 */
		public JoinGapSyncBuilder loadByTime(int time, JoinGapCallback callback) {
			startTimer(pageSize, callback);
			LagEntity lag = new LagEntity(true);
			lag.setUserId(UserSession.getInstance().getUserId());
			lag.setJoinGapSec(time);

			queryJoinGap(lag);
			return this;
		}

		/**
		 * finish discards the returned boolean.
		 */
		public interface JoinGapCallback {
			boolean onResult(boolean success, LagEntity join, ArrayList<LagEntity> joins);
		}

	}

}
