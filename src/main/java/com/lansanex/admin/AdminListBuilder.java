/*
 * Builds the admin list panel: a tab bar named by tabNames, three sort headers, and a list whose
 * rows are filled by a summary view that shares the same list adapter. Tapping a tab stores its
 * index, and tapping a header stores sort mode 0, 1 or 2; each then calls refresh. refresh resets
 * every tab to gray, sets the header captions and marks the selected tab green. It then asks the
 * summary to reload for the selected tab's name with the current sort mode.
 */
package com.lansanex.admin;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.MusicHelper;
import com.lib.view.views.BaseView;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.GroupBuilder;
import com.lib.with.vtil.ListBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class AdminListBuilder {

    public static class AdminListView extends BaseView {
        public interface OnTabSelectListener {
            void onSelected(int index);
        }

        /**
         * The captions double as the keys passed to the summary's select, so renaming a tab
         * changes which data is loaded.
         */
        public String[] tabNames = {"cross", "psy", "cho", "ox"};

        GroupBuilder.GroupHandle tabBar;
        ViewBuilder.ViewHandle sortLeft;
        ViewBuilder.ViewHandle sortCenter;
        ViewBuilder.ViewHandle sortRight;

        /**
         * Index into tabNames and the tab items. It starts at 0, so the first tab is selected
         * until another is tapped.
         */
        int selectedIndex;
        int sortMode;
        OnTabSelectListener listener;
        ListBuilder.ListHandle listAdapter;
        AdminSummaryBuilder.AdminSummaryView summary;

        private AdminListView(Context c, ViewGroup p) {
            super(c, p, R.layout.admin_1list);
            listAdapter = ListBuilder.create(c, p, R.id.listView, R.layout.admin_1list_adapt);
            // The summary gets listAdapter here because it binds loaded rows into that adapter.
            summary = AdminSummaryBuilder.create(c, p).setListAdapter(listAdapter);
            if (tabBar != null) {
                tabBar.release();
            }
            final AdminListView self = this;
            // The index the tab callback delivers becomes selectedIndex and is later used on both
            // tabNames and tabBar.getItem, so it must stay inside the tab range.
            tabBar = GroupBuilder.create(c, p, R.id.groLinTab, R.layout.admin_1list_grix)
                    .addItems(1, tabNames.length, idx -> self.onTabSelected(idx))
                    .setSound(MusicHelper.get(c).getTapSound());

            sortLeft = ViewBuilder.get(c, p, R.id.groSortLeft).setOnClick(() -> self.sortByLeft());
            sortCenter = ViewBuilder.get(c, p, R.id.groSortCenter).setOnClick(() -> self.sortByCenter());
            sortRight = ViewBuilder.get(c, p, R.id.groSortRight).setOnClick(() -> self.sortByRight());
        }

        private void notifySelected(int idx) {
            if (listener != null) {
                listener.onSelected(idx);
            }
        }

        private void onTabSelected(int idx) {
            selectedIndex = idx;
            // The view is redrawn and the reload for the new tab is started before any outside
            // listener hears of the change.
            refresh();
            notifySelected(idx);
        }

        private void sortByLeft() {
            sortMode = 0;
            refresh();
        }

        private void sortByCenter() {
            sortMode = 1;
            refresh();
        }

        private void sortByRight() {
            sortMode = 2;
            refresh();
        }

        private void updateHeaders(String left, String center, String right) {
            sortLeft.setText(left);
            sortCenter.setText(center);
            sortRight.setText(right);
            // Runs after the reset loop in refresh, so only the selected tab ends up green and the
            // others stay gray.
            tabBar.getItem(selectedIndex).setText(tabNames[selectedIndex]).setTextSize(10)
                    .setBackgroundRes(R.color.this_green).setTextColorRes(R.color.this_white);
        }

        public AdminListView setListener(OnTabSelectListener l) {
            this.listener = l;
            return this;
        }

        public void refresh() {
            summary.refresh();

            // For each i, tabNames[i] is read, so the tab bar must not hold more items than there
            // are names.
            for (int i = 0; i < tabBar.items.size(); i++) {
                tabBar.items.get(i).setTextSize(10).setBackgroundRes(R.color.this_gray)
                        .setTextColorRes(R.color.this_white).setText(tabNames[i]);
            }

            updateHeaders(StringRes.get("메시지"), StringRes.get("날짜"), StringRes.get("이름"));
            // The sort mode is forwarded here; the summary stores it so it can repeat this
            // selection after a dialog closes.
            summary.select(tabNames[selectedIndex], sortMode);
        }
    }

    public static AdminListView create(Context c, ViewGroup p) {
        return new AdminListView(c, p);
    }

    private AdminListBuilder() {
    }
}
