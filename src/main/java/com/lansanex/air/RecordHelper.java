/*
 * Loads and writes stage records keyed by project and key. Each RecordWriter call builds a new
 * RecordLoader with a lambda; the loader turns raw ContentValues into StageEntity objects through
 * the air stage DAO and hands them to that lambda. Plain queries, inserts and updates pass the
 * result straight to the writer's stored WriteCallback. Saves and counter changes first query by
 * both keys, then start a second loader that inserts or updates. All calls on one writer share its
 * single callback field, so a later call redirects the results of an earlier one still in flight.
 */
package com.lansanex.air;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.lib.base.cont.ContextBase;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.FireLoader;
import com.lib.with.ctil.CountList;

import java.util.ArrayList;

/**
 * RecordHelper — loads and saves stage records.
 * Supports querying, insert, update, and field-level updates (click, like, dislike, rank).
 */
public class RecordHelper {

    // ── Factory ──
    public static RecordWriter createWriter(Context context) {
        return new RecordWriter(context);
    }

    /**
     * Both factories construct a new object on every call; loaders are never reused, so each
     * operation gets its own LoadCallback.
     */
    protected static RecordLoader createLoader(Context context, RecordLoader.LoadCallback callback) {
        return new RecordLoader(context, callback);
    }

    private RecordHelper() {
    }

    // ═══════════════════════════════════════════════
    // RecordLoader — loads stage records and converts them to entities
    // ═══════════════════════════════════════════════
    public static class RecordLoader extends FireLoader {

        /**
         * Set to null once the last result arrives, so any result delivered after that skips the
         * callback.
         */
        private LoadCallback callback;

        private RecordLoader(Context context, LoadCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public EntityType createEntity() {
            return new StageDb.StageEntity();
        }

        @Override
        public boolean handleResult(boolean isSuccess, ContentValues raw, ArrayList<ContentValues> rawList, boolean isLast) {
            if (callback != null) {
                // Conversion runs whether or not the load succeeded, and the untouched raw list is
                // passed along for callers that need fields the entity lacks.
                boolean result = callback.onLoaded(isSuccess, convertOne(raw), convertList(rawList), rawList);
                if (isLast) {
                    callback = null;
                }
                return result;
            }
            // Reached only when there is no callback or it was already cleared. Every writer
            // handler returns false, so true comes only from this path.
            return true;
        }

        private StageDb.StageEntity convertOne(ContentValues raw) {
            if (raw == null) {
                return null;
            }
            // Uses the context kept by the FireLoader base class.
            return AppDatabase.getInstance(context).getAirStageDao().fromValues(raw);
        }

        private ArrayList<StageDb.StageEntity> convertList(ArrayList<ContentValues> rawList) {
            if (rawList != null) {
                return AppDatabase.getInstance(context).getAirStageDao().fromValuesList(rawList);
            }
            // A null raw list becomes an empty list, so the LoadCallback's list argument is never
            // null.
            return new ArrayList<>();
        }

        public interface LoadCallback {
            boolean onLoaded(boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList);
        }
    }

    // ═══════════════════════════════════════════════
    // RecordWriter — queries and writes stage records
    // ═══════════════════════════════════════════════
    public static class RecordWriter extends ContextBase {

        /**
         * Overwritten by every public method, including the insertRecord and updateRecord calls
         * chained from the read-modify-write handlers. Those pass along the same callback, so the
         * value stays the same across the chain.
         */
        private WriteCallback callback;

        private RecordWriter(Context context) {
            super(context);
        }

        /** Query the record by both keys and pass the result to the callback */
        public void queryByKeys(final String project, final String key, final WriteCallback callback) {
            this.callback = callback;
            createLoader(context, (isSuccess, one, list, rawList) -> forwardQueryByKeys(isSuccess, one, list, rawList)).queryByKeys(project, key);
        }

        /** Query records by a single key and pass the result to the callback */
        public void queryByKey(final String key, final WriteCallback callback) {
            this.callback = callback;
            createLoader(context, (isSuccess, one, list, rawList) -> forwardQueryByKey(isSuccess, one, list, rawList)).queryByKey(key);
        }

        /** Update record */
        public void updateRecord(final StageDb.StageEntity record, final WriteCallback callback) {
            this.callback = callback;
            // The target row is located by the record's own project and key, so those two fields
            // must be set before calling.
            createLoader(context, (isSuccess, one, list, rawList) -> forwardUpdate(isSuccess, one, list, rawList)).update(record, record.getProject(), record.getKey());
        }

        /** Insert the record if it does not exist yet, otherwise update it */
        public void saveRecord(final StageDb.StageEntity record, final WriteCallback callback) {
            this.callback = callback;
            // The callback captured in the lambda, not the field, is handed to the insert or
            // update. The final result therefore still reaches this caller even if the field was
            // replaced in between.
            createLoader(context, (isSuccess, one, list, rawList) -> applyResult(record, callback, isSuccess, one, list, rawList)).queryByKeys(record.getProject(), record.getKey());
        }

        // ── Field-level mutations ──

        /** Increment click count */
        public void saveNamed(final String project, final String key, final WriteCallback callback) {
            this.callback = callback;
            // Reads the current row first because the new click value depends on it. Example: a
            // stored click of 4 is written back as 5, and a missing row is inserted with click 1.
            createLoader(context, (isSuccess, one, list, rawList) -> incrementCount(project, key, callback, isSuccess, one, list, rawList)).queryByKeys(project, key);
        }

