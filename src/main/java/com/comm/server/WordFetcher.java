/*
 * Wraps remote reads, writes and deletes of UserEntry records keyed by user id, with each result
 * reported through one callback that a timer guards. A WordFetcherBuilder keeps the pending
 * callback and the timer. Every public method except queryRemote first calls startTimeout, then
 * issues a QueryBuilder request whose reply, or the timer, runs finish. finish cancels the timer,
 * converts raw rows into UserEntry objects through the user DAO, calls the callback once and then
 * clears it. Reads time out after limit, while writes and deletes time out after timeout;
 * queryRemote instead attaches a listener that can call the callback on every update.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.UserTable.UserEntry;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.google.fire.RemoteQueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class WordFetcher {

    public static final int DEFAULT_LIMIT = 10;
    public static final int DEFAULT_TIMEOUT = 10;

    private WordFetcher() {}

    public static class WordFetcherBuilder {

        public interface WordCallback {
            /**
             * finish ignores the boolean this returns. queryRemote passes it back to the remote
             * listener unchanged.
             */
            boolean onLoaded(boolean success, UserEntry data, ArrayList<UserEntry> reply);
        }

        private Context context;
        private WordCallback callback;
        private DelayedRunner.TimerHandle timeoutTask;
        /**
         * limit sets the timer for the load methods and timeout sets it for inserts, updates and
         * removals. Both default to 10.
         */
        private int limit = DEFAULT_LIMIT;
        private int timeout = DEFAULT_TIMEOUT;
        /**
         * Template entity passed to QueryBuilder for reads, listens and deletes; the write methods
         * pass the entry they build instead.
         */
        private EntityType database = new UserEntry();

        private WordFetcherBuilder(Context context) {
            this.context = context;
        }

        private WordFetcherBuilder(Context context, int limit, int timeout) {
            this.context = context;
            this.limit = limit;
            this.timeout = timeout;
        }

        /**
         * Converts value and reply separately, so either can be null on its own. Failures and
         * timeouts pass nulls, so the callback sees (false, null, null). Returns true so the
         * failure path in queryRemote can hand it back to the listener.
         */
        private boolean finish(boolean success, ContentValues value, ArrayList<ContentValues> reply) {
            if (timeoutTask != null) { timeoutTask.cancel(); }
            if (callback != null) {
                UserEntry data = null;
                ArrayList<UserEntry> list = null;
                if (value != null) {
                    data = AppDatabase.getInstance(context).getUserDao().fromValues(value);
                }
                if (reply != null) {
                    list = AppDatabase.getInstance(context).getUserDao().fromValuesList(reply);
                }
                callback.onLoaded(success, data, list);
                // Cleared after one call, so a reply that arrives after the timeout, or the
                // reverse, does not report twice.
                callback = null;
            }
            return true;
        }

        /**
         * The parameter limit shadows the field; callers pass either the limit field or the
         * timeout field. Cancelling the old timer keeps a previous request's expiry from reporting
         * to the new callback.
         */
        private void startTimeout(int limit, WordCallback callback) {
            this.callback = callback;
            if (timeoutTask != null) timeoutTask.cancel();
            timeoutTask = DelayedRunner.create(limit).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    finish(false, null, null);
                }
            });
        }

        /**
         * Sends the entry with update at the child named by its user id. Every insert method goes
         * through here.
         */
        private void queryByRecord(final UserEntry data) {
            QueryBuilder.with(context, data).child(data.getUserId())
                    .update(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            finish(true, value, reply);
                        }
                    });
        }

        /**
         * Same path as queryByRecord, but uses set instead of update. updateRecord and
         * replaceRecord go through here.
         */
        private void queryByRecordAll(final UserEntry data) {
            QueryBuilder.with(context, data).child(data.getUserId())
                    .set(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            finish(true, value, reply);
                        }
                    });
        }

        /**
         * Calls remove on the node at key. Success reports null data and list.
         */
        public WordFetcherBuilder removeByKey(String key, WordCallback callback) {
            // Removals are timed by timeout, not limit.
            startTimeout(timeout, callback);
            QueryBuilder.with(context, database).child(key)
                    .remove(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            finish(true, null, null);
                        }
                    });
            return this;
        }

        /**
         * Calls remove on the template entity with no child key, unlike removeByKey. Success
         * reports null data and a null list.
         */
        public WordFetcherBuilder removeAll(WordCallback callback) {
            startTimeout(timeout, callback);
            QueryBuilder.with(context, database)
                    .remove(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            finish(true, null, null);
                        }
                    });
            return this;
        }

        /**
         * Reads the child named name. The callback gets the single value and the reply list
         * converted to UserEntry, and either may be null.
         */
        public WordFetcherBuilder loadByName(String name, WordCallback callback) {
            startTimeout(limit, callback);
            QueryBuilder.with(context, database).child(name)
                    .get(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            finish(true, value, reply);
                        }
                    });
            return this;
        }

        /**
         * Sets the callback but arms no timer and does not clear it on success. The callback can
         * therefore run once for each update that listen delivers, each time with true and freshly
         * converted rows. A failure goes through finish, which clears the callback, so any later
         * success skips it and returns true.
         */
        public void queryRemote(String key, WordCallback callback) {
            this.callback = callback;
            RemoteQueryBuilder.with(context, database).child(key)
                    .listen(new RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener() {
                        @Override
                        public boolean onFail(int error, String message) {
                            return finish(false, null, null);
                        }
                        @Override
                        public boolean onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            UserEntry data = AppDatabase.getInstance(context).getUserDao().fromValues(value);
                            ArrayList<UserEntry> list = AppDatabase.getInstance(context).getUserDao().fromValuesList(reply);
                            // Reads the field at the moment each update arrives, so a failure, or
                            // another method that replaces the callback, changes who receives the
                            // later updates.
                            if (WordFetcherBuilder.this.callback != null) {
                                return WordFetcherBuilder.this.callback.onLoaded(true, data, list);
                            }
                            return true;
                        }
                    });
        }

        /**
         * Reads the template entity with no child, limit or range applied. The timer uses limit.
         */
        public WordFetcherBuilder loadLimited(WordCallback callback) {
            startTimeout(limit, callback);
            QueryBuilder.with(context, database)
                    .get(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            finish(true, value, reply);
                        }
                    });
            return this;
        }

        /**
         * key goes to startAt and length goes to limit(true, length). The rows are reported as
         * returned, with no further filtering here, unlike loadByPrefix in RankRequest.
         */
        public WordFetcherBuilder loadByPrefix(String key, int length, WordCallback callback) {
            startTimeout(limit, callback);
            QueryBuilder.with(context, database).limit(true, length)
                    .startAt(key).get(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFail(int error, String message) {
                    finish(false, null, null);
                }
                @Override
                public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                    finish(true, value, reply);
                }
            });
            return this;
        }

        /**
         * Same as loadByPrefix except that key goes to endAt, bounding the range from the other
         * side.
         */
        public WordFetcherBuilder loadBySuffix(String key, int length, WordCallback callback) {
            startTimeout(limit, callback);
            QueryBuilder.with(context, database).limit(true, length)
                    .endAt(key).get(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFail(int error, String message) {
                    finish(false, null, null);
                }
                @Override
                public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                    finish(true, value, reply);
                }
            });
            return this;
        }

        /**
         * Sends the caller's entry as it is through update. Its user id picks the child, so the
         * user id must be set.
         */
        public WordFetcherBuilder insertRecord(UserEntry data, WordCallback callback) {
            startTimeout(timeout, callback);
            queryByRecord(data);
            return this;
        }

        /**
         * Like the other insert methods below, builds a fresh entry that holds only the user id,
         * the named fields and the session account id, then sends it through update at that user
         * id.
         */
        public WordFetcherBuilder insertWithGold(String key, int gold, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setGold(gold);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        public WordFetcherBuilder insertWithName(String key, String name, int rank, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setName(name);
            data.setRank(rank);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        public WordFetcherBuilder insertWithFlag(String key, int msgType, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            // msgType is stored as given in the Msg0Wran1Ban2 field.
            data.setMsg0Wran1Ban2(msgType);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        /**
         * Sets the flag, name and trophy together in a single update.
         */
        public WordFetcherBuilder insertFlaggedTrophy(String key, int msgType, String name, int trophy, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setMsg0Wran1Ban2(msgType);
            data.setName(name);
            data.setTrophy(trophy);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        public WordFetcherBuilder insertFlaggedNamed(String key, int msgType, String name, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setMsg0Wran1Ban2(msgType);
            data.setName(name);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        public WordFetcherBuilder insertNamed(String key, String name, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setName(name);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        public WordFetcherBuilder insertRanked(String key, int rank, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setRank(rank);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        public WordFetcherBuilder insertWithTrophyGold(String key, int trophy, int gold, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setTrophy(trophy);
            data.setGold(gold);
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecord(data);
            return this;
        }

        /**
         * Unlike the insert methods, this sends the caller's whole entry with set.
         */
        public WordFetcherBuilder updateRecord(UserEntry data, WordCallback callback) {
            startTimeout(timeout, callback);
            queryByRecordAll(data);
            return this;
        }

        /**
         * Builds a complete entry and sends it with set. Besides the given values it resets
         * Msg0Wran1Ban2 to 0 and the message to an empty string. For example, key "u1" with trophy
         * 3, gold 50 and rank 2 writes those values, flag 0 and an empty message under u1.
         */
        public WordFetcherBuilder replaceRecord(String key, String name, int trophy, int gold, int rank, WordCallback callback) {
            startTimeout(timeout, callback);
            UserEntry data = new UserEntry(true);
            data.setUserId(key);
            data.setName(name);
            data.setTrophy(trophy);
            data.setGold(gold);
            data.setRank(rank);
            data.setMsg0Wran1Ban2(0);
            data.setMsg("");
            data.setAccountId(UserSession.getInstance().getAccountId());
            queryByRecordAll(data);
            return this;
        }
    }

    /**
     * Fetcher with limit and timeout both 10.
     */
    public static WordFetcherBuilder newFetcher(Context context) {
        return new WordFetcherBuilder(context);
    }

    public static WordFetcherBuilder newFetcher(Context context, int limit, int timeout) {
        return new WordFetcherBuilder(context, limit, timeout);
    }
}
