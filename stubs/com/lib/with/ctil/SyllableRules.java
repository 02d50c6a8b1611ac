// Stand-in for the missing com.lib library: word-chain (끝말잇기) linking with the initial-sound rule (두음법칙).
package com.lib.with.ctil;

public class SyllableRules {
	private static final Checker CHECKER = new Checker();

	public static Checker get() {
		return CHECKER;
	}

	private SyllableRules() {}

	public static class Checker {
		/** With apply, the syllable in its initial-sound form (녀→여, 라→나) when it has one; otherwise as given. */
		public String convert(String syllable, boolean apply) {
			String alt = alternative(syllable);
			return apply && alt.length() > 0 ? alt : syllable;
		}

		/** The syllable the next word must start with: the last one of the word. */
		public String startFor(String word) {
			String w = word == null ? "" : word.trim();
			return w.length() == 0 ? "" : w.substring(w.length() - 1);
		}

		/**
		 * The initial-sound form of a syllable, or "" when the rule does not apply: ㄹ becomes ㅇ before
		 * ㅑㅒㅕㅖㅛㅠㅣ and ㄴ elsewhere; ㄴ becomes ㅇ before ㅑㅒㅕㅖㅛㅠㅣ.
		 */
		public String alternative(String syllable) {
			if (syllable == null || syllable.length() == 0 || !HangulSyllable.isSyllable(syllable.charAt(0))) return "";
			char c = syllable.charAt(0);
			int initial = HangulSyllable.initial(c), medial = HangulSyllable.medial(c);
			boolean y = "ㅑㅒㅕㅖㅛㅠㅣ".indexOf(HangulSyllable.JUNG.charAt(medial)) >= 0;
			int to;
			if (initial == 5) to = y ? 11 : 2;
			else if (initial == 2 && y) to = 11;
			else return "";
			return String.valueOf(HangulSyllable.compose(to, medial, HangulSyllable.last(c)));
		}

		/**
		 * next starts with the last syllable of prev or its initial-sound form. relaxed also accepts the first
		 * syllable of prev (the "use the front word" card).
		 */
		public boolean follows(boolean relaxed, String prev, String next) {
			if (followsEnd(relaxed, prev, next)) return true;
			String alt = alternative(startFor(prev));
			return alt.length() > 0 && next != null && next.startsWith(alt);
		}

		/** Like follows, but the initial-sound rule is not allowed (the rule is blocked). */
		public boolean followsEnd(boolean relaxed, String prev, String next) {
			if (prev == null || next == null || prev.trim().length() == 0) return false;
			String p = prev.trim(), n = next.trim();
			return n.startsWith(startFor(p)) || relaxed && n.startsWith(p.substring(0, 1));
		}
	}
}
