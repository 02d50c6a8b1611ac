/*
 * Shows one pie chart of how report rows split by their first column. loadVersion asks an
 * EventTracker for data under the given key. On success the callback passes the entity to
 * populatePie, which parses its text into rows, groups their counts into three slices and draws
 * the chart. The container starts hidden and refresh hides it again; the chart's draw shows it
 * once data is drawn. Failed loads change nothing.
 */
package com.lansanex.admin;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.ctil.RowParser;
import com.lib.with.ctil.RowTable;
import com.lib.with.util.QueryBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.EventTracker;
import com.lansanex.air.ReportDb;

import im.dacer.androidcharts.PieView;

import java.util.ArrayList;

public class AdminPieBuilder {

    public class AdminPieView extends BaseView {
        ReportChartBuilder.PieChartReport pieReport;

        private AdminPieView(Context c, ViewGroup p) {
            super(c, p, R.layout.admin_1list);
            // A single chart slot, so every call below uses index 0.
            pieReport = ReportChartBuilder.pie(1);
            pieReport.addContainer(ViewBuilder.get(c, p, R.id.groPieReport4).hide());
            pieReport.addPieView(p.findViewById(R.id.pieViewReport4));
        }

        private void onReportUpdated(boolean success, ReportDb.ReportEntity data, ArrayList list) {
            if (success) {
                populatePie(data);
            }
        }

        public AdminPieView showVersion() {
            pieReport.getContainer(0).setText("Version(D)");
            return this;
        }

        public AdminPieView refresh() {
            pieReport.refreshContainers();
            return this;
        }

        public AdminPieView loadVersion(String key) {
            EventTracker.create(context)
                    .setListener((s, d, l) -> onReportUpdated(s, d, l))
                    .fetchStartMany(key, "KEY_versionCode");
            return this;
        }

        /**
         * Column 0 of each row is the grouping value and column 1 is the count added to a slice.
         */
        public void populatePie(ReportDb.ReportEntity data) {
            // slots 3 and 4 hold the last two keys; slots 0-2 sum their counts and the rest
            int[] totals = new int[5];
            // Only the amounts are cleared, so each load replaces the slices. draw pairs slice i
            // with colour i, so the first three colours listed here colour the three slices.
            pieReport.clearValues(0);
            pieReport.addColors(0, QueryBuilder.create()
                    .add(ReportChartBuilder.COLOR_ACCENT_1, ReportChartBuilder.COLOR_ACCENT_5,
                            ReportChartBuilder.COLOR_ACCENT_3, ReportChartBuilder.COLOR_ACCENT_2,
                            ReportChartBuilder.COLOR_ACCENT_6)
                    .build());
            ArrayList<RowTable.Row> items = RowParser.parse(data == null ? null : data.getEsc2()).rows();
            // With a single row, totals[4] stays 0; that row matches totals[3], so its whole count
            // goes to the first slice. With no rows, all three slices are 0.
            if (items.size() > 0) {
                totals[3] = items.get(items.size() - 1).getInt(0);
            }
            if (items.size() > 1) {
                totals[4] = items.get(items.size() - 2).getInt(0);
            }
            // Example: rows (3,10), (5,4), (7,2), (5,6) give totals[3]=5 and totals[4]=7. The loop
            // then adds 4 and 6 to slice 0, 2 to slice 1 and 10 to slice 2, giving slices 10, 2
            // and 10.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getInt(0) == totals[3]) {
                    totals[0] += items.get(i).getInt(1);
                } else if (items.get(i).getInt(0) == totals[4]) {
                    totals[1] += items.get(i).getInt(1);
                } else {
                    totals[2] += items.get(i).getInt(1);
                }
            }
            pieReport.addAmount(0, totals[0]);
            pieReport.addAmount(0, totals[1]);
            pieReport.addAmount(0, totals[2]);
            pieReport.draw(0);
        }
    }

    public static AdminPieView create(Context c, ViewGroup p) {
        // AdminPieView is an inner, non-static class, so an enclosing builder instance is needed;
        // it is made once and shared by every view.
        if (instance == null) {
            instance = new AdminPieBuilder();
        }
        return instance.createView(c, p);
    }

    private AdminPieView createView(Context c, ViewGroup p) {
        return new AdminPieView(c, p);
    }

    private AdminPieBuilder() {
    }

    private static AdminPieBuilder instance;
}
