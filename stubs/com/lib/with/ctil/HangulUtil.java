// Stand-in for the missing com.lib library: picks the syllable a word chain continues from, and its initial-sound form.
package com.lib.with.ctil;

public class HangulUtil {
	private static final HangulUtil INSTANCE = new HangulUtil();

	public static HangulUtil getInstance() {
		return INSTANCE;
	}

	private HangulUtil() {}

	/** The last syllable of the trimmed text ("" for none); a one-syllable input is returned as is. */
	public String normalize(String text) {
		return SyllableRules.get().startFor(text);
	}

	/** The initial-sound form of the syllable (리→이), or "" when the rule does not apply. */
	public String toAlternate(String syllable) {
		return SyllableRules.get().alternative(syllable);
	}
}
