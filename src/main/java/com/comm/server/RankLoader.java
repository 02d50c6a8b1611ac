package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.RoomEventStore.RoomEvent;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.google.fire.RemoteQueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * Provides utilities for loading ranking information.
 * It supports retrieving top results, specific queries, and remote postings.
 */
public class RankLoader
{
    // Default timeouts for the requests
    public static final int DEFAULT_COUNT = 10;
    /**
     * DEFAULT_COUNT is the timer delay for the list loads and DEFAULT_SIZE for the single-record
     * loads and submits. Both go to DelayedRunner.schedule unchanged.
     */
    public static final int DEFAULT_SIZE = 10;

    // Static constructor for the builder
    public static RankLoaderBuilder create(Context c) {
        return new RankLoaderBuilder(c);
    }
    /**
     * count replaces the list-load delay and size replaces the single-record delay. Neither value
     * limits how many rows come back.
     */
    public static RankLoaderBuilder createWithLimits(Context c, int count, int size) {
        return new RankLoaderBuilder(c, count, size);
    }

    private RankLoader() {}

    // Builder to facilitate the client API for loading ranks
    public static class RankLoaderBuilder
    {
        // Instance variables
        private Context context;
        private int limit = DEFAULT_COUNT;
        private int size = DEFAULT_SIZE;
        /**
         * Set by startTimeout. notifyResult cancels it only when it has been set, since loadRemote
         * reports through notifyResult without arming it.
         */
        private DelayedRunner.TimerHandle timer;
        private EntityType entity = new RoomEvent();
        /**
         * One pending request per builder. Starting another load on the same builder replaces the
         * callback and timer of the one before.
         */
        private RankCallback callback;
        private RankLoaderBuilder(Context c) {
            context = c;
        }
        private RankLoaderBuilder(Context c, int count, int size) {
            context = c;
            limit = count;
            this.size = size;
        }

        // Simple work that controls the flow of the query and the timeout
        private boolean notifyResult(boolean valid, ContentValues top, ArrayList<ContentValues> list) {
            // Cancelling first stops the timeout from sending a second, failed report after a real
            // result has arrived.
            if (timer != null) timer.cancel(); // Make sure to cancel first
            if (callback != null) {
                // Convert and return the processed information
                RoomEvent best = top != null ? AppDatabase.getInstance(context).getRoomEventDao().asEntity(top) : null;
                ArrayList<RoomEvent> results = list != null ? AppDatabase.getInstance(context).getRoomEventDao().asEntityList(list) : null;
                callback.onResult(valid, best, results);
                // Once cleared, a late query reply or a late timeout only cancels the timer and
                // reports nothing.
                callback = null;    // Report only once
            }
            // Returns true whether or not a callback ran, so loadRemote can hand it back to the
            // remote query.
            return true;
        }

        private void startTimeout(int timeout, RankCallback call) {
            // The callback is stored before the timer is scheduled, so a timeout always finds it.
            callback = call;    // Save the call back for later
            if (timer != null) timer.cancel();
            timer = DelayedRunner.schedule(timeout).setTimeoutAction(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    notifyResult(false, null, null);
                }
            });
        }

        // General rank query local

        private void queryRankLocal(RoomEvent event) {
            QueryBuilder.of(context, event).byKey(event.getRoomKey()).queryLocal(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    // A local success reports true with best and results both null. The record
                    // itself is not passed on.
                    notifyResult(true, null, null);
                }
            });
        }

        // General rank query remote

        private void queryRankRemote(RoomEvent event) {
            QueryBuilder.of(context, event).byKey(event.getRoomKey()).queryRemote(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    notifyResult(true, null, null);
                }
            });
        }

        // Allows you to pull a rank info based on the key

        public RankLoaderBuilder loadByKey(String key, RankCallback call) {
            // Single-record lookup, timed with size. Success reports no data, only the flag.
            startTimeout(size, call);
            QueryBuilder.of(context, entity).byKey(key).queryFirst(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    notifyResult(true, null, null);
                }
            });
            return this;
        }

        // Load remote info based on the key

        public void loadRemote(String key, RankCallback call) {
            // No timer is armed here. On success the callback is called directly and is never
            // cleared.
            callback = call;
            RemoteQueryBuilder.of(context, new RoomEvent()).byKey(key).execute(new RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener() {
                @Override
                public boolean onFailure(int which, String result) {
                    return notifyResult(false, null, null);
                }

                @Override
                public boolean onSuccess(ContentValues val, ArrayList<ContentValues> list) {
                    RoomEvent event = AppDatabase.getInstance(context).getRoomEventDao().asEntity(val);
                    ArrayList<RoomEvent> events = AppDatabase.getInstance(context).getRoomEventDao().asEntityList(list);
                    // The callback's return value goes back to the remote query. It is true when
                    // no callback is set.
                    return callback != null ? callback.onResult(true, event, events) : true;
                }
            });
        }

        // Load top k based on the key

        public RankLoaderBuilder loadTop(String key, RankCallback call) {
            startTimeout(limit, call);
            // Returns at most three records whatever limit is. Here limit only sets the timer
            // delay.
            QueryBuilder.of(context, entity).sortLimit(true, 3).byTop(key).queryList(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    // Successful call
                    notifyResult(true, asset, list);
                }
            });
            return this;
        }

        // Load top n based on the key

        public RankLoaderBuilder loadTopN(String key, int count, RankCallback call) {
            startTimeout(limit, call);
            // count caps the rows, while the delay is still limit. For example, count 50 with the
            // default limit still times out after 10.
            QueryBuilder.of(context, entity).sortLimit(true, count).byOrder(key).queryList(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    // Successful call
                    notifyResult(true, asset, list);
                }
            });
            return this;
        }

        // Load n places based on the rank field

        public RankLoaderBuilder loadByField(String field, int count, RankCallback call) {
            startTimeout(limit, call);
            QueryBuilder.of(context, entity).sortLimit(true, count).byField(field).queryList(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    // Successful call
                    notifyResult(true, asset, list);
                }
            });
            return this;
        }

        // Load the rank associated with this entity

        public RankLoaderBuilder loadEntityLocal(RoomEvent event, RankCallback callBack) {
            startTimeout(size, callBack);
            queryRankLocal(event);
            return this;
        }

        // Load the rank remote associated with this entity

        public RankLoaderBuilder loadEntityRemote(RoomEvent event, RankCallback callBack) {
            startTimeout(size, callBack);
            queryRankRemote(event);
            return this;
        }

        // Submits this net information into the remote rank database

        public RankLoaderBuilder submitRecord(String key, String val, RankCallback callBack) {
            // Builds a new record with the key, the event and the current user id, and sends it
            // through the remote query. Success reports no data.
            startTimeout(size, callBack);
            RoomEvent event = new RoomEvent(true);
            event.setRoomKey(key);
            event.setEvent(val);
            event.setUserId(UserSession.getInstance().getUserId());
            queryRankRemote(event);
            return this;
        }

        // Results based on the state of the load request
        public interface RankCallback {
            /**
             * notifyResult ignores the returned value. Only loadRemote passes it back to its
             * query.
             */
            boolean onResult(boolean success, RoomEvent best, ArrayList<RoomEvent> results);
        }
    }
}
