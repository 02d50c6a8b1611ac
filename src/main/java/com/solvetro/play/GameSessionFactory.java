/*
 * Runs one word-chain match on the client. Each incoming RoomEvent is turned into a GameCard, and
 * the board, the bubble panel and the typed narration are updated to match. GameSession keeps one
 * GameSessionManager state that all steps share. Outgoing moves go through applyAction, which
 * prepares that state for the card and hands the card and the current word data to the simulator;
 * incoming events arrive through handleMessage. Board taps reach the session through the listener
 * bound in the constructor, a delayed timer sends a giveup when it expires, and typing listeners
 * send the next card once narration finishes. Until setSimulator is called, applyAction only
 * changes local state.
 */
package com.solvetro.play;

import android.content.Context;

import com.base.AdManager;
import com.base.AppDatabase;
import com.base.cont.SettingsFactory;
import com.base.data.RoomEventStore.RoomEvent;
import com.comm.game.PlayerData;
import com.solvetro.act.AnimBubbleFactory.AnimBubblePanel;
import com.solvetro.act.AnimBubbleFactory.AnimBubblePanel.AnimListener;
import com.solvetro.act.GamePanelFactory;
import com.solvetro.act.GamePanelFactory.GamePanel;
import com.solvetro.act.MatchDialogs.MatchKeyboardView;
import com.solvetro.act.TextTyping;
import com.solvetro.act.TextTyping.TypingListener;
import com.solvetro.game.SyncFactory;
import com.solvetro.game.SyncFactory.SyncTask.SyncListener;
import com.solvetro.game.WordChains;
import com.solvetro.online.GameCard;
import com.solvetro.simulator.MatchSimulator.MatchSimulatorSession;
import com.solvetro.simulator.SimulatorType;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.DelayedRunner.TimerHandle;
import com.lib.with.util.DelayedRunner.TimerHandle.TimeoutAction;
import com.lib.with.util.Logger;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.StringMatcher;
import com.lib.with.util.UserSession;
import com.lib.with.vtil.ToastMessage;

/**
 * Only the static create builds sessions; the private constructor keeps this holder class from
 * being instantiated.
 */
public class GameSessionFactory {

    /**
     * Mode value callers can pass to create. The mode is resolved through SimulatorType.getHandle
     * to choose between the training flow and the normal flow in start and stop.
     */
    public final static int defaultMode = 0;
    
    /**
     * The constructor already opens the game state for the current user and installs the board
     * listener, so board actions can reach the session before start is called.
     */
    public static GameSession create(Context context, TextTyping typing, MatchKeyboardView screen, GamePanel board, AnimBubblePanel controller, int mode) {
        return new GameSession(context, typing, screen, board, controller, mode);
    }

    private GameSessionFactory() {
    }


    /**
     * Listens for board actions and room events and turns them into card steps. It keeps one game
     * state, an optional simulator link and one giveup timer.
     */
    public static class GameSession {


        private Context context;
        private TextTyping typing;
        /**
         * Channel for outgoing cards. While it is null, applyAction prepares the state but sends
         * nothing. It is cleared when the reward dialog closes.
         */
        private MatchSimulatorSession simulator;
        private GamePanel board;
        private AnimBubblePanel controller;
        private MatchKeyboardView screen;
        private int mode;
        private ResultListener listener;
        /**
         * Handle of the latest giveup timer. It is replaced by each startTimer call, and
         * cancelTimer leaves it in place after cancelling.
         */
        private TimerHandle timeoutTask;
        /**
         * Set only by the timer callback and passed to buildGiveupMessage, so the giveup text can
         * reflect that the giveup came from the timer.
         */
        private boolean timedOut;
        /**
         * Set only by stop; the giveup branch of handleAction reads it to decide whether to cancel
         * the timer and leave the match.
         */
        private boolean closing;

        /**
         * Single mutable match state shared by every step. It holds the word data, the pending
         * attack, special and effect cards, the input text and the action counts.
         */
        private GameSessionManager.GameSession gameState;

