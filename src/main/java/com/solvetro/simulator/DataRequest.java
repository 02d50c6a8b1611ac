/*
 * Sends match records to the remote store and reports each outcome to one ResultListener, in the
 * same way the room-event builder handles RoomEvent objects. Paths are the MatchEntity path plus
 * the config label built with false, so friend kinds use the config number rather than "Friend".
 * Each timed request goes through startTimeout and then a QueryBuilder call. notifyResult cancels
 * the timer, converts the ContentValues and clears the listener, so a request reports only its
 * first outcome, while fetchAll keeps delivering successes from a listen call. The creators build
 * a MatchEntity from the config or their arguments and write it by update.
 */
package com.solvetro.simulator;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.MatchStore;
import com.solvetro.online.GameCard;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.google.fire.RemoteQueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class DataRequest {

    /**
     * Starting value of limit, which the fetch methods use as their timer length rather than as a
     * row count.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Starting value of timeoutSeconds for updates and removes. Both values stay at 10 for
     * builders from newBuilder.
     */
    public static final int DEFAULT_TIMEOUT = 10;

    /**
     * Creates a builder initialized from a simulator config.
     */
    public static RequestBuilder newBuilder(Context context, SimulatorType.SimulatorConfig config) {
        return new RequestBuilder(context, config);
    }

    private DataRequest() {
    }

    public static class RequestBuilder {
        private int timeoutSeconds = DEFAULT_TIMEOUT;
        private int limit = DEFAULT_PAGE_SIZE;
        private Context context;
        /**
         * Holds one pending callback. startTimeout and fetchAll overwrite it, and notifyResult
         * clears it after delivery.
         */
        private ResultListener listener;
        private DelayedRunner.TimerHandle timeoutTask;
        /**
         * Supplies the start of every path and is the entity passed to removes, fetches and
         * fetchAll. Writes pass their own record instead.
         */
        private EntityType database = new MatchStore.MatchEntity();
        private SimulatorType.SimulatorConfig config;

        private RequestBuilder(Context context, SimulatorType.SimulatorConfig config) {
            this.context = context;
            this.config = config;
        }

        /**
         * Leaves config null, and cacheKey() reads config, so requests need the config
         * constructor, which is the one newBuilder uses.
         */
        private RequestBuilder(Context context, int pageSize, int timeout) {
            this.context = context;
            this.limit = pageSize;
            this.timeoutSeconds = timeout;
        }

        /**
         * Builds the database path for this request.
         *
         * @return database path plus the config label
         */
        private String cacheKey() {
            // Example: a friend-kind config with number 7 gives the entity path followed by "7", a
            // card-kind config gives it followed by "Card", and with AdManager.adsRemoved set the
            // suffix is "Simulator".
            return database.getPath() + config.getLabel(false);
        }

        /**
         * Cancels the timeout and delivers the result to the listener once.
         *
         * @return always true
         */
        private boolean notifyResult(boolean success, ContentValues item, ArrayList<ContentValues> list) {
            // Cancelling first stops a pending timer from reporting failure after a real result
            // has arrived.
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            if (listener != null) {
                // Only a present item or list is converted, so the listener can receive null for
                // either.
                MatchStore.MatchEntity data = item != null ? AppDatabase.getInstance(context).getMatchDao().fromValues(item) : null;
                ArrayList<MatchStore.MatchEntity> datas = list != null ? AppDatabase.getInstance(context).getMatchDao().fromValuesList(list) : null;
                listener.onResult(success, data, datas);
                // After this, a late callback or the timer delivers nothing for the same request.
                listener = null;
            }
            return true;
        }

        /**
         * Arms a timeout that reports failure if no result arrives in time.
         */
        private void startTimeout(int seconds, ResultListener listener) {
            // Storing the listener before arming means an expiry reports to it. Passing null
            // leaves the timer running with nothing to notify.
            this.listener = listener;
            if (timeoutTask != null) timeoutTask.cancel();
            timeoutTask = DelayedRunner.after(seconds)
                    .run(new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            // An expiry is reported as a failure with no data.
                            notifyResult(false, null, null);
                        }
                    });
        }

        /**
         * Updates the given entity under the given key.
         */
        private void writeRecord(EntityType record, String roomKey) {
            // The record passed in is what gets written, while the path still comes from the
            // database field through cacheKey().
            QueryBuilder.with(context, record, cacheKey())
                    .child(roomKey)
                    .update(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFailure(int code, String msg) {
                            notifyResult(false, null, null);
                        }

                        @Override
                        public void onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            notifyResult(true, item, list);
                        }
                    });
        }

        /**
         * Removes the record stored under the given key.
         */
        public RequestBuilder removeByKey(String key, ResultListener listener) {
            // Unlike the room-event remove, success here forwards the query's item and list.
            startTimeout(timeoutSeconds, listener);
            QueryBuilder.with(context, database, cacheKey())
                    .child(key)
                    .remove(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFailure(int code, String msg) {
                            notifyResult(false, null, null);
                        }

                        @Override
                        public void onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            notifyResult(true, item, list);
                        }
                    });
            return this;
        }

        /**
         * Requests up to the given number of records starting at the given key.
         */
        public RequestBuilder fetchPaged(String roomId, int batchSize, ResultListener listener) {
            // The timer length comes from limit, and batchSize caps the rows that start at roomId.
            startTimeout(limit, listener);
            QueryBuilder.with(context, database, cacheKey())
                    .limit(true, batchSize)
                    .startAt(roomId)
                    .fetch(new QueryBuilder.QueryResult.QueryListener() {

                        @Override
                        public void onFailure(int code, String msg) {
                            notifyResult(false, null, null);
                        }

                        @Override
                        public void onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            notifyResult(true, item, list);
                        }
                    });
            return this;
        }

        /**
         * Listens for records under this config's id/code pair.
         */
        public void fetchAll(ResultListener listener) {
            // No timer is armed, and the listener is set directly, so a later request on this
            // builder replaces it.
            this.listener = listener;
            // Listens under the config's id_userId pair, for example "123456_abcd0007", which is
            // the key createRoom writes to.
            RemoteQueryBuilder.with(context, database, cacheKey())
                    .child(config.getCodePair())
                    .listen(new RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener() {

                        @Override
                        public boolean onFailure(int code, String msg) {
                            return notifyResult(false, null, null);
                        }

                        @Override
                        public boolean onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            // Each success is converted and passed on without clearing the
                            // listener, so it keeps receiving until a failure goes through
                            // notifyResult.
                            MatchStore.MatchEntity data = AppDatabase.getInstance(context).getMatchDao().fromValues(item);
                            ArrayList<MatchStore.MatchEntity> datas = AppDatabase.getInstance(context).getMatchDao().fromValuesList(list);
                            if (RequestBuilder.this.listener != null) {
                                return RequestBuilder.this.listener.onResult(true, data, datas);
                            } else {
                                return true;
                            }
                        }
                    });
        }

        /**
         * Requests up to the given number of records matching the given key.
         */
        public RequestBuilder fetchFiltered(String key, int maxCount, ResultListener listener) {
            // equalTo selects records whose key equals key, up to maxCount of them.
            startTimeout(limit, listener);
            QueryBuilder.with(context, database, cacheKey())
                    .limit(true, maxCount)
                    .equalTo(key)
                    .fetch(new QueryBuilder.QueryResult.QueryListener() {

                        @Override
                        public void onFailure(int code, String msg) {
                            notifyResult(false, null, null);
                        }

                        @Override
                        public void onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            notifyResult(true, item, list);
                        }
                    });
            return this;
        }

        /**
         * Requests up to the given number of the last records ending at the given key.
         */
        public RequestBuilder fetchSorted(String key, int batchSize, ResultListener listener) {
            startTimeout(limit, listener);
            // Passing false to limit sets this fetch apart from the others, which pass true, and
            // the range ends at key.
            QueryBuilder.with(context, database, cacheKey())
                    .limit(false, batchSize)
                    .endAt(key)
                    .fetch(new QueryBuilder.QueryResult.QueryListener() {

                        @Override
                        public void onFailure(int code, String msg) {
                            notifyResult(false, null, null);
                        }

                        @Override
                        public void onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            notifyResult(true, item, list);
                        }
                    });
            return this;
        }

        /**
         * Updates the given record under its match key.
         */
        public RequestBuilder updateRecord(MatchStore.MatchEntity data, ResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            // The record's own match key is the child key it is written under.
            writeRecord(data, data.getMatchKey());
            return this;
        }

        /**
         * Updates a record with the given match key and event.
         */
        public RequestBuilder createCard(String roomKey, String roomEvent, ResultListener listener) {
            // Only the match key, the event and the time are set on the new entity.
            startTimeout(timeoutSeconds, listener);
            MatchStore.MatchEntity data = new MatchStore.MatchEntity(true);
            data.setMatchKey(roomKey);
            data.setMatchEvent(roomEvent);
            data.setTime(UserSession.getInstance().now());
            writeRecord(data, data.getMatchKey());
            return this;
        }

        /**
         * Writes through a new builder with no listener, so this builder's pending listener and
         * timer are untouched and nothing reports back. It returns this for chaining.
         */
        public RequestBuilder createResigningCard() {
            MatchStore.MatchEntity data = new MatchStore.MatchEntity(true);
            // Keyed by the config name. The room key holds the id_userId pair, and the join fields
            // hold the config's user.
            data.setMatchKey(config.getName());
            data.setMatchEvent(GameCard.MatchResing.key);
            data.setRoomKey(config.getCodePair());
            data.setJoinId(config.getUserId());
            data.setJoinName(config.getUserName());
            data.setTime(UserSession.getInstance().now());
            // updateRecord on the new builder still arms that builder's own timer. With no
            // listener, its firing delivers nothing.
            DataRequest.newBuilder(context, config)
                    .updateRecord(data, null);
            return this;
        }

        /**
         * Same as createResigningCard except for the event and the room key, which here is the
         * display name, for example "123456_abcd0007_bob" when no override is set.
         */
        public RequestBuilder createJoiningCard() {
            MatchStore.MatchEntity data = new MatchStore.MatchEntity(true);
            data.setMatchKey(config.getName());
            data.setMatchEvent(GameCard.MatchJoining.key);
            data.setRoomKey(config.getDisplayName());
            data.setJoinId(config.getUserId());
            data.setJoinName(config.getUserName());
            data.setTime(UserSession.getInstance().now());
            DataRequest.newBuilder(context, config)
                    .updateRecord(data, null);
            return this;
        }

        /**
         * Keyed by the id_userId pair, so repeated calls with the same config update the same
         * record.
         */
        public RequestBuilder createRoom(String roomEvent, ResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            MatchStore.MatchEntity data = new MatchStore.MatchEntity(true);
            data.setMatchKey(config.getCodePair());
            data.setMatchId(config.getUserId());
            data.setMatchName(config.getUserName());
            data.setMatchEvent(roomEvent);
            data.setTime(UserSession.getInstance().now());
            writeRecord(data, data.getMatchKey());
            return this;
        }

        /**
         * this.config supplies id, user id and user name, and roomKey becomes the room key.
         */
        public RequestBuilder createRoomWithCard(String roomEvent, String roomKey, ResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            MatchStore.MatchEntity data = new MatchStore.MatchEntity(true);
            data.setMatchKey(this.config.getCodePair());
            data.setMatchId(this.config.getUserId());
            data.setMatchName(this.config.getUserName());
            data.setMatchEvent(roomEvent);
            data.setRoomKey(roomKey);
            data.setTime(UserSession.getInstance().now());
            writeRecord(data, data.getMatchKey());
            return this;
        }

        /**
         * Keyed by the given roomKey, and it points back through its own room key to this config's
         * id_userId pair, with this config's user as match id and name.
         */
        public RequestBuilder createFriend(String roomKey, String roomEvent, ResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            MatchStore.MatchEntity data = new MatchStore.MatchEntity(true);
            data.setMatchKey(roomKey);
            data.setMatchEvent(roomEvent);
            data.setRoomKey(config.getCodePair());
            data.setTime(UserSession.getInstance().now());
            data.setMatchId(config.getUserId());
            data.setMatchName(config.getUserName());
            writeRecord(data, data.getMatchKey());
            return this;
        }

        public interface ResultListener {
            /**
             * Receives the outcome of a request.
             */
            boolean onResult(boolean success, MatchStore.MatchEntity data, ArrayList<MatchStore.MatchEntity> datas);
        }
    }
}
