/*
 * Builds an admin view with three pie charts comparing user-start reports. A lazily created
 * factory returns a fresh PieReportView on each getView call, and each view wires three containers
 * and three pie views into one pie chart report. listenUserStart asks EventTracker for
 * "KEY_userStart" reports. onUserStart fills slots 0 and 1 from earlier entries of the returned
 * list and slot 2 from the passed report. fillSeries redraws one slot from a report's sorted
 * values, and the public setters return the view so calls can be chained.
 */
package com.lansanex.admin;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lib.view.views.BaseView;
import com.lib.with.ctil.ReportRecords;
import com.lib.with.ctil.ReportStats;
import com.lib.with.util.Comparer;
import com.lib.with.util.QueryBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.EventTracker;
import com.lansanex.air.ReportDb;

import java.util.ArrayList;
import java.util.Collections;

public class PieReportFactory {
    /**
     * Created on the first getView call and reused after that; only this factory is shared, never
     * the views.
     */
    private static PieReportFactory instance;

    private PieReportView newView(Context context, ViewGroup parent) {
        return new PieReportView(context, parent);
    }

    public static PieReportView getView(Context context, ViewGroup parent) {
        if (instance == null) {
            instance = new PieReportFactory();
        }
        return instance.newView(context, parent);
    }

    private PieReportFactory() {
    }

    /**
     * An inner class, so it needs an enclosing factory instance, which is why newView is an
     * instance method.
     */
    public class PieReportView extends BaseView {
        ReportChartBuilder.PieChartReport chart;

        private PieReportView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.admin_1list);

            // Three slots, matching the three containers and pie views added next; slot index i
            // pairs groPieReport(i+1) with pieViewReport(i+1) because they are added in the same
            // order.
            chart = ReportChartBuilder.pie(3);

            chart.addContainer(ViewBuilder.createItem(context, parent, R.id.groPieReport1).build());
            chart.addContainer(ViewBuilder.createItem(context, parent, R.id.groPieReport2).build());
            chart.addContainer(ViewBuilder.createItem(context, parent, R.id.groPieReport3).build());

            chart.addPieView(parent.findViewById(R.id.pieViewReport1));
            chart.addPieView(parent.findViewById(R.id.pieViewReport2));
            chart.addPieView(parent.findViewById(R.id.pieViewReport3));
        }

        @NonNull
        private ArrayList<Integer> sortedIds(ReportDb.ReportEntity report) {
            // The values parsed from esc2 are sorted ascending and returned.
            ArrayList<Integer> ids = ReportStats.of(report.getEsc2()).getValues();
            Collections.sort(ids, PieReportView::compareInts);
            // Also sorts the records by their value at index 1; any exception here is swallowed,
            // so the id list is still returned.
            try {
                Collections.sort(ReportStats.of(report.getEsc2()).getRecords(), PieReportView::compareRecords);
            } catch (Exception ee) {
            }
            return ids;
        }

        private void onUserStart(boolean ok, ReportDb.ReportEntity report, ArrayList<ReportDb.ReportEntity> list) {
            if (ok) {
                // Example: with 5 reports, slots 0 and 1 get list[2] and list[3]; with 2, both get
                // list[0]; with 0 or 1, both get the passed report.
                if (list.size() > 2) {
                    fillSeries(list.get(list.size() - 3), 0);
                    fillSeries(list.get(list.size() - 2), 1);
                } else if (list.size() <= 1) {
                    fillSeries(report, 0);
                    fillSeries(report, 1);
                } else {
                    fillSeries(list.get(list.size() - 2), 0);
                    fillSeries(list.get(list.size() - 2), 1);
                }

                // When ok is true, slot 2 gets the passed report in every branch.
                fillSeries(report, 2);
            }
        }

        private static int compareInts(Integer first, Integer second) {
            return Comparer.of(first, second).result();
        }

        private static int compareRecords(ReportRecords.Record first, ReportRecords.Record second) {
            return Comparer.of(first.getValue(1), second.getValue(1)).result();
        }

        /**
         * The titles follow the slot order that onUserStart fills.
         */
        public PieReportView labelSeries() {
            chart.getContainer(0).setTitle("User(-DD)");
            chart.getContainer(1).setTitle("User(-D)");
            chart.getContainer(2).setTitle("User(D)");
            return this;
        }

        public PieReportView clearChart() {
            chart.refreshContainers();
            return this;
        }

        /**
         * Registers the listener before fetching, so the result reaches onUserStart; nothing is
         * drawn when ok is false.
         */
        public PieReportView listenUserStart(String key) {
            EventTracker.create(context)
                    .setListener((ok, report, list) -> onUserStart(ok, report, list))
                    .fetchInstall(key, "KEY_userStart");
            return this;
        }

        /**
         * A null report clears the slot and draws it with no amounts or colors.
         */
        public void fillSeries(ReportDb.ReportEntity report, int entry) {
            chart.clearValues(entry);

            ArrayList<Integer> defaultColors = QueryBuilder.create().add(
                    ReportChartBuilder.COLOR_ACCENT_1, ReportChartBuilder.COLOR_ACCENT_7, ReportChartBuilder.COLOR_ACCENT_5,
                    ReportChartBuilder.COLOR_ACCENT_3, ReportChartBuilder.COLOR_ACCENT_2, ReportChartBuilder.COLOR_ACCENT_6
            ).toList();
            QueryBuilder.ColorPalette colors = QueryBuilder.create();

            ArrayList<Integer> ids = report == null ? new ArrayList<>() : sortedIds(report);
            for (int j = 0; j < ids.size(); j++) {
                chart.addAmount(entry, ids.get(j));

                // Colors cycle through the six defaults, so value 7 (j = 6) reuses the first color
                // and value 8 (j = 7) gets COLOR_ACCENT_7.
                colors.add(defaultColors.get(j % 6));
            }
            chart.addColors(entry, colors.toList());
            chart.draw(entry);
        }
    }
}