        private GameSession(Context context, TextTyping typing, MatchKeyboardView screen, GamePanel board, AnimBubblePanel controller, int mode) {
            this.context = context;
            this.typing = typing;
            this.controller = controller;
            this.screen = screen;
            this.board = board;
            this.mode = mode;
            // The state is tied to the stored player's user id and to the mode, before any
            // listener is bound.
            this.gameState = GameSessionManager.start(context, PlayerData.createStore(context).getUserId(), mode);
            this.bindBoardEvents();
        }

        /**
         * Called when a RoomJoin event arrives. It marks the state inactive, swaps the keyboard
         * screen for the bubble panel and plays the join result there.
         */
        private void startRoom() {
            this.gameState.setActive(false);
            this.screen.hide();
            this.controller.show();
            this.controller.showResult(this.gameState, new AnimListener() {
                @Override
                public void onResult(int result) {
                    // Once the animation reports back, the board replaces the panel. Only the
                    // player who plays the first word sends AlphaWelcome, so the opening sequence
                    // is started once and not by both sides.
                    GameSession.this.controller.hide();
                    GameSession.this.board.show();
                    if (GameSession.this.gameState.isFirstWordUser()) {
                        GameSession.this.applyAction(GameCard.AlphaWelcome, GameSession.this.gameState);
                    }
                }
            });
        }

        /**
         * Forwards a value to the callback given to start, and does nothing if none was given. The
         * shown code calls it only with 0, when the reward dialog closes.
         */
        private void dispatchResult(int result) {
            ResultListener task = this.listener;
            if (task == null) {
                return;
            }
            task.onResult(result);
        }

        /**
         * Common exit for every outgoing card: the state is prepared for the card first, so the
         * word data sent with it already reflects that card. It returns this for chaining.
         */
        private GameSession applyAction(GameCard card, GameSessionManager.GameSession state) {
            state.initForAttack(card);
            MatchSimulatorSession simulator = this.simulator;
            if (simulator != null) {
                simulator.sendResult(card, state.getWordData());
            }
            return this;
        }


        /**
         * Judges the current input text. A local dictionary hit is accepted at once; otherwise the
         * remote sync decides, and any failure becomes a bad-word card.
         */
        private void verifyWord() {
            // A word already stored locally is accepted without asking the dictionary sync
            if (AppDatabase.getInstance(this.context).getDicWordDao().findByWord(this.gameState.getInputText()) != null) {
                this.acceptWord();
                return;
            }
            SyncFactory.newSync(this.context, this.gameState.getInputText()).start(new SyncListener() {
                @Override
                public void onResult(boolean success, int errorCode) {
                    if (success) {
                        GameSession.this.acceptWord();
                        return;
                    }
                    GameCard card = null;
                    // For example, errorCode 3 sends GameWordBadNoun; handleAction then shows the
                    // fail face and disables input, and the second player's narration later sends
                    // GameResult. Error codes other than 1, 2 and 3 send nothing, so the turn
                    // stays waiting.
                    if (errorCode == 2) {
                        card = GameCard.GameWordBadNot;
                    } else if (errorCode == 3) {
                        card = GameCard.GameWordBadNoun;
                    } else if (errorCode == 1) {
                        card = GameCard.GameWordBadNet;
                    } else {
                        return;
                    }
                    GameSession.this.applyAction(card, GameSession.this.gameState);
                }
            });
        }

        /**
         * Refreshes the displayed word in the state before sending GameWordGood, so the success
         * branch shows the updated word text.
         */
        private void acceptWord() {
            this.gameState.updateDisplay();
            this.applyAction(GameCard.GameWordGood, this.gameState);
        }

