// Stand-in for the missing com.lib library: a random suffix of plain Hangul syllables.
package com.lib.with.ctil;

public class SuffixPicker {
	private static final SuffixPicker INSTANCE = new SuffixPicker();

	public static SuffixPicker getInstance() {
		return INSTANCE;
	}

	private SuffixPicker() {}

	public String pick(int length) {
		return RandomWord.getInstance().nextString(length);
	}
}
