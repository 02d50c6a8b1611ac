// Stand-in for the missing com.lib library: joins a list of strings into one text, with no separator.
package com.lib.with.ctil;

import java.util.ArrayList;

public class TextJoiner {
	private final ArrayList<String> parts;

	public static TextJoiner of(ArrayList<String> parts) {
		return new TextJoiner(parts);
	}

	private TextJoiner(ArrayList<String> parts) {
		this.parts = parts;
	}

	public String join() {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) if (part != null) sb.append(part);
		return sb.toString();
	}
}
