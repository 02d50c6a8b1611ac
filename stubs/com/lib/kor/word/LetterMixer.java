// Stand-in for the missing com.lib library: a keypad of n letters - the word's letters plus random filler syllables, shuffled.
package com.lib.kor.word;

import com.lib.with.ctil.RandomWord;

import java.util.ArrayList;
import java.util.Collections;

public class LetterMixer {
	private static final LetterMixer INSTANCE = new LetterMixer();

	public static LetterMixer getInstance() {
		return INSTANCE;
	}

	private LetterMixer() {}

	/** Exactly n letters (the first n of chars when there are more); fillers repeat no letter already present. */
	public ArrayList<String> mix(ArrayList<String> chars, int n) {
		ArrayList<String> out = new ArrayList<>(chars.subList(0, Math.min(n, chars.size())));
		while (out.size() < n) {
			String filler = RandomWord.getInstance().nextString(1);
			if (!out.contains(filler)) out.add(filler);
		}
		Collections.shuffle(out);
		return out;
	}
}
