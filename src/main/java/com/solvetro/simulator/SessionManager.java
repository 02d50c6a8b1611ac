/*
 * Tracks the states of one simulated client: each enterState call updates the current StateInfo
 * and appends a StepRecord snapshot of the config ids, the new state and the identity keys to the
 * steps list that the simulator inspects. Identity holds the key of the last recorded MatchEntity
 * or RoomEvent, and StateInfo holds the current state name and its entry time. start and complete
 * issue removals through request builders, and isRetryLimitReached counts attempts against
 * maxAttempts. ClientSession is a non-static inner class, so getSession keeps one lazily created
 * outer instance only to construct new sessions.
 */
package com.solvetro.simulator;

import android.content.Context;

import com.base.AdManager;
import com.base.data.MatchStore.MatchEntity;
import com.base.data.RoomEventStore.RoomEvent;
import com.solvetro.online.GameCard;
import com.solvetro.simulator.SimulatorType.SimulatorConfig;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.Logger;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.StringCheck;
import com.lib.with.util.TextMatcher;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * Holds the state names that ClientSession writes into StepRecord.stateName. AssetSimulator
 * compares the last one with STATE_END.
 */
public class SessionManager {

    public static final String STATE_MAKE_START = "STATE_11MakeStart";

    public static final String STATE_SCAN_START = "STATE_21ScanStart";
    public static final String STATE_SCANNING = "STATE_22Scanning";
    public static final String STATE_SCAN_FAIL = "STATE_23ScannFail";
    public static final String STATE_REQUESTING_SCAN = "STATE_24Reqing";

    public static final String STATE_REQUESTING = "STATE_31Reqing";
    public static final String STATE_RESPONDING = "STATE_41Resing";
    public static final String STATE_ROOMING = "STATE_51Rooming";
    public static final String STATE_JOINING = "STATE_61Joining";
    public static final String STATE_ROOM_JOIN = "STATE_71RoomJoin";
    public static final String STATE_END = "STATE_99End";

    /**
     * isRetryLimitReached returns true from the fourth call after creation or after resetAttempts.
     */
    private final static int maxAttempts = 4;


    public class ClientSession {
        private SimulatorConfig config;
        private ArrayList<StepRecord> steps;
        private Identity identity;
        private StateInfo stateInfo;
        private Context context;
        private boolean finished;
        private int attempts;

        private boolean started;

        /**
         * identity and stateInfo must exist before enterState, because the StepRecord reads both;
         * the initial STATE_MAKE_START step means a new session's steps are never empty, and
         * config must be non-null since enterState reads it.
         */
        private ClientSession(Context context, SimulatorConfig config) {
            this.context = context;
            this.config = config;
            this.started = false;
            this.steps = new ArrayList<>();
            this.identity = new Identity();
            this.stateInfo = new StateInfo();
            enterState(STATE_MAKE_START);
        }

        /**
         * Only the first call does anything: it marks the session started, then removes the
         * code-pair entry if a builder is given. A null builder still marks it started, so a later
         * call with a real builder removes nothing.
         */
        public ClientSession start(DataRequest.RequestBuilder builder) {

            if (!isStarted()) {
                setStarted(true);
            } else {
                return this;
            }

            if (builder == null) {
                return this;
            }

            builder.removeByKey(config.getCodePair(), null);

            return this;
        }

        /**
         * Marks the session finished before any removal. Either requester may be null. After
         * requesterA's removal, the callback refreshes cards for a fixed key and then for the
         * display name, returning false; requesterB removes the channel key derived from the
         * display name.
         */
        public ClientSession complete(final CardRequest.CardRequestBuilder requesterA, CardRequest.CardRequestBuilder requesterB) {
            setFinished(true);
            if (requesterA != null) {
                requesterA.removeByKey(config.getDisplayName(), new CardRequest.CardRequestBuilder.CardResultListener() {
                    @Override
                    public boolean onResult(boolean success, RoomEvent cardResult, ArrayList<RoomEvent> resultList) {

                        CardRequest.newBuilderFromConfig(context, config).refreshCards("000000_20170001_205748969_000000_20171210_112850244");
                        CardRequest.newBuilderFromConfig(context, config).refreshCards(config.getDisplayName());
                        return false;
                    }
                });
            }
            if (requesterB != null) {
                requesterB.removeByKey(config.sayChannelKey(config.getDisplayName()), null);
            }
            return this;
        }

