// Stand-in for the missing com.lib library: tells whether text is made of complete Hangul syllables.
package com.lib.with.ctil;

public class HangulChar {
	private final String text;

	public static HangulChar of(String text) {
		return new HangulChar(text);
	}

	private HangulChar(String text) {
		this.text = text == null ? "" : text;
	}

	/** True for a full syllable (U+AC00..U+D7A3), false for a bare jamo or any other character. */
	public boolean isComplete() {
		if (text.length() == 0) return false;
		for (int i = 0; i < text.length(); i++)
			if (!HangulSyllable.isSyllable(text.charAt(i))) return false;
		return true;
	}
}
