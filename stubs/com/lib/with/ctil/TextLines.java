// Stand-in for the missing com.lib library: splits a text into its lines.
package com.lib.with.ctil;

import java.util.ArrayList;
import java.util.Arrays;

public class TextLines {
	private final String text;

	public static TextLines of(String text) {
		return new TextLines(text);
	}

	private TextLines(String text) {
		this.text = text;
	}

	public ArrayList<String> toList() {
		if (text == null || text.length() == 0) return new ArrayList<>();
		return new ArrayList<>(Arrays.asList(text.split("\r?\n")));
	}
}
