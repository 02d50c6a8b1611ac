/*
 * Keeps a player's profile, gold, trophies, typing, win/loss record and rank in preferences
 * through PlayerStore, and fetches or saves the stage rank through LevelScoreRank. Building a
 * PlayerStore fills in a generated user id, and a generated name screened against a bad-word list,
 * when either is missing. User time is stored shifted by TIME_OFFSET, which getUserTimeMillis adds
 * back to a value sliced from the user id. Both rank requests report through one shared
 * ResultCallback field.
 */
package com.comm.game;

import android.content.Context;

import com.comm.server.FireBadWords;
import com.comm.server.LevelScoreRank;
import com.lib.base.cont.PrefStore;
import com.lib.with.ctil.NameGenerator;
import com.lib.with.util.DigitLimit;
import com.lib.with.util.NumberText;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.TextUtil;
import com.lib.with.util.UserSession;

public class PlayerData {

	public static final int CODE_LENGTH = 6;
	public static final String DEFAULT_USER_CODE = "000000_20170001_205748969_000000_20171210_112850244";
	public static final int RANDOM_RANGE = 10;

	private static final int PENALTY_BASE=0;
	
	
	/**
	 * Each call builds a new store, and each construction repeats the id and name check.
	 */
	public static PlayerStore createStore(Context con){
		return new PlayerStore(con);
	}
	
	private PlayerData(){
		
	}
	


	private static final int BONUS_TROPHY = 20;

	public static class PlayerStore extends PrefStore{
		private static int gameId = 1;
		private static int gameVersion = 1;
		/**
		 * Added back by getUserTimeMillis and subtracted by setUserTime before storing.
		 */
		private static long TIME_OFFSET = 9000000000L; 
		private Context appContext;

		private PlayerStore(Context con){
			super(con);
			appContext = con;
			if(!NumberUtil.hasText(getUserId())){
				setUserId(UserSession.getInstance().createUserId());
			}
			if(!NumberUtil.hasText(getUserName())){
				setUserName(NameGenerator.getInstance().generate(FireBadWords.newLoader(con).listBadWords()));
			}
		}

		/**
		 * Reads with readString, unlike the getters that use getString with a default.
		 */
		private String getUserDate(){
			return readString("userDate");
		}

		private String getUserTime(){
			return readString("userTime");
		}

