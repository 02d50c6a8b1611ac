// Stand-in for the missing com.lib library: a hint source read as its lines.
package com.lib.with.ctil;

import java.util.ArrayList;

public class TableSource {
	private final String text;

	public static TableSource of(String text) {
		return new TableSource(text);
	}

	private TableSource(String text) {
		this.text = text;
	}

	public ArrayList<String> rows() {
		return TextSplitter.parts(text, "\r?\n");
	}
}
