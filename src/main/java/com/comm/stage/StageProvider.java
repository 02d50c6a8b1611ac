/*
 * Tracks the player's current level and stage in preferences and keeps the matching database stage
 * record in memory, writing best and latest scores back to the database and syncing rank with a
 * server. StageProvider only hands out StageProgress objects through create. Each StageProgress
 * loads level and stage from preferences (default 1) and fetches its record once, at construction.
 * applyRecord and tryReload switch or refresh that record, and saveBest writes local results.
 * submitScore and submitAttempt ask the server for a rank, store it through applyServerResult, and
 * then report the record's rank to a single shared callback field.
 */
package com.comm.stage;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.StageDbManager;
import com.comm.server.LevelScoreRank;
import com.lib.base.cont.PrefStore;

public class StageProvider {
	
	public static StageProvider.StageProgress create(Context context) {
		return new StageProvider.StageProgress(context);
	}
	
	private StageProvider() {
		super();
	}
	
	public static class StageProgress extends PrefStore {
		private com.base.data.StageDbManager.StageRecord record;
		private Context context;
		/**
		 * Holds the callback from the latest submitScore or submitAttempt, so a reply to an
		 * earlier request that arrives later is reported to this newer callback.
		 */
		private StageProgress.ResultCallback listener;
		public interface ResultCallback {
			void onResult(int level);
		}
		private StageProgress(Context context) {
			super(context);
			this.context = context;
			int level = loadLevel();
			int stage = loadStage();
			// tryReload treats a null result from this query as no match, and the getters that
			// check record for null then return 0, "-" or "--".
			record = AppDatabase.getInstance(context).getStageDao()
				.findByLevelStage(level, stage);
		}
		private int loadLevel() {
			return getInt("level", 1);
		}
		private int loadStage() {
			return getInt("stage", 1);
		}
		private void saveLevel(int level) {
			putInt("level", level);
		}
		private void saveStage(int stage) {
			putInt("stage", stage);
		}
		/**
		 * Writes 1 to the stage row when its lock/clear flag is 0 and leaves rows with any other
		 * value untouched.
		 */
		private void initRecordIfNew() {
			if (record.getLock0Clear1() == 0) {
				AppDatabase.getInstance(context).getStageDao().updateStageById(record.getId(), 1);
			}
		}
		/**
		 * Keeps the larger of the new and stored values for best score and best star, then records
		 * the given values as the latest score and star. Each in-memory field changes only when
		 * its database update reports success. Example: with a stored best of 500 and 2, a call
		 * with 300 and 3 writes best 500 and 3 and latest 300 and 3.
		 */
		public void saveBest(int rank, int star) {
			int maxRank = record.getBestScore();
			int bestRank = rank > maxRank ? rank : maxRank;
			int maxStar = record.getBestStar();
			int bestStar = star > maxStar ? star : maxStar;
			if (							
				AppDatabase.getInstance(context).getStageDao()
					.updateScoresById(record.getId(), bestRank, bestStar)) {
				record.setBestScore(bestRank);
				record.setBestStar(bestStar);
			}
			if ( AppDatabase.getInstance(context).getStageDao()						
					.updateScoreStarById(record.getId(), rank, star)) {
				record.setScore(rank);
				record.setStar(star);
			}
		}
		
		/**
		 * score goes to the server, while rank and star are saved locally first, so the best score
		 * already includes rank when the reply arrives. On success or failure alike, the callback
		 * receives record.getRank(), which changes only on success.
		 */
		public void submitScore(final int rank, int score, final int star, StageProvider.StageProgress.ResultCallback callback) {
			this.listener = callback;
			this.saveBest(rank, star);
			
			LevelScoreRank.create(context)
				.saveStageScore(
					this.record.getLevel(), this.record.getStage(), score,
					new LevelScoreRank.LevelScoreRankBuilder.ScoreCallback() {
						@Override
						public void onResult(boolean success, int stageClear) {
							if (success) {
								// The server's stageClear value is stored as the rank.
								applyServerResult(rank, stageClear);
								if (listener != null) {
									listener.onResult(record.getRank());
								}
							} else {
								if (listener != null) {
									listener.onResult(record.getRank());
								}
							}
						}
					});	
		}
		
		/**
		 * A stored 0 counts as no value and shows a dash, and the two methods below follow the
		 * same rule.
		 */
		public String bestRankText() {
			if (record == null || record.getBestRank() == 0) {
				return "-";
			}
			return  "" + record.getBestRank();
		}
		
