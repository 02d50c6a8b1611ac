// Stand-in for the missing com.lib library: blank/number checks on strings and comma formatting.
package com.lib.with.util;

import java.util.Locale;

public class NumberUtil {
    private final long value;

    private NumberUtil(long value) {
        this.value = value;
    }

    public static NumberUtil of(int value) {
        return new NumberUtil(value);
    }

    /** The value with thousands separators, e.g. 12,000. */
    public String format() {
        return String.format(Locale.US, "%,d", value);
    }

    public static boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isNotEmpty(String s) { return hasText(s); }
    public static boolean hasValue(String s) { return hasText(s); }
    public static boolean isValid(String s) { return hasText(s); }
    public static boolean isPresent(String s) { return hasText(s); }
    public static boolean isSet(String s) { return hasText(s); }
    public static boolean isEmpty(String s) { return !hasText(s); }

    /** Digits only, with an optional leading minus. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }

    /** Letters only (e.g. Hangul syllables), at least one. */
    public static boolean isWord(String s) {
        if (!hasText(s)) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isLetter(s.charAt(i))) return false;
        }
        return true;
    }
}
