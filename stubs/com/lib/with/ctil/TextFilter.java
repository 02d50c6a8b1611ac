// Stand-in for the missing com.lib library: reduces a search query to its word ending (the last complete syllable).
package com.lib.with.ctil;

public class TextFilter {
	private final String text;

	public static TextFilter of(String text) {
		return new TextFilter(text);
	}

	private TextFilter(String text) {
		this.text = text;
	}

	/** The last syllable of the trimmed query, or "" when that is not a complete Hangul syllable. */
	public String apply() {
		String end = SyllableRules.get().startFor(text);
		return HangulChar.of(end).isComplete() ? end : "";
	}
}
