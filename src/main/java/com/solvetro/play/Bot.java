/*
 * Runs a computer-controlled opponent for a word game. Room events come in through onMessage and
 * are mapped to GameCard values. handleEvent then updates the shared GameSession and, for many
 * cards, schedules a delayed follow-up that calls transitionTo with the next card. transitionTo
 * prepares the session for that card and forwards it to the observer if one is set; the round
 * player's onAction callback also feeds its chosen cards through transitionTo. The session reports
 * ready only after setListener marks it active, and a RoomJoin event clears that flag again.
 */
package com.solvetro.play;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.RoomEventStore;
import com.solvetro.game.SyncFactory;
import com.solvetro.online.GameCard;
import com.solvetro.simulator.MatchSimulator;
import com.lib.with.util.DelayedRunner;

public class Bot {
    /**
     * Used as the user id when the constructor starts the bot's GameSession.
     */
    public static final String botName = "UserIdBot";

    /**
     * The seed is used only by GameRound.createPlayer; nothing else in the session reads it.
     */
    public static Session create(final Context context, final int seed) {
        return new Session(context, seed);
    }

    /**
     * The private constructor leaves Bot as a holder for the name constant and the factory.
     */
    private Bot() {
    }

    public static class Session {
        private Context context;

        /**
         * Current game session. The round player's callback replaces it, so every later read in
         * this class sees the session the player last reported.
         */
        private GameSessionManager.GameSession userState;
        /**
         * Round player; its onAction callbacks re-enter this session through transitionTo.
         */
        private GameRound.RoundPlayer stateMachine;

        /**
         * Receives step numbers through notifyStep; null until setListener is called.
         */
        private StepListener listener;
        /**
         * Optional; while null, transitions still update the session but are not forwarded
         * anywhere.
         */
        private MatchSimulator.MatchSimulatorSession observer;

        private Session(final Context context, final int seed) {
            this.context = context;
            userState = GameSessionManager.start(this.context, botName, 0);
            // The callback stores the reported session before transitioning, so the transition and
            // all later event handling act on the player's state and not the one started above.
            stateMachine = GameRound.createPlayer(this.context, seed)
                    .setListener(new GameRound.RoundPlayer.RoundListener() {
                        @Override
                        public void onAction(final GameCard event, final GameSessionManager.GameSession state) {
                            userState = state;
                            transitionTo(event, userState);
                        }
                    });
        }

        /**
         * Only clears the active flag, so isReady stays false until setListener is called again.
         */
        private void resetRound() {
            userState.setActive(false);
        }

        /**
         * Does nothing until a listener has been set.
         */
        private void notifyStep(int step) {
            if (listener != null) {
                listener.onStep(step);
            }
        }

        /**
         * The session is prepared for the card before it is sent, so the observer receives word
         * data already set up for that card.
         */
        private Session transitionTo(final GameCard event, final GameSessionManager.GameSession state) {
            state.initForAttack(event);
            if (observer != null) {
                observer.sendResult(event, state.getWordData());
            }
            return this;
        }

        /**
         * A hit in the local dictionary finishes at once without the asynchronous sync. On a miss
         * the sync result picks the card: reason 2 gives GameWordBadNot, 3 gives GameWordBadNoun
         * and 1 gives GameWordBadNet. If found is false and the reason is any other value, no
         * transition is made.
         */
        private void checkGameWord() {
            if (AppDatabase.getInstance(context).getDicWordDao().findByWord(userState.getInputText()) != null) {
                finishWordGame();
            } else {
                SyncFactory.newSync(context, userState.getInputText()).start(new SyncFactory.SyncTask.SyncListener() {
                    @Override
                    public void onResult(boolean found, int reason) {
                        if (found) {
                            finishWordGame();
                        } else {
                            if (reason == 2) {
                                transitionTo(GameCard.GameWordBadNot, userState);
                            } else if (reason == 3) {
                                transitionTo(GameCard.GameWordBadNoun, userState);
                            } else if (reason == 1) {
                                transitionTo(GameCard.GameWordBadNet, userState);
                            }
                        }
                    }
                });
            }
        }

        /**
         * The display is updated before GameWordGood is sent.
         */
        private void finishWordGame() {
            userState.updateDisplay();
            transitionTo(GameCard.GameWordGood, userState);
        }

