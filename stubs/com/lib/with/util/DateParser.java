// Stand-in for the missing com.lib library: splits a key such as "cross001" or "240105" into its letter and number parts.
package com.lib.with.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * parse(key).getPart(i): part 0 is the whole key, part 1 its leading non-digits, part 2 the digits that follow,
 * part 3 the rest ("cross001" gives "cross", "001"; "240105" gives "", "240105"); getField(i) is a part as a number.
 */
public class DateParser {
    private static final Pattern PARTS = Pattern.compile("(\\D*)(\\d*)(.*)", Pattern.DOTALL);

    public static ParsedDate parse(String key) {
        Matcher m = PARTS.matcher(key == null ? "" : key);
        m.matches();
        return new ParsedDate(new String[]{m.group(0), m.group(1), m.group(2), m.group(3)});
    }

    public static class ParsedDate {
        private final String[] parts;

        ParsedDate(String[] parts) {
            this.parts = parts;
        }

        public String getPart(int index) {
            return index < parts.length ? parts[index] : "";
        }

        public double getField(int index) {
            return Double.parseDouble(getPart(index));
        }
    }
}
