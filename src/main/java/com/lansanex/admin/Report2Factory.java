package com.lansanex.admin;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.ctil.ReportRecords;
import com.lib.with.ctil.ReportStats;
import com.lib.with.util.Comparer;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.EventTracker;
import com.lansanex.air.ReportDb;

import java.util.ArrayList;
import java.util.Collections;

public class Report2Factory {
    /**
     * Created lazily by getView and reused; each getView call still builds a new view.
     */
    private static Report2Factory instance;

    private Report2View newView(Context context, ViewGroup parent) {
        return new Report2View(context, parent);
    }

    public static Report2View getView(Context context, ViewGroup parent) {
        if (instance == null) {
            instance = new Report2Factory();
        }
        return instance.newView(context, parent);
    }

    private Report2Factory() {
    }

    public class Report2View extends BaseView {
        ReportChartBuilder.LineChartReport chart;

        private Report2View(Context context, ViewGroup parent) {
            super(context, parent, R.layout.admin_1list);

            // One line view, so every series and draw uses index 0.
            chart = ReportChartBuilder.line(1);

            chart.addContainer(ViewBuilder.create(context, parent, R.id.groLineReport2).build());
            chart.addLineView(parent.findViewById(R.id.lineViewReport2));
        }

        /**
         * Returns the esc2 values sorted ascending; the records are also sorted by their value at
         * index 1, with any exception ignored.
         */
        private ArrayList<Integer> sortedIds(ReportDb.ReportEntity report) {
            ArrayList<Integer> ids = ReportStats.of(report.getEsc2()).getValues();
            Collections.sort(ids, Report2View::compareInts);
            try {
                Collections.sort(ReportStats.of(report.getEsc2()).getRecords(), Report2View::compareRecords);
            } catch (Exception ee) {
            }
            return ids;
        }

        private void onInstall(boolean ok, ReportDb.ReportEntity report, ArrayList<ReportDb.ReportEntity> list) {
            if (ok) {
                fillChart(list, 2);
            }
        }

        /**
         * The install fetch is started whether or not this step succeeded, so the chain always
         * reaches its last step.
         */
        private void onUserStart(String key, boolean ok, ReportDb.ReportEntity report, ArrayList<ReportDb.ReportEntity> list) {
            if (ok) {
                fillChart(list, 1);
            }

            EventTracker.create(context)
                    .setListener((installOk, installReport, installReports) -> onInstall(installOk, installReport, installReports))
                    .fetchInstall(key, "KEY_install");
        }

        /**
         * The first step of the chain; the key is carried forward so later fetches query the same
         * data.
         */
        private void onStartMany(String key, boolean ok, ReportDb.ReportEntity report, ArrayList<ReportDb.ReportEntity> list) {
            if (ok) {
                fillChart(list, 0);
            }

            EventTracker.create(context)
                    .setListener((startOk, startReport, startReports) -> onUserStart(key, startOk, startReport, startReports))
                    .fetchInstall(key, "KEY_userStart");
        }

        private static int compareInts(Integer first, Integer second) {
            return Comparer.of(first, second).result();
        }

        private static int compareRecords(ReportRecords.Record first, ReportRecords.Record second) {
            return Comparer.of(first.getValue(1), second.getValue(1)).result();
        }

        public Report2View styleChart() {
            chart.showCharts();

            int[] colors = {
                    ReportChartBuilder.COLOR_ACCENT_3, ReportChartBuilder.COLOR_ACCENT_6, ReportChartBuilder.COLOR_ACCENT_1
            };

            // Only line view 0 exists, because the chart was built with line(1).
            chart.getLineView(0).setColorArray(colors);
            return this;
        }

        public Report2View clearChart() {
            chart.refreshContainers();
            return this;
        }

        /**
         * Starts the chain; drawing happens later, inside onInstall.
         */
        public Report2View listenStartMany(String key) {
            EventTracker.create(context)
                    .setListener((ok, report, list) -> onStartMany(key, ok, report, list))
                    .fetchInstall(key, "KEY_startMany");
            return this;
        }

        public void fillChart(ArrayList<ReportDb.ReportEntity> reports, int entry) {
            // Resets the day buckets only at the start of the chain, so entries 1 and 2 add to the
            // same days.
            if (entry == 0) {
                chart.resetDays(0);
            }

            // Each report's timestamp selects its day slot in this fresh list, and setDailyValue
            // stores the report's value there.
            ArrayList<Integer> chartValues = chart.createDayValues();
            for (int i = 0; i < reports.size(); i++) {
                String key;
                int value;

                // Entry 1 plots the smallest esc2 value of each report (the first after the
                // ascending sort); entries 0 and 2 plot getLong1 cast to int.
                if (entry == 1) {
                    key = reports.get(i).getTimestamp();
                    value = sortedIds(reports.get(i)).get(0);
                } else {
                    key = reports.get(i).getTimestamp();
                    value = (int) reports.get(i).getLong1();
                }

                chart.setDailyValue(0, key, chartValues, value);
            }

            chart.addSeries(0, chartValues, true);

            // Draws once, after the install step, when all three series are present.
            if (entry == 2) {
                chart.draw(0);
            }
        }
    }
}
