// Stand-in for the missing com.lib library: a hint source read as its syllables, one hint each.
package com.lib.with.ctil;

import java.util.ArrayList;

public class ListSource {
	private final String text;

	public static ListSource of(String text) {
		return new ListSource(text);
	}

	private ListSource(String text) {
		this.text = text;
	}

	public ArrayList<String> items() {
		return CharSplitter.of(text == null ? "" : text.trim()).chars();
	}
}
