// Stand-in for the missing com.lib library: the "key:count,key:count" text kept in tally/rank columns, parsed and written.
package com.lib.with.ctil;

import java.util.ArrayList;

/** Shared by CountList, TallyText, RankTable, ReportStats and RowParser, which all read this one format. */
public class CountValues {
	public static class Entry {
		String key;
		int count;

		Entry(String key, int count) {
			this.key = key;
			this.count = count;
		}

		public String getKey() {
			return key;
		}

		public int getCount() {
			return count;
		}

		/** Field 0 is the key as a number, field 1 the count. */
		int field(int i) {
			return i == 0 ? toInt(key) : i == 1 ? count : 0;
		}
	}

	final ArrayList<Entry> list = new ArrayList<>();

	CountValues(String text) {
		if (text == null) return;
		for (String part : text.split(",")) {
			part = part.trim();
			if (part.length() == 0) continue;
			int at = part.lastIndexOf(':');
			list.add(at < 0 ? new Entry(part, 1) : new Entry(part.substring(0, at), toInt(part.substring(at + 1))));
		}
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	void addCount(String key, int count) {
		for (Entry e : list) {
			if (e.key.equals(key)) {
				e.count += count;
				return;
			}
		}
		list.add(new Entry(key, count));
	}

	public String toText() {
		StringBuilder sb = new StringBuilder();
		for (Entry e : list) {
			if (sb.length() > 0) sb.append(',');
			sb.append(e.key).append(':').append(e.count);
		}
		return sb.toString();
	}
}
