// Stand-in for the missing com.lib library: splits a comma-separated text into a list.
package com.lib.with.ctil;

import java.util.ArrayList;

public class WordList {
	private final String text;

	public static WordList of(String text) {
		return new WordList(text);
	}

	private WordList(String text) {
		this.text = text;
	}

	public ArrayList<String> toList() {
		return TextSplitter.parts(text, ",");
	}
}
