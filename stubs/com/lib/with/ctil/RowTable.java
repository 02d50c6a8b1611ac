// Stand-in for the missing com.lib library: one row (key, count) read by RowParser.
package com.lib.with.ctil;

public class RowTable {
	private RowTable() {}

	public static class Row extends CountValues.Entry {
		Row(String key, int count) {
			super(key, count);
		}

		/** 0 = key as a number, 1 = count. */
		public int getInt(int index) {
			return field(index);
		}
	}
}
