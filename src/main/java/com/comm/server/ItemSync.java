/*
 * Reads and writes NoticeEntity records through QueryBuilder and hands each result to the caller's
 * ItemCallback, after the notice DAO converts it from ContentValues. Every one-shot request first
 * calls startTimer, which stores the callback and arms a timeout. Whichever comes first, the query
 * response or the timeout, goes through finish, which cancels the timer, calls the callback once
 * and clears it. One builder holds a single callback and timer, so a new request on the same
 * builder replaces the pending callback. listen instead keeps its callback for repeated updates
 * and arms no timer.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.NoticeStore.NoticeEntity;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.google.fire.RemoteQueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class ItemSync {
	public static final int DEFAULT_LIMIT = 10;
	public static final int DEFAULT_PAGE_SIZE = 10;

	private ItemSync() {
	}

	public static ItemSyncBuilder builder(Context context) {
		return new ItemSyncBuilder(context);
	}

	public static ItemSyncBuilder builder(Context context, int limit, int pageSize) {
		return new ItemSyncBuilder(context, limit, pageSize);
	}

	//	Item
	public static class ItemSyncBuilder {
		private Context context;
		/**
		 * Timeout for loadByKey, loadLatest, loadPage and loadPageDesc; with builder(ctx, 3, 30)
		 * those time out at 3, while loadByName, loadAll and the three writes use 30.
		 */
		private int defaultLimit = DEFAULT_LIMIT;
		private int pageSize = DEFAULT_PAGE_SIZE;

		private ItemCallback callback;
		private DelayedRunner.TimerHandle timer;

		/**
		 * Template entity for the read queries; the writes send the entity they are given instead.
		 */
		private EntityType dataStore = new NoticeEntity();

		private ItemSyncBuilder(Context context) {
			this.context = context;
		}

		private ItemSyncBuilder(Context context, int limit, int pageSize){
			this.context = context;
			this.defaultLimit = limit;
			this.pageSize = pageSize;
		}

		/**
		 * Only non-null payloads are converted, so the callback may get null for the single item,
		 * the list, or both; the callback's boolean is ignored and true is always returned.
		 */
		private boolean finish(boolean success
						, ContentValues cnt, ArrayList<ContentValues> cnts) {
			if (timer != null)
				timer.cancel();

			if (callback != null) {
				NoticeEntity notice = null;
				ArrayList<NoticeEntity> notices = null;
				if (cnt != null)
					notice = AppDatabase.getInstance(context).getNoticeDao().toEntity(cnt);
				if (cnts != null)
					notices = AppDatabase.getInstance(context).getNoticeDao().toEntities(cnts);
				callback.onResult(success, notice, notices);
				// Clearing the callback means a response after a timeout, or a timeout after a
				// response, reaches no caller.
				callback = null;
			}
			return true;
		}

		private void startTimer(int second, ItemCallback callback) {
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
		 * Uses push, while queryItem uses write; both target the entity's notice number and report
		 * success with no data.
		 */
		private void sendItem(NoticeEntity info) {
			QueryBuilder.of(context, info)
					.child(info.getNoticeNo())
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

		private void queryItem(NoticeEntity info) {
			QueryBuilder.of(context, info)
					.child(info.getNoticeNo())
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
		public ItemSyncBuilder loadByName(String name, ItemCallback callback) {
			startTimer(pageSize, callback);
			QueryBuilder.of(context, dataStore)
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
			return this;
		}

		public ItemSyncBuilder loadAll(ItemCallback callback) {
			startTimer(pageSize, callback);
			QueryBuilder.of(context, dataStore)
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
			return this;
		}

		public ItemSyncBuilder loadByKey(String key, ItemCallback callback) {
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
		 * Arms no timer, so the callback stays set and can fire on every update until a failure
		 * runs finish and clears it.
		 */
		public void listen(String key, ItemCallback callback) {
			this.callback = callback;
			RemoteQueryBuilder.of(context, dataStore)
					.child(key)
					.listen(new RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener() {
						@Override
						public boolean onFailure(int err, String errMsg) {
							return finish(false, null, null);
						}

						@Override
						public boolean onSuccess(ContentValues cnt, ArrayList<ContentValues> cnts) {
							NoticeEntity notice = AppDatabase.getInstance(context).getNoticeDao().toEntity(cnt);
							ArrayList<NoticeEntity> notices = AppDatabase.getInstance(context).getNoticeDao().toEntities(cnts);
							// The callback is read anew on each update, so a later request on this
							// builder that replaces or clears it also redirects or stops these
							// updates; its boolean goes back to RemoteQueryBuilder.
							if (ItemSyncBuilder.this.callback != null)
								return ItemSyncBuilder.this.callback.onResult(true, notice, notices);
							else
								return true;
						}
					});
		}

		public ItemSyncBuilder loadLatest(ItemCallback callback) {
			startTimer(defaultLimit, callback);
			QueryBuilder.of(context, dataStore)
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
		 * Chains limit(true, page) with startAt(name); loadPageDesc differs only by using
		 * endAt(name).
		 */
		public ItemSyncBuilder loadPage(String name, int page, ItemCallback callback) {
			startTimer(defaultLimit, callback);
			QueryBuilder.of(context, dataStore)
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

		public ItemSyncBuilder loadPageDesc(String name, int page, ItemCallback callback) {
			startTimer(defaultLimit, callback);
			QueryBuilder.of(context, dataStore)
					.limit(true, page)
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
		 * Pushes the caller's entity unchanged; sendItemAsync writes it instead of pushing.
		 */
		public ItemSyncBuilder saveItem(NoticeEntity item, ItemCallback callback) {
			startTimer(pageSize, callback);
			sendItem(item);
			return this;
		}

		public ItemSyncBuilder sendItemAsync(NoticeEntity item, ItemCallback callback) {
			startTimer(pageSize, callback);
			queryItem(item);
			return this;
		}

		/**
		 * The user id comes from the current session.
		 */
		public ItemSyncBuilder insertItem(String noticeNo, String quest, String answer
						, String tip, ItemCallback callback) {
			startTimer(pageSize, callback);
			NoticeEntity notice = new NoticeEntity(true);
			notice.setNoticeNo(noticeNo);
			notice.setQuest(quest);
			notice.setAnswer(answer);
			notice.setTip(tip);

			notice.setUserId(UserSession.getInstance().getUserId());

			queryItem(notice);
			return this;
		}

		/**
		 * The return value is used only by listen, which passes it to RemoteQueryBuilder; finish
		 * discards it.
		 */
		public interface ItemCallback {
			boolean onResult(boolean success, NoticeEntity faq, ArrayList<NoticeEntity> faqs);
		}

	}

}
