package com.lansanex.admin;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.ctil.ReportStats;
import com.lib.with.util.ChartValues;
import com.lib.with.util.DateParser;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.EventTracker;
import com.lansanex.air.ReportDb;

import java.util.ArrayList;

public class Report3Factory {

    private static Report3Factory instance;

    private Report3View newView(Context context, ViewGroup parent) {
        return new Report3View(context, parent);
    }

    public static Report3View getView(Context context, ViewGroup parent) {
        if (instance == null) {
            instance = new Report3Factory();
        }
        return instance.newView(context, parent);
    }

    private Report3Factory() {
    }

    public class Report3View extends BaseView {

        /**
         * Built with a single line view, so index 0 is used throughout.
         */
        ReportChartBuilder.LineChartReport chart;

        private Report3View(Context context, ViewGroup parent) {
            super(context, parent, R.layout.admin_1list);

            chart = ReportChartBuilder.line(1);

            chart.addContainer(ViewBuilder.create(context, parent, R.id.groLineReport3).build());
            chart.addLineView(parent.findViewById(R.id.lineViewReport3));
        }

        /**
         * Each key adds 1 under its bucket label, so the series counts how many keys fall into
         * each day range.
         */
        private ChartValues.ValueSeries buildSeries(ArrayList<String> keys) {
            ChartValues.ValueSeries series = ChartValues.create();
            for (int i = 0; i < keys.size(); i++) {
                try {
                    DateParser.ParsedDate parsedDate = DateParser.parse(keys.get(i));
                    // Prefixes part 2 with "20" and appends a zero time; if part 2 were "240315",
                    // this gives "20240315000000".
                    String ymdhms = "20" + parsedDate.getPart(2) + "000000";

                    // Day difference between the current session date and the date built from the
                    // key.
                    int days = TimeDiff.between(
                            UserSession.current().getDate(),
                            UserSession.ofDate(ymdhms).getDate()).getDays();

                    // group the day difference into fixed buckets
                    if (days >= 365) {
                        days = 365;
                    } else if (days >= 180) {
                        days = 180;
                    } else if (days >= 30) {
                        days = 30;
                    } else if (days >= 10) {
                        days = 10;
                    } else if (days >= 5) {
                        days = 5;
                    } else if (days >= 3) {
                        days = 3;
                    } else if (days >= 2) {
                        days = 2;
                    }

                    // Values under 2 keep their exact count, so 0 and 1 get their own labels; for
                    // example 47 becomes 30 and 7 becomes 5. A key that fails to parse is printed
                    // and skipped.
                    series.add("" + days, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            series.setSorted(false);
            return series;
        }

        /**
         * A failed fetch leaves the chart unchanged.
         */
        private void onUserStart(boolean ok, ReportDb.ReportEntity report, ArrayList<ReportDb.ReportEntity> list) {
            if (ok) {
                fillChart(list, 1);
            }
        }

        public Report3View styleChart() {
            chart.showCharts();

            int[] colors = {
                    ReportChartBuilder.COLOR_ACCENT_2, ReportChartBuilder.COLOR_ACCENT_1, ReportChartBuilder.COLOR_ACCENT_5
            };

            chart.getLineView(0).setColorArray(colors);
            return this;
        }

        public Report3View clearChart() {
            chart.refreshContainers();
            return this;
        }

        public Report3View listenUserStart(String key) {
            EventTracker.create(context)
                    .setListener((ok, report, list) -> onUserStart(ok, report, list))
                    .fetchInstall(key, "KEY_userStart");
            return this;
        }

        /**
         * Each matching report replaces the labels, appends a series and redraws, so with several
         * matches the labels come from the last one.
         */
        public void fillChart(ArrayList<ReportDb.ReportEntity> reports, int entry) {
            for (int i = 0; i < reports.size(); i++) {
                if (UserSession.current().hasUser(reports.get(i).getTimestamp())) {
                    ChartValues.ValueSeries series = buildSeries(
                            ReportStats.of(reports.get(i).getEsc2()).getKeys()
                    );
                    chart.setLabels(0, series.getLabels());
                    chart.addSeries(0, series.getValues(), true);
                    chart.draw(0);
                }
            }
        }
    }
}
