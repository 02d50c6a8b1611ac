// Stand-in for the missing com.lib library: ranks a score against a "score:count,..." histogram.
package com.lib.with.ctil;

public class RankTable {
	public static Table parse(String text) {
		return new Table(text);
	}

	private RankTable() {}

	public static class Table extends CountValues {
		Table(String text) {
			super(text);
		}

		/** 1 plus the number of recorded scores above score. */
		public int rankOf(int score) {
			int rank = 1;
			for (Entry e : list) if (toInt(e.key) > score) rank += e.count;
			return rank;
		}
	}
}
