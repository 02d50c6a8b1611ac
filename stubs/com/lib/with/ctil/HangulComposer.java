// Stand-in for the missing com.lib library: IME-style composition of typed jamo into syllables over a row of answer boxes.
package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * The boxes are read back into the key sequence that types them (닭 = ㄷㅏㄹㄱ, 꽃 = ㄱㄱㅗㅊ), a key is added or
 * the last one removed, and the sequence is composed again. Input that would need more boxes than there are is
 * dropped. A repeated ㄱㄷㅂㅅㅈ doubles it, as the keypad has no shift.
 */
public class HangulComposer {
	private final int size;
	private final ArrayList<String> keys = new ArrayList<>();

	public static HangulComposer of(ArrayList<String> boxes) {
		return new HangulComposer(boxes);
	}

	private HangulComposer(ArrayList<String> boxes) {
		size = boxes.size();
		for (String box : boxes) addKeys(keys, box);
	}

	public HangulComposer input(String jamo) {
		ArrayList<String> next = new ArrayList<>(keys);
		addKeys(next, jamo);
		if (compose(next).size() <= size) {
			keys.clear();
			keys.addAll(next);
		}
		return this;
	}

	public HangulComposer backspace() {
		if (!keys.isEmpty()) keys.remove(keys.size() - 1);
		return this;
	}

	/** One entry per box: a syllable, a bare jamo or "". */
	public ArrayList<String> result() {
		ArrayList<String> out = compose(keys);
		while (out.size() < size) out.add("");
		return out;
	}

	private static void addKeys(ArrayList<String> out, String text) {
		if (text == null) return;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (HangulSyllable.isSyllable(c)) {
				addJamo(out, HangulSyllable.CHO.charAt(HangulSyllable.initial(c)));
				addJamo(out, HangulSyllable.JUNG.charAt(HangulSyllable.medial(c)));
				if (HangulSyllable.last(c) > 0) addJamo(out, HangulSyllable.JONG.charAt(HangulSyllable.last(c)));
			} else if (HangulSyllable.isJamo(c)) {
				addJamo(out, c);
			} else {
				out.add(String.valueOf(c));
			}
		}
	}

	private static void addJamo(ArrayList<String> out, char c) {
		String pair = HangulSyllable.split(c);
		if (pair == null) {
			out.add(String.valueOf(c));
		} else {
			out.add(pair.substring(0, 1));
			out.add(pair.substring(1));
		}
	}

	private static ArrayList<String> compose(ArrayList<String> keys) {
		Automaton a = new Automaton();
		for (String key : keys) a.feed(key);
		a.flush();
		return a.out;
	}

	private static class Automaton {
		final ArrayList<String> out = new ArrayList<>();
		char cho, jung, jong;

		void feed(String key) {
			char k = key.charAt(0);
			if (key.length() != 1 || !HangulSyllable.isJamo(k)) {
				flush();
				out.add(key);
			} else if (k < 'ㅏ') {
				consonant(k);
			} else {
				vowel(k);
			}
		}

		void consonant(char k) {
			if (jung == 0) {
				char d = cho == 0 ? 0 : HangulSyllable.join(cho, k, HangulSyllable.CHO);
				if (d != 0) {
					cho = d;
					return;
				}
			} else if (cho != 0 && jong == 0 && HangulSyllable.JONG.indexOf(k) > 0) {
				jong = k;
				return;
			} else if (cho != 0 && jong != 0) {
				char d = HangulSyllable.join(jong, k, HangulSyllable.JONG);
				if (d != 0) {
					jong = d;
					return;
				}
			}
			flush();
			cho = k;
		}

		void vowel(char k) {
			if (jong != 0) {
				// The final consonant (or the second half of a compound one) starts the next syllable.
				String pair = HangulSyllable.split(jong);
				char moved = pair == null ? jong : pair.charAt(1);
				jong = pair == null ? 0 : pair.charAt(0);
				flush();
				cho = moved;
				jung = k;
			} else if (jung == 0) {
				jung = k;
			} else {
				char d = HangulSyllable.join(jung, k, HangulSyllable.JUNG);
				if (d != 0) {
					jung = d;
				} else {
					flush();
					jung = k;
				}
			}
		}

		void flush() {
			if (cho != 0 && jung != 0) {
				out.add(String.valueOf(HangulSyllable.compose(HangulSyllable.CHO.indexOf(cho),
						HangulSyllable.JUNG.indexOf(jung), jong == 0 ? 0 : HangulSyllable.JONG.indexOf(jong))));
			} else if (cho != 0 || jung != 0) {
				out.add(String.valueOf(cho != 0 ? cho : jung));
			}
			cho = jung = jong = 0;
		}
	}
}
