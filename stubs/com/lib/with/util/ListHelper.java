// Stand-in for the missing com.lib library: finds filled/empty slots of a list by their text, and joins the texts.
package com.lib.with.util;

import java.util.List;

public class ListHelper {
    private final List<?> list;

    private ListHelper(List<?> list) {
        this.list = list;
    }

    public static ListHelper e(List<?> list) {
        return new ListHelper(list);
    }

    /** Index of the first slot whose text is empty, or -1. */
    public int a(ListMapper.IndexText text) {
        for (int i = 0; i < list.size(); i++) {
            if (!NumberUtil.hasText(text.at(i))) return i;
        }
        return -1;
    }

    /** Index of the last slot whose text is not empty, or -1. */
    public int b(ListMapper.IndexText text) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (NumberUtil.hasText(text.at(i))) return i;
        }
        return -1;
    }

    /** The texts of all slots joined in order. */
    public String e(ListMapper.IndexText text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String s = text.at(i);
            if (s != null) sb.append(s);
        }
        return sb.toString();
    }
}
