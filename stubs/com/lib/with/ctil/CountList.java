// Stand-in for the missing com.lib library: a score histogram ("score:count,...") kept as text.
package com.lib.with.ctil;

import java.util.ArrayList;
import java.util.Collections;

public class CountList extends CountValues {
	public static CountList create() {
		return new CountList(null);
	}

	public static CountList parse(String text) {
		return new CountList(text);
	}

	private CountList(String text) {
		super(text);
	}

	/** Adds count to the entry for key, creating it when missing. */
	public CountList add(int key, int count) {
		addCount(String.valueOf(key), count);
		return this;
	}

	/** Orders the entries by numeric key, ascending or descending. */
	public CountList sort(boolean ascending) {
		Collections.sort(list, (a, b) -> ascending ? Integer.compare(toInt(a.key), toInt(b.key)) : Integer.compare(toInt(b.key), toInt(a.key)));
		return this;
	}

	public ArrayList<Entry> entries() {
		return list;
	}
}
