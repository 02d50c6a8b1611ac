package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.ReviewDaoProvider.Review;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * Provides a place to insert entities into the online server database for
 * later display. Simplifies the insertion process.
 */
public class UploadRank
{
    // Default timeouts for the requests
    public static final int SMALL_LIMIT = 5;
    /**
     * By default, loadAll waits SMALL_LIMIT (5) and loadTop and submitRecord wait DEFAULT_SIZE
     * (10).
     */
    public static final int DEFAULT_SIZE = 10;

    // Static constructor for the builder
    public static UploadRankBuilder create(Context c) {
        return new UploadRankBuilder(c);
    }
    public static UploadRankBuilder createWithLimits(Context c, int limit, int size) {
        return new UploadRankBuilder(c, limit, size);
    }

    private UploadRank() {}

    // Builder to facilitate the client API for loading new entities
    public static class UploadRankBuilder
    {
        // Instance variables
        private Context context;
        private int limit = SMALL_LIMIT;
        private int size = DEFAULT_SIZE;
        private EntityType entity = new Review();
        private DelayedRunner.TimerHandle timer;
        private UploadCallback callback;
        private UploadRankBuilder(Context c) {
            context = c;
        }
        private UploadRankBuilder(Context c, int lmt, int sz) {
            context = c;
            limit = lmt;
            size = sz;
        }

        // Simple work that controls the flow of the query and the timeout
        private boolean notifyResult(boolean valid, ContentValues top, ArrayList<ContentValues> list) {
            // Cancelling first stops the timeout from sending a second, failed report after a real
            // result.
            timer.cancel(); // Make sure to cancel first
            if (callback != null) {
                // Convert and return the processed information
                Review best = top != null ? AppDatabase.getInstance(context).getReviewDao().asEntity(top) : null;
                ArrayList<Review> results = list != null ? AppDatabase.getInstance(context).getReviewDao().asEntityList(list) : null;
                callback.onResult(valid, best, results);
                // Later replies or timeouts find no callback and report nothing.
                callback = null;    // Report only once
            }
            return true;
        }

        private void armTimeout(int timeout, UploadCallback call) {
            callback = call;    // Save the call back for later
            if (timer != null) timer.cancel();
            timer = DelayedRunner.schedule(timeout).setTimeoutAction(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    notifyResult(false, null, null);
                }
            });
        }

        // Uses the given review to upload the entity remotely

        private void uploadEntity(Review review) {
            // The message text is the key, so two reviews with the same message use the same key.
            QueryBuilder.of(context, review).byKey(review.getMsg()).queryRemote(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    notifyResult(false, null, null);
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    notifyResult(true, asset, list);
                }
            });
        }

        // Access the first entry from the database

        public UploadRankBuilder loadTop(UploadCallback call) {
            // Success reports the loaded data along with the flag.
            armTimeout(size, call);
            QueryBuilder.of(context, entity).queryFirst(new QueryBuilder.QueryResult.QueryListener() {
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

        // Grab all the entries from the database and return them

        public UploadRankBuilder loadAll(UploadCallback call) {
            // The whole review set is requested, timed with limit.
            armTimeout(limit, call);
            QueryBuilder.of(context, entity).queryList(new QueryBuilder.QueryResult.QueryListener() {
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

        // Creates a new entity and inserts it into the database immediately

        public UploadRankBuilder submitRecord(String intent, String msg, String reply, String comment, String time, UploadCallback call) {
            // Sets up the same timer as armTimeout, using size as the delay.
            callback = call;
            if (timer != null) timer.cancel();
            timer = DelayedRunner.schedule(size).setTimeoutAction(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    notifyResult(false, null, null);
                }
            });
            // Upload the remote based on taking information as given
            Review review = new Review(true);
            review.setMsg(msg);
            review.setIntent(intent);
            // New reviews always start with the flag at 0.
            review.setOpenCloseFlag(0);
            review.setComment(comment);
            review.setReply(reply);
            // The time string is stored as given. The user id comes from the current session.
            review.setTime(time);
            review.setUserId(UserSession.getInstance().getUserId());
            uploadEntity(review);
            return this;
        }

        // Results based on the state of the load request
        public interface UploadCallback {
            /**
             * notifyResult ignores the returned value.
             */
            boolean onResult(boolean success, Review best, ArrayList<Review> results);
        }
    }
}
