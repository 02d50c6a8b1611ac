// Stand-in for the missing com.lib library: list membership.
package com.lib.with.util;

import java.util.List;

public class ListUtil {
    private ListUtil() {}

    public static boolean contains(List<String> list, String item) {
        return list != null && list.contains(item);
    }
}
