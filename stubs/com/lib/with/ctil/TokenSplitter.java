// Stand-in for the missing com.lib library: splits a comma-separated word list into tokens.
package com.lib.with.ctil;

import java.util.ArrayList;

public class TokenSplitter {
	private final String text;

	public static TokenSplitter split(String text) {
		return new TokenSplitter(text);
	}

	private TokenSplitter(String text) {
		this.text = text;
	}

	public ArrayList<String> toList() {
		return TextSplitter.parts(text, ",");
	}
}
