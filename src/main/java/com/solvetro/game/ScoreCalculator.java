/*
 * Maps a rank or an amount to a score value from 0 to 100 and turns the last stored value into a
 * grade from 0 to 3. getInstance lazily creates one shared outer object and returns a fresh
 * ScoreRule from it on each call, so each caller works on its own value. getGrade reads whatever
 * scoreByRank, scoreByAmount or setValue stored last on that rule.
 */
package com.solvetro.game;

public class ScoreCalculator {
	private static ScoreCalculator instance;

	public class ScoreRule {
		private int value;

		private ScoreRule() {}

		/**
		 * A lower rank is better. Rank 7 falls in the up-to-10 band and yields 86, ranks of 0 or
		 * below count as first, and anything past 120 yields 0.
		 */
		public int scoreByRank(int rank) {
			if (rank <= 1) {
				value = 100;
			} else if (rank <= 2) {
				value = 99;
			} else if (rank <= 3) {
				value = 98;
			} else if (rank <= 4) {
				value = 96;
			} else if (rank <= 5) {
				value = 92;
			} else if (rank <= 10) {
				value = 86;
			} else if (rank <= 20) {
				value = 75;
			} else if (rank <= 30) {
				value = 50;
			} else if (rank <= 60) {
				value = 25;
			} else if (rank <= 120) {
				value = 1;
			} else {
				value = 0;
			}

			return value;
		}

		/**
		 * Stores the value as given, with no range check, and returns it so it can be passed on in
		 * the same expression.
		 */
		public int setValue(int value) {
			return this.value = value;
		}

		/**
		 * The bounds are strict: an amount of exactly 1000 falls to the over-500 band and yields
		 * 86, and 80 or less yields 0.
		 */
		public int scoreByAmount(int amount) {
			if (amount > 1000000) {
				value = 100;
			} else if (amount > 100000) {
				value = 99;
			} else if (amount > 10000) {
				value = 98;
			} else if (amount > 5000) {
				value = 96;
			} else if (amount > 1000) {
				value = 92;
			} else if (amount > 500) {
				value = 86;
			} else if (amount > 300) {
				value = 75;
			} else if (amount > 200) {
				value = 50;
			} else if (amount > 100) {
				value = 25;
			} else if (amount > 80) {
				value = 1;
			} else {
				value = 0;
			}

			return value;
		}

		/**
		 * Example: 86 gives 3, 50 gives 2, 25 gives 1 and 1 gives 0.
		 */
		public int getGrade() {
			if (value >= 80) {
				return 3;
			}

			if (value >= 40) {
				return 2;
			}

			if (value >= 10) {
				return 1;
			}

			return 0;
		}
	}

	private ScoreRule createRule() {
		return new ScoreRule();
	}

	/**
	 * Only the outer object is reused; every call builds a new rule with its own value.
	 */
	public static ScoreRule getInstance() {
		if (instance == null){
			instance = new ScoreCalculator();
		}
		return instance.createRule();
	}
	
	private ScoreCalculator() {}
}