        /**
         * "Say" cards return early, before the session's word data is touched. Every other card
         * first stores the event item as word data and hands the session to the round player, then
         * takes its branch.
         */
        private void handleEvent(final GameCard event, final RoomEventStore.RoomEvent item) {
            if (event.isSay()) {
                return;
            }

            userState.setWordData(item);
            stateMachine.setSession(userState);

            // The task stays null in branches that schedule nothing, but it is still passed to the
            // runner at the end.
            DelayedRunner.TimerHandle.TimeoutAction task = null;
            // Most branches schedule a follow-up only when isUserSecond is true, which makes the
            // bot drive those steps. The welcome cards lead to the first card, then to the open
            // card after a random word is added.
            if (event == GameCard.TrainAlphaWelcome) {
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.TrainAlphaFirst, userState);
                        }
                    };
                }
            } else if (event == GameCard.TrainAlphaFirst) {
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            userState.addRandomWord();
                            transitionTo(GameCard.TrainAlphaOpen, userState);
                        }
                    };
                }
            } else if (event == GameCard.TrainAlphaOpen) {
                // Unlike the branches before it, this one schedules only when isUserSecond is
                // false, and it moves on to GameNext.
                if (!userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.GameNext, userState);
                        }
                    };
                }
            } else if (event == GameCard.AlphaWelcome) {
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.AlphaFirst, userState);
                        }
                    };
                }
            } else if (event == GameCard.AlphaFirst) {
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            userState.addRandomWord();
                            transitionTo(GameCard.AlphaOpen, userState);
                        }
                    };
                }
            } else if (event == GameCard.AlphaOpen) {
                // Same inverted check as TrainAlphaOpen.
                if (!userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.GameNext, userState);
                        }
                    };
                }
            } else if (event == GameCard.GameNext) {
                // If the user is second, only the pending attack is cleared. Otherwise pending
                // special and effect are cleared and the round player is asked to play, and its
                // onAction callback brings the next transition.
                if (userState.isUserSecond()) {
                    userState.setPendingAttack(null);
                } else {
                    userState.setPendingSpecial(null);
                    userState.setPendingEffect(null);
                    stateMachine.play();
                }
            } else if (event == GameCard.GameInput) {
                // The word is saved before the delayed GameJudge, so checkGameWord reads the input
                // saved here.
                userState.saveWord();
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.GameJudge, userState);
                        }
                    };
                }
            } else if (event == GameCard.GameJudge) {
                // The dictionary check runs only after the delay, never at once.
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            checkGameWord();
                        }
                    };
                }
            } else if (event == GameCard.GameWordBadNot
                    || event == GameCard.GameWordBadNoun || event == GameCard.GameWordBadNet
                    || event == GameCard.GameWordBadTime) {
                // All four bad-word cards, including the timeout one, lead to GameResult and then
                // GameClose.
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.GameResult, userState);
                        }
                    };
                }
            } else if (event == GameCard.GameWordGood) {
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.GameNext, userState);
                        }
                    };
                }
            } else if (event == GameCard.GameResult) {
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            transitionTo(GameCard.GameClose, userState);
                        }
                    };
                }
            } else if (event == GameCard.GameClose) {
            } else if (event == GameCard.DefHint) {
                // A hint defence saves the word and, when isUserSecond is true, accepts it through
                // finishWordGame without any dictionary check.
                userState.saveWord();
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            finishWordGame();
                        }
                    };
                }
            } else if (event == GameCard.DefMirror) {
                // Handled the same way as DefHint.
                userState.saveWord();
                if (userState.isUserSecond()) {
                    task = new DelayedRunner.TimerHandle.TimeoutAction() {
                        @Override
                        public void onTimeout() {
                            finishWordGame();
                        }
                    };
                }
            } else if (event == GameCard.DefReverse
                    || event == GameCard.DefAny || event == GameCard.DefDup) {
            } else if (event == GameCard.DefTime) {
                // A time defence clears a pending attack only when that attack is AttTime.
                userState.clearMatchingAttack(GameCard.DefTime, GameCard.AttTime);
            } else if (event == GameCard.DefDuem) {
                // Same pairing, for the Duem defence and attack.
                userState.clearMatchingAttack(GameCard.DefDuem, GameCard.AttDuem);
            } else if (event == GameCard.AttHint || event == GameCard.AttMirror
                    || event == GameCard.AttReverse
                    || event == GameCard.AttAny || event == GameCard.AttTime
                    || event == GameCard.AttDuem
                    || event == GameCard.AttSyll3 || event == GameCard.AttSyll4) {
                // Attack cards are kept as the pending attack only when the user is not second.
                queueEvent(event);
            }

            // The delay grows with message length. For example, a 20-character message gives 1000
            // + 50 × 20 = 2000 ms.
            DelayedRunner.afterMillis(1000 + 50 * event.getMessage().length()).run(task);
        }

        private void queueEvent(final GameCard event) {
            // When the user is second the attack card is dropped without being stored.
            if (!userState.isUserSecond()) {
                userState.setPendingAttack(event);
            }
        }

        /**
         * Keys that findByKey cannot map are ignored. RoomJoin resets the round instead of going
         * through handleEvent.
         */
        public Session onMessage(RoomEventStore.RoomEvent message) {
            final GameCard event = GameCard.findByKey(message.getEvent());
            if (event != null) {
                if (event == GameCard.RoomJoin) {
                    resetRound();
                } else {
                    handleEvent(event, message);
                }
            }
            return this;
        }

        public Session setListener(StepListener listener) {
            this.listener = listener;
            // Setting a listener is also what activates the session, so isReady turns true here.
            userState.setActive(true);
            return this;
        }

        /**
         * Returns the active flag of whichever GameSession is current, which can be one the round
         * player replaced.
         */
        public boolean isReady() {
            boolean result = false;
            if (userState.isActive()) {
                result = true;
            }
            return result;
        }

        /**
         * Returns this so the setters can be chained after create.
         */
        public Session setObserver(MatchSimulator.MatchSimulatorSession observer) {
            this.observer = observer;
            return this;
        }

        /**
         * Callback for step numbers passed through notifyStep.
         */
        public interface StepListener {
            void onStep(int step);
        }
    }
}
