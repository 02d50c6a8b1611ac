/*
 * Sends room events to a remote store through QueryBuilder and RemoteQueryBuilder, and reports
 * each outcome to one CardResultListener. A builder from newBuilderFromConfig takes its store path
 * from the RoomEvent entity path plus the config label. Its write helpers fill RoomEvent fields
 * from that config. Each public request arms a timer through startTimeout and then issues its
 * query. Whichever comes first, the query callback or the timer, goes through notifyResult, which
 * cancels the timer, converts ContentValues into RoomEvent objects and clears the listener.
 * Because a builder holds one listener and one timer, a second request on the same builder
 * displaces the first.
 */
package com.solvetro.simulator;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.base.cont.SettingsFactory;
import com.base.data.RoomEventStore;
import com.solvetro.online.GameCard;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.QueryBuilder;
import com.lib.google.fire.RemoteQueryBuilder;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.Throttle;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class CardRequest {

    /**
     * Starting value of limit. Builders from newBuilderFromConfig keep it, and the fetch methods
     * pass it to startTimeout as the timer length, not as a row count.
     */
    public static final int DEFAULT_BATCH_SIZE = 10;
    /**
     * Starting value of timeoutSeconds, which times writes and removes. newBuilderWithSizes
     * overrides both values, while newBuilderFromConfig keeps both at 10.
     */
    public static final int DEFAULT_DELAY = 10;

    /**
     * Creates a builder with explicit page size and timeout settings.
     */
    public static CardRequestBuilder newBuilderWithSizes(Context context, int pageSize, int timeout) {
        return new CardRequestBuilder(context, pageSize, timeout);
    }

    /**
     * Creates a builder initialized from a simulator config.
     */
    public static CardRequestBuilder newBuilderFromConfig(Context context, SimulatorType.SimulatorConfig config) {
        return new CardRequestBuilder(context, config);
    }

    private CardRequest() {
    }

    public static class CardRequestBuilder {
        private int timeoutSeconds = DEFAULT_DELAY;
        /**
         * fetchFirst, fetchPagedCards and fetchFilteredCards use this as their timer length. The
         * rows they request come from their own arguments, or from the fixed 3 in fetchFirst.
         */
        private int limit = DEFAULT_BATCH_SIZE;
        private Context context;
        /**
         * Single slot for the pending request's callback. notifyResult nulls it after one
         * delivery, and startTimeout or queryCards overwrite it.
         */
        private CardResultListener listener;
        /**
         * Timer from the latest startTimeout. It is cancelled before a new one is armed and when
         * any result arrives.
         */
        private DelayedRunner.TimerHandle timeoutTask;
        /**
         * Its getPath() starts every path from cacheKey(). Removes and fetches pass it to the
         * query as the entity, while writes pass the record itself.
         */
        private EntityType database = new RoomEventStore.RoomEvent();
        private SimulatorType.SimulatorConfig config;

        /**
         * success is false on a query failure or a timeout. result and results are converted from
         * the query's item and list, and are null when the operation passes none, as inserts,
         * removes and all failures do. The returned boolean matters only in queryCards, which
         * hands it back to the remote listener.
         */
        public interface CardResultListener {
            boolean onResult(boolean success, RoomEventStore.RoomEvent result, ArrayList<RoomEventStore.RoomEvent> results);
        }

        /**
         * Leaves config null. cacheKey() reads config, so requests need a builder made by the
         * config constructor.
         */
        private CardRequestBuilder(Context context, int pageSize, int timeout) {
            this.context = context;
            this.limit = pageSize;
            this.timeoutSeconds = timeout;
        }

        /**
         * limit and timeoutSeconds keep their defaults of 10 here.
         */
        private CardRequestBuilder(Context context, SimulatorType.SimulatorConfig config) {
            this.context = context;
            this.config = config;
        }

        /**
         * Copies the event with its say-channel room key.
         *
         * @return the copy
         */
        private RoomEventStore.RoomEvent copyCard(RoomEventStore.RoomEvent event) {
            RoomEventStore.RoomEvent data = new RoomEventStore.RoomEvent(true);
            data.setEvent(event.getEvent());
            // Only the room key changes between original and copy, so the copy is written beside
            // the original under the say-channel key.
            data.setRoomKey(sayChannelKey(event.getRoomKey()));
            data.setTime(event.getTime());
            data.setUserId0(event.getUserId0());
            data.setUserId1(event.getUserId1());
            data.setUserName0(event.getUserName0());
            data.setUserName1(event.getUserName1());
            data.setEventUserId(event.getEventUserId());
            data.setEventValue(event.getEventValue());
            return data;
        }

        /**
         * Replaces the last character with "s" for non-empty values.
         */
        private String sayChannelKey(String value) {
            // Drops the last character and appends "s": "abc_7" gives "abc_s", and a one-character
            // "q" gives "s". A value that isNotEmpty rejects is returned unchanged.
            // SimulatorConfig.sayChannelKey applies the same transform.
            return NumberUtil.isNotEmpty(value) ? value.substring(0, value.length() - 1) + "s" : value;
        }

        /**
         * Builds the database path for this request.
         *
         * @return database path plus the config label
         */
        private String cacheKey() {
            // For a card-kind config the label is "Card", so the path is the entity path followed
            // by "Card". Passing true makes both friend kinds yield "Friend" rather than their
            // number.
            return database.getPath() + config.getLabel(true);
        }

        /**
         * Cancels the timeout and delivers the result to the listener once.
         *
         * @return always true
         */
        private boolean notifyResult(boolean success, ContentValues item, ArrayList<ContentValues> list) {
            // Cancelling first keeps a pending timer from reporting a failure after a real result
            // has arrived.
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            if (listener != null) {
                // Conversion runs only when a listener is waiting, and each side is converted only
                // if present. An absent item or list therefore reaches the listener as null.
                RoomEventStore.RoomEvent result = item != null ? AppDatabase.getInstance(context).getRoomEventDao().fromValues(item) : null;
                ArrayList<RoomEventStore.RoomEvent> results = list != null ? AppDatabase.getInstance(context).getRoomEventDao().fromValuesList(list) : null;
                listener.onResult(success, result, results);
                // Clearing the slot makes later calls from the timer or a late query callback
                // deliver nothing, so each request reports at most once.
                listener = null;
            }
            return true;
        }

        /**
         * Arms a timeout that reports failure if no result arrives in time.
         */
        private void startTimeout(int seconds, CardResultListener listener) {
            // The listener is stored before the timer is armed so that an expiry has a target. A
            // null listener still leaves the timer running, but its firing reports to no one.
            this.listener = listener;
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            // On expiry the request reports failure with no data. A query result arriving
            // afterwards finds the listener cleared.
            timeoutTask = DelayedRunner.after(seconds).run(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    notifyResult(false, null, null);
                }
            });
        }

        /**
         * Inserts the event under its room key.
         */
        private void saveCard(RoomEventStore.RoomEvent data) {
            // Inserts under the record's room key. Success reports null item and list, unlike
            // updateCard.
            QueryBuilder.with(context, data, cacheKey())
                    .child(data.getRoomKey())
                    .insert(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFailure(int code, String msg) {
                            notifyResult(false, null, null);
                        }

                        @Override
                        public void onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            notifyResult(true, null, null);
                        }
                    });
        }

        /**
         * Updates the event under its room key.
         */
        private void updateCard(RoomEventStore.RoomEvent data) {
            // Writes by update and forwards the returned item and list on success. Every public
            // writer except createCard goes through here.
            QueryBuilder.with(context, data, cacheKey())
                    .child(data.getRoomKey())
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
        public CardRequestBuilder removeByKey(String roomKey, CardResultListener listener) {
            // A null listener, as refreshCards passes, still runs both the remove and the timer.
            startTimeout(timeoutSeconds, listener);
            QueryBuilder.with(context, database, cacheKey())
                    .child(roomKey)
                    .remove(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFailure(int code, String msg) {
                            notifyResult(false, null, null);
                        }

                        @Override
                        public void onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            notifyResult(true, null, null);
                        }
                    });
            return this;
        }

        /**
         * Looks up to ten entries and handles those older than the configured threshold.
         */
        public void refreshCards(String roomId) {
            // A fresh builder runs the fetch so that its timer and listener do not displace a
            // request pending on this builder. It asks for at most 10 entries whose key equals
            // roomId, timed by that builder's limit.
            CardRequest.newBuilderFromConfig(context, config).fetchPagedCards(roomId, 10, new CardResultListener() {
                @Override
                public boolean onResult(boolean success, RoomEventStore.RoomEvent result, ArrayList<RoomEventStore.RoomEvent> results) {
                    if (success) {
                        for (int i = 0; i < results.size(); i++) {
                            // Entries without a room key are skipped, since the remove needs a
                            // child key.
                            if (NumberUtil.isNotEmpty(results.get(i).getRoomKey())) {
                                // Paces the loop through Throttle before each age check.
                                Throttle.getInstance().pause(0.05);
                                TimeDiff diff = TimeDiff.between(results.get(i).getTime(), UserSession.getInstance().now());
                                // Example: with a gap setting of 30, an entry stamped 45 minutes
                                // before UserSession's now is removed, and one stamped 10 minutes
                                // before is kept.
                                if (diff.getMinutes() >= SettingsFactory.getSettings(context).getMatchClearGap()) {
                                    // Each removal gets its own builder with no listener, so the
                                    // removals do not cancel each other's timers and none reports
                                    // back.
                                    CardRequest.newBuilderFromConfig(context, config).removeByKey(results.get(i).getRoomKey(), null);
                                }
                            }
                        }
                    }
                    // notifyResult ignores this return value.
                    return false;
                }
            });
        }

        /**
         * Listens for entries under the given key.
         */
        public CardRequestBuilder queryCards(String roomId, CardResultListener listener) {
            // No timer is armed, so this listener stays until a failure clears it through
            // notifyResult or another request on this builder replaces it.
            this.listener = listener;
            RemoteQueryBuilder.with(context, new RoomEventStore.RoomEvent(), cacheKey())
                    .child(roomId)
                    .listen(new RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener() {
                        @Override
                        public boolean onFailure(int code, String msg) {
                            return notifyResult(false, null, null);
                        }

                        @Override
                        public boolean onSuccess(ContentValues item, ArrayList<ContentValues> list) {
                            // Unlike notifyResult, each success is converted and delivered without
                            // clearing the listener, so the callback runs for every success the
                            // listen call reports.
                            RoomEventStore.RoomEvent result = AppDatabase.getInstance(context).getRoomEventDao().fromValues(item);
                            ArrayList<RoomEventStore.RoomEvent> results = AppDatabase.getInstance(context).getRoomEventDao().fromValuesList(list);
                            if (CardRequestBuilder.this.listener != null) {
                                return CardRequestBuilder.this.listener.onResult(true, result, results);
                            } else {
                                return true;
                            }
                        }
                    });
            return this;
        }

        /**
         * Requests up to three entries starting at the given key.
         */
        public CardRequestBuilder fetchFirst(String roomId, CardResultListener listener) {
            // The timer length comes from limit, not timeoutSeconds.
            startTimeout(limit, listener);
            // The row cap of 3 is fixed and does not depend on limit or on any argument.
            QueryBuilder.with(context, database, cacheKey())
                    .limit(true, 3)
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
         * Requests up to the given number of entries matching the given key.
         */
        public CardRequestBuilder fetchPagedCards(String roomKey, int maxFetch, CardResultListener listener) {
            // equalTo selects entries whose key equals roomKey, and maxFetch caps the rows;
            // refreshCards asks for 10.
            startTimeout(limit, listener);
            QueryBuilder.with(context, database, cacheKey())
                    .limit(true, maxFetch)
                    .equalTo(roomKey)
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
         * Requests up to the given number of entries ending at the given key.
         */
        public CardRequestBuilder fetchFilteredCards(String cardNo, int maxCount, CardResultListener listener) {
            // endAt bounds the range at cardNo, and maxCount caps the rows returned.
            startTimeout(limit, listener);
            QueryBuilder.with(context, database, cacheKey())
                    .limit(true, maxCount)
                    .endAt(cardNo)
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
         * Updates the event, using the say-channel room key for say events.
         */
        public void saveForUser(RoomEventStore.RoomEvent data, GameCard event) {
            // Passing null clears any listener left by an earlier request on this builder, so
            // nobody hears this write's outcome.
            startTimeout(timeoutSeconds, null);
            // Say events are written under the say-channel key through a copy, so the caller's
            // object is not altered. Other events go under their own key.
            if (event.isSay()) {
                updateCard(copyCard(data));
            } else {
                updateCard(data);
            }
        }

        /**
         * Inserts the given event.
         */
        public CardRequestBuilder createCard(RoomEventStore.RoomEvent data, CardResultListener listener) {
            // Unlike the other writers, this one goes through saveCard's insert, whose success
            // reports null item and list.
            startTimeout(timeoutSeconds, listener);
            saveCard(data);
            return this;
        }

        /**
         * Updates the given event.
         */
        public CardRequestBuilder updateRecord(RoomEventStore.RoomEvent data, CardResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            updateCard(data);
            return this;
        }

        /**
         * Writes a minimal record with only the room key, the event name and the session's current
         * time set. Other fields keep whatever the RoomEvent(true) constructor gives them.
         */
        public CardRequestBuilder createNamedCard(String roomKey, String fieldName, CardResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            RoomEventStore.RoomEvent data = new RoomEventStore.RoomEvent(true);
            data.setRoomKey(roomKey);
            data.setEvent(fieldName);
            data.setTime(UserSession.getInstance().now());
            updateCard(data);
            return this;
        }

        /**
         * userId fills userId1; the config field plays no part here.
         */
        public CardRequestBuilder createNumberedCard(String roomKey, String roomEvent, String userId, CardResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            RoomEventStore.RoomEvent data = new RoomEventStore.RoomEvent(true);
            data.setRoomKey(roomKey);
            data.setEvent(roomEvent);
            data.setUserId1(userId);
            data.setTime(UserSession.getInstance().now());
            updateCard(data);
            return this;
        }

        /**
         * Both the key and the user fields come from config, so this needs a builder made by
         * newBuilderFromConfig.
         */
        public CardRequestBuilder createRoomCard(CardResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            RoomEventStore.RoomEvent data = new RoomEventStore.RoomEvent(true);
            // Keyed by the display name: the override name if set, else id_code_name. Slot 0 holds
            // this config's user id and user name, and slot 1 holds its title and tag.
            data.setRoomKey(config.getDisplayName());
            data.setEvent(GameCard.RoomMake.key);
            data.setTime(UserSession.getInstance().now());
            data.setUserId0(config.getUserId());
            data.setUserName0(config.getUserName());
            data.setUserId1(config.getTitle());
            data.setUserName1(config.getTag());
            updateCard(data);
            return this;
        }

        /**
         * Differs from createRoomCard only in the room key.
         */
        public CardRequestBuilder createRoomCardFromConfig(CardResultListener listener) {
            startTimeout(timeoutSeconds, listener);
            RoomEventStore.RoomEvent data = new RoomEventStore.RoomEvent(true);
            // Same record under the say-channel key. For example, "123456_abcd0007_x"
            // becomes "123456_abcd0007_s", the key form saveForUser uses for say events.
            data.setRoomKey(config.sayChannelKey(config.getDisplayName()));
            data.setEvent(GameCard.RoomMake.key);
            data.setTime(UserSession.getInstance().now());
            data.setUserId0(config.getUserId());
            data.setUserName0(config.getUserName());
            data.setUserId1(config.getTitle());
            data.setUserName1(config.getTag());
            updateCard(data);
            return this;
        }
    }
}
