/*
 * Fills each row of the history word list from the child entry at the same position. It chooses
 * between a single-meaning layout and a numbered one, picks which side of the row shows the word,
 * and sets a striped background. A click on a row goes through WordClickHandler to the view's
 * dictionary search.
 */
package com.solvetro.hist;

import android.view.View;

import com.base.data.HistChildStore;
import com.base.data.HistoryDaoFactory;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ItemAdapter;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

class WordRowBinder implements ItemAdapter.Builder.ItemBinder {

    final HistoryChildBody.HistoryChildView outer;
    final ArrayList<HistChildStore.HistChildEntity> items;
    final HistoryDaoFactory.HistoryEntry entry;

    WordRowBinder(HistoryChildBody.HistoryChildView outer, ArrayList<HistChildStore.HistChildEntity> items, HistoryDaoFactory.HistoryEntry entry) {
        this.outer = outer;
        this.items = items;
        this.entry = entry;
    }

    @Override
    public void bindItem(View parent, ArrayList list, int position) {

        // A new click handler is attached on every bind and captures this position, so a click
        // opens the word for the entry being bound here.
        ViewBuilder.ViewHandle mainRow = ViewBuilder.layout(outer.context, parent, R.id.groMain)
                .setOnClick(new WordClickHandler(this, position));
        ViewBuilder.ViewHandle word1Row = ViewBuilder.textView(outer.context, parent, R.id.groWord1);
        ViewBuilder.ViewHandle word0Row = ViewBuilder.textView(outer.context, parent, R.id.groWord0);

        ViewBuilder.ViewHandle mean1OnlyRow = ViewBuilder.groupText(outer.context, parent, R.id.groMean1Only, R.id.textMean1Only);
        ViewBuilder.ViewHandle mean123Row = ViewBuilder.layout(outer.context, parent, R.id.groMean123);
        ViewBuilder.ViewHandle mean1Row = ViewBuilder.groupText(outer.context, parent, R.id.groMean1, R.id.textMean1);
        ViewBuilder.ViewHandle mean2Row = ViewBuilder.groupText(outer.context, parent, R.id.groMean2, R.id.textMean2);
        ViewBuilder.ViewHandle mean3Row = ViewBuilder.groupText(outer.context, parent, R.id.groMean3, R.id.textMean3);

        // The numbered layout is used whenever meaning 2 or 3 exists. For example, if mean1 and
        // mean3 are set and mean2 is empty, the rows read "1.…" and "3.…" and row 2 is hidden.
        if (NumberUtil.isNotEmpty(items.get(position).getMean2()) || NumberUtil.isNotEmpty(items.get(position).getMean3())) {
            mean1OnlyRow.hide();
            mean123Row.show();

            mean1Row.setText(NumberUtil.isNotEmpty(items.get(position).getMean1()) ? "1." + items.get(position).getMean1() : "");

            if (NumberUtil.isNotEmpty(items.get(position).getMean2())) {
                mean2Row.show();
                mean2Row.setText("2." + items.get(position).getMean2());
            } else
                mean2Row.hide();

            if (NumberUtil.isNotEmpty(items.get(position).getMean3())) {
                mean3Row.show();
                mean3Row.setText("3." + items.get(position).getMean3());
            } else
                mean3Row.hide();
        } else {
            mean1OnlyRow.show();
            mean123Row.hide();

            // With no meaning at all, a fixed placeholder text takes the place of the numbered
            // meaning.
            mean1OnlyRow.setText(NumberUtil.isNotEmpty(items.get(position).getMean1()) ? "1." + items.get(position).getMean1() : "사전에 없는 단어");
        }

        // the word cell alternates sides by row; getMaster0() picks the side of the first row
        boolean isUser1Word = entry.getMaster0() == 0 ? (position % 2) != 0 : (position % 2) == 0;
        // Example: if getMaster0() is 0 and position is 3, then 3 % 2 is 1, isUser1Word is true,
        // and the word goes into word1Row while word0Row is hidden; with any other getMaster0()
        // value, position 3 puts it in word0Row.
        if (isUser1Word)
            outer.bindWordRow(word0Row, word1Row, items.get(position).getWord());
        else
            outer.bindWordRow(word1Row, word0Row, items.get(position).getWord());

        // Even and odd positions get two different fixed colors, so neighbouring rows alternate.
        mainRow.setBackgroundColor((position % 2) == 0 ? 0xFFF8E3B6 : 0xFFF8EEE4);
    }
}
