/*
 * Reads, writes and listens to MatchEntity records in the table named by the builder's MatchEntity
 * store, using the table-scoped QueryBuilder and RemoteQueryBuilder. One-shot calls arm a timeout
 * through startTimer and end in finish. finish cancels the timer, converts payloads with the match
 * DAO, calls the stored callback and clears it, so the response and the timeout cannot both reach
 * the caller. listen skips the timer and keeps its callback for repeated updates until finish
 * clears it. Writes are keyed by the match key.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.MatchStore.MatchEntity;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.google.fire.RemoteQueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class TableSync {
	public static final int DEFAULT_LIMIT = 10;
	public static final int DEFAULT_PAGE_SIZE = 10;

	private TableSync() {
	}

	public static TableSyncBuilder builder(Context context) {
		return new TableSyncBuilder(context);
	}

	public static TableSyncBuilder builder(Context context, int limit, int pageSize) {
		return new TableSyncBuilder(context, limit, pageSize);
	}

	// Table
	public static class TableSyncBuilder {
		private Context context;
		private int defaultLimit = DEFAULT_LIMIT;
		private int pageSize = DEFAULT_PAGE_SIZE;

		private TableCallback callback;
		private DelayedRunner.TimerHandle timer;
		/**
		 * The name is read at call time rather than cached; the dataStore field is initialised at
		 * construction, before any method can run, even though it is declared below.
		 */
		private String tableName() {
			return dataStore.getTableName();
		}

		private EntityType dataStore = new MatchEntity();

		private TableSyncBuilder(Context context) {
			this.context = context;
		}

		private TableSyncBuilder(Context context, int limit, int pageSize) {
			this.context = context;
			this.defaultLimit = limit;
			this.pageSize = pageSize;
		}

		/**
		 * The null check matters because listen can reach here through a failure without
		 * startTimer ever having run on this builder.
		 */
		private boolean finish(boolean success, ContentValues cnt, ArrayList<ContentValues> cnts) {
			if (timer != null)
				timer.cancel();

			if (callback != null) {
				MatchEntity match = null;
				ArrayList<MatchEntity> matches = null;
				if (cnt != null)
					match = AppDatabase.getInstance(context).getMatchDao().toEntity(cnt);
				if (cnts != null)
					matches = AppDatabase.getInstance(context).getMatchDao().toEntities(cnts);
				callback.onResult(success, match, matches);
				// Clearing the callback stops a late response or timeout from calling the caller a
				// second time.
				callback = null;
			}
			return true;
		}

		/**
		 * Runs before each request. A later call cancels the earlier timer and replaces both the
		 * callback and the timer.
		 */
		private void startTimer(int second, TableCallback callback) {
			this.callback = callback;

			if (timer != null)
				timer.cancel();
			timer = DelayedRunner.create(second).setOnTimeout(new DelayedRunner.TimerHandle.TimeoutAction() {
				@Override
				public void run() {
					finish(false, null, null);
				}
			});
		}

		/**
		 * The table name always comes from the builder's own store, not from the entity passed in;
		 * the entity goes to the child named by checker, and success reports no data.
		 */
		private void sendTable(EntityType dataStore, String checker) {
			QueryBuilder.ofTable(context, dataStore, tableName())
					.child(checker)
					.write(new QueryBuilder.QueryResult.QueryListener() {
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
		/**
		 * On success the callback gets true with a null item and list, because the execute payload
		 * is not passed on.
		 */
		public TableSyncBuilder loadByName(String name, TableCallback callback) {
			startTimer(pageSize, callback);

			QueryBuilder.ofTable(context, dataStore, tableName())
					.child(name)
					.execute(new QueryBuilder.QueryResult.QueryListener() {
						@Override
						public void onFailure(int err, String errMsg) {
							finish(false, null, null);
						}

						@Override
						public void onSuccess(ContentValues cnt, ArrayList<ContentValues> cnts) {
							finish(true, null, null);
						}
					});
			return TableSyncBuilder.this;
		}

		/**
		 * Filters with equalTo(name) under limit(true, page), whereas the other two page reads use
		 * startAt or endAt.
		 */
		public TableSyncBuilder loadPage(String name, int page, TableCallback callback) {
			startTimer(defaultLimit, callback);

			QueryBuilder.ofTable(context, dataStore, tableName())
					.limit(true, page)
					.equalTo(name)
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

		/**
		 * The callback's boolean is returned to RemoteQueryBuilder. The callback is read anew on
		 * each update, so a later request on this builder that replaces or clears it redirects or
		 * stops delivery.
		 */
		public void listen(String name, TableCallback callback) {
			this.callback = callback;
			RemoteQueryBuilder.ofTable(context, dataStore, tableName())
					.child(name)
					.listen(new RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener() {
						@Override
						public boolean onFailure(int err, String errMsg) {
							return finish(false, null, null);
						}

						@Override
						public boolean onSuccess(ContentValues cnt, ArrayList<ContentValues> cnts) {
							MatchEntity match = AppDatabase.getInstance(context).getMatchDao().toEntity(cnt);
							ArrayList<MatchEntity> matches = AppDatabase.getInstance(context).getMatchDao().toEntities(cnts);
							if (TableSyncBuilder.this.callback != null)
								return TableSyncBuilder.this.callback.onResult(true, match, matches);
							else
								return true;
						}
					});
		}

		/**
		 * Pairs limit(true, page) with startAt(name), whereas loadPageAsc pairs limit(false, page)
		 * with endAt(name).
		 */
		public TableSyncBuilder loadPageDesc(String name, int page, TableCallback callback) {
			startTimer(defaultLimit, callback);

			QueryBuilder.ofTable(context, dataStore, tableName())
					.limit(true, page)
					.startAt(name)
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

		public TableSyncBuilder loadPageAsc(String name, int page, TableCallback callback) {
			startTimer(defaultLimit, callback);

			QueryBuilder.ofTable(context, dataStore, tableName())
					.limit(false, page)
					.endAt(name)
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

		/**
		 * Writes the caller's entity unchanged under its match key; unlike insertTable and
		 * insertTableFull, it does not fill in the session user id.
		 */
		public TableSyncBuilder saveTable(MatchEntity match
						, TableCallback callback) {
			startTimer(pageSize, callback);

			sendTable(match, match.getMatchKey());
			return this;
		}

		/**
		 * The user id comes from the session.
		 */
		public TableSyncBuilder insertTable(String matchKey, String matchEvent
						, TableCallback callback) {
			startTimer(pageSize, callback);
			MatchEntity act = new MatchEntity(true);
			act.setMatchKey(matchKey);
			act.setMatchEvent(matchEvent);
			act.setUserId(UserSession.getInstance().getUserId());
			sendTable(act, act.getMatchKey());
			return this;
		}

		/**
		 * The user id comes from the session.
		 */
		public TableSyncBuilder insertTableFull(String matchKey, String matchId, String matchName
						, String matchEvent, TableCallback callback) {
			// Same as insertTable, but also sets the match id and name; both write to the child
			// named by matchKey.
			startTimer(pageSize, callback);
			MatchEntity act = new MatchEntity(true);
			act.setMatchKey(matchKey);
			act.setMatchId(matchId);
			act.setMatchName(matchName);
			act.setMatchEvent(matchEvent);
			act.setUserId(UserSession.getInstance().getUserId());
			sendTable(act, act.getMatchKey());
			return this;
		}

		/**
		 * finish ignores the returned boolean; only listen passes it on.
		 */
		public interface TableCallback {
			boolean onResult(boolean success, MatchEntity table, ArrayList<MatchEntity> tables);
		}
	}
}
