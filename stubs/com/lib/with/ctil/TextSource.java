// Stand-in for the missing com.lib library: a hint source read as the initial consonants of its word ("고슴도치" gives "ㄱㅅㄷㅊ").
package com.lib.with.ctil;

public class TextSource {
	private final String text;

	public static TextSource of(String text) {
		return new TextSource(text);
	}

	private TextSource(String text) {
		this.text = text == null ? "" : text.trim();
	}

	public String get() {
		return WordAnalyzer.analyze(text).getSpellChos();
	}
}
