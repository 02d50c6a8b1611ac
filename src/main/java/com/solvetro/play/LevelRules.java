/*
 * Turns a user record into level stats: the trophy count maps to a level, and apply copies
 * trophies, rank, gold, name and the computed level into the local player store. forRecord lazily
 * creates the one LevelRules that the inner LevelStats needs and returns a new LevelStats on each
 * call.
 */
package com.solvetro.play;

import android.content.Context;

import com.base.data.UserTable;
import com.comm.game.PlayerData;

 public class LevelRules {

		 public class LevelStats {

			 private UserTable.UserEntry record;

			 private LevelStats(UserTable.UserEntry record) {
			 	this.record = record;
			 }
			 public int getRating() {
				 return record.getTrophy();
			 }

			 public String getName() {
				 return record.getName();
			 }


			 /**
			  * Uses fixed bands below 9000 trophies, so 450 gives 3. From 9000 up the level is the
			  * thousands plus one, so 9000 gives 10 and 12500 gives 13.
			  */
			 public int getLevel() {
				 int rating = record.getTrophy();
				 if (rating < 200) {
				 	return 1;
				 } else if (rating < 300) {
					 return 2;
				 } else if (rating < 500) {
					 return 3;
				 } else if (rating < 1000) {
					 return 4;
				 } else if (rating < 2000) {
					 return 5;
				 } else if (rating < 3000) {
					 return 6;
				 } else if (rating < 5000) {
					 return 7;
				 } else if (rating < 7000) {
					 return 8;
				 } else if (rating < 9000) {
					 return 9;
				 } else {
					 return (int) (rating/1000d) + 1;
				 }
			 }

			 public String describe() {
				 return  "레벨: "  + getLevel() + ", 트로피: " + getRating() + ", 랭킹: " + record.getRank();
			 }

			 public int getRank() {
				 return record.getRank();
			 }
			 public int getGold() {
				 return record.getGold();
			 }
			 /**
			  * true counts attack cards, and false counts defense cards.
			  */
			 public int countAttack(GameSessionManager.GameSession session) {
				 return session.countActions(true);
			 }
			 public int countDefense(GameSessionManager.GameSession session) {
			 	 return session.countActions(false);
			 }
			 /**
			  * Each setter builds its own store from context; returns this for chaining.
			  */
			 public LevelStats apply(Context context) {

			 	  PlayerData.createStore(context).setTrophy(getRating());
			 	  PlayerData.createStore(context).setRank(getRank());
			 	  PlayerData.createStore(context).setGold(getGold());
			 	  PlayerData.createStore(context).setUserName(getName());
			 	  PlayerData.createStore(context).setLevel(getLevel());

			 	  return this;
			 }

		 }
	private static LevelRules instance;
	private LevelRules() {
	}
	private LevelStats newStats(UserTable.UserEntry record) {
		return new LevelStats(record);
	}
	public static LevelStats forRecord(UserTable.UserEntry record) {
		if (instance == null) {
			instance = new LevelRules();
		}
		return instance.newStats(record);
	}

}
