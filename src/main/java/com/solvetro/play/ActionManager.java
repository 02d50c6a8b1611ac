/*
 * Keeps a per-card action count for a game session in a preference store, keyed by each card's
 * key. ActionSlots does the work, and ActionManager only supplies the enclosing instance that a
 * non-static inner class needs. obtain and obtainFor lazily create one shared ActionManager and
 * return a new ActionSlots on every call. The counts are read and written through the store, so an
 * ActionSlots object holds none itself. In a practice session, getActionCount reports
 * DEFAULT_ACTIONS and incrementAction and decrementAction change nothing.
 */
package com.solvetro.play;

import android.content.Context;

import com.base.data.RoomEventStore;
import com.solvetro.online.GameCard;
import com.lib.base.cont.PreferenceStore;
import com.lib.with.util.RandomUtil;

import java.util.ArrayList;

 public class ActionManager {

	  public class ActionSlots extends PreferenceStore {

		  /**
		   * Passed as the default on every read, returned for every card in practice, and written
		   * to every card by resetAll.
		   */
		  private static final int DEFAULT_ACTIONS = 5;

		  private GameSessionManager.GameSession session;
		  private RoomEventStore.RoomEvent wordData;

		  private ActionSlots(GameSessionManager.GameSession session) {
			  super(session.getContext());
			  this.session = session;
			  this.wordData = session.getWordData();
		  }

		/**
		 * Leaves session null; getActionCount checks for that case and then reads the store.
		 */
		private ActionSlots(Context context) {
			  super(context);
		}

		public void setActionCount(GameCard card, int value) {
			putInt(card.key, value);
		}

		public void decrementAction(GameCard card) {
			if (session.isPractice()) {
				return;
			}
			// Floors at zero: a stored 0 would become -1 here and is written back as 0.
			int count = getActionCount(card) - 1;
			if (count < 0) {
				count = 0;
			}
			setActionCount(card, count);
		}

		public void incrementAction(GameCard card) {
			if (session.isPractice()) {
				return;
			}
			int count = getActionCount(card) + 1;
			setActionCount(card, count);
		}

		  public void resetAll() {
			ArrayList<GameCard> cards = GameCard.getDefenseAndAttackCards();
			for (int i = 0; i < cards.size(); i++) {
				setActionCount(cards.get(i), DEFAULT_ACTIONS);
			}
		  }

		  /**
		   * true sums the counts of attack-category cards, and false sums those of
		   * defense-category cards.
		   */
		  public int countActions(boolean isNegative) {
			ArrayList<GameCard> cards = GameCard.getDefenseAndAttackCards();
			int sum = 0;
			for (int i = 0; i < cards.size(); i++) {
				if ((isNegative && cards.get(i).category.equals(GameCard.CATEGORY_ATTACK))
							|| (!isNegative && cards.get(i).category.equals(GameCard.CATEGORY_DEFENSE))) {
					sum += getActionCount(cards.get(i));
				}
			}
			return sum;
		  }
		  public int getActionCount(GameCard card) {
			if (session != null && session.isPractice()) {
				return DEFAULT_ACTIONS;
			} else {
				return getInt(card.key, DEFAULT_ACTIONS);
			}
		  }
		  private boolean contains(ArrayList<GameCard> list, GameCard card) {
			  for (int i = 0; i < list.size(); i++) {
				  if (list.get(i) == card) {
					  return  true;
				  }
			  }
			  return false;
		  }
		  /**
		   * Returns limit distinct cards in draw order; each pick also adds one to that card's
		   * count via incrementAction.
		   */
		  public ArrayList<GameCard> pickActions(int limit) {

				ArrayList<GameCard> listSource = GameCard.getDefenseAndAttackCards();
				ArrayList<GameCard> picked = new ArrayList<GameCard>();
				for (int i = 0; i < limit; i++) {
					pickRandomAction(listSource, picked);
				}
				return picked;
		  }

		  /**
		   * Keeps drawing random indexes until it hits a card not already picked, compared by
		   * reference in contains. Each call therefore needs at least one unpicked card, so limit
		   * must not exceed the size of the card list.
		   */
		  private void pickRandomAction(ArrayList<GameCard> source, ArrayList<GameCard> picked) {
			  while (true) {
				  int index = RandomUtil.getInstance().nextBelow(source.size());
				  GameCard card = source.get(index);
				  if (!contains(picked, card)) {
					  incrementAction(card);
				  	  picked.add(card);
					  return;
				  }
			  }
		  }
	  }
	private static ActionManager instance;
	public static ActionSlots obtain(GameSessionManager.GameSession session) {
		if (instance == null) {
			instance = new ActionManager();
		}
		return instance.newSlotsFor(session);
	}

	private ActionSlots newSlotsFor(GameSessionManager.GameSession session) {
		return new ActionSlots(session);
	}
	public static ActionSlots obtainFor(Context context) {
		if (instance == null) {
			instance = new ActionManager();
		}
		return instance.newSlots(context);
	}

	private ActionSlots newSlots(Context context) {
		return new ActionSlots(context);
	}

	private ActionManager() {
	}
}
