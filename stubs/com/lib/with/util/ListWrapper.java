// Stand-in for the missing com.lib library: an array as an ArrayList.
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Arrays;

public class ListWrapper {
    private final String[] items;

    private ListWrapper(String[] items) {
        this.items = items;
    }

    public static ListWrapper wrap(String... items) {
        return new ListWrapper(items);
    }

    public ArrayList<String> toArrayList() {
        return new ArrayList<>(Arrays.asList(items));
    }
}
