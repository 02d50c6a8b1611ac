/*
 * Decides which of the two users in a session's RoomEvent is the local user, which is the opponent
 * and which sent a message. PairSelector captures the session and its wordData when it is built,
 * so forSession has to be called again after the session's event changes. forSession lazily
 * creates the one PairManager that the inner class needs. WordPair is a plain ordered holder of
 * two ids and two names.
 */
package com.solvetro.play;

import com.base.data.RoomEventStore;
import com.lib.with.util.StringUtil;

 public class PairManager {

	  /**
	   * Order matters: first is the side the builder puts first, and only the ids can be changed
	   * afterwards.
	   */
	  public static class WordPair {
			private String firstId;
			private String secondId;
			private String firstName;
			private String secondName;

			public WordPair(String firstId, String secondId, String firstName, String secondName) {
				this.firstId = firstId;
				this.secondId = secondId;
				this.firstName = firstName;
				this.secondName = secondName;
			}

			public String getFirstId() {
				return firstId;
			}

			public String getSecondId() {
				return secondId;
			}

		  	public String getFirstName() {
			  return firstName;
		  	}

		  	public String getSecondName() {
				 return secondName;
		  	}

		  	public void setFirstId(String firstId) {
				this.firstId = firstId;
		  	}

		  	public void setSecondId(String secondId) {
				this.secondId = secondId;
		  	}
	  }

	    public class PairSelector {

		  private RoomEventStore.RoomEvent wordData;
		  private GameSessionManager.GameSession session;

		  private PairSelector(GameSessionManager.GameSession session) {
			  this.session = session;
			  this.wordData = session.getWordData();
		  }

		  /**
		   * Returns a user id, and userName returns the matching name by the same rule. If the
		   * event user is user 0, the first message gives id 0 and later messages give id 1;
		   * otherwise the reverse.
		   */
		  public String userId(boolean isFirstMessage) {
			  boolean pickSecond = isFirstMessage
							 ? !StringUtil.of(wordData.getEventUserId()).isSame(wordData.getUserId0())
							 : StringUtil.of(wordData.getEventUserId()).isSame(wordData.getUserId0());

			  return pickSecond ? wordData.getUserId1() : wordData.getUserId0();
		  }

		  public String userName(boolean isFirstMessage) {
			  boolean pickSecond = isFirstMessage
							 ? !StringUtil.of(wordData.getEventUserId()).isSame(wordData.getUserId0())
							 : StringUtil.of(wordData.getEventUserId()).isSame(wordData.getUserId0());

			  return pickSecond ? wordData.getUserName1() : wordData.getUserName0();
		  }

		  /**
		   * Puts the local user first when they are the event's user 0, and uses the swapped order
		   * otherwise. Any exception while building is printed and null is returned; one example
		   * is a null wordData reaching the swapped branch.
		   */
		  public WordPair buildPair() {
			  WordPair pair = null;
			  try {
				  pair = isUserFirst()
								 ? new WordPair(wordData.getUserId0(), wordData.getUserId1(),
										 wordData.getUserName0(), wordData.getUserName1())
								 : new WordPair(wordData.getUserId1(), wordData.getUserId0(),
										 wordData.getUserName1(), wordData.getUserName0());
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
			  return pair;
		  }

		  /**
		   * False when there is no event.
		   */
		  public boolean isUserFirst() {
			  return !(wordData == null) && StringUtil.of(session.getUserId()).isSame(wordData.getUserId0());
		  }
		  /**
		   * True only when the session's message holds this user's id, as set by
		   * buildResultMessage or buildGiveupMessage.
		   */
		  public boolean isMessageFromUser() {
			boolean isUsersTurn = false;
			if (StringUtil.of(session.getMessage()).isSame(session.getUserId())) {
				isUsersTurn = true;
			}
			return isUsersTurn;
		  }
		  /**
		   * Runs the same test as isOpponentFirst, the event's user id against this user's id, but
		   * first checks wordData for null.
		   */
		  public boolean isUserSecond() {
			  return !(wordData == null) && StringUtil.of(session.getUserId()).isSame(wordData.getEventUserId());
		  }
		  public boolean isOpponentFirst() {
			if (StringUtil.of(wordData.getEventUserId()).isSame(session.getUserId())) {
				return true;
			}
			return false;
		  }
		  /**
		   * The pair's second id is the other user's id, since buildPair puts the local user
		   * first.
		   */
		  public boolean isMessageMatchesPair() {
			WordPair pair = buildPair();
			if (StringUtil.of(session.getMessage()).isSame(pair.getSecondId())) {
				return true;
			}
			return false;
		  }
	  }
	private static PairManager instance;
	private PairManager() {

	}
	private PairSelector newSelector(GameSessionManager.GameSession session) {
		return new PairSelector(session);
	}
	public static PairSelector forSession(GameSessionManager.GameSession session) {
		if (instance == null) {
			instance = new PairManager();
		}
		return instance.newSelector(session);
	}

}
