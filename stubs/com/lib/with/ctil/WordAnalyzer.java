// Stand-in for the missing com.lib library: splits a word into the index columns of a dictionary row.
package com.lib.with.ctil;

public class WordAnalyzer {
	public static Result analyze(String word) {
		return new Result(word);
	}

	private WordAnalyzer() {}

	/** First/last syllable, length, and the initial, medial and final jamo of all syllables, each concatenated. */
	public static class Result {
		private final String word;
		private final StringBuilder chos = new StringBuilder(), mids = new StringBuilder(), lasts = new StringBuilder();

		Result(String word) {
			this.word = word == null ? "" : word;
			for (int i = 0; i < this.word.length(); i++) {
				char c = this.word.charAt(i);
				if (!HangulSyllable.isSyllable(c)) {
					chos.append(c);
					continue;
				}
				chos.append(HangulSyllable.CHO.charAt(HangulSyllable.initial(c)));
				mids.append(HangulSyllable.JUNG.charAt(HangulSyllable.medial(c)));
				if (HangulSyllable.last(c) > 0) lasts.append(HangulSyllable.JONG.charAt(HangulSyllable.last(c)));
			}
		}

		public int getLength() {
			return word.length();
		}

		public String getSyllStart() {
			return word.length() == 0 ? "" : word.substring(0, 1);
		}

		public String getSyllEnd() {
			return word.length() == 0 ? "" : word.substring(word.length() - 1);
		}

		public String getSpellChos() {
			return chos.toString();
		}

		public String getSpellMids() {
			return mids.toString();
		}

		public String getSpellLasts() {
			return lasts.toString();
		}
	}
}
