/*
 * Keeps per-stage scores in preferences, keyed by the stage number followed by a fixed name, and
 * reports best scores through GoogleGameManager. Methods that act on the current stage resolve it
 * from GameStage's current game at each call, so they use a different key after the stage changes.
 * Stage 0 acts as a total: updateScores sums the best scores of stages 1 to 3 into stage 0's
 * score, and saveBestScore then promotes it.
 */
package com.comm.game;

import android.content.Context;

import com.lib.base.cont.PrefStore;
import com.lib.with.util.NumberText;
import com.lib.with.util.NumberUtil;

public class ScoreManager {

	private ScoreStore createStore(Context con){
		return new ScoreStore(con);
	}
	private static ScoreManager instance;
	/**
	 * Each call returns a new ScoreStore. The outer instance exists only to construct the inner
	 * class.
	 */
	public static ScoreStore getStore(Context con){
		if(instance == null) instance = new ScoreManager();
		return instance.createStore(con);
	}
	
	public class ScoreStore extends PrefStore{
		
		private ScoreStore(Context con){
			super(con);
		}
		
		// global
		private void updateScores(){
			// Example: bests of 100, 250 and 0 give a stage-0 score of 350. saveBestScore then
			// stores and submits it only if it beats the stage-0 best.
			setScore(0,getBestScore(1)+getBestScore(2)+getBestScore(3));
			saveBestScore();
		}
		
		public int getGoogleRank(int stage){
			// Keys look like "1googleRank", and an unset stage returns 0.
			return getInt(stage+"googleRank", 0);
		}
		public String getGoogleRankText(int stage){
			return NumberText.of(getGoogleRank(stage)).toCommaString();
		}
		
		public int getGoogleTopScore(int stage){
			return getInt(stage+"googleTopScore", 0);
		}
		public String getGoogleTopScoreText(int stage){
			return NumberText.of(getGoogleTopScore(stage)).toCommaString();
		}
		// current
		public int getScore(int stage){
			return getInt(stage+"score", 0);
		}
		public String getScoreText(int stage){
			return NumberText.of(getScore(stage)).toCommaString();
		}
		
		public int getCurrentScore(){
			int currentStage = GameStage.getInstance(context).getCurrentGame();
			return getScore(currentStage);
		}
		public String getCurrentScoreText(){
			return NumberText.of(getCurrentScore()).toCommaString();
		}
		
		// best
		public int getBestScore(int stage){
			return getInt(stage+"bestScore", 0);
		}
		public String getBestScoreText(int stage){
			return NumberText.of(getBestScore(stage)).toCommaString();
		}
		
		public int getCurrentBestScore(){
			int currentStage = GameStage.getInstance(context).getCurrentGame();
			return getBestScore(currentStage);
		}
		public String getCurrentBestScoreText(){
			int currentStage = GameStage.getInstance(context).getCurrentGame();
			return NumberText.of(getBestScore(currentStage)).toCommaString();
		}
		
		// action
		public boolean submitBestScore(){
			boolean result = false;
			int score = getCurrentScore();
			// Only a strictly higher score replaces the best and is submitted. A tie returns false
			// and submits nothing.
			if(score > getCurrentBestScore()){
				setCurrentBest(score);
				GoogleGameManager.getClient(context).submitScore(GameStage.getInstance(context).getCurrentGame(), score);
				result = true;
			}
			return result;
		}
		
		public boolean saveBestScore(){
			boolean result = false;
			int stage = 0;
			int score = getScore(stage);
			// Always works on stage 0, whatever the current game is.
			if(score > getBestScore(stage)){
				setBestScore(stage,score);
				GoogleGameManager.getClient(context).submitScore(stage, score);
				result = true;
			}
			return result;
		}

		/**
		 * kind selects which player field is restored, and a datetime of 0 means there is nothing
		 * to restore. For kind 0, rank and trophyTop are stored, both cast to int. This method
		 * always returns false.
		 */
		public boolean restoreUser(int kind, long datetime, long rank, long trophyTop, String name){
			if(kind == 0){
				if(datetime != 0){
					// Each PlayerData.createStore call builds a PlayerStore whose constructor
					// fills in a missing user id or name before the write.
					PlayerData.createStore(context).setRank((int)rank);
					PlayerData.createStore(context).setTrophyTop((int)trophyTop);
				}
			}else if(kind == 1){
				if(datetime != 0){
					PlayerData.createStore(context).setUserDate(datetime);
				}
			}else if(kind == 2){
				if(datetime != 0){
					PlayerData.createStore(context).setUserTime(datetime);
				}
			}
			// The name is applied for every kind, including kinds outside 0 to 2, whenever it has
			// text.
			if(NumberUtil.hasText(name)){
				PlayerData.createStore(context).setUserName(name);
			}
			return false;
		}
		
		public void setGoogleRank(int stage,int score){
			putInt(stage+"googleRank", score);
		}
		public void setGoogleTopScore(int stage,int score){
			putInt(stage+"googleTopScore", score);
		}
		
		public void setBestScore(int stage,int score){
			putInt(stage+"bestScore", score);
		}
		
		public void setScore(int stage,int score){
			putInt(stage+"score", score);
		}

		public void addScore(int score){
			// Reads and writes through a store obtained from ScoreManager.getStore with the same
			// context, on the current stage.
			ScoreStore store = ScoreManager.getStore(context);
			int s = store.getCurrentScore();
			s += score;
			store.setCurrentScore(s);
		}

		public void setCurrentScore(int score){
			int stage = GameStage.getInstance(context).getCurrentGame();
			setScore(stage,score);
		}
		
		public void setCurrentBest(int score){
			int currentStage = GameStage.getInstance(context).getCurrentGame();
			setBestScore(currentStage,score);
		}
		
		public void multiplyScore(int multiple){
			int stage = GameStage.getInstance(context).getCurrentGame();
			int current = getCurrentScore();
			// The product is computed in int, so a large score times multiple wraps around.
			setScore(stage,current*multiple);
		}
		
		public void commitScore(){
			int score = getCurrentScore();
			// Accumulates rather than compares: the current score is added to the stored best.
			// Example: a best of 500 and a current score of 120 store 620, and 620 is submitted.
			setCurrentBest(getCurrentBestScore() + score);
			GoogleGameManager.getClient(context).submitScore(GameStage.getInstance(context).getCurrentGame(),getCurrentBestScore());
		}

	}
	
	private ScoreManager(){
	}

}
