/*
 * Runs one match session per config and leaves its steps in a ClientSession whose list getHistory
 * returns. begin picks the path: the training kind hands events to a TrainingSession, and the
 * other kinds scan the match table through QuickMatch. A found entry gets a room hosted on it;
 * otherwise a waiting entry is written and watched until an entry marked as joining names a room
 * to join. For the card and no-card kinds, a timer started while waiting launches BotService and
 * is cancelled when a join arrives. Room and training events go to the caller's ResultListener,
 * sendResult writes outgoing events, and leave stops the timer, training, room, waiting entry and
 * bot service.
 */
package com.solvetro.simulator;

import android.content.Context;

import com.base.cont.SettingsFactory;
import com.base.data.MatchStore.MatchEntity;
import com.base.data.RoomEventStore.RoomEvent;
import com.comm.game.PlayerData;
import com.comm.server.FireBadWords;
import com.comm.service.BotService;
import com.solvetro.online.GameCard;
import com.solvetro.online.TrainingSessionFactory;
import com.solvetro.simulator.SessionManager.ClientSession;
import com.solvetro.simulator.SimulatorType.SimulatorConfig;
import com.lib.with.ctil.NamePicker;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * Runs one match for a config: training loops back locally, the other kinds meet another client
 * (or a bot) through the match table and a room keyed by both code pairs.
 */
public class MatchSimulator {
    private Context context;
    /**
     * Used by every Session that start creates; startForBot passes its own config to its Session
     * instead.
     */
    private SimulatorConfig config;

    public static MatchSimulator create(Context context, SimulatorConfig config) {
        return new MatchSimulator(context, config);
    }