        /**
         * Accepts null so callers can pass a timer that was never created.
         */
        public ClientSession stopTimer(DelayedRunner.Ticker timer) {
            if (timer != null) {
                timer.stop();
            }
            return this;
        }

        /**
         * Snapshot of the state and identity when the record was made; later changes to them do
         * not alter it. stateName holds the state name and enteredAt the time that state was
         * entered.
         */
        public class StepRecord {
            private String eventId;
            private String rawName;
            private String timestamp;
            private String stateName = "";
            private String enteredAt = "";
            /**
             * Copied from identity's leftKey, while stateDetail is copied from its sessionKey.
             */
            private String stateLabel;
            /**
             * Set by AssetSimulator's pairing pass to keep mirrored sessions out of the solo log.
             */
            private boolean reported;

            public String getStateLabel() {
                return stateLabel;
            }

            private String stateDetail;

            public String getStateDetail() {
                return stateDetail;
            }

            public String getEventId() {
                return eventId;
            }

            /**
             * When both eventId and rawName pass NumberUtil.isValid, every occurrence of "_" plus
             * eventId is removed, so rawName "room_12" with eventId "12" gives "room"; otherwise
             * rawName is returned unchanged.
             */
            public String getName() {

                if (!NumberUtil.isValid(this.eventId) || !NumberUtil.isValid(this.rawName)) {
                    return this.rawName;
                }

                // Strips the "_<eventId>" suffix from the raw name
                return this.rawName.replace("_" + this.eventId, "");
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getStateName() {
                return stateName;
            }

            public String getEnteredAt() {
                return enteredAt;
            }

            public boolean isReported() {
                return reported;
            }

            public void setStateLabel(String stateLabel) {
                this.stateLabel = stateLabel;
            }

            public void setStateDetail(String stateDetail) {
                this.stateDetail = stateDetail;
            }

            public void setReported(boolean reported) {
                this.reported = reported;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public void setRawName(String rawName) {
                this.rawName = rawName;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setStateName(String stateName) {
                this.stateName = stateName;
            }

            public void setEnteredAt(String enteredAt) {
                this.enteredAt = enteredAt;
            }

            /**
             * identity must be non-null. A null info leaves stateName and enteredAt as "".
             */
            public StepRecord(String id, String name, StateInfo info, Identity identity) {
                this.eventId = id;
                this.rawName = name;
                // timestamp is when this record was created, while enteredAt is copied from the
                // state info.
                this.timestamp = UserSession.getInstance().getNow();

                if (info != null) {
                    this.stateName = info.getStateName();
                    this.enteredAt = info.getEnteredAt();
                }

                this.stateLabel = identity.getLeftKey();
                this.stateDetail = identity.getSessionKey();


            }
        }

        public ArrayList<StepRecord> getSteps() {
            return this.steps;
        }

        public String getStateName() {
            return stateInfo.getStateName();
        }

        /**
         * Compares the match's event text against right.name() through TextMatcher.
         */
        public boolean matchesLeftState(MatchEntity left, GameCard right) {
            if (TextMatcher.of(left.getMatchEvent()).matches(right.name())) {
                return true;
            }
            return false;
        }

        public boolean matchesRightState(RoomEvent left, GameCard right) {
            if (TextMatcher.of(left.getEvent()).matches(right.name())) {
                return true;
            }
            return false;
        }

        /**
         * Compares the card's key with the leftKey last set by recordLeft or recordRight; a fresh
         * Identity has no leftKey yet.
         */
        public boolean matchesState(GameCard key) {
            if (TextMatcher.of(key.key).matches(identity.getLeftKey())) {
                return true;
            }
            return false;
        }


        /**
         * Identity starts without a leftKey, so this is false until recordLeft or recordRight
         * stores one that NumberUtil.isSet accepts.
         */
        public boolean hasIdentity() {
            if (NumberUtil.isSet(identity.getLeftKey())) {
                return true;
            }
            return false;
        }


        /**
         * The counter increments before the comparison, so each check counts as an attempt: calls
         * one to three return false, and the fourth and later calls return true until
         * resetAttempts.
         */
        public boolean isRetryLimitReached() {
            attempts++;
            return maxAttempts <= attempts;

        }

        public boolean isState(String state) {
            if (StringCheck.of(stateInfo.getStateName()).equalsTo(state)) {
                return true;
            }
            return false;
        }

        /**
         * Measures the TimeDiff from the current state's entry time to now and compares its value,
         * in TimeDiff's units, with count; enterState resets that entry time.
         */
        public boolean hasCountAtLeast(int count) {
            return (TimeDiff.between(UserSession.getInstance().getNow(), this.stateInfo.getEnteredAt()).value() >= count);
        }

        public boolean isStarted() {
            return started;
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * Live keys of the session; StepRecord copies them, so later changes don't reach records
         * already made.
         */
        public class Identity {
            private String leftKey;
            private String sessionKey;

            public String getLeftKey() {
                return leftKey;
            }

            public String getSessionKey() {
                return sessionKey;
            }

            public void setLeftKey(String leftKey) {
                this.leftKey = leftKey;
            }

            public void setSessionKey(String sessionKey) {
                this.sessionKey = sessionKey;
            }

            /**
             * sessionKey starts as the creation time, and leftKey stays null until recordLeft or
             * recordRight.
             */
            public Identity() {
                this.sessionKey = UserSession.getInstance().getNow();
            }
        }

        /**
         * Holds the current state; enterState overwrites it in place before each record is taken.
         */
        public class StateInfo {
            private String enteredAt;
            private String stateName;

            public String getEnteredAt() {
                return enteredAt;
            }

            public String getStateName() {
                return stateName;
            }

            public void setEnteredAt(String enteredAt) {
                this.enteredAt = enteredAt;
            }

            public void setStateName(String stateName) {
                this.stateName = stateName;
            }

            /**
             * stateName stays null here; the ClientSession constructor fills it right away through
             * enterState.
             */
            public StateInfo() {
                this.enteredAt = UserSession.getInstance().getNow();
            }
        }

        /**
         * recordLeft and recordRight write the same leftKey, so the later call wins; neither
         * appears in steps until the next enterState.
         */
        public ClientSession recordLeft(MatchEntity match) {
            identity.setLeftKey(match.getMatchEvent());
            identity.setSessionKey(UserSession.getInstance().getNow());
            return this;
        }

        public ClientSession recordRight(RoomEvent room) {
            identity.setLeftKey(room.getEvent());
            identity.setSessionKey(UserSession.getInstance().getNow());
            return this;
        }

        public void resetAttempts() {
            this.attempts = 0;
        }

        /**
         * The state info is updated before the record is built so that the snapshot carries the
         * new name and time. Both logging branches write the same seven fields of that record,
         * through Logger.log when AdManager.adsRemoved is set and through Logger.trace otherwise.
         */
        public ClientSession enterState(String name) {
            this.stateInfo.setStateName(name);
            this.stateInfo.setEnteredAt(UserSession.getInstance().getNow());
            // eventId comes from the config's code pair and rawName from its name, which
            // StepRecord.getName later strips of the "_" plus eventId suffix.
            this.steps.add(new StepRecord(config.getCodePair(), config.getName(), this.stateInfo, this.identity));
            if (AdManager.adsRemoved) {
                Logger.log(

                        steps.get(steps.size() - 1).getEventId(),
                        steps.get(steps.size() - 1).getStateName(),
                        steps.get(steps.size() - 1).getTimestamp(),
                        steps.get(steps.size() - 1).getName(),
                        steps.get(steps.size() - 1).getEnteredAt(),
                        steps.get(steps.size() - 1).getStateLabel(),
                        steps.get(steps.size() - 1).getStateDetail()
                );
            } else {
                Logger.trace(
                        steps.get(steps.size() - 1).getEventId(),
                        steps.get(steps.size() - 1).getStateName(),
                        steps.get(steps.size() - 1).getTimestamp(),
                        steps.get(steps.size() - 1).getName(),
                        steps.get(steps.size() - 1).getEnteredAt(),
                        steps.get(steps.size() - 1).getStateLabel(),
                        steps.get(steps.size() - 1).getStateDetail()
                );
            }

            return this;
        }

        public ClientSession setStarted(boolean started) {
            this.started = started;
            return this;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }
    }


    /**
     * Needs an outer instance because ClientSession is a non-static inner class.
     */
    private ClientSession create(Context context, SimulatorConfig config) {
        return new ClientSession(context, config);
    }


    private SessionManager() {
    }


    private static SessionManager instance;

    /**
     * Creates the shared outer instance on first use; each call still returns a new ClientSession
     * with its own steps, identity and counters.
     */
    public static ClientSession getSession(Context context, SimulatorConfig config) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance.create(context, config);
    }

}
