package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.cont.SettingsFactory;
import com.base.data.TimestampTable.TimestampEntry;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * Checks whether a stored time stamp is still within the time limit from the
 * settings, based off the back end server data.
 */
public class TimeLimitLoader
{
    // Default timeouts for the requests
    public static final int DEFAULT_COUNT = 10;
    /**
     * DEFAULT_COUNT times loadAll, and DEFAULT_SIZE times loadSelf and loadTime.
     */
    public static final int DEFAULT_SIZE = 10;

    // Static constructor for the builder
    public static TimeLimitLoaderBuilder create(Context c) {
        return new TimeLimitLoaderBuilder(c);
    }
    public static TimeLimitLoaderBuilder createWithLimits(Context c, int limit, int size) {
        return new TimeLimitLoaderBuilder(c, limit, size);
    }

    private TimeLimitLoader() {}

    // Builder to facilitate the client API for loading timing information
    public static class TimeLimitLoaderBuilder
    {
        // Instance variables
        private Context context;
        private int limit = DEFAULT_COUNT;
        private int size = DEFAULT_SIZE;
        private DelayedRunner.TimerHandle timer;
        /**
         * Every query in this builder uses this one key.
         */
        private static final String TIME_KEY = "KEY_Time";
        private EntityType entity = new TimestampEntry();
        private TimeCallback callback;
        private TimeLimitLoaderBuilder(Context c) {
            context = c;
        }
        private TimeLimitLoaderBuilder(Context c, int count, int size) {
            context = c;
            limit = count;
            this.size = size;
        }

        // Simple work that controls the flow of the query and the timeout
        private boolean notifyResult(boolean valid, ContentValues top, ArrayList<ContentValues> list) {
            // Cancelling first stops the timeout from sending a second, failed report after a real
            // result.
            timer.cancel(); // Make sure to cancel first
            if (callback != null) {
                // Convert and return the processed information
                if (top != null) {
                    TimestampEntry stamp = AppDatabase.getInstance(context).getTimestampDao().asEntity(top);
                    // Use the number util to see if it can work
                    boolean numeric = NumberUtil.isNumeric(stamp.getTimestamp());
                    // A non-numeric stamp, or any error below, leaves seconds at -1 and time at
                    // "". For a limit of 0 or more, that passes the check.
                    int seconds = -1;
                    String time = "";
                    if (numeric) {
                        try {
                            time = UserSession.forUserId(Long.parseLong(stamp.getTimestamp())).getUserId();
                            seconds = TimeDiff.between(time, UserSession.getInstance().getUserId()).getMinutes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Within the time limit from the settings
                    boolean timeOk = seconds <= SettingsFactory.getSettings(context).getDefaultDelay()*60;
                    callback.onResult(valid, timeOk, seconds, time, UserSession.getInstance().getUserId());
                } else {
                    callback.onResult(valid, true, -1, "", "");
                }
                if (list != null) {
                    // The converted list is not used or passed to the callback.
                    AppDatabase.getInstance(context).getTimestampDao().asEntityList(list);
                }
                callback = null;    // Report only once
            }
            return true;
        }

        private void startTimeout(int timeout, TimeCallback call) {
            callback = call;    // Save the call back for later
            if (timer != null) timer.cancel();
            timer = DelayedRunner.schedule(timeout).setTimeoutAction(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    notifyResult(false, null, null);
                }
            });
        }

        // Simple gateway to figure out the time through a call

        private void queryTimeLocal(TimestampEntry stamp) {
            QueryBuilder.of(context, stamp).byKey(TIME_KEY).queryLocal(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    // Success passes no record.
                    notifyResult(true, null, null);
                }
            });
        }

        // Simple gateway to figure out the time through a call

        private void queryTimeRemote(TimestampEntry stamp) {
            QueryBuilder.of(context, stamp).byKey(TIME_KEY).queryRemote(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    // Report success
                    notifyResult(true, asset, list);
                }
            });
        }

        // Stores a time stamp for the user remotely and reports the result

        public TimeLimitLoaderBuilder loadSelf(TimeCallback call) {
            // Writes a new entry for the current user remotely. A returned record goes to the
            // callback.
            startTimeout(size, call);
            TimestampEntry stamp = new TimestampEntry(true);
            stamp.setUserId(UserSession.getInstance().getUserId());
            queryTimeRemote(stamp);
            return this;
        }

        // Loads the time stamp entries and reports the result

        public TimeLimitLoaderBuilder loadAll(TimeCallback call) {
            // Timed with limit. Only the first record returned is checked against the limit.
            startTimeout(limit, call);
            QueryBuilder.of(context, entity).byKey(TIME_KEY).queryList(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    notifyResult(true, asset, list);
                }
            });
            return this;
        }

        // Queries the given time stamp locally

        public TimeLimitLoaderBuilder loadTime(TimestampEntry stamp, TimeCallback call) {
            startTimeout(size, call);
            queryTimeLocal(stamp);
            return this;
        }

        // Results based on the state of the load request
        public interface TimeCallback {
            /**
             * friend is the time derived from the stored stamp, and compare is the current user
             * id. Both are empty or unset when no record arrived.
             */
            boolean onResult(boolean success, boolean timeOk, int seconds, String friend, String compare);
        }
    }
}
