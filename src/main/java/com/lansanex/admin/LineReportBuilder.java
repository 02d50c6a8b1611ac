/*
 * Draws one line chart for a key from two EventTracker fetches chained in order. loadReward
 * requests the first series. Its callback adds that series with scope 1, which resets the day
 * labels and clears earlier series, then requests the second series. The second callback adds its
 * series with scope 2 and draws. The second fetch starts even when the first fails; the chart is
 * then not reset and the new series is appended. refresh hides the container until draw shows it
 * again.
 */
package com.lansanex.admin;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.EventTracker;
import com.lansanex.air.ReportDb;

import java.util.ArrayList;

public class LineReportBuilder {

    public class LineReportView extends BaseView {
        ReportChartBuilder.LineChartReport lineReport;

        private LineReportView(Context c, ViewGroup p) {
            super(c, p, R.layout.admin_1list);
            // One chart slot, so every call here uses index 0.
            lineReport = ReportChartBuilder.line(1);
            lineReport.addContainer(ViewBuilder.bind(c, p, R.id.groLineReport1).hide());
            lineReport.addLineView(p.findViewById(R.id.lineViewReport1));
        }

        private void onFullLoaded(boolean success, ReportDb.ReportEntity data, ArrayList list) {
            if (success) {
                populate(list, 2);
            }
        }

        private void onRewardLoaded(String key, boolean success, ReportDb.ReportEntity data,
                                    ArrayList list) {
            if (success) {
                populate(list, 1);
            }
            // Started inside the first callback so the scope 2 series is always added after the
            // scope 1 one.
            EventTracker.create(context)
                    .setListener((s, d, l) -> onFullLoaded(s, d, l))
                    .fetchInstall(key, "KEY_adFull");
        }

        public LineReportView applyColors() {
            lineReport.showCharts();
            lineReport.getLineView(0).setColorArray(new int[]{
                    ReportChartBuilder.COLOR_ACCENT_7,
                    ReportChartBuilder.COLOR_ACCENT_5,
                    ReportChartBuilder.COLOR_ACCENT_1
            });
            return this;
        }

        public LineReportView refresh() {
            lineReport.refreshContainers();
            return this;
        }

        public LineReportView loadReward(String key) {
            EventTracker.create(context)
                    .setListener((s, d, l) -> onRewardLoaded(key, s, d, l))
                    .fetchInstall(key, "KEY_adReword");
            return this;
        }

        // scope 1 resets the chart before the first series, scope 2 draws after the last one
        public void populate(ArrayList<ReportDb.ReportEntity> items, int scope) {
            if (scope == 1) {
                lineReport.resetDays(0);
            }
            // Makes 31 zero slots, one per day of the month. Only entries dated in the current
            // month are written; for example, an entry on day 5 with value 12 sets slot 4 to 12. A
            // later entry for the same day overwrites an earlier one.
            ArrayList<Integer> values = lineReport.createDayValues();
            for (int i = 0; i < items.size(); i++) {
                lineReport.setDailyValue(0, items.get(i).getTimestamp(), values,
                        (int) items.get(i).getLong1());
            }
            // Trailing zero days are trimmed, so the series ends at the last non-zero day; data up
            // to day 10 yields ten points, with any earlier zeros kept.
            lineReport.addSeries(0, values, true);
            if (scope == 2) {
                lineReport.draw(0);
            }
        }
    }

    public static LineReportView create(Context c, ViewGroup p) {
        // LineReportView is an inner class, so a single builder instance is created lazily to act
        // as its enclosing object.
        if (instance == null) {
            instance = new LineReportBuilder();
        }
        return instance.createView(c, p);
    }

    private LineReportView createView(Context c, ViewGroup p) {
        return new LineReportView(c, p);
    }

    private LineReportBuilder() {
    }

    private static LineReportBuilder instance;
}
