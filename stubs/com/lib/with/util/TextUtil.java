// Stand-in for the missing com.lib library: string checks, contains and substring.
package com.lib.with.util;

public class TextUtil extends StringUtil {
    private TextUtil(String text) {
        super(text);
    }

    public static TextUtil of(String text) {
        return new TextUtil(text);
    }

    public static boolean hasText(String s) { return NumberUtil.hasText(s); }

    /** Characters from begin (inclusive) to end (exclusive). */
    public String slice(int begin, int end) {
        return text.substring(begin, end);
    }
}