		public String bestScoreText() {
			if (record == null || record.getBestScore() == 0) {
				return "-";
			}
			return  "" + record.getBestScore();
		}
		
		public String bestStarText() {
			if (record == null || record.getBestStar() == 0) {
				return "-";
			}
			return  "" + record.getBestStar();
		}

		public int getLevel() {			
			return record.getLevel();
		}

		public String getSummary() {
			if (record != null) {
				return record.getLevel() + " - " + record.getStage();
			}
			return "--";
		}

		public int getScore() {
			if (record != null) {
				return record.getScore();
			}
			return 0;
		}
		public int getBestScore() {
			if (record != null) {
				return record.getBestScore();
			}
			return 0;
		}
		public int getStageNumber() {
			return record.getStage();
		}
		
		public StageDbManager.StageRecord getRecord() {
			return record;
		}		

		/**
		 * Returns the record's rank, not a score.
		 */
		public int getMaxScore() {
			if (record != null) {
				return record.getRank();
			}
			return 0;
		}
		public int getStar() {
			if (record != null) {
				return record.getStar();
			}
			return 0;
		}
		public int getBestStar() {
			if (record != null) {
				return record.getBestStar();
			}
			return 0;
		}
		/**
		 * Persists the given record's level and stage, then reloads the row by those keys instead
		 * of using the passed object, and marks it through initRecordIfNew.
		 */
		public void applyRecord(StageDbManager.StageRecord applyRecord) {
			saveLevel(applyRecord.getLevel());
			saveStage(applyRecord.getStage());
			record = AppDatabase.getInstance(context).getStageDao()
			.findByLevelStage(loadLevel(),  loadStage());
			initRecordIfNew();
		}
		
		public void setScore(int score) {
			if (record != null) {
				record.setScore(score);
			}	
		}
		
		/**
		 * Clears only the in-memory score, star and rank; nothing is written to the database.
		 */
		public void resetRecord() {
			if (record != null) {
				record.setScore(0);
				record.setStar(0);
				record.setRank(0);
			}	
		}
		
		/**
		 * The penalty goes into the star field of the in-memory record only.
		 */
		public void setPenalty(int penalty) {
			if (record != null) {
				record.setStar(penalty);
			}	
		}

		/**
		 * Re-reads the row for the current level and stage. On a hit, applyRecord rewrites the
		 * preferences and queries the row once more. When the row is missing, it returns false and
		 * keeps the old record.
		 */
		public boolean tryReload() {
			StageDbManager.StageRecord applyRecord = AppDatabase
				.getInstance(context)
				.getStageDao()
				.findByLevelStage(record.getLevel(), record.getStage());
			if (applyRecord != null) {
				applyRecord(applyRecord);
				return true;
			}
			return false;
		}


		/**
		 * When rank is at least the stored best score, the server value becomes both rank and best
		 * rank; otherwise it becomes only the rank. After submitScore's saveBest succeeds, best
		 * score is max(rank, old best), so the first branch runs exactly when rank reached the old
		 * best, e.g. old best 400 and rank 450.
		 */
		public void applyServerResult(int rank, int bestLevel) {	
			if (rank >= record.getBestScore()) {				
				if (AppDatabase.getInstance(context).getStageDao()
					.updateBestRankById(record.getId(), bestLevel)) {
					record.setRank(bestLevel);
					record.setBestRank(bestLevel);
				}
			} else {
				if (AppDatabase.getInstance(context).getStageDao().
					updateRankById(record.getId(), bestLevel)) {
					record.setRank(bestLevel);
				}
			}
		}

		/**
		 * Unlike submitScore, nothing is saved locally before the request, and the server's value
		 * is applied to the ranks only.
		 */
		public void submitAttempt(final int rank, StageProvider.StageProgress.ResultCallback callback) {
			this.listener = callback;
			LevelScoreRank.create(context).fetchStageScore(record.getLevel(), record.getStage(), rank, new LevelScoreRank.LevelScoreRankBuilder.ScoreCallback() {

				@Override
				public void onResult(boolean success, int bestLevel) {
					if (success) {
						applyServerResult(rank, bestLevel);
						if (listener != null) {
							listener.onResult(record.getRank());
						}
					} else {
						if (listener != null) {
							listener.onResult(record.getRank());
						}
					}
				}
	    	});
		}		
	}
}
