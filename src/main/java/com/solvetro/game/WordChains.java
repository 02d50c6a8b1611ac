/*
 * Finds an unused next word for a word-chain turn from the list of words already played. The
 * constructor derives the start syllable from the last played word, and an alternative form of it,
 * through SyllableRules. findCandidate looks up a stored hint row for the start syllable and,
 * unless told not to, for the alternative, then returns the first listed word not yet played. The
 * played list is held by reference, so words the caller adds to it later are seen by isUsed.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.DicWordDao.DicWordEntry;
import com.base.data.WordHintDb.WordHint;
import com.comm.server.WordRankLoader;
import com.lib.with.ctil.SyllableRules;
import com.lib.with.ctil.TextSplitter;
import com.lib.with.util.NumberUtil;

import java.util.ArrayList;

public class WordChains {
	public static WordChain create(Context context, ArrayList<String> usedWords) {
		return new WordChain(context, usedWords);
	}

	private WordChains() {}
	
	public static class WordChain {
		private Context context;
		private ArrayList<String> usedWords;
		private String startSyllable = "";
		private String altSyllable = "";
		private WordListener listener;

		private WordChain(Context context, ArrayList<String> usedWords) {
			this.context = context;
			this.usedWords = usedWords;

			// With no played words, both syllables keep their initial values.
			if (usedWords.size() > 0) {
				startSyllable = SyllableRules.get()
					.startFor(usedWords.get(usedWords.size() - 1));
				altSyllable = SyllableRules.get()
					.alternative(startSyllable);
			}
		}

		private WordChain requestWord(WordListener listener) {
			this.listener = listener;

			// Use a local candidate when there is one
			String candidate = findFirstCandidate(false);
			if (NumberUtil.hasText(candidate)) {
				if (this.listener != null) {
					this.listener.onWord(candidate);
				}

				return this;
			}

			// 1) Search by start syllable
			final WordRankLoader.RankRequest.RankCallback callback1 = new WordRankLoader.RankRequest.RankCallback() {
				@Override
				public void onLoaded(boolean success, DicWordEntry word, ArrayList<DicWordEntry> words) {
					// Stop early if we already found a usable word
					if (pickUnused(success, words)) {
						return;
					}

					// 2) Search by alt syllable
					final WordRankLoader.RankRequest.RankCallback callback2 = new WordRankLoader.RankRequest.RankCallback() {
						@Override
						public void onLoaded(boolean success, DicWordEntry word, ArrayList<DicWordEntry> words) {
							// Stop early if we already found a usable word
							if (pickUnused(success, words)) {
								return;
							}

							// 3) Search by start syllable (higher limit)
							final WordRankLoader.RankRequest.RankCallback callback3 = new WordRankLoader.RankRequest.RankCallback() {
								@Override
								public void onLoaded(boolean success, DicWordEntry word, ArrayList<DicWordEntry> words) {
									// Stop early if we already found a usable word
									if (pickUnused(success, words)) {
										return;
									}

									// 4) Search by alt syllable (higher limit)
									final WordRankLoader.RankRequest.RankCallback callback4 = new WordRankLoader.RankRequest.RankCallback() {
										@Override
										public void onLoaded(boolean success, DicWordEntry word, ArrayList<DicWordEntry> words) {
											pickUnused(success, words);
										}
									};
									WordRankLoader.newLoader(context).loadByPrefix(altSyllable, 50, callback4);
								}
							};
							WordRankLoader.newLoader(context).loadByPrefix(startSyllable, 50, callback3);
						}
					};
					WordRankLoader.newLoader(context).loadByPrefix(altSyllable, 10, callback2);
				}
			};
			WordRankLoader.newLoader(context).loadByPrefix(startSyllable, 10, callback1);
			return this;
		}

		private void saveHistory(ArrayList<String> history) {}

		/**
		 * Exact, case-sensitive match against each played word, linear in the size of the list.
		 */
		private boolean isUsed(String word) {
			for (int i = 0; i < usedWords.size(); i++) {
				if (usedWords.get(i).equals(word)) {
					return true;
				}
			}
			return false;
		}

		private boolean pickUnused(boolean success, ArrayList<DicWordEntry> words) {
			if (success && words != null && words.size() > 0) {
				for (int i = 0; i < words.size(); i++) {
					if (!isUsed(words.get(i)
						.getWord())) {
						if (listener != null) {
							listener.onWord(words.get(i)
								.getWord());
							return true;
						}
					}
				}
			}
			return false;
		}
		
		/**
		 * mode 0 looks up by syllable only; other values are passed to the lookup as well.
		 */
		public String findCandidate(int mode, boolean skipAlt) {
			WordHint word;
			if (mode == 0) {
				word = AppDatabase.getInstance(context)
					.getWordHintDao()
					.findBySyllable(startSyllable);
			}
			else {
				word = AppDatabase.getInstance(context)
					.getWordHintDao()
					.findBySyllableAndMode(startSyllable, mode);
			}
			
			// Fall back to the alt syllable
			if (!skipAlt && word == null) {
				// The alternative is tried only when the start syllable found no row; a row whose
				// words have all been played does not trigger it.
				if (mode == 0) {
					word = AppDatabase.getInstance(context)
						.getWordHintDao()
						.findBySyllable(altSyllable);
				}
				else {
					word = AppDatabase.getInstance(context)
						.getWordHintDao()
						.findBySyllableAndMode(altSyllable, mode);
				}
			}

			if (word != null) {
				// The row's word field is split into a list and the first entry not yet played
				// wins; when all of them are played, the method returns null, the same as when no
				// row exists.
				ArrayList<String> words = TextSplitter.split(word.getWords())
					.toList();
				for (int i = 0; i < words.size(); i++) {
					if (!isUsed(words.get(i))) {
						return words.get(i);
					}
				}
			}

			return null;
		}

		/**
		 * Shorthand for mode 0.
		 */
		public String findFirstCandidate(boolean skipAlt) {
			return findCandidate(0, skipAlt);
		}

		public interface WordListener {
			void onWord(String word);
		}
	}
}
