/*
 * Builds the list of the user's notice entries. loadComplaints calls ItemSync.loadPageDesc with a
 * key built for the current user and 100, stores the returned entries, and fills the ListHelper
 * adapter with a binder that shows each entry's question on rows of alternating color. Tapping a
 * row opens a TipDialog with that entry's question, tip and answer. The stored items field is
 * shared by the binder and the click handler, so both read whatever the last load stored.
 */
package com.solvetro.complain;

import android.content.Context;
import android.view.View;

import com.base.data.NoticeStore;
import com.comm.server.ItemSync;
import com.comm.server.KeyFactory;
import com.lib.view.views.LayoutView;
import com.lib.with.vtil.ListAdapterBase;
import com.lib.with.vtil.ListHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class ComplainListFactory {

    public static ComplainListView create(Context context, android.view.View layoutParent) {
        return new ComplainListView(context, layoutParent);
    }

    private ComplainListFactory() {
    }

    public static class ComplainListView extends LayoutView {

        /**
         * Set only inside the loadComplaints callback; both the row binder and the item click
         * handler index into it by position.
         */
        private ArrayList<NoticeStore.NoticeEntity> items;
        public ListHelper.ListHolder listAdapter;
        private OnSelectListener listener;

        /**
         * Passes the index to the listener if one is set.
         */
        private void dispatchSelect(int selectIndex) {
            if (listener != null) {
                listener.onSelect(selectIndex);
            }
        }

        public void loadComplaints() {
            ItemSync.builder(hostContext)
                    .loadPageDesc(KeyFactory.getInstance().buildKeyForUser(hostContext), 100,
                            new ItemSync.ItemSyncBuilder.ItemCallback() {
                                @Override
                                public boolean onResult(boolean flag, NoticeStore.NoticeEntity data, ArrayList<NoticeStore.NoticeEntity> items) {
                                    // A null list keeps the previous items field and rows in
                                    // place.
                                    if (items == null) {
                                        return false;
                                    }

                                    ComplainListView.this.items = items;

                                    // The old rows are cleared before the new list is set, so a
                                    // reload replaces the rows instead of appending to them.
                                    listAdapter.clear();

                                    listAdapter.setItems(items)
                                            .setViewBinder(new ListAdapterBase.Adapter.ViewBinder() {
                                                @Override
                                                public void bindView(android.view.View convertView, ArrayList list, int position) {
                                                    final ViewBuilder.ViewHandle groMain = ViewBuilder.findGroup(hostContext, convertView, R.id.groMain);

                                                    // Reads the stored field, which at this point is the
                                                    // same list that was passed to setItems.
                                                    ViewBuilder.findText(hostContext, convertView, R.id.groTitle)
                                                            .setText(ComplainListView.this.items.get(position).getQuest());

                                                    // Colors alternate by parity: positions 0 and 2 get
                                                    // the first color and position 1 the second.
                                                    groMain.setBackgroundColor((position % 2 == 0) ? -465994 : -463132);
                                                }
                                            });

                                    return false;
                                }
                            });
        }

        public ComplainListView setListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public static interface OnSelectListener {
            public void onSelect(int selectIndex);
        }

        /**
         * The list is created from layoutParent with its own row layout, and the click handler is
         * attached once here rather than on each load.
         */
        private ComplainListView(Context context, android.view.View layoutParent) {
            super(context, layoutParent, R.layout.complainbody_ulaycomplist);

            listAdapter = ListHelper.create(hostContext,
                            layoutParent, R.id.listCompView, R.layout.complainbody_ulaycomplist_adapter)
                    .setOnItemClickListener(new ListHelper.ListHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // Joins the three fields with blank lines: an entry with question "x",
                            // tip "y" and answer "z" shows "Q: x", then "Tip: y", then "A: z".
                            TipDialogFactory.create(hostContext)
                                    .setContent("알림",
                                            "Q: " + items.get(pos).getQuest() + "\n\nTip: " + items.get(pos).getTip() + "\n\nA: " + items.get(pos).getAnswer(),
                                            "확인")
                                    .show();
                        }
                    });
        }
    }
}
