package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.cont.SettingsFactory;
import com.base.data.ParamStore.Param;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;

import java.util.ArrayList;

/**
 * Supports remote fetching of timeout values, as well as storing them in the
 * settings so that they can be accessed quickly for future use.
 */
public class TimeoutConfig
{
    // Default timeouts for the requests
    public static final int DEFAULT_COUNT = 10;
    /**
     * DEFAULT_COUNT times loadAll, and DEFAULT_SIZE times the single-parameter writes.
     */
    public static final int DEFAULT_SIZE = 10;

    // Static constructor for the builder
    public static TimeoutConfigBuilder create(Context c) {
        return new TimeoutConfigBuilder(c);
    }
    public static TimeoutConfigBuilder createWithLimits(Context c, int limit, int size) {
        return new TimeoutConfigBuilder(c, limit, size);
    }

    private TimeoutConfig() {}

    // Builder to facilitate the client API for loading timeouts
    public static class TimeoutConfigBuilder
    {
        // Instance variables
        private Context context;
        private int limit = DEFAULT_COUNT;
        private int size = DEFAULT_SIZE;
        private DelayedRunner.TimerHandle timer;
        private EntityType entity = new Param();
        private TimeoutCallback callback;
        private TimeoutConfigBuilder(Context c) {
            context = c;
        }
        private TimeoutConfigBuilder(Context c, int count, int size) {
            context = c;
            limit = count;
            this.size = size;
        }

        // Simple work that controls the flow of the query and the timeout
        private boolean notifyResult(TimeoutCallback call, boolean valid, ContentValues top, ArrayList<ContentValues> list) {
            // A reply to an earlier request, whose callback a later request has replaced, reports
            // nothing and leaves the later request's timer running.
            if (call != callback) return true;
            // Cancelling first stops the timeout from sending a second, failed report after a real
            // result.
            timer.cancel(); // Make sure to cancel first
            if (callback != null) {
                // Convert and return the processed information
                Param best = top != null ? AppDatabase.getInstance(context).getParamDao().asEntity(top) : null;
                ArrayList<Param> results = list != null ? AppDatabase.getInstance(context).getParamDao().asEntityList(list) : null;
                callback.onResult(valid, best, results);
                // Later replies or timeouts find no callback and report nothing.
                callback = null;    // Report only once
            }
            return true;
        }

        private void armTimeout(int timeout, TimeoutCallback call) {
            callback = call;    // Save the call back for later
            if (timer != null) timer.cancel();
            timer = DelayedRunner.schedule(timeout).setTimeoutAction(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    notifyResult(call, false, null, null);
                }
            });
        }

        // Simple gateway to query one of the data sets based on the key value

        private void queryByKey(EntityType param, String key, TimeoutCallback call) {
            // Success reports no data, only the flag.
            QueryBuilder.of(context, param).byKey(key).queryRemote(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(call, false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    notifyResult(call, true, null, null);
                }
            });
        }

        // Allows you to grab all the return results based on a search

        public TimeoutConfigBuilder loadAll(TimeoutCallback call) {
            // No key is given, so the whole parameter set is requested. The wait is timed with
            // limit.
            armTimeout(limit, call);
            QueryBuilder.of(context, entity).queryList(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(call, false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    notifyResult(call, true, asset, list);
                }
            });
            return this;
        }

        // Reads the timeout values and stores them in the settings
        public TimeoutConfigBuilder loadIntoSettings() {
            // Copies the four known parameter names from the full list into the settings. Any
            // other name is skipped. This takes the builder's single callback slot, so replies to
            // earlier requests on this builder do not reach it.
            loadAll(new TimeoutCallback() {
                @Override
                public boolean onResult(boolean success, Param best, ArrayList<Param> results) {
                    // A timeout or failure skips the loop and leaves the settings unchanged.
                    if (success) {
                        // Get the parameter information out of the list
                        for (int i=0; i<results.size(); i++) {
                            // Examine the name of the parameter
                            if (results.get(i).getParam().equals("Timeout_MaterDie")) {
                                SettingsFactory.getSettings(context).setMaterDieTimeout(results.get(i).getValueInt());
                            } else if (results.get(i).getParam().equals("TimeGap_BotStart")) {
                                SettingsFactory.getSettings(context).setBotStartGap(results.get(i).getValueInt());
                            } else if (results.get(i).getParam().equals("TimeGap_MatchClear")) {
                                SettingsFactory.getSettings(context).setMatchClearGap(results.get(i).getValueInt());
                            } else if (results.get(i).getParam().equals("Timeout_MatchJoin")) {
                                SettingsFactory.getSettings(context).setMatchJoinTimeout(results.get(i).getValueInt());
                            }
                        }
                    }
                    // notifyResult ignores this return value.
                    return false;
                }
            });
            return this;
        }

        // Write a value into the local database with a default value

        public TimeoutConfigBuilder saveMatchJoinTimeout(TimeoutCallback call) {
            // The value is written only locally, under the key Timeout_MatchJoin. No parameter
            // name is set on the record.
            armTimeout(size, call);
            Param para = new Param(true);
            // The same value setDefaults gives Timeout_MatchJoin.
            para.setValueInt(10);
            // Save the information locally
            QueryBuilder.of(context, para).byKey("Timeout_MatchJoin").queryLocal(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(call, false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    notifyResult(call, true, null, null);
                }
            });
            return this;
        }

        // Write a value into the database with a default value

        public TimeoutConfigBuilder saveTimeout(String name, int timeout, String ref, TimeoutCallback call) {
            armTimeout(size, call);
            Param para = new Param(true);
            para.setParam(name);
            para.setValueInt(timeout);
            para.setValueRef(ref);
            // The name is both the stored parameter field and the query key. Saving the same name
            // again targets the same key.
            queryByKey(para, para.getParam(), call);
            return this;
        }

        // Save to the remote database the default timeout values

        public TimeoutConfigBuilder setDefaults() {
            // All four writes share this builder, so each call replaces the timer set by the call
            // before. The callback is null, so no result reaches anyone. Ref strings are stored
            // exactly as written.
            saveTimeout("Timeout_MaterDie", 23, "23,30", null);
            saveTimeout("TimeGap_BotStart", 20, "20,30", null);
            saveTimeout("TimeGap_MatchClear", 20, "50,60", null);
            saveTimeout("Timeout_MatchJoin", 10, "5,10", null);
            return this;
        }

        // Results based on the state of the load request
        public interface TimeoutCallback {
            boolean onResult(boolean success, Param best, ArrayList<Param> results);
        }
    }
}
