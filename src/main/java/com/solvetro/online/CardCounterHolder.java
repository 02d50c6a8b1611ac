/*
 * Keeps a remaining count for each card in preferences, keyed by the card's key, through
 * CardCounter objects handed out by the static getCounter.
 */
package com.solvetro.online;

import android.content.Context;

import com.lib.base.cont.BasePreferences;

public class CardCounterHolder {
	private static CardCounterHolder instance;
	private CardCounter createCounter(Context context) {
		return new CardCounter(context);
	}
	/**
	 * Creates the holder only once, but builds a new CardCounter on every call; the holder is
	 * needed because CardCounter is an inner class and needs an enclosing instance.
	 */
	public static CardCounter getCounter(Context context) {
		if(instance == null) {
			instance = new CardCounterHolder();
		}
		return instance.createCounter(context);
	}
	private CardCounterHolder() {
	}
	public class CardCounter extends BasePreferences {
		private CardCounter(Context context) {
			super(context);
		}
		// Stored per card key; a card never stored counts as 10
		public int getRemaining(GameCard card) {
			return getInt(card.key, 10);
		}
		public void setRemaining(GameCard card, int remaining) {
			putInt(card.key, remaining);
		}
	}
}
