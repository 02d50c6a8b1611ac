// Stand-in for the missing com.lib library: joins a list of strings into one text, same as ListJoiner.
package com.lib.with.ctil;

import java.util.ArrayList;

public class TextJoiner {
	private TextJoiner() {}

	public static ListJoiner of(ArrayList<String> parts) {
		return ListJoiner.of(parts);
	}
}
