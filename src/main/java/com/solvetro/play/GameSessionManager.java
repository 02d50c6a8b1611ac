/*
 * Holds the state of one match and the operations on it. GameSession keeps the buffered words, the
 * current RoomEvent, an optional deferred RoomEvent, three pending-card slots, a move counter and
 * the history row id. It hands pair, action-count and score questions to PairManager,
 * ActionManager and ScoreReporter, each built fresh around this session. The constructor does not
 * set wordData, so setWordData, or storeWord with a non-say card, must run before any method that
 * touches the event. start lazily creates the single outer instance and returns a new GameSession
 * on each call.
 */
package com.solvetro.play;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.DicWordDao;
import com.base.data.HistChildStore;
import com.base.data.RoomEventStore;
import com.comm.game.PlayerData;
import com.comm.server.WordRankLoader;
import com.solvetro.game.WordInputs;
import com.solvetro.online.GameCard;
import com.solvetro.simulator.SimulatorType;
import com.lib.with.ctil.RandomWord;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.util.ThreadUtil;

import java.util.ArrayList;

 public class GameSessionManager {

	  /**
	   * Multiplier for a successful computeReward; a failed one uses 4.
	   */
	  private static final int ATTACK_SCALE = 20;
	  /**
	   * isMoveLimitReached reports true once moveCount passes this value.
	   */
	  private static final int MAX_TURNS = 50;
	  private static GameSessionManager instance;

	  private GameSessionManager() {}

	  public class GameSession {
		  private Context context;
		  private String userId;
		  private String message;
		  private WordInputs.WordInput inputBuffer;
		  private RoomEventStore.RoomEvent wordData;
		  /**
		   * Set by storeWord for say cards instead of replacing wordData; read by
		   * getOrderedWordPair and isDeferredOwner.
		   */
		  private RoomEventStore.RoomEvent deferredWord;
		  private GameCard pendingAttack;
		  private GameCard pendingEffect;
		  private GameCard pendingSpecial;
		  private int sessionId;
		  private int moveCount;
		  private int levelId;
		  private boolean active;

		  private GameSession(Context context, String userId, int levelId) {
			  this.context = context;
			  this.userId = userId;
			  this.levelId = levelId;
			  this.inputBuffer = WordInputs.create(context);
		  }

		  /**
		   * Marks the current event as coming from this session's user, with the attack card's key
		   * as the event.
		   */
		  public GameSession initForAttack(GameCard attack) {
			  wordData.setEventUserId(userId);
			  wordData.setEvent(attack.key);
			  return this;
		  }
		  public GameSession setPendingAttack(GameCard attack) {
			  this.pendingAttack = attack;
			  return this;
		  }
		  public GameSession setPendingSpecial(GameCard special) {
			  this.pendingSpecial = special;
			  return this;
		  }
		  public GameSession setPendingEffect(GameCard effect) {
			  	this.pendingEffect = effect;
			  	return this;
		  }
		  public GameSession setWordData(RoomEventStore.RoomEvent wordData) {
			  this.wordData = wordData;
			  return this;
		  }
		  /**
		   * Keeps the buffer and the event in step: the word is buffered and also becomes the
		   * event value.
		   */
		  public GameSession addInput(String userInput) {
			  inputBuffer.addWord(userInput);
			  wordData.setEventValue(userInput);
			  return this;
		  }
		  /**
		   * Say cards park their event in deferredWord and leave the current wordData as it is;
		   * any other card makes its event the current one.
		   */
		  public void storeWord(GameCard card, RoomEventStore.RoomEvent wordData) {
			  if (card.isSay()) {
					this.deferredWord = wordData;
			  } else {
				  	setWordData(wordData);
			  }
		  }
		  public GameSession setWordText(String text) {
			  wordData.setEventValue(text);
			  return this;
		  }
		  public GameSession addRandomWord() {
			  addInput(RandomWord.getInstance().nextWord());
			  return this;
		  }
		  /**
		   * Shows the last syllable of the buffered words, taking the AttDuem flag from the
		   * pending effect rather than from the pending attack.
		   */
		  public void updateDisplay() {
			  wordData.setEventValue(inputBuffer.getLastSyllable(isEffectPending(GameCard.AttDuem)));
		  }
		  public String getWordText() {
			  return wordData.getEventValue();
		  }
		  /**
		   * Fills the ## placeholder with the name that PairManager picks for a first message.
		   */
		  public String buildFirstMessage() {
			  return GameCard.AlphaFirst.getMessage().replace("##", pickUserName(true));
		  }
		  public String buildNextMessage() {
			  return GameCard.GameNext.getMessage().replace("##", pickUserName(false));
		  }
		  /**
		   * message must be set before refreshItems runs, because refreshItems chooses the win
		   * count by comparing message with this user's id.
		   */
		  public String buildResultMessage() {
			  message = pickUserId(false);
			  refreshItems();
			  return GameCard.GameResult.getMessage().replace("##", pickUserName(false));
		  }
		  /**
		   * When the user gives up, message becomes the user's own id, so refreshItems records 0,
		   * and the placeholder takes the stored player name. Otherwise message takes the pair's
		   * id, as for a result, and the pair's name fills the placeholder.
		   */
		  public String buildGiveupMessage(boolean isFromUser) {
			  	String winner = pickUserName(false);
			  	if (isFromUser) {
					message = getUserId();
					winner = PlayerData.createStore(context).getUserName();
				} else {
				    message = pickUserId(false);
				}
			  	refreshItems();
			  	return GameCard.GameUserGiveup.getMessage().replace("##", winner);
		  }
		  private String pickUserId(boolean randomizeOnFirstMessage) {
			  return PairManager.forSession(this).userId(randomizeOnFirstMessage);
		  }
		  private String pickUserName(boolean randomizeOnFirstMessage) {
			 return PairManager.forSession(this).userName(randomizeOnFirstMessage);
		  }
		  public PairManager.WordPair getWordPair() {
			  return PairManager.forSession(this).buildPair();
		  }
		  /**
		   * Puts the local user first when their id equals the deferred event's user 0, and
		   * otherwise swaps the ids and names. Both branches read deferredWord, so storeWord with
		   * a say card must have run first.
		   */
		  public PairManager.WordPair getOrderedWordPair() {
			  boolean isLocalUserFirst = (deferredWord != null && StringUtil.of(getUserId()).isSame(deferredWord.getUserId0()));
			  return  isLocalUserFirst
									 ? new PairManager.WordPair(deferredWord.getUserId0(), deferredWord.getUserId1(),
														deferredWord.getUserName0(), deferredWord.getUserName1())
									 : new PairManager.WordPair(deferredWord.getUserId1(), deferredWord.getUserId0(),
									 deferredWord.getUserName1(), deferredWord.getUserName0());

		  }

		  /**
		   * Prefers the first syllable of the buffered words when NumberUtil accepts it, and
		   * otherwise falls back to the current event value.
		   */
		  public String getDisplayWord() {
			String word = inputBuffer.getFirstSyllable(isAttackPending(GameCard.AttDuem));
			if (NumberUtil.isValid(word)) {
				return word;
			} else {
				return wordData.getEventValue();
			}
		  }
		  public String getWordPreview() {
			return inputBuffer.getLastSyllable(false);
		  }
		  public ArrayList<String> getCandidates() {
			  return inputBuffer.getWords();
		  }

		  public RoomEventStore.RoomEvent getWordData() {
			  return wordData;
		  }
		  /**
		   * Compares by identity; passing null always gives false.
		   */
		  public boolean isAttackPending(GameCard card) {
			  return getPendingAttack() != null && getPendingAttack() == card;
		  }
		  public boolean isEffectPending(GameCard card) {
			  return getPendingEffect() != null && getPendingEffect() == card;
		  }
		  public boolean isSpecialPending(GameCard card) {
			  	return getPendingSpecial() != null && getPendingSpecial() == card;
		  }
		  /**
		   * Clears only the pending attack, and only when the special and attack slots hold
		   * exactly the given cards; pendingSpecial stays set.
		   */
		  public boolean clearMatchingAttack(GameCard special, GameCard effect) {
			  if (getPendingSpecial() != null && getPendingSpecial() == special
						  && getPendingAttack() != null && getPendingAttack() == effect) {
				  setPendingAttack(null);
			  	  return true;
			  }
			  return false;
		  }
		  public GameCard getPendingAttack() {
			  	return pendingAttack;
		  }
		  public GameCard getPendingEffect() {
			  return pendingEffect;
		  }
		  public GameCard getPendingSpecial() {
			  return pendingSpecial;
		  }
		  public Context getContext() {
			  return context;
		  }

		  public boolean isSimulatedLevel() {
			  if (SimulatorType.getHandle(levelId).isNoCard()) {
				  return true;
			  }
			  return false;
		  }
		  /**
		   * Counts as a side effect: starting from moveCount 0, the 51st call is the first to
		   * return true.
		   */
		  public boolean isMoveLimitReached() {
			  moveCount++;
			  return moveCount > MAX_TURNS;
		  }

		  public boolean isFirstWordUser() {
			return PairManager.forSession(this).isUserFirst();
		  }

		  public boolean isMessageFromUser() {
			 return PairManager.forSession(this).isMessageFromUser();
		  }

		  public boolean isActive() {
			  return active;
		  }
		  public boolean isSimulated() {
			  return SimulatorType.getHandle(levelId).isTrain();
		  }
		  public boolean isUserSecond() {
			  return PairManager.forSession(this).isUserSecond();
		  }
		  public boolean isOpponentFirst() {
			  return PairManager.forSession(this).isOpponentFirst();
		  }
		  public boolean isDeferredOwner() {
			if (StringUtil.of(deferredWord.getEventUserId()).isSame(getUserId())) {
				return true;
			}
			return false;
		  }

		  public boolean isPractice() {
			  return SimulatorType.getHandle(levelId).isTrain();
		  }
		  public boolean isMessageMatchesPair() {
			  return PairManager.forSession(this).isMessageMatchesPair();
		  }

		  public int getCoins() {
			  return PlayerData.createStore(context).getGold();
		  }

		  public String getPlayerName() {
			  return PlayerData.createStore(context).getUserName();
		  }

		  /**
		   * The syllable count a pending AttSyll3 or AttSyll4 attack requires, or 0 when neither
		   * is pending; GameRound passes it to the suggester.
		   */
		  public int getSyllableCount() {
			  if (getPendingAttack() != null && getPendingAttack() == GameCard.AttSyll3) {
				  return 3;
			  }
			  if (getPendingAttack() != null && getPendingAttack() == GameCard.AttSyll4) {
				  return 4;
			  }
			  return 0;
		  }

		  /**
		   * Each action method builds a new ActionSlots for this session, and the counts are kept
		   * in that object's store.
		   */
		  public void resetActions() {
			  ActionManager.obtain(this).resetAll();
		  }

		  public void markDone() {
			  AppDatabase.getInstance(context).getHistoryDao().updateWinCount(sessionId, 1);
		  }

		  public void decrementAction(GameCard card) {
		  	ActionManager.obtain(this).decrementAction(card);
		  }

		  /**
		   * Starts an empty word buffer and blanks the event and its value on the same wordData
		   * object.
		   */
		  public GameSession reset() {
			  inputBuffer = WordInputs.create(context);
			  wordData.setEvent("");
			  wordData.setEventValue("");
			  return this;
		  }

		  /**
		   * The id returned for the saved match becomes sessionId, which markDone, saveWord and
		   * refreshItems use to address history rows.
		   */
		  public void loadSessionId() {
			  sessionId = AppDatabase.getInstance(context).getHistoryDao().saveMatch(this);
		  }

		  public void setMoveCount(int moveCount) {
			  	this.moveCount = moveCount;
		  }

		  public int getMoveCount() {
			  return moveCount;
		  }

		  public boolean validateInput(String userInput, boolean ignoreStart, boolean allowDup, boolean checkEnd, boolean relaxedRule, int syllableCount) {
			  return inputBuffer.validateWord(userInput, ignoreStart, allowDup, checkEnd, relaxedRule, syllableCount);
		  }

		  public void setSessionId(int sessionId) {
			 this.sessionId = sessionId;
		  }

		  public int countActions(boolean isNegative) {
			  return ActionManager.obtain(this).countActions(isNegative);
		  }
		  public void setActive(boolean active) {
			 this.active = active;
		  }

		  public int getActionCount(GameCard card) {
			 return ActionManager.obtain(this).getActionCount(card);
		  }

		  /**
		   * The word always enters the buffer; a history row is written only when the user id is
		   * not Bot.botName.
		   */
		  public void saveWord() {
			  inputBuffer.addWord(wordData.getEventValue());
			  if (!StringUtil.of(userId).isSame(Bot.botName)) {
				  AppDatabase.getInstance(context).getHistChildDao().updateWord(sessionId, wordData.getEventValue());
			  }
		  }

		  public int getSessionId() {
			 return sessionId;
		  }

		  public String getMessage() {
		  	 return message;
		  }
		  public String getInputText() {
			 return inputBuffer.getLastWord();
		  }

		  /**
		   * rivalRating / 2 uses integer division, then ×20 on success and ×4 otherwise. e.g.
		   * rivalRating 15 gives 7, so 140 or 28. The reward is credited before it is returned.
		   */
		  public int computeReward(boolean isSuccess, int rivalRating) {
		  	int reward = rivalRating / 2;
		  	if (isSuccess) {
		  		reward = reward * ATTACK_SCALE;
			} else {
				reward = reward * 4;
			}
			PlayerData.createStore(context).addGold(reward);
		  	return reward;
		  }
		  public String[] getScoreTexts() {
			return ScoreReporter.forSession(this).buildLevelTexts();
		  }
		  public String[] getRewardTexts() {
			return ScoreReporter.forSession(this).buildSimulatorTexts();
		  }
		  public String getUserId() {
			  return userId;
		  }

		  /**
		   * The history row gets win count 0 when message equals this user's id and 1 otherwise.
		   * Each child row then gets meanings: they are copied from a stored row with the same
		   * word when one exists, or else fetched by WordRankLoader. The fetch callback writes
		   * them only on success, with a non-null entry whose bad flag is not 9.
		   */
		  private void refreshItems() {
			  if (isMessageFromUser()) {
				  AppDatabase.getInstance(context).getHistoryDao().updateWinCount(sessionId, 0);
			  } else {
				  AppDatabase.getInstance(context).getHistoryDao().updateWinCount(sessionId, 1);
			  }
			  ArrayList<HistChildStore.HistChildEntity> listEntities = AppDatabase.getInstance(context).getHistChildDao().findByHistId(sessionId);
			  for (int i = 0; i < listEntities.size(); i++) {
				  // Copied into a final local because the callback runs later and cannot capture
				  // the loop index.
				  final int entryId = listEntities.get(i).getId();
				  HistChildStore.HistChildEntity childEntity = AppDatabase.getInstance(context).getHistChildDao().findByWord(listEntities.get(i).getWord());
				  if (childEntity != null) {
					  AppDatabase.getInstance(context).getHistChildDao().updateMeanings(entryId, childEntity.getMean1(),
							  childEntity.getMean2(), childEntity.getMean3());
				  } else {
					  // Pauses briefly before each remote load.
					  ThreadUtil.getInstance().pause(0.02);
					  WordRankLoader.newLoader(context).loadByKey(listEntities.get(i).getWord(), new WordRankLoader.RankRequest.RankCallback() {
						  @Override
						  public void onLoaded(boolean success, DicWordDao.DicWordEntry entry, ArrayList<DicWordDao.DicWordEntry> entries) {
							  if (success && entry != null && entry.getUserBadFlag() != 9) {
								  AppDatabase.getInstance(context).getHistChildDao().updateMeanings(entryId, entry.getMean1(),
										  entry.getMean2(), entry.getMean3());
							  }
						  }
					  });
				  }
			  }
		  }
	  }

	  public static GameSession start(Context context, String userId, int levelId) {
		  if (instance == null) {
			  instance = new GameSessionManager();
		  }
		  return instance.createSession(context, userId, levelId);
	  }

	  private GameSession createSession(Context context, String userId, int levelId) {
		  return new GameSession(context, userId, levelId);
	  }
 }
