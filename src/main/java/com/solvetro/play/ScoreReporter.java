/*
 * Builds two display strings, the level and then the trophy count. They come either from the
 * player's stored trophies or from a simulator index parsed from the room key, with the level
 * computed through LevelRules. forSession returns a new ScoreText bound to the session on each
 * call.
 */
package com.solvetro.play;

import com.base.data.RoomEventStore;
import com.base.data.UserTable;
import com.comm.game.PlayerData;
import com.solvetro.simulator.SimulatorType;

 public class ScoreReporter {

		 public class ScoreText {
			 private RoomEventStore.RoomEvent wordData;
			 private GameSessionManager.GameSession session;
			 private ScoreText(GameSessionManager.GameSession session) {
			 	 this.session = session;
				 this.wordData = session.getWordData();
			 }

			 /**
			  * Also writes the computed level back to the player store; 450 trophies yields {"3",
			  * "450"}.
			  */
			 public String[] buildLevelTexts() {
			 	 String[] texts = new String[2];
			 	 int rating = PlayerData.createStore(session.getContext()).getTrophy();
				 UserTable.UserEntry entry = new UserTable.UserEntry();
				 entry.setTrophy(rating);
				 int level = LevelRules.forRecord(entry).getLevel();

				 PlayerData.createStore(session.getContext()).setLevel(level);

				 texts[0] = "" + level;
				 texts[1] = "" + rating;

				 return texts;
			 }

			 public String[] buildSimulatorTexts() {
			 	 // Both defaults are overwritten below, so the result always reflects the parsed
			 	 // rating.
			 	 String[] texts = {"1", "0"};
				 int rating = SimulatorType.getHandle(0).parseIndex(wordData.getRoomKey(), session.isFirstWordUser());
				 UserTable.UserEntry entry = new UserTable.UserEntry();
				 entry.setTrophy(rating);
				 int level = LevelRules.forRecord(entry).getLevel();

				 texts[0] = "" +  level;
				 texts[1] = "" +  rating;

				 return texts;
			 }
		 }
     private static ScoreReporter instance;
     private ScoreReporter() {}
     private ScoreText newTexts(GameSessionManager.GameSession session) {
     	return new ScoreText(session);
	 }
     public static ScoreText forSession(GameSessionManager.GameSession session) {
     	if (instance == null) {
     		instance = new ScoreReporter();
		}
     	return instance.newTexts(session);
	 }
}
