// Stand-in for the missing com.lib library: random everyday words and random plain Hangul syllables.
package com.lib.with.ctil;

import java.util.Random;

public class RandomWord {
	private static final RandomWord INSTANCE = new RandomWord();
	private static final String[] WORDS = { "사과", "나무", "바다", "가수", "사자", "기차", "가방", "시계", "우유", "모자",
			"바람", "노래", "학교", "친구", "음악", "고래", "토끼", "연필", "자전거", "도서관" };
	// Jamo indexes (see HangulSyllable tables) that give common-looking syllables: plain consonants,
	// simple vowels, no final or ㄱ ㄴ ㄹ ㅁ ㅇ.
	private static final int[] INITIALS = { 0, 2, 3, 5, 6, 7, 9, 11, 12, 14, 15, 16, 17, 18 };
	private static final int[] MEDIALS = { 0, 1, 4, 5, 8, 13, 18, 20 };
	private static final int[] FINALS = { 0, 0, 0, 1, 4, 8, 16, 21 };
	final Random random = new Random();

	public static RandomWord getInstance() {
		return INSTANCE;
	}

	RandomWord() {}

	public String nextWord() {
		return WORDS[random.nextInt(WORDS.length)];
	}

	public String nextString(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(HangulSyllable.compose(INITIALS[random.nextInt(INITIALS.length)],
					MEDIALS[random.nextInt(MEDIALS.length)], FINALS[random.nextInt(FINALS.length)]));
		return sb.toString();
	}
}
