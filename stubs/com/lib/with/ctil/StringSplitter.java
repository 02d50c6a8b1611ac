// Stand-in for the missing com.lib library: splits a comma-separated text into a list.
package com.lib.with.ctil;

import java.util.ArrayList;

public class StringSplitter {
	private final String text;

	public static StringSplitter of(String text) {
		return new StringSplitter(text);
	}

	private StringSplitter(String text) {
		this.text = text;
	}

	public ArrayList<String> toList() {
		return TextSplitter.parts(text, ",");
	}
}
