// Stand-in for the missing com.lib library: splits a comma-separated text into a list.
package com.lib.with.ctil;

import java.util.ArrayList;

public class TextSplitter {
	private final String text;

	public static TextSplitter split(String text) {
		return new TextSplitter(text);
	}

	private TextSplitter(String text) {
		this.text = text;
	}

	public ArrayList<String> toList() {
		return parts(text, ",");
	}

	/** The trimmed, non-empty parts of text between matches of the separator regex (none for null). */
	static ArrayList<String> parts(String text, String separator) {
		ArrayList<String> out = new ArrayList<>();
		if (text == null) return out;
		for (String part : text.split(separator)) {
			part = part.trim();
			if (part.length() > 0) out.add(part);
		}
		return out;
	}
}
