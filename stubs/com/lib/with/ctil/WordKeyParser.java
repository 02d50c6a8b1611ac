// Stand-in for the missing com.lib library: same word analysis as WordAnalyzer under the name its callers use.
package com.lib.with.ctil;

public class WordKeyParser {
	public static ParsedKey parse(String word) {
		return new ParsedKey(word);
	}

	private WordKeyParser() {}

	public static class ParsedKey extends WordAnalyzer.Result {
		ParsedKey(String word) {
			super(word);
		}
	}
}
