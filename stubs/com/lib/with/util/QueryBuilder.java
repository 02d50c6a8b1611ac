// Stand-in for the missing com.lib library: builds small lists (colours, strings) in a chain.
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class QueryBuilder {
    private QueryBuilder() {}

    public static ColorPalette create() {
        return new ColorPalette();
    }

    public static ColorPalette d() {
        return new ColorPalette();
    }

    /** A list being built; the element type is the one the caller reads it as. */
    public static class ColorPalette {
        private final ArrayList<Object> items = new ArrayList<>();

        public ColorPalette add(Object... values) {
            items.addAll(Arrays.asList(values));
            return this;
        }

        public ColorPalette a(Object... values) { return add(values); }

        /** Adds each character of the text as one item. */
        public ColorPalette from(String text) {
            for (int i = 0; i < text.length(); i++) items.add(String.valueOf(text.charAt(i)));
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> ArrayList<T> toList() {
            return new ArrayList<>((Collection<T>) items);
        }

        public <T> ArrayList<T> build() { return toList(); }
        public <T> ArrayList<T> c() { return toList(); }
    }
}
