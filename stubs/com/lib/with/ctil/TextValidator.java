// Stand-in for the missing com.lib library: accepts query text made of complete Hangul syllables only.
package com.lib.with.ctil;

public class TextValidator {
	public static TextValidator create(String text) {
		return new TextValidator();
	}

	private TextValidator() {}

	public boolean isValid(String text) {
		return text != null && HangulChar.of(text.trim()).isComplete();
	}
}
