/*
 * Provides chart holders for bar, line and pie charts, which are inner classes built through one
 * lazily created shared builder. A holder is made with a number of slots, and a slot index selects
 * the matching entry in series, labels, amounts and colors. The same index also picks from the
 * views and containers added later, so callers must add one view and one container per slot, in
 * slot order. Callers fill values per slot, then draw shows that slot's container and passes its
 * labels and data to the chart view. The line holder turns dated rows into fixed-length day, month
 * or year arrays matched against the current date.
 */
package com.lansanex.admin;

import android.widget.HorizontalScrollView;

import com.lib.with.util.DelayedRunner;
import com.lib.with.util.MathCalc;
import com.lib.with.util.StringCompare;
import com.lib.with.util.UserSession;
import com.lib.with.vtil.ViewBuilder;

import im.dacer.androidcharts.BarView;
import im.dacer.androidcharts.LineView;
import im.dacer.androidcharts.PieHelper;
import im.dacer.androidcharts.PieView;

import java.util.ArrayList;

public class ReportChartBuilder {

    public static final int COLOR_ACCENT_1 = 0xFFF9586F;
    public static final int COLOR_ACCENT_2 = 0xFFFFC851;
    public static final int COLOR_ACCENT_3 = 0xFF96C53C;
    public static final int COLOR_ACCENT_4 = 0xFFFF7F00;
    public static final int COLOR_ACCENT_5 = 0xFF29B9C4;
    public static final int COLOR_ACCENT_6 = 0xFFB2B2B2;
    public static final int COLOR_ACCENT_7 = 0xFFD848A8;

    public static final int DEFAULT_SIZE = 8;

    public class ChartReportBase {
        public ArrayList<PieView> pieViews = new ArrayList<>();
        public ArrayList<BarView> barViews = new ArrayList<>();
        public ArrayList<LineView> lineViews = new ArrayList<>();
        public ArrayList<ViewBuilder.ViewHandle> containers = new ArrayList<>();
        /**
         * Records the slot count given at construction.
         */
        public int count;
        /**
         * For each slot, a list of data series, each series being a list of integers.
         */
        public ArrayList<ArrayList<ArrayList<Integer>>> series = new ArrayList<>();
        public ArrayList<ArrayList<String>> labels = new ArrayList<>();
        public ArrayList<ArrayList<Integer>> amounts = new ArrayList<>();
        public ArrayList<ArrayList<Integer>> colors = new ArrayList<>();

