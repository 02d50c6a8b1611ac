// Stand-in for the missing com.lib library: null-safe string equality (see StringMatcher).
package com.lib.with.util;

public class Lookup extends StringMatcher {
    private Lookup(String text) {
        super(text);
    }

    public static Lookup of(String text) {
        return new Lookup(text);
    }
}
