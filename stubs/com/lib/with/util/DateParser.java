// Stand-in for the missing com.lib library: splits a date key such as "a_b_240105" into its parts.
package com.lib.with.util;

/** parse(key).getPart(i) is the i-th part of the key split at '_', '-', '/', ':' or ' '; getField(i) is it as a number. */
public class DateParser {

    public static ParsedDate parse(String key) {
        return new ParsedDate(key == null ? new String[0] : key.split("[_\\-/: ]"));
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
