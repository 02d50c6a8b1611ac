/*
 * Holds the state of one play of a stage. newGame loads the stage progress, its grid record from
 * the database, the stage entries built from that record and a word list, and resets the score to
 * 0. Players build a candidate with submitWord and removeLastLetter, which keep usedWords and
 * currentWord in step, and submitWord reports which unflagged entry the joined text matches. The
 * score lives in the StageProvider progress object, so newGame must run before startWithListener,
 * addBonus or any getter that reads stage. advanceStage either starts the next stage through
 * newGame or closes the Activity.
 */
package com.solvetro.game;

import android.app.Activity;
import android.content.Context;

import com.base.AppDatabase;
import com.base.data.StageGridStore.StageGridEntity;
import com.comm.stage.StageBuilder;
import com.comm.stage.StageBuilder.StageEntry;
import com.comm.stage.StageProvider;
import com.lib.with.ctil.TextJoiner;
import com.lib.with.ctil.TextSplitter;
import com.lib.with.vtil.ToastView;

import java.util.ArrayList;

public class GameSessions {
	/**
	 * The session holds no stage data until newGame is called on it.
	 */
	public static GameSession create(Context context) {
		return new GameSession(context);
	}

	private GameSessions() {}
	
	public static class GameSession {
		public static final int MAX_RETRIES = 5;
		private Context context;
		private StageProvider.StageProgress stage;
		private ArrayList<StageEntry> stages;
		private StageGridEntity profile;
		private ArrayList<String> words;
		/**
		 * Pieces submitted so far, in order; each method that changes this list also rebuilds or
		 * clears currentWord.
		 */
		private ArrayList<String> usedWords = new ArrayList<>();
		private String currentWord;
		private ScoreListener listener;
		private boolean running;


		private GameSession(Context context) {
			this.context = context;
		}

		/**
		 * Requires newGame first, because stage is null until then. Java evaluates arguments left
		 * to right, so setValue stores the current score in the rule before getGrade reads it. A
		 * score of 85 therefore submits grade 3, and a score of 30 submits grade 1.
		 */
		public GameSession startWithListener(ScoreListener listener) {
			this.listener = listener;

			ScoreCalculator.ScoreRule rule = ScoreCalculator.getInstance();
			stage.submitScore(
				stage.getScore(),
				rule.setValue(stage.getScore()),
				rule.getGrade(),
				new StageProvider.StageProgress.ResultCallback() {
					@Override
					public void onResult(int score) {
						// Reads the field when the callback runs, so a later startWithListener
						// call redirects the result, and a null listener drops it.
						if (GameSession.this.listener != null) {
							GameSession.this.listener.onScore(score);
						}
					}
				}
			);

			return this;
		}

		public void release() {
			// Activate all stages
			for (int i = 0; i < stages.size(); i++) {
				stages.get(i).activate();
			}
		}

		/**
		 * The score is kept in the stage record and restarts at 0 for each new game.
		 */
		public GameSession newGame() {
			// Order matters here: the new progress object supplies the stage number used to load
			// the grid record, and that record feeds both the entries and the word list.
			running = false;
			stage = StageProvider.create(context);
			stage.resetRecord();
			profile = AppDatabase.getInstance(context).getStageGridDao().loadAt(stage.getStageNumber());

			// The comma field becomes the entries' second lines, while the comma type field is
			// split into the selectable words.
			stages = StageBuilder.create(profile).setSecondLines(profile.getComma()).getEntries();

			words = TextSplitter.split(profile.getCommaType()).toList();

			currentWord = "";
			usedWords = new ArrayList<>();

			stage.setScore(0);

			return this;
		}

		public boolean advanceStage() {
			// tryReload decides whether another stage exists. On false the context is cast to
			// Activity, so this method needs an Activity context to end the game.
			boolean reloaded = stage.tryReload();

			if (reloaded) {
				newGame();
			}
			else {
				ToastView.make(context, "모든 스테이지가 완료 되었습니다. 사랑해 주셔서 감사합니다.").show();
				((Activity)context).finish();
			}

			return reloaded;
		}

		/**
		 * With resetSelected the whole selection is dropped. Otherwise only the last piece is
		 * popped; an empty list stays empty and currentWord is rebuilt from it.
		 */
		public void removeLastLetter(boolean resetSelected) {
			if (resetSelected) {
				usedWords.clear();
				currentWord = "";
			}
			else {
				if (usedWords.size() > 0) {
					usedWords.remove(usedWords.size() - 1);
				}
				currentWord = TextJoiner.of(usedWords).join();
			}
		}

		/**
		 * Marks the entry solved and activates it, then clears the selection so the next
		 * submitWord starts fresh; an index out of range throws from ArrayList.get.
		 */
		public void resetStage(int index) {
			stages.get(index).setFlag();
			stages.get(index).activate();
			currentWord = "";
			usedWords.clear();
		}

		public ArrayList<StageEntry> getStages() {
			return stages;
		}
		
		/**
		 * Scans in list order and returns label B of the first entry not yet flagged. Returns null
		 * once every entry is flagged or when the list is empty.
		 */
		public String getFirstUnsolvedAnswer() {
			for (int i = 0; i < stages.size(); i++) {
				if (!stages.get(i).isFlagged()) {
					return stages.get(i).getLabelB();
				}
			}
			return null;
		}

		public String getCurrentWord() {
			return currentWord;
		}
		
		/**
		 * Returns the progress object's maximum score under this level name.
		 */
		public int getGameLevel() {
			return stage.getMaxScore();
		}
		
		public int getScore() {
			return stage.getScore();
		}
		
		/**
		 * The bonus depends on the joined length: 2 gives 10, 3 gives 30 and 4 or more gives 50,
		 * each added to the stored score. A length of 0 or 1 returns 5 and leaves the score
		 * unchanged.
		 */
		public int addBonus() {
			int bonus = 0;
			if (currentWord.length() == 2) {
				bonus = 10;
				stage.setScore(stage.getScore() + bonus);
			}
			else if (currentWord.length() == 3) {
				bonus = 30;
				stage.setScore(stage.getScore() + bonus);
			}
			else if (currentWord.length() > 3) {
				bonus = 50;
				stage.setScore(stage.getScore() + bonus);
			}
			else {
				bonus = 5;
			}
			return bonus;
		}
		
		/**
		 * Appends the piece; if the joined text then exceeds 5 characters, the piece is taken back
		 * out, so this method keeps currentWord within that limit.
		 */
		public int submitWord(String word) {
			usedWords.add(word);
			currentWord = TextJoiner.of(usedWords).join();
			
			if (currentWord.length() > 5) {
				usedWords.remove(usedWords.size() - 1);
				currentWord = TextJoiner.of(usedWords).join();
			}
			
			// 해당 스태이지 찾기
			for (int i = 0; i < stages.size(); i++) {
				if (!stages.get(i).isFlagged() && currentWord.equals(stages.get(i).getLabelB())) {
					return i;
				}
			}
			
			return -1;
		}
		
		/**
		 * Returns the progress object's stage number.
		 */
		public int getLevelLimit() {
			return stage.getStageNumber();
		}

		public ArrayList<String> getWords() {
			return words;
		}
		
		public StageGridEntity getProfile() {
			return profile;
		}
		
		public boolean isRunning() {
			return running;
		}

		public void setRunning(boolean running) {
			this.running = running;
		}

		public interface ScoreListener {
			void onScore(int score);
		}
	}
}
