// Stand-in for the missing com.lib library: reads a "key:count,..." report tally into keys, counts and records.
package com.lib.with.ctil;

import java.util.ArrayList;

public class ReportStats extends CountValues {
	public static ReportStats of(String text) {
		return new ReportStats(text);
	}

	private ReportStats(String text) {
		super(text);
	}

	public ArrayList<String> getKeys() {
		ArrayList<String> out = new ArrayList<>();
		for (Entry e : list) out.add(e.key);
		return out;
	}

	public ArrayList<Integer> getValues() {
		ArrayList<Integer> out = new ArrayList<>();
		for (Entry e : list) out.add(e.count);
		return out;
	}

	public ArrayList<ReportRecords.Record> getRecords() {
		ArrayList<ReportRecords.Record> out = new ArrayList<>();
		for (Entry e : list) out.add(new ReportRecords.Record(e.key, e.count));
		return out;
	}
}