        /**
         * Maps each board event type to a state change and, where allowed, to an outgoing card.
         * Branches that return early send nothing.
         */
        private void bindBoardEvents() {
            this.board.setListener(new GamePanel.GameActionListener() {

                @Override
                public void onAction(int eventType, String inputText, GameCard selectedCard) {
                    // ACTION_SAY sends a chat card: it is refused with a toast once the move limit
                    // is reached; otherwise a new RoomEvent copying the room key, token and both
                    // players' ids and names becomes the word data, and the card is then sent at
                    // the shared applyAction below.
                    if (eventType != GamePanelFactory.ACTION_SAY) {
                        if (eventType == GamePanelFactory.ACTION_TEST) {
                            // The test action resets the action counts only when ads run in test
                            // mode; otherwise it has no effect.
                            if (AdManager.testMode) {
                                GameSession.this.gameState.resetActions();
                            }
                            return;
                        }
                        if (eventType == GamePanelFactory.ACTION_SEND) {
                            GameSession.this.submitWord(inputText);
                            return;
                        }
                        if (eventType == GamePanelFactory.ACTION_TIMEOUT_USER0) {
                            // A turn timeout becomes GameWordBadTime unless the last word data is
                            // already a giveup, so a giveup is not followed by a time penalty.
                            if (!StringMatcher.of(GameSession.this.gameState.getWordData().getEvent()).matches(GameCard.GameUserGiveup.key)) {
                                GameSession.this.applyAction(GameCard.GameWordBadTime, GameSession.this.gameState);
                            }
                            return;
                        }
                        if (eventType == GamePanelFactory.ACTION_TIMEOUT_USER1) {
                            return;
                        }
                        if (eventType == GamePanelFactory.ACTION_REWARD_CLOSED) {
                            // Reports 0 to the result callback and drops the simulator, so any
                            // later applyAction only updates local state.
                            GameSession.this.dispatchResult(0);
                            GameSession.this.simulator = null;
                            return;
                        }
                        // ACTION_ATTACK_CARD records the card as the pending effect and uses up one
                        // count, then falls through to the shared applyAction below.
                        // ACTION_DEFENSE_CARD does the same for specials, except that hint and
                        // mirror return early after sending their own card. Any type not handled
                        // here returns without sending.
                        if (eventType == GamePanelFactory.ACTION_ATTACK_CARD) {
                            GameSession.this.gameState.setPendingEffect(selectedCard).decrementAction(selectedCard);
                        } else {
                            if (eventType != GamePanelFactory.ACTION_DEFENSE_CARD) {
                                return;
                            }
                            if (selectedCard != GameCard.DefHint) {
                                GameSession.this.gameState.setPendingSpecial(selectedCard).decrementAction(selectedCard);
                            }
                            // For hint, decrementAction runs only after the hint lookup. When
                            // no hint is found, a toast is shown and no card is sent.
                            if (selectedCard == GameCard.DefHint) {
                                // Searches the candidate words for one matching the required
                                // syllable count, passing whether a pending AttDuem attack
                                // applies. If the search finds nothing, the hint card is not used
                                // up.
                                String hint = WordChains.create(GameSession.this.context, GameSession.this.gameState.getCandidates()).findCandidate(GameSession.this.gameState.getSyllableCount(), GameSession.this.gameState.isAttackPending(GameCard.AttDuem));
                                if (!NumberUtil.isNotEmpty(hint)) {
                                    ToastMessage.make(GameSession.this.context, "죄송합니다!. 제가 알고 있는 힌트가 없네요.").show();
                                    return;
                                }
                                GameSession.this.gameState.setPendingSpecial(selectedCard).decrementAction(selectedCard);
                                GameSession.this.gameState.setWordText(hint);
                                GameSession.this.applyAction(GameCard.DefHint, GameSession.this.gameState);
                                return;
                            } else if (selectedCard == GameCard.DefMirror) {
                                GameSession.this.gameState.setWordText(GameSession.this.gameState.getInputText());
                                GameSession.this.applyAction(GameCard.DefMirror, GameSession.this.gameState);
                                return;
                            }
                        }
                    } else if (GameSession.this.gameState.isMoveLimitReached()) {
                        ToastMessage.make(GameSession.this.context, "어쩌죠? 더 이상 메시지를 보낼 수가 없어요!").show();
                        return;
                    } else {
                        // The say event is built from the current word data, so the chat card
                        // carries the same room and players as the match.
                        RoomEvent event = new RoomEvent(true);
                        event.setEvent(selectedCard.key);
                        event.setRoomKey(GameSession.this.gameState.getWordData().getRoomKey());
                        event.setUserToken(UserSession.getInstance().getUserToken());
                        event.setEventUserId(GameSession.this.gameState.getUserId());
                        event.setUserId0(GameSession.this.gameState.getWordData().getUserId0());
                        event.setUserId1(GameSession.this.gameState.getWordData().getUserId1());
                        event.setUserName0(GameSession.this.gameState.getWordData().getUserName0());
                        event.setUserName1(GameSession.this.gameState.getWordData().getUserName1());
                        GameSession.this.gameState.setWordData(event);
                    }
                    GameSession.this.applyAction(selectedCard, GameSession.this.gameState);
                }
            });
        }

