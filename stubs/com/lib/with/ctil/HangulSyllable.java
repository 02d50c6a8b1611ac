// Stand-in for the missing com.lib library: Hangul syllable <-> jamo arithmetic (0xAC00 + (initial*21+medial)*28+final).
package com.lib.with.ctil;

public class HangulSyllable {
	static final String CHO = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	static final String JUNG = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
	static final String JONG = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
	// Double and compound jamo as typed on a two-set keyboard: each group of three is "whole, first, second".
	static final String PAIRS = "ㄲㄱㄱㄸㄷㄷㅃㅂㅂㅆㅅㅅㅉㅈㅈㅘㅗㅏㅙㅗㅐㅚㅗㅣㅝㅜㅓㅞㅜㅔㅟㅜㅣㅢㅡㅣ"
			+ "ㄳㄱㅅㄵㄴㅈㄶㄴㅎㄺㄹㄱㄻㄹㅁㄼㄹㅂㄽㄹㅅㄾㄹㅌㄿㄹㅍㅀㄹㅎㅄㅂㅅ";
	private static final int BASE = 0xAC00;

	private final String text;

	public static HangulSyllable of(String text) {
		return new HangulSyllable(text);
	}

	private HangulSyllable(String text) {
		this.text = text == null ? "" : text;
	}

	/** The initial consonant of the first syllable as a compatibility jamo ("사" gives "ㅅ"). */
	public String initialConsonant() {
		if (text.length() == 0 || !isSyllable(text.charAt(0))) return text;
		return String.valueOf(CHO.charAt(initial(text.charAt(0))));
	}

	static boolean isSyllable(char c) {
		return c >= 0xAC00 && c <= 0xD7A3;
	}

	static boolean isJamo(char c) {
		return c >= 0x3131 && c <= 0x3163;
	}

	static int initial(char c) {
		return (c - BASE) / 588;
	}

	static int medial(char c) {
		return (c - BASE) % 588 / 28;
	}

	static int last(char c) {
		return (c - BASE) % 28;
	}

	static char compose(int initial, int medial, int last) {
		return (char) (BASE + (initial * 21 + medial) * 28 + last);
	}

	/** The two keys of a double/compound jamo, or null. */
	static String split(char c) {
		for (int i = 0; i < PAIRS.length(); i += 3)
			if (PAIRS.charAt(i) == c) return PAIRS.substring(i + 1, i + 3);
		return null;
	}

	/** The jamo made of a then b when it is a member of table, or 0. */
	static char join(char a, char b, String table) {
		for (int i = 0; i < PAIRS.length(); i += 3)
			if (PAIRS.charAt(i + 1) == a && PAIRS.charAt(i + 2) == b && table.indexOf(PAIRS.charAt(i)) > 0) return PAIRS.charAt(i);
		return 0;
	}
}
