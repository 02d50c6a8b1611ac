// Stand-in for the missing com.lib library: one "key:count" record of a report tally.
package com.lib.with.ctil;

public class ReportRecords {
	private ReportRecords() {}

	public static class Record extends CountValues.Entry {
		Record(String key, int count) {
			super(key, count);
		}

		/** 0 = key as a number, 1 = count. */
		public int getValue(int index) {
			return field(index);
		}
	}
}
