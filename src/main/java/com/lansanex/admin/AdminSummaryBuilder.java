/*
 * Collects the admin reports and the feedback list for one selected key. select stores the key,
 * starts a load on each of the six report views and asks OpinionLoader for the key's entries. When
 * the entries arrive, those with open/close flag 1 are dropped and the rest are bound into the
 * adapter supplied by setListAdapter. Tapping a row opens a dialog; confirming it saves flag 1 for
 * that entry, and the save callback repeats select, so the reports and list reload. refresh only
 * calls each report's reset method; select is what starts the loads.
 */
package com.lansanex.admin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.dit.AdDialog;
import com.lib.media.PrefStore;
import com.lib.view.views.BaseView;
import com.lib.with.util.StringRes;
import com.lib.with.util.UserSession;
import com.lib.with.vtil.ListBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.OpinionDb;
import com.lansanex.air.OpinionLoader;

import java.util.ArrayList;

public class AdminSummaryBuilder {

    public class AdminSummaryView extends BaseView {
        /**
         * Holds the entries after closed ones are removed. bindRow, the dialog and markDone all
         * index into this list, so it must not change between binding and a tap.
         */
        ArrayList<OpinionDb.OpinionEntity> items;
        /**
         * Not created here: setListAdapter must be called before a list load completes, or
         * bindItems has no adapter to fill.
         */
        ListBuilder.ListHandle listAdapter;
        LineReportBuilder.LineReportView lineReport;
        Report2Factory.Report2View barReport;
        Report3Factory.Report3View stackedReport;
        Report4Factory.Report4View sumReport;
        PieReportFactory.PieReportView rankReport;
        AdminPieBuilder.AdminPieView pieReport;
        String selectedKey;
        int sortMode;

        private AdminSummaryView(Context c, ViewGroup p) {
            super(c, p, R.layout.admin_1list);
            lineReport = LineReportBuilder.create(c, p).applyColors();
            barReport = Report2Factory.getView(c, p).styleChart();
            stackedReport = Report3Factory.getView(c, p).styleChart();
            sumReport = Report4Factory.getView(c, p).styleChart();
            rankReport = PieReportFactory.getView(c, p).labelSeries();
            pieReport = AdminPieBuilder.create(c, p).showVersion();
        }

        private void bindItems() {
            // Cleared before the new items are set, so rows from the previous key or load do not
            // remain.
            listAdapter.clear();
            listAdapter.setItems(items).bind((v, l, i) -> bindRow(v, l, i));
        }

        private void onItemsLoaded(boolean success, OpinionDb.OpinionEntity error, ArrayList data) {
            if (success) {
                // The loader's list is kept and edited in place rather than copied.
                items = data;
                // entries already marked as closed are not listed
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getOpenClose() == 1) {
                        items.remove(i);
                    }
                }
                bindItems();
            }
        }

        private void onDialogDone(boolean success, OpinionDb.OpinionEntity err, ArrayList l) {
            // Runs whatever the save result is, so the reports and list reload either way. A
            // successfully closed entry then disappears from the list.
            select(selectedKey, sortMode);
        }

        private void markDone(int idx, boolean cancel) {
            // Only a result that is not a cancel saves. The entry's registration time identifies
            // it under selectedKey, and 1 is the flag that onItemsLoaded filters out.
            if (!cancel) {
                OpinionLoader.newRequest(context)
                        .saveWithValue(selectedKey, items.get(idx).getRegTime(), 1,
                                (s, d, l) -> onDialogDone(s, d, l));
            }
        }

        private void showDetailDialog(int idx) {
            // The icon reflects the entry's open/close flag. The body joins the user, the message
            // and the registration time with blank lines.
            AdDialog.create(context, 5).noTitle().setButtons(3)
                    .setOnResult(cancel -> markDone(idx, cancel))
                    .setContent(PrefStore.get(context).getIcon(items.get(idx).getOpenClose()),
                            items.get(idx).getUser() + "\n\n" + items.get(idx).getMsg()
                                    + "\n\n" + items.get(idx).getRegTime(),
                            StringRes.get("닫기"), StringRes.get("완료처리"))
                    .show();
        }

        /**
         * idx is captured in the tap lambda, so it is the entry's position in items at bind time.
         */
        private void bindRow(View v, ArrayList l, int idx) {
            ViewBuilder.get(context, v, R.id.groTitle)
                    .setText(items.get(idx).getUser())
                    .setImage(PrefStore.get(context).getIcon(items.get(idx).getOpenClose()));
            ViewBuilder.get(context, v, R.id.groSubTitle)
                    .setText(UserSession.parse(items.get(idx).getRegTime()).getDisplayText());
            ViewBuilder.bind(context, v, R.id.groMain)
                    .setOnTap(() -> showDetailDialog(idx));
        }

        private void applyColumn(ViewBuilder.ViewHandle hLeft, ViewBuilder.ViewHandle hRight,
                                 int layoutId) {
            hLeft.setStyle(layoutId).setGravityStyle(layoutId);
            hRight.setStyle(layoutId);
        }

        public AdminSummaryView setListAdapter(ListBuilder.ListHandle adapter) {
            listAdapter = adapter;
            return this;
        }

        public void refresh() {
            lineReport.refresh();
            barReport.clearChart();
            stackedReport.clearChart();
            rankReport.clearChart();
            sumReport.clearChart();
            pieReport.refresh();
        }

        /**
         * key is the selected tab name. Each report loads on its own and shows its container only
         * when its data arrives. sortMode is stored only so onDialogDone can repeat this call.
         */
        public void select(String key, int sortMode) {
            // selectedKey is stored first because markDone and onDialogDone read it later.
            selectedKey = key;
            this.sortMode = sortMode;
            lineReport.loadReward(key);
            barReport.listenStartMany(key);
            stackedReport.listenUserStart(key);
            rankReport.listenUserStart(key);
            sumReport.loadRecords(key);
            pieReport.loadVersion(key);

            // The list load starts after the report loads. Each one answers through its own
            // callback, so the order in which they finish is not fixed.
            OpinionLoader.newRequest(context)
                    .loadByProject(key, (s, d, l) -> onItemsLoaded(s, d, l));
        }
    }

    public static AdminSummaryView create(Context c, ViewGroup p) {
        // AdminSummaryView is an inner class, so one builder instance is created lazily and shared
        // as its enclosing object.
        if (instance == null) {
            instance = new AdminSummaryBuilder();
        }
        return instance.createView(c, p);
    }

    private AdminSummaryView createView(Context c, ViewGroup p) {
        return new AdminSummaryView(c, p);
    }

    private AdminSummaryBuilder() {
    }

    private static AdminSummaryBuilder instance;
}
