package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.RankStore.Rank;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.Logger;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * Combines the ranking and score tracking system into one so that a player's
 * score can be tracked on the server for future usage.
 */
public class LevelScoreRank
{
    // Default timeouts for the requests
    public static final int SMALL_LIMIT = 5;
    /**
     * SMALL_LIMIT times reads and DEFAULT_SIZE times writes. The builder has no setter for either.
     */
    public static final int DEFAULT_SIZE = 10;

    // Static constructor for the builder
    public static LevelScoreRankBuilder create(Context c) {
        return new LevelScoreRankBuilder(c);
    }

    private LevelScoreRank() {}

    // Builder to facilitate the client API for loading and tracking scores
    public static class LevelScoreRankBuilder
    {
        // Instance variables
        private Context context;
        private DelayedRunner.TimerHandle timer;
        /**
         * Only one request at a time; a new fetch or save replaces this callback.
         */
        private ScoreCallback callback;
        private LevelScoreRankBuilder(Context c) {
            context = c;
        }
        // Adds the score to the stored rank of the stage and uploads it

        private void writeStageScore(final int level, final int stage, final int score) {
            // Keys are the level key followed by the stage key. For example, level 2 stage 5 gives
            // "Level2" then "Stage5".
            QueryBuilder.of(context, new Rank()).byKey(levelKey(level)).byKey(stageKey(stage)).queryList(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    // Failures are reported by the timeout
                }

                @Override
                public void onSuccess(ContentValues val, ArrayList<ContentValues> vals) {
                    timer.cancel(); // Result arrived, so cancel the timer
                    Rank rank = AppDatabase.getInstance(context).getRankDao().asEntity(val);
                    // The first score for a stage creates a new rank holding this level and stage.
                    if (rank == null) {
                        // Not found, so must initialize and set for the first time
                        rank = new Rank(true);
                        rank.setLevel(level);
                        rank.setStage(stage);
                    }

                    // Now, add the score to the rank
                    rank.addProgress(score);
                    rank.setTime(UserSession.getInstance().getTime());
                    rank.setUserId(UserSession.getInstance().getUserId());
                    // The upload runs before the callback. Its outcome is only logged, so the
                    // callback still reports true if the upload fails.
                    uploadScore(rank);  // Send the results off to the server side

                    // Inform the callback and send the information
                    if (callback != null) {
                        // The callback is not cleared on this path, unlike on the timeout path.
                        callback.onResult(true, rank.cumulativeCount(score));
                    }
                }
            });
        }

        // Reads the stored rank of the stage

        private void readStageScore(final int level, final int stage, final int score) {
            QueryBuilder.of(context, new Rank()).byKey(levelKey(level)).byKey(stageKey(stage)).queryList(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    // Failures are reported by the timeout
                }

                @Override
                public void onSuccess(ContentValues val, ArrayList<ContentValues> vals) {
                    timer.cancel(); // Result arrived, so cancel the timer
                    // Find the rank associated, no uploading needed
                    Rank rank = AppDatabase.getInstance(context).getRankDao().asEntity(val);
                    // A missing rank reports false with 0, the same values a timeout sends.
                    if (rank == null) {
                        // Sorry, not found...
                        if (callback != null) {
                            callback.onResult(false, 0);
                        }
                    } else if (callback != null) {
                        callback.onResult(true, rank.cumulativeCount(score));
                    }
                }
            });
        }

        // Allows the code to submit the score to the online server for later
        // looking up so that the progress can be tracked.

        private void uploadScore(Rank rank) {
            // Keys come from the rank's own level and stage, so the remote record matches the one
            // read.
            QueryBuilder.of(context, rank).byKey(levelKey(rank.getLevel())).byKey(stageKey(rank.getStage())).queryRemote(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFailure(int which, String result) {
                    Logger.log("URankUpdate", "Score Update Fail." );
                }

                @Override
                public void onSuccess(ContentValues asset, ArrayList<ContentValues> list) {
                    Logger.log("URankUpdate", "Score Update Ok." );
                }
            });
        }

        // Determines the score for a given stage, reporting once the result is
        // here or when the timer expires.

        public LevelScoreRankBuilder fetchStageScore(int level, int stage, int score, ScoreCallback call) {
            callback = call;    // Start the callback and timeout
            if (timer != null) timer.cancel();
            timer = DelayedRunner.schedule(SMALL_LIMIT).setTimeoutAction(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    if (callback != null) {
                        // Must report that the call failed
                        callback.onResult(false, 0);
                        callback = null;
                    }
                }
            });
            // The read starts only after the timer is armed, so onSuccess always has a timer to
            // cancel.
            readStageScore(level, stage, score);
            return this;
        }

        // Saves the score into the database for this stage so that it can be
        // access later. Reports success or failure when complete.

        public LevelScoreRankBuilder saveStageScore(int level, int stage, int score, ScoreCallback call) {
            callback = call;    // Start the callback and timeout
            if (timer != null) timer.cancel();
            timer = DelayedRunner.schedule(DEFAULT_SIZE).setTimeoutAction(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    if (callback != null) {
                        // Must report that the call failed
                        callback.onResult(false, 0);
                        callback = null;
                    }
                }
            });
            writeStageScore(level, stage, score);
            return this;
        }

        // Simple conversion from the level to a database key
        public String levelKey(int level) {
            // Plain concatenation. For example, 3 gives "Level3" and -1 gives "Level-1".
            return "Level" + level;
        }
        public String stageKey(int stage) {
            return "Stage" + stage;
        }

        // Results based on the state of the load request
        public interface ScoreCallback {
            /**
             * count is cumulativeCount(score) on success and 0 on any failure or timeout.
             */
            void onResult(boolean success, int count);
        }
    }
}
