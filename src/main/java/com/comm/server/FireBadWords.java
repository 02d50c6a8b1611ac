/*
 * Keeps a local table of words in step with a remote list under a fixed app path, and reports
 * results through a one-shot callback. A BadWordLoader holds the context, the pending callback and
 * a timer handle. loadBadWords arms both, and then either its reply or the timer calls finish,
 * which cancels the timer and hands the result to the callback once. fetchBadWords refreshes the
 * local table from the remote list, addBadWord writes one word, and listBadWords reads the local
 * table back.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.WordDaoFactory.Word;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.Logger;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class FireBadWords {

    /**
     * Default for the loader's limit, which loadBadWords passes to DelayedRunner.create as the
     * timer length.
     */
    public static final int DEFAULT_LIMIT = 10;

    public static final int DEFAULT_TIMEOUT = 10;

    private FireBadWords() {}

    public static class BadWordLoader {
        public interface BadWordCallback {
            void onLoaded(boolean success, ArrayList<Word> reply);
        }

        private Context context;
        /**
         * Pending listener. finish clears it after the first call, so a timer that fires after a
         * reply, or a reply that arrives after the timer, reports nothing.
         */
        private BadWordCallback callback;
        private DelayedRunner.TimerHandle timeoutTask;
        private int limit = DEFAULT_LIMIT;
        private int timeout = DEFAULT_TIMEOUT;

        private BadWordLoader(Context context) {
            this.context = context;
        }

        private BadWordLoader(Context context, int limit, int timeout) {
            this.context = context;
            this.limit = limit;
            this.timeout = timeout;
        }

        /**
         * Cancels the timer first so it cannot later run a second finish. It then reports and logs
         * only while a callback is pending, so a repeat call does nothing beyond the cancel.
         */
        private void finish(boolean success, ArrayList<Word> reply) {
            if (timeoutTask != null) { timeoutTask.cancel(); }
            if (callback != null) {
                callback.onLoaded(success, reply);
                callback = null;
                if (success) {
                    Logger.log("FireBad Success");
                } else {
                    Logger.log("FireBad Fail");
                }
            }
        }

        /**
         * Sets no callback and no timer. On success the local word table is emptied and refilled
         * with the remote reply. On failure finish reaches only a callback still pending from an
         * earlier loadBadWords.
         */
        public BadWordLoader fetchBadWords() {
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", new Word())
                    .get(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            // Deleting before inserting keeps earlier local rows from staying next
                            // to the newly fetched ones.
                            AppDatabase.getInstance(context).getWordDao().deleteAll();
                            AppDatabase.getInstance(context).getWordDao().insertAll(reply);
                        }
                    });
            return this;
        }

        public BadWordLoader loadBadWords(BadWordCallback callback) {
            this.callback = callback;
            // Cancelling an earlier timer keeps a previous request's expiry from running finish
            // against this new callback.
            if (timeoutTask != null) timeoutTask.cancel();
            // The timer length comes from limit, not timeout. If it runs out before the reply, the
            // callback gets (false, null).
            timeoutTask = DelayedRunner.create(limit).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    finish(false, null);
                }
            });
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", new Word())
                    .get(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finish(false, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            // Converts the raw rows to Word objects without storing them locally,
                            // unlike fetchBadWords.
                            ArrayList<Word> local = AppDatabase.getInstance(context).getWordDao().fromValuesList(reply);
                            finish(true, local);
                        }
                    });
            return this;
        }

        /**
         * Writes one Word tagged with the session account id under a child named after the word.
         * No timer is armed, so the result reaches only a callback still pending from
         * loadBadWords, and success passes a null list.
         */
        public BadWordLoader addBadWord(String key) {
            Word data = new Word(true);
            data.setWord(key);
            data.setAccountId(UserSession.getInstance().getAccountId());
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", data).child(data.getWord()).set(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFail(int error, String message) {
                    finish(false, null);
                }

                @Override
                public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                    finish(true, null);
                }
            });
            return this;
        }

        /**
         * Reads the local table synchronously, so the result reflects the last fetchBadWords
         * refresh. An empty table gives an empty list.
         */
        public ArrayList<String> listBadWords() {
            ArrayList<String> list = new ArrayList<>();
            ArrayList<Word> local = AppDatabase.getInstance(context).getWordDao().queryAll();
            for(int i=0; i<local.size(); ++i) {
                list.add(local.get(i).getWord());
            }
            return list;
        }
    }

    /**
     * Loader with the default limit and timeout, both 10.
     */
    public static BadWordLoader newLoader(Context context) {
        return new BadWordLoader(context);
    }

    public static BadWordLoader newLoader(Context context, int limit, int timeout) {
        return new BadWordLoader(context, limit, timeout);
    }
}