        /** Add a like or a dislike */
        public void saveFlagged(final String project, final String key, final boolean isLiked, final WriteCallback callback) {
            this.callback = callback;
            createLoader(context, (isSuccess, one, list, rawList) -> applyFlag(project, key, isLiked, callback, isSuccess, one, list, rawList)).queryByKeys(project, key);
        }

        /** Add a score to the rank list */
        public void saveScored(final String project, final String key, final int score, final WriteCallback callback) {
            this.callback = callback;
            createLoader(context, (isSuccess, one, list, rawList) -> applyScore(project, key, score, callback, isSuccess, one, list, rawList)).queryByKeys(project, key);
        }

        /** Insert record */
        public void insertRecord(StageDb.StageEntity record, WriteCallback callback) {
            this.callback = callback;
            createLoader(context, (isSuccess, one, list, rawList) -> forwardInsert(isSuccess, one, list, rawList)).insert(record, record.getProject(), record.getKey());
        }

        /**
         * Copies the results before handing them to the caller, then returns false like every
         * writer handler.
         */
        private boolean forwardQueryByKeys(boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            notifyCallback(isSuccess, one, list);
            return false;
        }

        private boolean forwardQueryByKey(boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            notifyCallback(isSuccess, one, list);
            return false;
        }

        private boolean forwardUpdate(boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            notifyCallback(isSuccess, one, list);
            return false;
        }

        /** Query result: if not found, insert; if found, update */
        private boolean applyResult(StageDb.StageEntity record, WriteCallback callback, boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            // Only a successful query picks between insert and update. A found row is replaced by
            // the caller's whole record rather than merged with it.
            if (isSuccess) {
                if (one == null) {
                    insertRecord(record, callback);
                } else {
                    updateRecord(record, callback);
                }
            } else {
                // A failed lookup reaches the caller as isSuccess false, with a null record and a
                // null list.
                notifyCallback(isSuccess, null, null);
            }
            return false;
        }

        private boolean incrementCount(String project, String key, WriteCallback callback, boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            // When the query fails nothing is written and the callback is never called. The same
            // holds for applyFlag and applyScore.
            if (isSuccess) {
                // The written entity holds only project, key and the changed counter, not the
                // other fields of the stored row.
                StageDb.StageEntity entity = new StageDb.StageEntity(true);
                entity.setProject(project);
                entity.setKey(key);
                if (one == null) {
                    entity.setClick(1);
                    insertRecord(entity, callback);
                } else {
                    entity.setClick(one.getClick() + 1);
                    updateRecord(entity, callback);
                }
            }
            return false;
        }

        private boolean applyFlag(String project, String key, boolean isLiked, WriteCallback callback, boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            if (isSuccess) {
                StageDb.StageEntity entity = new StageDb.StageEntity(true);
                entity.setProject(project);
                entity.setKey(key);
                // Exactly one of the two steps is 1. Example: stored like 2 and dislike 1 with
                // isLiked false gives like 2 and dislike 2.
                int likeStep = isLiked ? 1 : 0;
                int dislikeStep = isLiked ? 0 : 1;
                if (one == null) {
                    entity.setLike(likeStep);
                    entity.setDislike(dislikeStep);
                    insertRecord(entity, callback);
                } else {
                    entity.setLike(one.getLike() + likeStep);
                    entity.setDislike(one.getDislike() + dislikeStep);
                    updateRecord(entity, callback);
                }
            }
            return false;
        }

        private boolean applyScore(String project, String key, int score, WriteCallback callback, boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            if (isSuccess) {
                StageDb.StageEntity entity = new StageDb.StageEntity(true);
                entity.setProject(project);
                entity.setKey(key);
                if (one == null) {
                    // A new row starts its rank text with a single entry: this score with a count
                    // of 1.
                    entity.setEscRank(CountList.create().add(score, 1).toText());
                    insertRecord(entity, callback);
                } else {
                    // The stored rank text is parsed, this score's count is raised by 1, and the
                    // list is sorted with sort(false) and written back as text. The sort runs only
                    // on this path, since a new row has a single entry.
                    entity.setEscRank(CountList.parse(one.getEscRank()).add(score, 1).sort(false).toText());
                    updateRecord(entity, callback);
                }
            }
            return false;
        }

        private void notifyCallback(boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list) {
            if (callback != null) {
                // Replaces each list element in place with a copy, so the caller receives new
                // StageEntity objects rather than the ones the DAO produced. A null list is passed
                // on as null.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.set(i, copyRecord(list.get(i)));
                    }
                }
                callback.onResult(isSuccess, copyRecord(one), list);
            }
        }

        /**
         * Copies exactly six fields (project, key, click, like, dislike and the rank text) into a
         * new entity built with the true flag. A null input gives a null result, so a missing
         * record reaches the callback as null.
         */
        private StageDb.StageEntity copyRecord(StageDb.StageEntity one) {
            if (one == null) {
                return null;
            }
            StageDb.StageEntity entity = new StageDb.StageEntity(true);
            entity.setProject(one.getProject());
            entity.setKey(one.getKey());
            entity.setClick(one.getClick());
            entity.setLike(one.getLike());
            entity.setDislike(one.getDislike());
            entity.setEscRank(one.getEscRank());
            return entity;
        }

        private boolean forwardInsert(boolean isSuccess, StageDb.StageEntity one, ArrayList<StageDb.StageEntity> list, ArrayList<ContentValues> rawList) {
            notifyCallback(isSuccess, one, list);
            return false;
        }

        public interface WriteCallback {
            void onResult(boolean isSuccess, StageDb.StageEntity record, ArrayList<StageDb.StageEntity> list);
        }
    }
}
