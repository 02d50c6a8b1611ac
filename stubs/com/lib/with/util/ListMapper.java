// Stand-in for the missing com.lib library: maps each index of a list to a string.
package com.lib.with.util;

import java.util.ArrayList;
import java.util.List;

public class ListMapper {
    private final List<?> list;

    private ListMapper(List<?> list) {
        this.list = list;
    }

    public static ListMapper of(List<?> list) {
        return new ListMapper(list);
    }

    /** The texts for indexes 0 to size-1, in order. */
    public ArrayList<String> map(IndexText text) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) out.add(text.at(i));
        return out;
    }

    /** The text for a list index. */
    public interface IndexText {
        String at(int index);
    }
}
