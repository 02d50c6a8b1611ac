// Stand-in for the missing com.lib library: splits a word into its characters (syllables).
package com.lib.with.ctil;

import java.util.ArrayList;

public class CharSplitter {
	private final ArrayList<String> chars = new ArrayList<>();

	public static CharSplitter of(String text) {
		return new CharSplitter(text);
	}

	private CharSplitter(String text) {
		if (text == null) return;
		for (int i = 0; i < text.length(); i++) chars.add(text.substring(i, i + 1));
	}

	public String get(int index) {
		return chars.get(index);
	}

	public ArrayList<String> chars() {
		return new ArrayList<>(chars);
	}
}
