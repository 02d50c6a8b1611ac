// Stand-in for the missing com.lib library: reads a "key:count,..." tally as rows of int fields.
package com.lib.with.ctil;

import java.util.ArrayList;

public class RowParser extends CountValues {
	public static RowParser parse(String text) {
		return new RowParser(text);
	}

	private RowParser(String text) {
		super(text);
	}

	public ArrayList<RowTable.Row> rows() {
		ArrayList<RowTable.Row> out = new ArrayList<>();
		for (Entry e : list) out.add(new RowTable.Row(e.key, e.count));
		return out;
	}
}
