// Stand-in for the missing com.lib library: URL-encodes text as UTF-8 (see UrlEncoder).
package com.lib.with.util;

public class WordEncoder extends UrlEncoder {
    private WordEncoder(String text) {
        super(text);
    }

    public static WordEncoder of(String text) {
        return new WordEncoder(text);
    }
}
