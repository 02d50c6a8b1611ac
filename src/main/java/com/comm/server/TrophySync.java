/*
 * Reads and writes a single remote TopEntry stored under the key in JSON_KEY_NAME, whose json
 * field carries a list of further TopEntry records. Before each request a TrophyLoader arms a
 * timer and stores the callback through startTimeout. The request's reply, or the timer, then
 * calls finish, which cancels the timer, converts the reply and calls the callback once.
 * loadTrophies reads the entry back and unpacks the embedded list, while saveJson writes a new
 * json string into it.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.TopTable.TopEntry;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.JsonParser;

import java.util.ArrayList;

public class TrophySync {

    public static final int DEFAULT_LIMIT = 10;
    public static final int DEFAULT_TIMEOUT = 10;

    public static final String TROPHY_KEY_NAME = "KEY_Trophy";
    public static final String JSON_KEY_NAME = "KEY_Json";

    private TrophySync() {}

    public static class TrophyLoader {

        public interface LoadCallback {
            void onLoaded(boolean success, TopEntry data, ArrayList<TopEntry> reply);
        }

        private Context context;
        private LoadCallback callback;
        private DelayedRunner.TimerHandle timeoutTask;
        private int trophyLimit = DEFAULT_LIMIT;
        private int jsonLimit = DEFAULT_LIMIT;
        /**
         * Template entity for the read in loadTrophies; saveJson passes its own entry instead.
         */
        private EntityType database = new TopEntry();

        private TrophyLoader(Context context) {
            this.context = context;
        }

        private TrophyLoader(Context context, int trophyLimit, int jsonLimit) {
            this.context = context;
            this.trophyLimit = trophyLimit;
            this.jsonLimit = jsonLimit;
        }

        /**
         * timeoutTask is cancelled without a null check, so startTimeout must have run first; both
         * public methods call it. The reply argument is not used. The list comes from parsing the
         * entry's json and taking the list under JSON_KEY_NAME, so a stored json of the form
         * {"KEY_Json":[...]} yields one TopEntry per element.
         */
        private boolean finish(boolean success, ContentValues cv, ArrayList<ContentValues> reply) {
            timeoutTask.cancel();
            if (callback != null) {
                TopEntry v = null;
                ArrayList<TopEntry> list = null;
                if (cv != null) {
                    v = AppDatabase.getInstance(context).getTopDao().fromValues(cv);
                    list = AppDatabase.getInstance(context).getTopDao().fromValuesList(JsonParser.parse(v.getJson()).getList(JSON_KEY_NAME));
                }
                callback.onLoaded(success, v, list);
                // Clearing the callback makes any later finish, whether from a late reply or from
                // the timer, do nothing apart from the cancel.
                callback = null;
            }
            return true;
        }

        /**
         * Replaces any earlier timer before arming a new one, so an old request cannot report to
         * the new callback. On expiry the callback gets (false, null, null).
         */
        private void startTimeout(int sec, LoadCallback callback) {
            this.callback = callback;
            if (timeoutTask != null) timeoutTask.cancel();
            timeoutTask = DelayedRunner.create(sec).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    finish(false, null, null);
                }
            });
        }

        /**
         * Writes the given entity at the child key with set. Success and failure both report a
         * null entry and a null list, since nothing is read back.
         */
        private void queryRecords(EntityType database, String key) {
            QueryBuilder.with(context, database).child(key)
                    .set(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            finish(true, null, null);
                        }
                    });
        }

        /**
         * The timer uses trophyLimit. A failed read reports (false, null, null).
         */
        public TrophyLoader loadTrophies(LoadCallback callback) {
            startTimeout(trophyLimit, callback);
            QueryBuilder.with(context, database).child(JSON_KEY_NAME)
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
         * The stored entry's json becomes data, so data must hold a list under JSON_KEY_NAME for
         * loadTrophies to unpack it later. The timer uses jsonLimit.
         */
        public TrophyLoader saveJson(String data, LoadCallback callback) {
            startTimeout(jsonLimit, callback);
            TopEntry data_entry = new TopEntry(true);
            data_entry.setKey(JSON_KEY_NAME);
            data_entry.setJson(data);
            queryRecords(data_entry, data_entry.getKey());
            return this;
        }
    }

    public static TrophyLoader newLoader(Context context) {
        return new TrophyLoader(context);
    }
}
