/*
 * Keeps the ordered list of words accepted in a word-chain game and validates each new entry
 * before it joins. validateWord checks length, that every character is a complete Hangul syllable,
 * repeats, the chain link to the previous word and a blocked-word table from the database. It
 * shows a toast and returns false at the first failure. The add methods append only on success,
 * except addWord, which checks only NumberUtil.hasText. The syllable getters read the last
 * accepted word.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.WordDaoFactory.Word;
import com.lib.with.ctil.HangulChar;
import com.lib.with.ctil.SyllableRules;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ToastView;

import java.util.ArrayList;

public class WordInputs {
	public static WordInput create(Context context) {
		return new WordInput(context);
	}

	private WordInputs() {}

	public static class WordInput {
		private Context context;
		/**
		 * Accepted words in play order; getWords hands out this same list, so changes made by the
		 * caller affect later checks.
		 */
		private ArrayList<String> words;

		private WordInput(Context context) {
			this.context = context;
			this.words = new ArrayList<>();
		}

		public boolean addWord(String word) {
			if (NumberUtil.hasText(word)) {
				words.add(word);
				return true;
			}
			return false;
		}

		/**
		 * Default rules: the chain link is checked with follows and is not relaxed, repeats are
		 * rejected, and any length from 2 to 12 is allowed.
		 */
		public boolean addWordChecked(String word) {
			if (validateWord(word, false, false, false, false, 0)) {
				words.add(word);
				return true;
			}
			return false;
		}

		public boolean addWordWithOptions(String word, boolean ignoreStart, boolean allowDup, boolean checkEnd, boolean relaxedRule, int requiredLen) {
			if (validateWord(word, ignoreStart, allowDup, checkEnd, relaxedRule, requiredLen)) {
				words.add(word);
				return true;
			}
			return false;
		}

		/**
		 * Both getters take one UTF-16 unit from the last accepted word, which is one whole
		 * syllable for precomposed Hangul, and pass it to SyllableRules.convert with the repair
		 * flag. With no words, or an empty last word, they return an empty string.
		 */
		public String getFirstSyllable(boolean repair) {
			if (words.size() > 0) {
				String word = words.get(words.size() - 1);
				if (word.length() > 0) {
					return SyllableRules.get().convert(word.substring(0, 1), repair);
				}
			}
			return "";
		}
		
		public String getLastSyllable(boolean repair) {
			if (words.size() > 0) {
				String word = words.get(words.size() - 1);
				if (word.length() > 0) {
					return SyllableRules.get().convert(word.substring(word.length() - 1, word.length()), repair);
				}
			}
			return "";
		}
		
		public ArrayList<String> getWords() {
			return words;
		}
		
		public String getLastWord() {
			if (words.size() > 0) {
				return words.get(words.size() - 1);
			}
			return "";
		}

		/**
		 * Checks run in a fixed order and stop at the first failure: text presence, length 2 to
		 * 12, the required length when requiredLen is above 0, complete syllables, repeats, the
		 * link to the previous word, then blocked entries. Example: requiredLen 3 with a
		 * 4-character word fails at the fourth check with a toast naming 3. Nothing is added here;
		 * the callers append on true.
		 */
		public boolean validateWord(String word, boolean ignoreStart, boolean allowDup, boolean checkEnd, boolean relaxedRule, int requiredLen) {
			if (!NumberUtil.hasText(word)) {
				ToastView.make(context, "단어를 입력하세요").show();
			}
			else if (word.length() == 1) {
				ToastView.make(context, "단어는 2글자 이상 이어야 해요").show();
			}
			else if (word.length() > 12) {
				ToastView.make(context, "단어는 12글자 이하 이어야 해요").show();
			}
			else if (requiredLen > 0 && word.length() != requiredLen) {
				ToastView.make(context, requiredLen + "글자 단어를 입력해야 해요").show();
			}
			else {
				boolean ok = true;
				// ok latches to false at the first incomplete character, and later characters
				// cannot reset it.
				for (int i = 0; i < word.length(); i++) {
					if (ok && HangulChar.of(word.substring(i, i + 1)).isComplete()) {
						ok = true;
					}
					else {
						ok = false;
					}
				}
				
				if (!ok) {
					ToastView.make(context, "완전한 단어가 입력되어야 해요").show();
				}
				else {
					if (!allowDup) {
						for (int i = 0; i < words.size(); i++) {
							if (word.equals(words.get(i))) {
								ToastView.make(context, "이미 사용한 단어는 다시 사용할 수 없어요").show();
								return false;
							}
						}
					}
					// The first accepted word has nothing to link to, so the chain check is
					// skipped while the list is empty. checkEnd picks followsEnd instead of
					// follows, and relaxedRule is passed to both.
					if (!ignoreStart && words.size() > 0) {
						SyllableRules.Checker rules = SyllableRules.get();
						String msg = "제시된 단어로 시작해야 해요";
						if (checkEnd) {
							if (!rules.followsEnd(relaxedRule, words.get(words.size() - 1), word)) {
								ToastView.make(context, msg).show();
								return false;
							}
						}
						else {
							if (!rules.follows(relaxedRule, words.get(words.size() - 1), word)) {
								ToastView.make(context, msg).show();
								return false;
							}
						}
					}

					// The whole blocked table is loaded on every call, and the match is a
					// substring test, so any word that contains a stored entry is refused.
					ArrayList<Word> blockedWords = AppDatabase.getInstance(context)
						.getWordDao()
						.getAll();
					
					for (int i = 0; i < blockedWords.size(); i++) {
						if (word.contains(blockedWords.get(i)
							.getWord())) {
							ToastView.make(context, "사용할 수 없는 단어가 포함되어 있어요. 다시 입력해 주세요").show();
							return false;
						}
					}
					
					return true;
				}
			}

			return false;
		}
	}
}
