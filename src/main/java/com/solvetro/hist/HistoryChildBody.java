/*
 * Builds the view for one history record: the two user names go into header rows, and each child
 * entry becomes a list row filled in by WordRowBinder. Construction goes through create, and
 * bindData must then be called to fill the view, with setListener chainable on the result. The row
 * binder calls back into bindWordRow and openDictSearch on this view, which is why those two
 * methods are package-visible rather than private.
 */
package com.solvetro.hist;

import android.content.Context;
import android.view.View;

import com.lib.view.views.LayoutView;
import com.lib.with.util.AdHelper;
import com.lib.with.util.UrlEncoder;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ListViewHelper;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class HistoryChildBody {

    /**
     * Private so the class is used only through create and its nested view type.
     */
    private HistoryChildBody() {}

    public static HistoryChildView create(Context context, View parent) {
        return new HistoryChildView(context, parent);
    }

    public static class HistoryChildView extends LayoutView {

        public ListViewHelper.ListBuilder listBuilder;
        public ViewBuilder.ViewHandle user0Row;
        public ViewBuilder.ViewHandle user1Row;
        private PositionListener listener;

        private HistoryChildView(Context context, View parent) {
            super(context, parent, R.layout.histchildbody_ulaylist);
            listBuilder = ListViewHelper.create(this.context, parent, R.id.listView, R.layout.histchildbody_ulaylist_adapter);
            user1Row = ViewBuilder.groupText(this.context, view, R.id.groUser1, R.id.textUser1);
            user0Row = ViewBuilder.groupText(this.context, view, R.id.groUser0, R.id.textUser0);
        }

        /**
         * Both the list builder and a new binder get the same children list, so the binder reads
         * entries at the same positions the list shows; hist goes to the binder to pick which side
         * each row's word appears on.
         */
        public void bindData(com.base.data.HistoryDaoFactory.HistoryEntry hist, ArrayList<com.base.data.HistChildStore.HistChildEntity> children) {
            user1Row.setText(hist.getUserName1());
            user0Row.setText(hist.getUserName0());

            listBuilder.setItems(children).setBinder(new WordRowBinder(this, children, hist));
        }

        public HistoryChildView setListener(PositionListener listener) {
            this.listener = listener;
            return this;
        }

        public interface PositionListener {
            void onSelect(int position);
        }

        private void notifySelected(int position) {
            // The null check lets a selection be reported even when setListener was never called;
            // it then does nothing.
            if (listener != null) listener.onSelect(position);
        }

        /**
         * Showing one handle and hiding the other leaves exactly one of the two word cells
         * visible, and only that cell gets the word.
         */
        final void bindWordRow(ViewBuilder.ViewHandle emptyRow, ViewBuilder.ViewHandle showRow, String word) {
            showRow.show();
            emptyRow.hide();
            showRow.setText(word);
        }

        final void openDictSearch(String word) {
            // The word is passed through UrlEncoder before being added as the query value; all
            // other URL parameters are fixed, and AdHelper opens the finished URL.
            String encoded = UrlEncoder.of(word).encode();
            AdHelper.with(context)
                    .setUrl("https://opendict.korean.go.kr/search/searchResult?query=" + encoded + "&dicType=1&wordMatch=Y&searchType=&currentPage=1&cateCode=&fieldCode=&spCode=&divSearch=search&infoType=confirm&rowsperPage=10&sort=W")
                    .open();
        }
    }
}
