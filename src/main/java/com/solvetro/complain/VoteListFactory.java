/*
 * Builds a vote list view. The constructor inflates the vote layout, creates a ListHelper list and
 * finds a win/lose text group. loadVotes calls ItemSync.loadPageDesc with the user's key and 100,
 * then fills the adapter with rows that show each entry's question and alternate between two
 * background drawables. Unlike the complaint list, the binder reads the callback's own items
 * parameter instead of a stored field.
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

public class VoteListFactory {

    public static VoteListView create(Context context, View layoutParent) {
        return new VoteListView(context, layoutParent);
    }

    private VoteListFactory() {
    }

    public static class VoteListView extends LayoutView {
        private OnSelectListener listener;
        public ListHelper.ListHolder listAdapter;
        public ViewBuilder.ViewHandle winLoseGroup;

        /**
         * Passes the index to the listener if one is set.
         */
        private void notifyItemSelected(int itemIndex) {
            if (listener != null) {
                listener.onSelect(itemIndex);
            }
        }

        public void loadVotes() {
            ItemSync.builder(hostContext)
                    .loadPageDesc(KeyFactory.getInstance().buildKeyForUser(hostContext), 100,
                            new ItemSync.ItemSyncBuilder.ItemCallback() {
                                @Override
                                public boolean onResult(boolean success,
                                                        NoticeStore.NoticeEntity data,
                                                        final ArrayList<NoticeStore.NoticeEntity> items) {
                                    // A null list leaves the existing rows untouched.
                                    if (items == null) {
                                        return false;
                                    }

                                    // Clearing before setItems keeps a second load from appending
                                    // to the first.
                                    listAdapter.clear();
                                    listAdapter.setItems(items)
                                            .setViewBinder(new ListAdapterBase.Adapter.ViewBinder() {
                                                @Override
                                                public void bindView(android.view.View convertView,
                                                                     ArrayList list,
                                                                     int position) {
                                                    final ViewBuilder.ViewHandle groMain = ViewBuilder
                                                            .findGroup(hostContext, convertView, R.id.groMain);

                                                    // Reads the final items parameter captured by the
                                                    // anonymous binder, so each binder keeps the list
                                                    // from its own load.
                                                    ViewBuilder.findGroupText(hostContext, convertView, R.id.groVote, R.id.textVote)
                                                            .setText(items.get(position).getQuest());

                                                    // Chooses the background by parity: position 0 gets
                                                    // user0, position 1 gets user1 and position 2 gets
                                                    // user0 again.
                                                    int avatarChild = position % 2 == 0 ? R.drawable.histchild_user0 : R.drawable.histchild_user1;
                                                    groMain.setBackgroundResource(avatarChild);
                                                }
                                            });

                                    return false;
                                }
                            });
        }

        /**
         * Returns the view so calls can be chained; a later call replaces the earlier listener.
         */
        public VoteListView setListener(OnSelectListener listener) {
            this.listener = listener;

            return this;
        }

        public static abstract interface OnSelectListener {
            public void onSelect(int voteId);
        }

        /**
         * listAdapter is ready when the constructor returns, which loadVotes needs; no item click
         * handler is attached here.
         */
        private VoteListView(Context context, View layoutParent) {
            super(context, layoutParent, R.layout.complainbody_ulayvotelist);

            listAdapter = ListHelper
                    .create(context,
                            layoutParent, R.id.listView, R.layout.complainbody_ulayvotelist_adapter);

            // The win/lose handle is looked up in rootView, not in layoutParent as the list is.
            winLoseGroup = ViewBuilder
                    .findGroupText(context, rootView, R.id.groWinLose,
                            R.id.textWinLose);
        }
    }
}