        /**
         * Safe to call when no timer was ever started; the handle is only cancelled.
         */
        private void cancelTimer() {
            TimerHandle task = this.timeoutTask;
            if (task == null) {
                return;
            }
            task.cancel();
        }

        /**
         * Schedules a single giveup after the configured timeout. When it fires it sets timedOut
         * first, so the giveup message built later can read it.
         */
        private void startTimer() {
            this.timeoutTask = DelayedRunner.schedule(SettingsFactory.getSettings(this.context).getMaterDieTimeout()).start(new TimeoutAction() {
                @Override
                public void onTimeout() {
                    GameSession.this.timedOut = true;
                    GameSession.this.applyAction(GameCard.GameUserGiveup, GameSession.this.gameState);
                }
            });
        }

        /**
         * Applies one incoming card. Each card gets an optional board update, a narration message
         * and, for many cards, a TypingListener that sends the follow-up card once typing ends.
         * The follow-up is sent only on the side chosen by isUserSecond, so only one client
         * advances each step.
         */
        private void handleAction(GameCard card, RoomEvent event) {
            Logger.log(card.key, event.getEventUserId(), event.getEventValue());
            // Say cards show only a bubble and return before the timer and word data are touched,
            // so chat never resets the turn clock.
            if (card.isSay()) {
                this.controller.showTurn(this.gameState, card);
                return;
            }
            // Any other card cancels the running timer. Cards flagged as timeout cards start a
            // fresh one, so at most one giveup timer is pending after this step.
            this.cancelTimer();
            if (card.isTimeout()) {
                this.startTimer();
            }
            // The event becomes the current word data before the branches read it through the
            // state.
            this.gameState.setWordData(event);
            String message = card.getMessage();
            // Stays null for cards that end their chain here, so typing shows the message without
            // sending a follow-up card.
            TypingListener listener = null;
            if (card == GameCard.TrainAlphaWelcome) {
                this.board.reset();
                this.gameState.loadSessionId();
                this.board.showWordInfo(this.gameState);
                // Training opening chain: TrainAlphaWelcome leads to TrainAlphaFirst, which adds a
                // random word and leads to TrainAlphaOpen, which then sends GameNext. The first
                // two steps are sent by the second user and the last by the other side.
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.TrainAlphaFirst, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.TrainAlphaFirst) {
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.gameState.addRandomWord();
                            GameSession.this.applyAction(GameCard.TrainAlphaOpen, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.TrainAlphaOpen) {
                this.board.showMessage(this.gameState.getWordText()).hideResults();
                if (!this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.GameNext, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.AlphaWelcome) {
                this.board.reset();
                this.gameState.loadSessionId();
                this.board.showWordInfo(this.gameState);
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.AlphaFirst, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.AlphaFirst) {
                // The card's own message is replaced by text built from the state for the opening
                // turn; GameNext, GameResult and GameUserGiveup do the same below.
                message = this.gameState.buildFirstMessage();
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.gameState.addRandomWord();
                            GameSession.this.applyAction(GameCard.AlphaOpen, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.AlphaOpen) {
                this.board.showMessage(this.gameState.getWordText()).hideResults();
                if (!this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.GameNext, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.GameNext) {
                // On each new turn the second user clears its pending attack, while the other side
                // clears its pending special and effect, so cards from the last turn do not carry
                // over.
                message = this.gameState.buildNextMessage();
                this.board.updateTurn(this.gameState).hideResults();
                if (this.gameState.isUserSecond()) {
                    this.gameState.setPendingAttack(null);
                } else {
                    this.gameState.setPendingSpecial(null);
                    this.gameState.setPendingEffect(null);
                }
            } else if (card == GameCard.GameInput) {
                // The typed word is stored before it is shown. The second user then sends
                // GameJudge, and after judging verifyWord decides between GameWordGood and a
                // bad-word card.
                this.gameState.saveWord();
                this.board.showPlayerWord(this.gameState);
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.GameJudge, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.GameJudge) {
                // The check face stays up while the second user's narration runs; verifyWord is
                // started only after typing finishes.
                this.board.showCheckFace();
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.verifyWord();
                        }
                    };
                }
            } else if (card == GameCard.GameWordBadNot
                    || card == GameCard.GameWordBadNoun
                    || card == GameCard.GameWordBadNet
                    || card == GameCard.GameWordBadTime) {
                // All four failure reasons share one path: fail face, input locked, a negative
                // effect and then GameResult from the second user.
                this.board.showFailFace();
                this.board.disableInput();
                this.board.playEffect(false, this.gameState);
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.GameResult, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.GameWordGood) {
                // A good word shows the word and plays the positive effect, and the second user's
                // narration moves the match to GameNext.
                this.board.showSuccessFace();
                this.board.showMessage(this.gameState.getWordText());
                this.board.playEffect(true, this.gameState);
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.GameNext, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.GameResult) {
                this.board.hideResults();
                message = this.gameState.buildResultMessage();
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.applyAction(GameCard.GameClose, GameSession.this.gameState);
                        }
                    };
                }
            } else if (card == GameCard.GameClose) {
                // Ends the game on the board without a follow-up card.
                this.board.onGameEnd(this.gameState);
            } else if (card == GameCard.GameUserGiveup) {
                // The message depends on timedOut, so a timer giveup and a giveup sent by stop can
                // produce different text.
                message = this.gameState.buildGiveupMessage(this.timedOut);
                this.board.onGameEnd(this.gameState);
                // Set by stop() before the giveup is sent, so only a closing session cancels the
                // timer and makes the simulator leave the match here.
                if (this.closing) {
                    TimerHandle task = this.timeoutTask;
                    if (task != null) {
                        task.cancel();
                    }
                    this.simulator.leave();
                }
            } else if (card == GameCard.DefHint) {
                // Hint and mirror are stored and shown like a typed word, then accepted directly
                // through acceptWord without the dictionary check.
                this.gameState.saveWord();
                this.board.showPlayerWord(this.gameState).showDefenseCard(this.gameState, card);
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.acceptWord();
                        }
                    };
                }
            } else if (card == GameCard.DefMirror) {
                this.gameState.saveWord();
                this.board.showPlayerWord(this.gameState).showDefenseCard(this.gameState, card);
                if (this.gameState.isUserSecond()) {
                    listener = new TypingListener() {
                        @Override
                        public void onFinished() {
                            GameSession.this.acceptWord();
                        }
                    };
                }
            } else if (card == GameCard.DefReverse) {
                // Reverse shows the state's display word, Any clears the message and Dup only
                // shows the card.
                this.board.showMessage(this.gameState.getDisplayWord()).showDefenseCard(this.gameState, card);
            } else if (card == GameCard.DefAny) {
                this.board.showMessage("").showDefenseCard(this.gameState, card);
            } else if (card == GameCard.DefDup) {
                this.board.showDefenseCard(this.gameState, card);
            } else if (card == GameCard.DefTime) {
                this.board.showClockForTurn(this.gameState);
                this.board.showDefenseCard(this.gameState, card);
                // A defense card clears the board's attack card only when the state reports that
                // it matched a pending attack of that type; DefSyll accepts either syllable
                // attack.
                if (this.gameState.clearMatchingAttack(card, GameCard.AttTime)) {
                    this.board.clearAttackCard(this.gameState);
                }
            } else if (card == GameCard.DefDuem) {
                this.board.showMessage(this.gameState.getWordPreview()).showDefenseCard(this.gameState, card);
                if (this.gameState.clearMatchingAttack(card, GameCard.AttDuem)) {
                    this.board.clearAttackCard(this.gameState);
                }
            } else if (card == GameCard.DefSyll) {
                this.board.showDefenseCard(this.gameState, card);
                if (this.gameState.clearMatchingAttack(card, GameCard.AttSyll3)
                        || this.gameState.clearMatchingAttack(card, GameCard.AttSyll4)) {
                    this.board.clearAttackCard(this.gameState);
                }
            } else if (card == GameCard.AttHint
                    || card == GameCard.AttMirror
                    || card == GameCard.AttReverse
                    || card == GameCard.AttAny
                    || card == GameCard.AttTime
                    || card == GameCard.AttDuem
                    || card == GameCard.AttSyll3
                    || card == GameCard.AttSyll4) {
                // All attack cards share one handler that only shows the card and records it.
                this.applyAttribute(card);
            }
            // Called for every non-say card, and for most of them with a listener. The narration
            // check inside TextTyping decides whether anything is typed.
            this.typing.startTypingIfValid(message, listener);
        }

        /**
         * Clears both the match state and the board together so they stay consistent.
         */
        private void reset() {
            this.gameState.reset();
            this.board.reset();
        }

        /**
         * The attack is recorded as pending only on the side that is not isUserSecond, which
         * matches the side that clears it on the next GameNext.
         */
        private void applyAttribute(GameCard attackCard) {
            this.board.showAttackCard(this.gameState, attackCard);
            if (!this.gameState.isUserSecond()) {
                this.gameState.setPendingAttack(attackCard);
            }
        }

        /**
         * Must be set before cards are meant to leave the device; it returns this for chaining.
         */
        public GameSession setSimulator(MatchSimulatorSession sender) {
            this.simulator = sender;
            return this;
        }

        /**
         * Entry point for room events. Events whose key matches no GameCard are ignored. The event
         * is stored in the state before dispatch, so both startRoom and handleAction see it.
         */
        public GameSession handleMessage(RoomEvent event) {
            GameCard card = GameCard.findByKey(event.getEvent());
            if (card != null) {
                this.gameState.storeWord(card, event);
                if (card == GameCard.RoomJoin) {
                    this.startRoom();
                } else {
                    this.handleAction(card, event);
                }
            }
            return this;
        }

        /**
         * Ends the match from this side. Normal matches are marked done, training ones are not,
         * and a giveup card is sent either way.
         */
        public GameSession stop() {
            // closing must be true before the giveup goes out, so the giveup branch in
            // handleAction makes the simulator leave the match.
            this.closing = true;
            if (!SimulatorType.getHandle(this.mode).isTrain()) {
                this.gameState.markDone();
            }
            this.applyAction(GameCard.GameUserGiveup, this.gameState);
            // The timer is cancelled again after the giveup is sent, because handling that giveup
            // may have started a new timer.
            TimerHandle task = this.timeoutTask;
            if (task != null) {
                task.cancel();
            }
            return this;
        }

        /**
         * Training mode goes straight to the board. Other modes show the keyboard screen and mark
         * the state active until a RoomJoin event arrives.
         */
        public GameSession start(ResultListener callback) {
            this.listener = callback;
            if (SimulatorType.getHandle(this.mode).isTrain()) {
                this.screen.hide();
                this.controller.hide();
                this.board.show();
            } else {
                this.screen.show();
                this.gameState.setActive(true);
            }
            return this;
        }

        /**
         * Returns the state's active flag as it is; startRoom sets it to false.
         */
        public boolean isOver() {
            if (this.gameState.isActive()) {
                return true;
            }
            return false;
        }

        /**
         * Reads the pending special and attack cards and the required syllable count, and lets the
         * state validate the word against them. Only a valid word is stored and sent as GameInput;
         * an invalid one sends nothing.
         */
        public void submitWord(String word) {
            boolean isFreeSpecial = this.gameState.isSpecialPending(GameCard.DefAny);
            boolean allowsDuplicate = this.gameState.isSpecialPending(GameCard.DefDup);
            boolean requiresDuem = this.gameState.isAttackPending(GameCard.AttDuem);
            boolean requiresReverse = this.gameState.isSpecialPending(GameCard.DefReverse);
            int requiredSyllables = this.gameState.getSyllableCount();
            boolean isValid = this.gameState.validateInput(word, isFreeSpecial, allowsDuplicate, requiresDuem, requiresReverse, requiredSyllables);
            if (isValid) {
                this.gameState.setWordText(word);
                this.applyAction(GameCard.GameInput, this.gameState);
            }
        }

        /**
         * Receives the value passed to dispatchResult.
         */
        public static interface ResultListener {
            public void onResult(int value);
        }

    }

}
