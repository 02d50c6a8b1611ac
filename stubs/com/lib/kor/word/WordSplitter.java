// Stand-in for the missing com.lib library: splits an answer into panel letters mixed with fillers.
package com.lib.kor.word;

import com.lib.with.ctil.CharSplitter;

import java.util.ArrayList;

public class WordSplitter {
	private final String word;

	public static WordSplitter b(String word) {
		return new WordSplitter(word);
	}

	private WordSplitter(String word) {
		this.word = word;
	}

	/** n panel labels: the word's syllables and filler syllables, shuffled. */
	public ArrayList<String> b(int n) {
		return LetterMixer.getInstance().mix(CharSplitter.of(word).chars(), n);
	}
}