		public int getGold(){
			return getInt("gold", 3000);
		}
		public String getGoldText(){
			return NumberText.of(getGold()).toCommaString();
		}
		public long getUserDateValue(){
			// Parses the slice from 0 to 8 of the user id. Unlike getUserTimeMillis, it does not
			// catch a parse failure.
			return Long.parseLong(TextUtil.of(getUserId()).slice(0, 8));
		}
		/**
		 * Parses the slice from 9 to 18 of the user id and adds TIME_OFFSET. Any failure is
		 * logged, and TIME_OFFSET alone is returned.
		 */
		public long getUserTimeMillis(){
			String userId = getUserId();
			
			long millis = TIME_OFFSET;
			try {
				millis = TIME_OFFSET + Long.parseLong(TextUtil.of(userId).slice(9,18));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return millis;
		}
		public int getLevel(){
			return getInt("level", 1);
		}
		public int getLose(){
			return getInt("lose", 0);
		}
		public int getRank(){
			return getInt("rank", 0);
		}
		public int getRankTrophyBot(){
			return getInt("rankTrophyBot", 0);
		}
		
		public String getRefillTime(){
			return getString("refillTime", "");
		}
		public int getSpeed(){
			return getInt("speed", 60);
		}
		public int getTrophy(){
			return getInt("trophy", 100);
		}
		public int getTrophyTop(){
			return getInt("trophyTop", 100);
		}
		public String getTrophyText(){
			return DigitLimit.of(CODE_LENGTH,getTrophy()).toText();
		}
		public String getRandomTrophyText(){
			// Subtracts a random multiple of RANDOM_RANGE and replaces a negative result with
			// RANDOM_RANGE. DigitLimit then formats it with CODE_LENGTH. Example: trophy 35 and a
			// draw of 5 give 35 - 50 = -15, shown as 10.
			int trophy = getTrophy() - (RandomUtil.getInstance().nextInt(RANDOM_RANGE)*RANDOM_RANGE);
			if(trophy < 0) trophy = RANDOM_RANGE;
			return DigitLimit.of(CODE_LENGTH,trophy).toText();
		}
		public int getTrophyPenalty(){
			return (PENALTY_BASE);
		}
		public int getTrophyBonus(){
			return (BONUS_TROPHY);
		}
		public int getTyping(){
			return getInt("typing", 0);
		}
		public int getTypingMax(){
			return getInt("typingMax", 0);
		}
		public String getUserId(){
			return getString("userId", "");
		}
		public String getUserKey(){
			// Joins the strings written by setUserDate and setUserTime with an underscore.
			return getUserDate() + "_" + getUserTime();
		}
		public String getUserName(){
			String nick = getString("userName", "");
			// Names longer than ten characters are cut on read, and the stored value is left
			// untouched.
			if(nick.length() > 10) nick = nick.substring(0,10);
			return nick;
		}
		public int getWin(){
			return getInt("win", 0);
		}
		public boolean isLastWin(){
			return getBoolean("lastWin", false);
		}
		public void setGold(int gold){
			putInt("gold", gold);
		}
		public void setLastWin(boolean v){
			putBoolean("lastWin", v);
		}
		public void setLevel(int level){
			putInt("level", level);
		}
		/**
		 * Also clears lastWin, so lastWin follows whichever of setWin or setLose ran last.
		 */
		public void setLose(int lose){
			setLastWin(false);
			putInt("lose", lose);
		}
		public void setRank(int rank){
			putInt("rank", rank);
		}
		public void setRankTrophyBot(int rankTrophyBot){
			putInt("rankTrophyBot", rankTrophyBot);
		}
		public void setRefillTime(String refillTime){
			putString("refillTime", refillTime);
		}
		public void setSpeed(int speed){
			putInt("speed", speed);
		}
		public void setTrophy(int trophy){
			putInt("trophy", trophy);
		}
		public void setTrophyTop(int trophyTop){
			putInt("trophyTop", trophyTop);
		}
		public void reduceTrophy(){
			// getTrophyPenalty returns PENALTY_BASE, which is 0. The floor still turns a negative
			// stored trophy into 0.
			int trophy = getTrophy() - getTrophyPenalty();
			if(trophy < 0) trophy = 0;
			setTrophy(trophy);
		}
		public void addTrophyBonus(){
			// Adds BONUS_TROPHY and passes the sum through DigitLimit with CODE_LENGTH before
			// storing it.
			setTrophy(DigitLimit.of(CODE_LENGTH,getTrophy() + getTrophyBonus()).getValue());
		}
		public void setTyping(int typing){
			putInt("typing", typing);
			// Raises the stored maximum only when the new value is strictly greater.
			if(typing > getTypingMax()) setTypingMax(typing);
		}
		public void setTypingMax(int typingMax){
			putInt("typingMax", typingMax);
		}
		public void setUserDate(long userDate){
			putString("userDate", "" + userDate);
		}
		public void setUserId(String userId){
			putString("userId", userId);
		}
		public void setUserName(String userName){
			putString("userName", userName);
		}
		public void setUserTime(long userTime){
			// Stores userTime minus TIME_OFFSET as decimal text.
			putString("userTime", "" + (userTime - TIME_OFFSET));
		}
		public void setWin(int win){
			setLastWin(true);
			putInt("win", win);
		}
		public void addGold(int value){
			setGold(getGold() + value);
		}
		public void recordLose(){
			setLastWin(false);
			int lose = getLose();
			setLose(lose+1);
		}
		public void recordWin(){
			setLastWin(true);
			int win = getWin();
			setWin(win+1);
		}
		
		public void requestRank(int level, final ResultCallback callback){
			// The callback is kept in a field that the response handler reads when the result
			// arrives. A later requestRank or requestTopRank replaces it, so a reply to the
			// earlier request goes to the newer callback.
			this.callback = callback;
			LevelScoreRank
		    .create(appContext)
		    .fetchStageScore(gameId, gameVersion, level, new LevelScoreRank.LevelScoreRankBuilder.ScoreCallback() {
			    @Override
			    public void onResult(boolean success, int score) {
				    if (success) {
						// On success the returned score is stored as the rank before it is
						// reported, and a null callback still lets this store happen. On failure
						// the cached getRank value is reported instead.
						setRank(score);

						if (PlayerStore.this.callback == null) return;
						PlayerStore.this.callback.onResult(score);
					}else{
						if (PlayerStore.this.callback == null) return;
						PlayerStore.this.callback.onResult(getRank());
					}
				}
			});
		}

		public void requestTopRank(int level, final ResultCallback callback){
			this.callback = callback;
			// Same flow as requestRank, but through saveStageScore. The returned score is likewise
			// stored as the rank on success.
			LevelScoreRank
	    	.create(appContext)
	    	.saveStageScore(gameId, gameVersion, level, new LevelScoreRank.LevelScoreRankBuilder.ScoreCallback() {
	    		@Override
				public void onResult(boolean success, int score) {
	    			if (success) {
	    				setRank(score);

	    				if (PlayerStore.this.callback == null) return;
	    				PlayerStore.this.callback.onResult(score);
	    			}else{
	    				if (PlayerStore.this.callback == null) return;
	    				PlayerStore.this.callback.onResult(getRank());
	    			}
	    		}
	    	}); 
		}
		public interface ResultCallback{
			public void onResult(int rank);
		}
		private ResultCallback callback;
	}
}
