/*
 * Reads and writes DicWordEntry records under a fixed app path, keyed by the word, and reports
 * each result to one callback. A RankRequest holds the pending callback and timer. Reply handlers
 * call either finishWithRecords, which converts raw rows through the dictionary DAO, or
 * finishWithList, which takes a list that is already built. Both cancel the timer and clear the
 * callback after one call. loadByKey, loadByPrefix and updateRecord arm a timer first, while
 * updateMany and flagBadWord only set the callback.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.DicWordDao.DicWordEntry;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.DelayedRunner;

import java.util.ArrayList;

public class WordRankLoader {

    /**
     * Timer length for the two load methods; the row count for the prefix query is passed
     * separately.
     */
    public static final int DEFAULT_LIMIT = 7;
    /**
     * Timer length for updateRecord.
     */
    public static final int DEFAULT_TIMEOUT = 10;

    private WordRankLoader() {}

    public static class RankRequest {

        public interface RankCallback {
            void onLoaded(boolean success, DicWordEntry data, ArrayList<DicWordEntry> reply);
        }

        private Context context;
        private RankCallback callback;
        private DelayedRunner.TimerHandle timeoutTask;
        private int limit = DEFAULT_LIMIT;
        private int timeout = DEFAULT_TIMEOUT;

        private RankRequest(Context context) {
            this.context = context;
        }

        private RankRequest(Context context, int limit, int timeout) {
            this.context = context;
            this.limit = limit;
            this.timeout = timeout;
        }

        /**
         * Converts value and reply independently, so either may stay null. Clearing the callback
         * makes a late reply or timer after the first report do nothing beyond the cancel.
         */
        private boolean finishWithRecords(boolean success, ContentValues value, ArrayList<ContentValues> reply) {
            if (timeoutTask != null) { timeoutTask.cancel(); }
            if (callback != null) {
                DicWordEntry data = null;
                ArrayList<DicWordEntry> list = null;
                if (value != null) {
                    data = AppDatabase.getInstance(context).getDicWordDao().fromValues(value);
                }
                if (reply != null) {
                    list = AppDatabase.getInstance(context).getDicWordDao().fromValuesList(reply);
                }
                callback.onLoaded(success, data, list);
                callback = null;
            }
            return true;
        }

        /**
         * Used when the list is already filtered, so the callback receives null data and the list
         * as given.
         */
        private boolean finishWithList(boolean success, ArrayList<DicWordEntry> list) {
            if (timeoutTask != null) { timeoutTask.cancel(); }
            if (callback != null) {
                callback.onLoaded(success, null, list);
                callback = null;
            }
            return true;
        }

        /**
         * Writes with set at a child named after the word. Success reports null data and a null
         * list, because nothing is read back.
         */
        private void saveRecord(DicWordEntry data) {
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", data)
                    .child(data.getWord()).set(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFail(int error, String message) {
                    finishWithRecords(false, null, null);
                }
                @Override
                public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                    finishWithRecords(true, null, null);
                }
            });
        }

        /**
         * Reads one child by key, with the timer set to limit. Cancelling the old timer keeps an
         * earlier request from reporting to this callback.
         */
        public RankRequest loadByKey(String key, RankCallback callback) {
            this.callback = callback;
            if (timeoutTask != null) timeoutTask.cancel();
            timeoutTask = DelayedRunner.create(limit).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    finishWithRecords(false, null, null);
                }
            });
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", new DicWordEntry())
                    .child(key).get(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFail(int error, String message) {
                    finishWithRecords(false, null, null);
                }
                @Override
                public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                    finishWithRecords(true, value, reply);
                }
            });
            return this;
        }

        /**
         * Passes count to limit(true, count) and key to startAt, then filters the converted reply
         * in memory before reporting through finishWithList.
         */
        public RankRequest loadByPrefix(String key, int count, RankCallback callback) {
            this.callback = callback;
            if (timeoutTask != null) timeoutTask.cancel();
            timeoutTask = DelayedRunner.create(limit).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    finishWithRecords(false, null, null);
                }
            });
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", new DicWordEntry())
                    .limit(true, count).startAt(key)
                    .get(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String message) {
                            finishWithRecords(false, null, null);
                        }
                        @Override
                        public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                            ArrayList<DicWordEntry> list = AppDatabase.getInstance(context).getDicWordDao().fromValuesList(reply);
                            ArrayList<DicWordEntry> matches = new ArrayList<>();
                            // A null conversion result still reports success, with an empty list.
                            if (list != null) {
                                // keep only words whose first letter equals the key
                                for (int i=0; i<list.size(); ++i) {
                                    // Only one character is compared, so a key longer than one
                                    // character never matches and yields an empty list. For
                                    // example, key "b" with rows "ball", "bat" and "cat" keeps
                                    // "ball" and "bat".
                                    if(list.get(i).getWord().substring(0, 1).equals(key)) {
                                        matches.add(list.get(i));
                                    }
                                }
                            }
                            // Reports success with null data and the filtered list, which may be
                            // empty.
                            finishWithList(true, matches);
                        }
                    });
            return this;
        }

        /**
         * Sends only the word and many through update at the word's child. No timer is armed, so
         * only a reply reaches the callback.
         */
        public RankRequest updateMany(String word, int many, RankCallback callback) {
            this.callback = callback;
            DicWordEntry data = new DicWordEntry(true);
            data.setWord(word);
            data.setMany(many);
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", data)
                    .child(data.getWord()).update(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFail(int error, String message) {
                    finishWithRecords(false, null, null);
                }
                @Override
                public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                    finishWithRecords(true, null, null);
                }
            });
            return this;
        }

        /**
         * Same shape as updateMany, but sets the user bad flag instead; no timer is armed here
         * either.
         */
        public RankRequest flagBadWord(String word, RankCallback callback) {
            this.callback = callback;
            DicWordEntry data = new DicWordEntry(true);
            data.setWord(word);
            // The value 9 is written as given into the user bad flag field.
            data.setUserBadFlag(9);
            QueryBuilder.withApp(context, "com.mcu.game.word.end.zero.free", data)
                    .child(data.getWord()).update(new QueryBuilder.QueryResult.QueryListener() {
                @Override
                public void onFail(int error, String message) {
                    finishWithRecords(false, null, null);
                }
                @Override
                public void onSuccess(ContentValues value, ArrayList<ContentValues> reply) {
                    finishWithRecords(true, null, null);
                }
            });
            return this;
        }

        /**
         * Arms a timer with timeout, copies the listed fields of data into a fresh entry and saves
         * it with set through saveRecord. Any field not copied keeps whatever DicWordEntry(true)
         * starts with.
         */
        public RankRequest updateRecord(DicWordEntry data, RankCallback callback) {
            this.callback = callback;
            if (timeoutTask != null) timeoutTask.cancel();
            timeoutTask = DelayedRunner.create(timeout).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    finishWithRecords(false, null, null);
                }
            });
            DicWordEntry unit = new DicWordEntry(true);
            unit.setWord(data.getWord());
            unit.setSyllStart(data.getSyllStart());
            unit.setSyllEnd(data.getSyllEnd());
            unit.setLength(data.getLength());
            unit.setMany(data.getMany());
            unit.setMean1(data.getMean1());
            unit.setMean2(data.getMean2());
            unit.setMean3(data.getMean3());
            unit.setUserBadFlag(data.getUserBadFlag());
            unit.setTotal(data.getTotal());
            unit.setSpellChos(data.getSpellChos());
            unit.setSpellMids(data.getSpellMids());
            unit.setSpellLasts(data.getSpellLasts());
            unit.setAccountId(data.getAccountId());
            saveRecord(unit);
            return this;
        }
    }

    /**
     * Loader with limit 7 and timeout 10.
     */
    public static RankRequest newLoader(Context context) {
        return new RankRequest(context);
    }

    public static RankRequest newLoader(Context context, int limit, int timeout) {
        return new RankRequest(context, limit, timeout);
    }
}
