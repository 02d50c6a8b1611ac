// Stand-in for the missing com.lib library: an array as an ArrayList.
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayHelper<T> {
    private final T[] items;

    private ArrayHelper(T[] items) {
        this.items = items;
    }

    @SafeVarargs
    public static <T> ArrayHelper<T> of(T... items) {
        return new ArrayHelper<>(items);
    }

    public ArrayList<T> toList() {
        return new ArrayList<>(Arrays.asList(items));
    }
}
