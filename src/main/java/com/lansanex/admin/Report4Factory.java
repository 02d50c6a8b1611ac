/*
 * Charts click, dislike and like counts per stage record for a key. loadRecords asks RecordHelper
 * for the records matching the key, and its callback passes the list to fillChart. fillChart sorts
 * the records by their key strings and labels each point with a formatted date field from the key.
 * It then adds the three count series to the single line view and draws it.
 */
package com.lansanex.admin;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.util.Comparer;
import com.lib.with.util.DateParser;
import com.lib.with.util.NumberFormatter;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.RecordHelper;
import com.lansanex.air.StageDb;

import java.util.ArrayList;
import java.util.Collections;

public class Report4Factory {
    /**
     * Lazily created by getView and reused across calls; views themselves are new each time.
     */
    private static Report4Factory instance;

    private Report4View newView(Context context, ViewGroup parent) {
        return new Report4View(context, parent);
    }

    public static Report4View getView(Context context, ViewGroup parent) {
        if (instance == null) {
            instance = new Report4Factory();
        }
        return instance.newView(context, parent);
    }

    private Report4Factory() {
    }

    public class Report4View extends BaseView {

        ReportChartBuilder.LineChartReport chart;

        private Report4View(Context context, ViewGroup parent) {
            super(context, parent, R.layout.admin_1list);

            chart = ReportChartBuilder.line(1);

            chart.addContainer(ViewBuilder.create(context, parent, R.id.groLineReport4).build());
            chart.addLineView(parent.findViewById(R.id.lineViewReport4));
        }

        /**
         * Compares key strings, so the chart's x order is whatever order Comparer.ofStrings gives
         * those strings.
         */
        private static int compareByKey(StageDb.StageEntity first, StageDb.StageEntity second) {
            return Comparer.ofStrings(first.getKey(), second.getKey()).order();
        }

        public Report4View styleChart() {
            chart.showCharts();

            int[] colors = {
                    ReportChartBuilder.COLOR_ACCENT_4, ReportChartBuilder.COLOR_ACCENT_1, ReportChartBuilder.COLOR_ACCENT_5
            };

            chart.getLineView(0).setColorArray(colors);
            return this;
        }

        public Report4View clearChart() {
            chart.refreshContainers();
            return this;
        }

        public Report4View loadRecords(String key) {

            // The callback ignores ok and stage and passes the list straight to fillChart.
            RecordHelper.createWriter(context)
                    .queryByKey(key, new RecordHelper.RecordWriter.WriteCallback() {
                        @Override
                        public void onResult(boolean ok, StageDb.StageEntity stage, ArrayList<StageDb.StageEntity> list) {
                            fillChart(list);
                        }
                    });

            return this;
        }

        public void fillChart(ArrayList<StageDb.StageEntity> stages) {
            // Sorts the caller's list in place, so it stays reordered after the chart is drawn.
            Collections.sort(stages, Report4View::compareByKey);

            ArrayList<String> chartKeys = new ArrayList<>();
            ArrayList<Integer> clicks = new ArrayList<>();
            ArrayList<Integer> likes = new ArrayList<>();
            ArrayList<Integer> dislikes = new ArrayList<>();
            for (int i = 0; i < stages.size(); i++) {
                // Label is field 2 of the date parsed from the key, formatted by NumberFormatter;
                // a key that fails to parse stops the whole fill.
                chartKeys.add(
                        ("" +
                                NumberFormatter
                                        .of(DateParser.parse(stages.get(i).getKey()).getField(2))
                                        .format())
                );

                // The three lists are filled at the same index, so each point lines up with its
                // label.
                clicks.add(stages.get(i).getClick());
                likes.add(stages.get(i).getLike());
                dislikes.add(stages.get(i).getDislike());
            }
            chart.setLabels(0, chartKeys);
            chart.addSeries(0, clicks, true);
            chart.addSeries(0, dislikes, true);
            chart.addSeries(0, likes, true);
            chart.draw(0);
        }
    }
}
