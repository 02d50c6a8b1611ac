// Stand-in for the missing com.lib library: counts per label for a chart series.
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class ChartValues {
    private ChartValues() {}

    public static ValueSeries create() {
        return new ValueSeries();
    }

    /** Labels in first-added order (or sorted), each with the sum of the values added under it. */
    public static class ValueSeries {
        private final LinkedHashMap<String, Integer> values = new LinkedHashMap<>();
        private boolean sorted;

        public ValueSeries add(String label, int value) {
            Integer old = values.get(label);
            values.put(label, old == null ? value : old + value);
            return this;
        }

        public ValueSeries setSorted(boolean sorted) {
            this.sorted = sorted;
            return this;
        }

        public ArrayList<String> getLabels() {
            ArrayList<String> labels = new ArrayList<>(values.keySet());
            if (sorted) Collections.sort(labels);
            return labels;
        }

        public ArrayList<Integer> getValues() {
            ArrayList<Integer> out = new ArrayList<>();
            for (String label : getLabels()) out.add(values.get(label));
            return out;
        }
    }
}
