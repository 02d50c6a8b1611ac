/*
 * Reads and writes ConfigEntry records through QueryBuilder and passes results, converted by the
 * config DAO, to a RecordCallback. Writes are stored under a two-level path of checker and then
 * name. Each public call first arms a timeout, and the timeout or the query response, whichever
 * comes first, runs finish once for the stored callback. The public factory takes only a context,
 * so both timeouts stay at 10.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.ConfigDaoFactory.ConfigEntry;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.NumberUtil;

import java.util.ArrayList;

public class RecordSync {
	public static final int DEFAULT_LIMIT = 10;
	public static final int DEFAULT_PAGE_SIZE = 10;

	private RecordSync() {
	}

	public static RecordSyncBuilder builder(Context context) {
		return new RecordSyncBuilder(context);
	}

	//	Record
	public static class RecordSyncBuilder {
		private Context context;
		private int defaultLimit = DEFAULT_LIMIT;
		private int pageSize = DEFAULT_PAGE_SIZE;

		private RecordCallback callback;
		private DelayedRunner.TimerHandle timer;

		private EntityType dataStore = new ConfigEntry();

		private RecordSyncBuilder(Context context) {
			this.context = context;
		}

		private RecordSyncBuilder(Context context, int limit, int pageSize){
			this.context = context;
			this.defaultLimit = limit;
			this.pageSize = pageSize;
		}

		private boolean finish(boolean success
						, ContentValues cnt, ArrayList<ContentValues> cnts) {
			// Every public method calls startTimer before its query, so timer is already set
			// whenever this runs.
			timer.cancel();

			if (callback != null) {
				ConfigEntry cfg = null;
				ArrayList<ConfigEntry> cfgs = null;
				if (cnt != null)
					cfg = AppDatabase.getInstance(context).getConfigDao().toEntity(cnt);
				if (cnts != null)
					cfgs = AppDatabase.getInstance(context).getConfigDao().toEntities(cnts);
				callback.onResult(success, cfg, cfgs);
				// Cleared so that whichever of the response or the timeout arrives second reaches
				// no caller.
				callback = null;
			}
			return true;
		}

		private void startTimer(int second, RecordCallback callback) {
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
		 * The query is built from the entity passed in; for checker "a" and name "b", the write
		 * goes to child a and then b. Success reports no data.
		 */
		private void sendRequest(EntityType dataStore, String checker, String name) {
			QueryBuilder.of(context, dataStore)
					.child(checker)
					.child(name)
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

		public RecordSyncBuilder loadByKey(String key, RecordCallback callback) {
			// Uses defaultLimit as its timeout, while the three writes use pageSize; both are 10
			// here.
			startTimer(defaultLimit, callback);
			QueryBuilder.of(context, dataStore)
					.child(key)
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
		 * Sets the int value and reference but no string value; updateRecord sets all three.
		 */
		public RecordSyncBuilder insertRecord(String checker, String name, int valueInt, String valueRef, RecordCallback callback) {
			startTimer(pageSize, callback);
			ConfigEntry info = new ConfigEntry(true);
			info.setChecker(checker);
			info.setName(name);
			info.setValueInt(valueInt);
			info.setValueRef(valueRef);

			sendRequest(info, info.getChecker(), info.getName());
			return this;
		}

		public RecordSyncBuilder updateRecord(String checker, String name, int valueInt, String valueStr, String valueRef, RecordCallback callback) {
			startTimer(pageSize, callback);
			ConfigEntry info = new ConfigEntry(true);
			info.setChecker(checker);
			info.setName(name);
			info.setValueInt(valueInt);
			info.setValueStr(valueStr);
			info.setValueRef(valueRef);

			sendRequest(info, info.getChecker(), info.getName());
			return this;
		}

		public RecordSyncBuilder saveRecord(String checker, String name, String valueStr, String valueRef, RecordCallback callback) {
			startTimer(pageSize, callback);
			ConfigEntry info = new ConfigEntry(true);
			info.setChecker(checker);
			info.setName(name);
			info.setValueStr(valueStr);
			// valueRef is set only when NumberUtil.isValid accepts it, and no int value is set by
			// this method.
			if (NumberUtil.isValid(valueRef))
				info.setValueRef(valueRef);

			sendRequest(info, info.getChecker(), info.getName());
			return this;
		}

		public interface RecordCallback {
			void onResult(boolean success, ConfigEntry info, ArrayList<ConfigEntry> infos);
		}

	}

}
