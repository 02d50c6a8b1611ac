/*
 * Drives a computer opponent for one match. createPlayer sets the bot's defense budget and attack
 * threshold from the level type and the stored player level. setSession must be called before
 * play, because every delayed step reads and writes that session. play waits, then asks
 * NameSuggestFactory for a word; a valid word is sent either at once or after an attack card, and
 * an invalid one may be covered by a defense card. Each outcome reaches the optional RoundListener
 * as a card plus the session.
 */
package com.solvetro.play;

import android.content.Context;

import com.solvetro.game.NameSuggestFactory;
import com.solvetro.online.GameCard;
import com.solvetro.simulator.SimulatorType;
import com.comm.game.PlayerData;
import com.lib.with.ctil.RandomWord;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.RandomUtil;

 public class GameRound {
	
	 public static class RoundPlayer {
		 private Context context;
		 private GameSessionManager.GameSession session;
		 private int remainingActions;// defense moves the bot may still use
		 private int threshold; // plays after which the bot may start attacking
		 private boolean isPractice;
		 private int playCount;
		 private RoundListener listener;
		 /**
		  * Train levels get 1 defense and threshold 2, and no-card levels get none. Otherwise a
		  * higher player level gives more defenses and a lower threshold: level 0 draws 1–2
		  * defenses and a threshold of 5–8, while level 5 and above draws 5–10 and 1–3.
		  */
		 private RoundPlayer(Context context, int levelCode) {
			 this.context = context;
			 // bot strength depends on the level type and the player's skill level
			 if (SimulatorType.getHandle(levelCode).isTrain()) {
		     	   remainingActions = 1;
		     	   threshold = 2;
			 } else if (SimulatorType.getHandle(levelCode).isNoCard()) {
		     	  remainingActions = 0;
		     	  // With threshold 1000, playCount > threshold stays false for the first 1000
		     	  // plays, so the bot does not attack.
		     	  threshold = 1000;
			 } else if (PlayerData.createStore(context).getLevel() < 1) {
		     	  remainingActions = RandomUtil.getInstance().nextInRange(1, 2);
		     	  threshold = RandomUtil.getInstance().nextInRange(5, 8);
		     } else if (PlayerData.createStore(context).getLevel() < 3) {
		     	  remainingActions = RandomUtil.getInstance().nextInRange(2, 3);
		     	  threshold =  RandomUtil.getInstance().nextInRange(4, 7);
		     } else if (PlayerData.createStore(context).getLevel() < 4) {
			   	  remainingActions = RandomUtil.getInstance().nextInRange(3, 6);
			   	  threshold =  RandomUtil.getInstance().nextInRange(3, 7);
			   } else if (PlayerData.createStore(context).getLevel() < 5) {
			   	  remainingActions = RandomUtil.getInstance().nextInRange(4, 9);
			   	  threshold = RandomUtil.getInstance().nextInRange(2, 5);
			   }  else {
			   	  remainingActions = RandomUtil.getInstance().nextInRange(5, 10);
			   	  threshold = RandomUtil.getInstance().nextInRange(1, 3);
			   }
		     isPractice = SimulatorType.getHandle(levelCode).isTrain();
		 }
		 public RoundPlayer setListener(RoundListener listener) {
			 this.listener = listener;
			 return this;
		 }
		 /**
		  * Passed to the suggester as its start index; it is redrawn on each play outside practice
		  * and stays 0 in practice.
		  */
		 private int pickIndex = 0;
	     public void play() {
	         playCount++;
			 if (!isPractice) {
			 	pickIndex = RandomUtil.getInstance().nextBetween(0, 10);
			 }
			 // The delay grows with the GameInput message length, 1000 ms plus 50 ms per
			 // character, so a 12-character message gives 1600 ms.
			 DelayedRunner.afterMillis(1000 + GameCard.GameInput.getMessage().length() * 50).start(new DelayedRunner.TimerHandle.TimeoutAction() {
				 @Override
				 public void onTimeout() {
					 NameSuggestFactory.newFromList(context, session.getCandidates(),
					 session.isAttackPending(GameCard.AttDuem), session.getSyllableCount()).start(pickIndex, new NameSuggestFactory.NameSuggester.SuggestListener() {
						 @Override
						 public void onSuggest(boolean isValid, String suggestion) {
							 if (isValid) {
							 	// Attacks only after more than threshold plays, and then on
							 	// one-in-three odds; otherwise the word goes out at once as
							 	// GameInput.
							 	if (playCount > threshold && RandomUtil.getInstance().oneIn(3)) {
							 		applyDelayedInput(suggestion);
								} else {
									session.setWordText(suggestion);
									notifyListener(GameCard.GameInput, session);
								}
							 } else {
							 	handleMistake(suggestion);
							 }
						 }
					 });
				 }
			 });
	     }
	     public void setSession(GameSessionManager.GameSession session) {
	         this.session = session;
	     }
		 private void notifyListener(GameCard card, GameSessionManager.GameSession session) {
			if (listener != null) {
				listener.onAction(card, session);
			}
		}
		/**
		 * Uses word as a prefix; the suggester built from it supplies the word text and is given
		 * the same AttDuem flag and syllable count as in play.
		 */
		private void submitInput(String word) {
			session.setWordText(NameSuggestFactory.newFromPrefix(context, word, session.getCandidates(),
			session.isAttackPending(GameCard.AttDuem), session.getSyllableCount()).getSuggestion());
			notifyListener(GameCard.GameInput, session);
		}
		/**
		 * Picks one of eight attack cards, one for each index 0 to 7, stores it as the session's
		 * pending effect and reports it.
		 */
		private void chooseAttack() {
			int rndIndx = RandomUtil.getInstance().nextBelow(8);
			GameCard card = null;
			if (rndIndx == 0) {
				card = GameCard.AttHint;
			} else if (rndIndx == 1) {
				card = GameCard.AttMirror;
			} else if (rndIndx == 2) {
				card = GameCard.AttReverse;
			} else if (rndIndx == 3) {
				card = GameCard.AttAny;
			} else if (rndIndx == 4) {
				card = GameCard.AttTime;
			} else if (rndIndx == 5) {
				card = GameCard.AttDuem;
			} else if (rndIndx == 6) {
				card = GameCard.AttSyll3;
			} else if (rndIndx == 7) {
				card = GameCard.AttSyll4;
			}
			session.setPendingEffect(card);
			notifyListener(card, session);
		}
		/**
		 * The attack is reported at once and the word only after a random delay of 3 to 6 seconds,
		 * so listeners see the card before the word.
		 */
		private void applyDelayedInput(String input) {
			chooseAttack();
			DelayedRunner.afterSeconds(RandomUtil.getInstance().nextInRange(3, 6)).start(new DelayedRunner.TimerHandle.TimeoutAction() {
				@Override
				public void onTimeout() {
					session.setWordText(input);
					notifyListener(GameCard.GameInput, session);
				}
			});
		}
		/**
		 * While defenses remain, a random index 0–2 picks mirror, reverse or any, each only if the
		 * matching attack is not pending, and each one used costs one from remainingActions.
		 * Mirror resends the last buffered word at once. Reverse and any announce their card and
		 * send a replacement word after 3–6 seconds. With no defense left, or with a blocked pick,
		 * the rejected suggestion is sent as it is.
		 */
		private void handleMistake(String input) {
			int rndIndx = RandomUtil.getInstance().nextBelow(3);
			if (remainingActions > 0) {
				if (rndIndx == 0 && !session.isAttackPending(GameCard.AttMirror)) {
					session.setWordText(session.getInputText());
					notifyListener(GameCard.DefMirror, session);
					remainingActions--;
				} else if (rndIndx == 1 && !session.isAttackPending(GameCard.AttReverse)) {
					notifyListener(GameCard.DefReverse, session);
					remainingActions--;
					DelayedRunner.afterSeconds(RandomUtil.getInstance().nextInRange(3, 6)).start(new DelayedRunner.TimerHandle.TimeoutAction() {
						@Override
						public void onTimeout() {
							// The first character of the last buffered word becomes the prefix of
							// the replacement.
							submitInput(session.getInputText().substring(0, 1));
						}
					});
				} else if (rndIndx == 2 && !session.isAttackPending(GameCard.AttAny)) {
					notifyListener(GameCard.DefAny, session);
					remainingActions--;
					DelayedRunner.afterSeconds(RandomUtil.getInstance().nextInRange(3, 6)).start(new DelayedRunner.TimerHandle.TimeoutAction() {
						@Override
						public void onTimeout() {
							submitInput(RandomWord.getInstance().nextString(1).substring(0, 1));
						}
					});
				} else {
					session.setWordText(input);
					notifyListener(GameCard.GameInput, session);
				}
			} else {
				session.setWordText(input);
				notifyListener(GameCard.GameInput, session);
			}
		}

	     public interface RoundListener {
			 public void onAction(GameCard card, GameSessionManager.GameSession session);
		 }
	 }
	 public static RoundPlayer createPlayer(Context context, int levelCode) {
		  return new RoundPlayer(context, levelCode);
	 }
	 private GameRound() {
		  
	 }
}