        /**
         * Removes zeros from the end only, stops at the first non-zero value and never empties the
         * list. For example, [3,0,5,0,0] becomes [3,0,5], and [0,0] becomes [0].
         */
        private void trimTrailingZeros(ArrayList<Integer> list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) != 0) break;
                if (list.size() > 1) {
                    list.remove(i);
                }
            }
        }

        public void addBarView(BarView view) {
            barViews.add(view);
        }

        public void addColors(int idx, ArrayList<Integer> list) {
            // Appends to the slot's colours rather than replacing them.
            colors.get(idx).addAll(list);
        }

        public void addContainer(ViewBuilder.ViewHandle v) {
            containers.add(v);
        }

        public void addLineView(LineView view) {
            lineViews.add(view);
        }

        public void addAmount(int idx, int value) {
            amounts.get(idx).add(value);
        }

        public void addPieView(PieView view) {
            pieViews.add(view);
        }

        /**
         * The caller's list is trimmed in place and stored by reference, so it should not be
         * reused for another series.
         */
        public void addSeries(int idx, ArrayList<Integer> values, boolean shouldTrim) {
            if (shouldTrim) {
                trimTrailingZeros(values);
            }
            series.get(idx).add(values);
        }

        /**
         * Applies display settings only to the views added so far, so views must be added before
         * this call.
         */
        public void showCharts() {
            for (int i = 0; i < lineViews.size(); i++) {
                lineViews.get(i).setShowPopup(1);
                lineViews.get(i).setDrawDotLine(false);
            }
            for (int i = 0; i < pieViews.size(); i++) {
                pieViews.get(i).l(true);
                pieViews.get(i).showContextMenu();
            }
        }

        /**
         * Hides every container; each draw method shows its own slot's container again.
         */
        public void refreshContainers() {
            for (int i = 0; i < containers.size(); i++) {
                containers.get(i).hide();
            }
        }

        public ArrayList<String> getLabels(int idx) {
            return labels.get(idx);
        }

        public ViewBuilder.ViewHandle getContainer(int idx) {
            return containers.get(idx);
        }

        /**
         * Creates one empty list per slot in series, labels, amounts and colors, so indexes 0 to
         * size-1 are valid. Views and containers are not created here and must be added.
         */
        public ChartReportBase(int size) {
            count = size;
            for (int i = 0; i < size; i++) {
                series.add(new ArrayList<>());
                labels.add(new ArrayList<>());
                amounts.add(new ArrayList<>());
                colors.add(new ArrayList<>());
            }
        }
    }

    public class BarChartReport extends ChartReportBase {
        /**
         * Clears the slot's series and labels and returns size zeros alongside size blank labels.
         * The values are not stored; the caller must pass them to addSeries.
         */
        public ArrayList<Integer> createValues(int idx, int size) {
            series.get(idx).clear();
            labels.get(idx).clear();
            ArrayList<Integer> values = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                labels.get(idx).add("");
                values.add(0);
            }
            return values;
        }

        /**
         * Draws only the slot's first series, scaled to its largest value, or to 0 if no value is
         * positive; [2,7,4] gives maxVal 7. It returns before showing the container if there is no
         * series or the first series is empty.
         */
        public void draw(int idx) {
            int maxVal = 0;
            if (series.get(idx).size() == 0) return;
            if (series.get(idx).get(0).size() == 0) return;

            for (int i = 0; i < series.get(idx).get(0).size(); i++) {
                if (series.get(idx).get(0).get(i) > maxVal) {
                    maxVal = series.get(idx).get(0).get(i);
                }
            }
            containers.get(idx).show();
            barViews.get(idx).setBottomTextList(labels.get(idx));
            barViews.get(idx).f(series.get(idx).get(0), maxVal);
        }

        private BarChartReport(int size) {
            super(size);
        }
    }

    public class LineChartReport extends ChartReportBase {
        /**
         * Always builds 31 labels whatever the month's length, matching the 31 slots from
         * createDayValues.
         */
        private void fillDays(int idx) {
            labels.get(idx).clear();
            for (int i = 0; i < 31; i++) {
                labels.get(idx).add(UserSession.now().withDay(i + 1).toDayLabel());
            }
        }

        private void fillHours(int idx) {
            labels.get(idx).clear();
            for (int i = 0; i < 24; i++) {
                // Builds 24 labels for hours 0 through 23.
                labels.get(idx).add(i + "시");
            }
        }

        private void fillMonths(int idx) {
            labels.get(idx).clear();
            for (int i = 0; i < 12; i++) {
                labels.get(idx).add((i + 1) + "월");
            }
        }

        // labels for the last eight years, two-digit form
        private void fillYears(int idx) {
            labels.get(idx).clear();
            // pivot is the current two-digit year, so the loop adds pivot-7 through pivot; with
            // pivot 24 the labels run from 17년 to 24년.
            int pivot = UserSession.now().getYear() - 2000;
            for (int i = pivot - 8; i < pivot; i++) {
                labels.get(idx).add((i + 1) + "년");
            }
        }

        /**
         * Writes only when dateStr falls in the current year and month: day d goes to slot d-1.
         * The loop runs over the slot's labels, so values must be at least as long as the labels.
         */
        public void setDailyValue(int idx, String dateStr, ArrayList<Integer> values, int value) {
            if (StringCompare.isEqual(
                    UserSession.parse(dateStr).getYearMonth(),
                    UserSession.now().getYearMonth())) {
                for (int i = 0; i < labels.get(idx).size(); i++) {
                    if (UserSession.parse(dateStr).getDay() == i + 1) {
                        values.set(i, value);
                    }
                }
            }
        }

        /**
         * Like setDailyValue, but writes the same day slot in two lists at once.
         */
        public void setDailyValues(int idx, String dateStr, ArrayList<Integer> values,
                                   ArrayList<Integer> prevValues, int value, int prevValue) {
            if (StringCompare.isEqual(
                    UserSession.parse(dateStr).getYearMonth(),
                    UserSession.now().getYearMonth())) {
                for (int i = 0; i < labels.get(idx).size(); i++) {
                    if (UserSession.parse(dateStr).getDay() == i + 1) {
                        values.set(i, value);
                        prevValues.set(i, prevValue);
                    }
                }
            }
        }

        /**
         * Same as setDailyValue, except only rows from the month before the current one are
         * written.
         */
        public void setDailyPrevValue(int idx, String dateStr, ArrayList<Integer> values, int value) {
            if (StringCompare.isEqual(
                    UserSession.parse(dateStr).getYearMonth(),
                    UserSession.parse(
                            UserSession.now().minusMonths(1)).getYearMonth())) {
                for (int i = 0; i < labels.get(idx).size(); i++) {
                    if (UserSession.parse(dateStr).getDay() == i + 1) {
                        values.set(i, value);
                    }
                }
            }
        }

        /**
         * For rows in the current year, month m is written to slot m-1.
         */
        public void setMonthlyValue(int idx, String dateStr, ArrayList<Integer> values, int value) {
            if (UserSession.parse(dateStr).getYear() == UserSession.now().getYear()) {
                for (int i = 0; i < labels.get(idx).size(); i++) {
                    if (UserSession.parse(dateStr).getMonth() == i + 1) {
                        values.set(i, value);
                    }
                }
            }
        }

        /**
         * Same as setMonthlyValue, but only for rows from the previous year.
         */
        public void setMonthlyPrevValue(int idx, String dateStr, ArrayList<Integer> values, int value) {
            if (UserSession.parse(dateStr).getYear() ==
                    UserSession.parse(
                            UserSession.now().minusYears(1)).getYear()) {
                for (int i = 0; i < labels.get(idx).size(); i++) {
                    if (UserSession.parse(dateStr).getMonth() == i + 1) {
                        values.set(i, value);
                    }
                }
            }
        }

        /**
         * Slot i holds year pivot-7+i, matching fillYears, so the current year lands in the last
         * of eight slots. With pivot 24, a row from year 22 goes to slot 5.
         */
        public void setYearValue(int idx, String dateStr, ArrayList<Integer> values, int value) {
            for (int i = 0; i < labels.get(idx).size(); i++) {
                if (UserSession.parse(dateStr).getYear() - 2000 ==
                        UserSession.now().getYear() - 2000 - 8 + i + 1) {
                    values.set(i, value);
                }
            }
        }

        /**
         * Clears the series but appends to the existing labels without clearing them.
         */
        public void setLabels(int idx, ArrayList<String> values) {
            series.get(idx).clear();
            labels.get(idx).addAll(values);
        }

        /**
         * Each reset method clears the slot's series and rebuilds its labels, so it must run
         * before new series are added.
         */
        public void resetDays(int idx) {
            series.get(idx).clear();
            fillDays(idx);
        }

        public void resetHours(int idx) {
            series.get(idx).clear();
            fillHours(idx);
        }

        public void resetMonths(int idx) {
            series.get(idx).clear();
            fillMonths(idx);
        }

        public void resetYears(int idx) {
            series.get(idx).clear();
            fillYears(idx);
        }

        // keeps the last seven points of the newest series in view
        private void scrollToLatest(int idx) {
            int maxScroll;
            int pointW = 120;
            int bottomDates = 7;
            // Example: 31 points with 7 kept visible at 120 px per point scroll to (31-7)*120 =
            // 2880; fewer than 7 points give a negative value, clamped to 0.
            maxScroll = (series.get(idx).get(series.get(idx).size() - 1).size() - bottomDates) * pointW;
            if (maxScroll < 0) maxScroll = 0;
            ((HorizontalScrollView) containers.get(idx).getView()).smoothScrollTo(maxScroll, 0);
        }

        public void draw(int idx) {
            // With no series the method returns and the container stays hidden.
            if (series.get(idx).size() == 0) return;

            containers.get(idx).show();

            lineViews.get(idx).setBottomTextList(labels.get(idx));
            lineViews.get(idx).setDataList(series.get(idx));

            try {
                // The scroll runs after a short delay. The slot's container view must be a
                // HorizontalScrollView for the cast in scrollToLatest.
                DelayedRunner.after(0.01)
                        .run(() -> scrollToLatest(idx));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public LineView getLineView(int idx) {
            return lineViews.get(idx);
        }

        /**
         * 31 slots, matching the 31 labels from fillDays.
         */
        public ArrayList<Integer> createDayValues() {
            ArrayList<Integer> values = new ArrayList<>();
            for (int i = 0; i < 31; i++) {
                values.add(0);
            }
            return values;
        }

        /**
         * 12 slots, matching the 12 labels from fillMonths.
         */
        public ArrayList<Integer> createMonthValues() {
            ArrayList<Integer> values = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                values.add(0);
            }
            return values;
        }

        public LineChartReport(int size) {
            super(size);
        }
    }

    public class PieChartReport extends ChartReportBase {
        /**
         * Only the amounts are cleared; the colours stay as added.
         */
        public void clearValues(int idx) {
            amounts.get(idx).clear();
        }

        /**
         * Each slice is its amount as a percent of the slot's sum, computed by MathCalc, paired
         * with the colour at the same index, so colors needs at least as many entries as amounts.
         * For example, amounts 10, 2 and 10 have a sum of 22.
         */
        public void draw(int idx) {
            containers.get(idx).show();
            ArrayList<PieHelper> pieItems;
            int sum = 0;
            for (int i = 0; i < amounts.get(idx).size(); i++) {
                sum += amounts.get(idx).get(i);
            }
            pieItems = new ArrayList<>();
            for (int i = 0; i < amounts.get(idx).size(); i++) {
                pieItems.add(new PieHelper(
                        MathCalc.get().percent(sum, amounts.get(idx).get(i)),
                        colors.get(idx).get(i)));
            }
            pieViews.get(idx).setDate(pieItems);
        }

        private PieChartReport(int size) {
            super(size);
        }
    }

    public static BarChartReport bar(int size) {
        // The holders are inner classes, so each factory lazily creates the one shared outer
        // instance that constructs them.
        if (instance == null) {
            instance = new ReportChartBuilder();
        }
        return instance.createBar(size);
    }

    public static LineChartReport line(int size) {
        if (instance == null) {
            instance = new ReportChartBuilder();
        }
        return instance.createLine(size);
    }

    public static PieChartReport pie(int size) {
        if (instance == null) {
            instance = new ReportChartBuilder();
        }
        return instance.createPie(size);
    }

    private BarChartReport createBar(int size) {
        return new BarChartReport(size);
    }

    private LineChartReport createLine(int size) {
        return new LineChartReport(size);
    }

    private PieChartReport createPie(int size) {
        return new PieChartReport(size);
    }

    private ReportChartBuilder() {
    }

    private static ReportChartBuilder instance;
}