    private MatchSimulator(Context context, SimulatorConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Starts the player's side: it joins an open match or waits for one, and a bot is called in
     * when nobody joins in time.
     */
    public Session startForPlayer(Session.MatchListener listener) {
        // Same as start; a MatchListener is a ResultListener, so only the listener type the caller
        // names differs.
        return start(listener);
    }

    public Session start(MatchSimulatorSession.ResultListener listener) {
        // forBot false: a failed scan leads to waitForJoin instead of leaving.
        Session session = new Session(context, config, false);
        session.begin(listener);
        return session;
    }

    /**
     * Starts the bot's side: it only searches, at the player's trophy, and ends if it finds nobody.
     */
    public Session startForBot(SimulatorConfig config, MatchSimulatorSession.ResultListener listener) {
        // It is the parameter config, not the field, that gets the trophy text as its id and goes
        // to the bot's Session; the field is left as it was.
        config.setId(PlayerData.createStore(context).getTrophyText());
        Session session = new Session(context, config, true);
        session.begin(listener);
        return session;
    }

    /**
     * The handle callers get back; it adds only the MatchListener name on top of
     * MatchSimulatorSession.
     */
    public static class Session extends MatchSimulatorSession {
        public interface MatchListener extends ResultListener {
        }

        private Session(Context context, SimulatorConfig config, boolean forBot) {
            super(context, config, forBot);
        }
    }

    public static class MatchSimulatorSession {
        public interface ResultListener {
            void onResult(RoomEvent item);
        }

        private Context context;
        private SimulatorConfig config;
        private boolean forBot;
        private ResultListener listener;
        /**
         * The per-config ClientSession from SessionManager; the callbacks and leave check its
         * isFinished and stop acting once it reports true.
         */
        private ClientSession session;
        /**
         * At most one of training and room is set, by whichever path begin takes; sendResult and
         * leave go through the non-null one.
         */
        private TrainingSessionFactory.TrainingSession training;
        private RoomHost.RoomSession room;
        /**
         * Set only for the card and no-card kinds while waiting for a join.
         */
        private DelayedRunner.TimerHandle botTimer;

        private MatchSimulatorSession(Context context, SimulatorConfig config, boolean forBot) {
            this.context = context;
            this.config = config;
            this.forBot = forBot;
            this.session = SessionManager.getSession(context, config);
        }

        /**
         * Null events are passed on as they are, for example after a failed waiting-entry write.
         */
        private void notifyResult(RoomEvent item) {
            if (listener != null) {
                listener.onResult(item);
            }
        }

        void begin(ResultListener listener) {
            this.listener = listener;
            // Training skips every scan state and enters ROOM_JOIN at once; the return keeps
            // QuickMatch from running.
            if (config.getType() == SimulatorType.KIND_TRAIN) {
                session.enterState(SessionManager.STATE_ROOM_JOIN);
                training = TrainingSessionFactory.create(context, config.getId(), config.getUserId(), config.getUserName(), config.getType())
                        .start(false, new TrainingSessionFactory.TrainingSession.TrainingListener() {
                            @Override
                            public void onMessage(RoomEvent item) {
                                notifyResult(item);
                            }
                        });
                return;
            }
            session.start(DataRequest.newBuilder(context, config)).enterState(SessionManager.STATE_SCAN_START);
            // Once the session has finished, candidates are ignored. A hit hosts a room on that
            // entry. A miss records SCAN_FAIL, after which the bot side leaves and the player side
            // waits to be joined.
            QuickMatch.create(context, config).start(new QuickMatch.Searcher.MatchCallback() {
                @Override
                public boolean onCandidate(boolean ok, MatchEntity me) {
                    if (session.isFinished()) {
                        return true;
                    }
                    if (ok) {
                        hostRoom(me);
                    } else {
                        session.enterState(SessionManager.STATE_SCAN_FAIL);
                        if (forBot) {
                            leave();
                        } else {
                            waitForJoin();
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Serves both the host and the join paths. A RoomJoin event records the other side and
         * enters ROOM_JOIN, and with no listener to hear the match the session leaves at once.
         * Every event, joins included, then reaches the listener, and false is returned for all of
         * them.
         */
        private RoomHost.RoomSession.RoomCallback roomCallback() {
            return new RoomHost.RoomSession.RoomCallback() {
                @Override
                public boolean onResult(boolean ok, RoomEvent re) {
                    if (GameCard.RoomJoin.key.equals(re.getEvent())) {
                        session.recordRight(re).enterState(SessionManager.STATE_ROOM_JOIN);
                        if (listener == null) {
                            leave();
                        }
                    }
                    notifyResult(re);
                    return false;
                }
            };
        }

        /**
         * Takes the waiting entry, opens the room under "its key_our code pair" and tells the
         * waiting side where to join.
         */
        private void hostRoom(MatchEntity me) {
            // The entry becomes the left side, and the config takes the entry's match key as its
            // name and config.appendCode of that key as its override name. The resigning card is
            // written before the room opens and the joining card after.
            session.recordLeft(me).enterState(SessionManager.STATE_SCANNING);
            config.setName(me.getMatchKey());
            config.setOverrideName(config.appendCode(me.getMatchKey()));
            DataRequest.newBuilder(context, config).createResigningCard();
            session.enterState(SessionManager.STATE_ROOMING);
            // The room is hosted under the entry's match key, and its events come through
            // roomCallback.
            room = RoomHost.create(context, config.getDisplayName(), config).hostRoom(me.getMatchKey(), me, roomCallback());
            DataRequest.newBuilder(context, config).createJoiningCard();
        }

        /**
         * Writes our waiting entry and watches it until a searcher names the room to join.
         */
        private void waitForJoin() {
            // Writes a MatchMake entry, then fetches entries until one carries the MatchJoining
            // event.
            session.enterState(SessionManager.STATE_REQUESTING);
            DataRequest.newBuilder(context, config).createRoom(GameCard.MatchMake.key, new DataRequest.RequestBuilder.ResultListener() {
                @Override
                public boolean onResult(boolean success, MatchEntity data, ArrayList<MatchEntity> datas) {
                    if (!success) {
                        // A failed write reaches the listener as a null event, so a ResultListener
                        // must accept null.
                        notifyResult(null);
                        return false;
                    }
                    DataRequest.newBuilder(context, config).fetchAll(new DataRequest.RequestBuilder.ResultListener() {
                        @Override
                        public boolean onResult(boolean success, MatchEntity me, ArrayList<MatchEntity> datas) {
                            if (session.isFinished()) {
                                return true;
                            }
                            // Results that failed, are empty or are not marked as joining are
                            // passed over.
                            if (!success || me == null || !GameCard.MatchJoining.key.equals(me.getMatchEvent())) {
                                return false;
                            }
                            if (botTimer != null) {
                                botTimer.cancel();
                            }
                            session.recordLeft(me).enterState(SessionManager.STATE_JOINING);
                            // The joining entry's room key becomes both the override name and the
                            // room to join.
                            config.setOverrideName(me.getRoomKey());
                            room = RoomHost.create(context, me.getRoomKey(), config).joinRoom(me, roomCallback());
                            return true;
                        }
                    });
                    return false;
                }
            });
            // Only the card and no-card kinds call a bot, after the settings' adjusted bot start
            // gap. The timer starts as soon as the write is requested, whether or not it succeeds.
            if (config.getType() == SimulatorType.KIND_CARD || config.getType() == SimulatorType.KIND_NO_CARD) {
                botTimer = DelayedRunner.after(SettingsFactory.getSettings(context).getAdjustedBotStartGap())
                        .run(new DelayedRunner.TimerHandle.TimeoutAction() {
                            @Override
                            public void onTimeout() {
                                startBot();
                            }
                        });
            }
        }

        /**
         * BotService reads the kind and five strings: name, user id, user name, title and tag.
         */
        private void startBot() {
            // The list holds five entries in the order above: blank name, a fresh user id from
            // UserSession, a name from NamePicker given the loaded bad-word list, then blank title
            // and tag.
            ArrayList<String> bot = new ArrayList<>();
            bot.add("");
            bot.add(UserSession.getInstance().createUserId());
            bot.add(NamePicker.getInstance().pick(FireBadWords.newLoader(context).listBadWords()));
            bot.add("");
            bot.add("");
            ResourceHelper.intent(context, BotService.class).put(config.getType()).put(bot).startService();
        }

        /**
         * Training gets the card and event unchanged. The room path first stamps the event with
         * the card's key and the current time. With neither set, nothing is sent.
         */
        public void sendResult(GameCard card, RoomEvent event) {
            if (training != null) {
                training.dispatch(card, event);
            } else if (room != null) {
                event.setEvent(card.key);
                event.setTime(UserSession.getInstance().now());
                room.saveRoom(event, card);
            }
        }

        /**
         * Leaves the match: the waiting entry, the room and any bot are dropped, and the history
         * ends.
         */
        public void leave() {
            if (session.isFinished()) {
                return;
            }
            if (botTimer != null) {
                botTimer.cancel();
            }
            if (training != null) {
                training.stop();
            }
            if (room != null) {
                room.stopRoom();
            }
            // Runs whether or not a waiting entry was written, deleting by the config's code pair;
            // BotService is stopped even if no bot was started.
            DataRequest.newBuilder(context, config).removeByKey(config.getCodePair(), null);
            ResourceHelper.forService(context, BotService.class).stop();
            // complete(null, null) closes the history before the END state is entered.
            session.complete(null, null).enterState(SessionManager.STATE_END);
        }

        public ArrayList<ClientSession.StepRecord> getHistory() {
            return session.getSteps();
        }
    }
}
