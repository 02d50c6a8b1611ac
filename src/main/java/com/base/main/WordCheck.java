/*
 * Shows a dialog listing word entries. loadItems turns every WordCategory into a list item and
 * passes the list to setItems, which sets the title and OK text and binds one row per entry.
 * Tapping a row, its left part or its right part opens a WordSearch for that entry's title and
 * subtitle. Close reports 0, OK reports 1 and cancel reports 9 through onIndexChosen, and
 * setListener also fetches the WordStore into helper.
 */
package com.base.main;

import android.content.Context;
import android.view.View;

import com.comm.init.FontManager;
import com.solvetro.game.WordCategory;
import com.brivodor.word.BaseDialog;
import com.brivodor.word.WordSearch;
import com.brivodor.word.WordStore;
import com.brivodor.word.list.WordList;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ListBinder;
import com.lib.with.vtil.RowAdapter;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

/**
 * Factory holder; only create builds a view.
 */
public class WordCheck {

    public static WordCheckView create(Context context) {
        return new WordCheckView(context);
    }

    private WordCheck() {
    }

    ;

    public static class WordCheckView extends BaseDialog {
        WordCheckListener listener;
        WordStore.Store helper;
        /**
         * Stays null until setItems receives a non-null list; every row handler reads entries from
         * it by position.
         */
        ArrayList<WordList.Item> items;
        ListBinder.Binder adapter;


        private WordCheckView(Context context) {
            super(context, R.layout.dit_word_check, 0);

            // The adapter is tied to listView with the row layout here, and setItems later
            // supplies the rows.
            adapter = ListBinder.create(context, rootView, R.id.listView, R.layout.dit_word_check_adapt);

            backButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                }
            });
            closeButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    notifyChosen(0, true);
                }
            });
            okButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    notifyChosen(1, true);
                }
            });

            FontManager.getApplier(context)
                    .setDefaultFont(titleText)
                    .setDefaultFont(okButton);
        }


        /**
         * Opens a new WordSearch for the entry at position, which must be within items.
         */
        private void showWordSearch(int position) {
            WordSearch.create(context).setWord(items.get(position).getTitle(), items.get(position).getSubTitle()).show();
        }

        private void notifyChosen(int result, boolean close) {
            if (listener != null)
                listener.onIndexChosen(result);
            if (close)
                close();
        }

        /**
         * Reads items.get(position), so items must already be set and position in range.
         */
        private void notifyItemSelected(int position, boolean close) {
            if (listener != null)
                listener.onItemChosen(position, items.get(position));
            if (close)
                close();
        }

        /**
         * An empty title or subTitle keeps the current text, and a null srcItems keeps the
         * previous list, so the call then just rebinds what is already held.
         */
        public WordCheckView setItems(String title, String subTitle, ArrayList<WordList.Item> srcItems) {
            if (NumberUtil.isNotEmpty(title))
                titleText.setText(title);
            if (NumberUtil.isNotEmpty(subTitle))
                okButton.setText(subTitle);
            if (srcItems != null)
                items = srcItems;

            adapter.setItems(items).bind(new RowAdapter.Row.OnBindListener() {
                @Override
                public void onBind(View view, ArrayList list, int position) {
                    // All three click targets in a row open the same WordSearch for that row's
                    // position.
                    ViewBuilder.bind(context, view, R.id.groMain).setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            showWordSearch(position);
                        }
                    });
                    ViewBuilder.ViewHandle p = ViewBuilder.find(context, view, R.id.groTitle);
                    ViewBuilder.find(context, view, R.id.groSubTitle);
                    ViewBuilder.ViewHandle pLeft = ViewBuilder.find(context, view, R.id.groLeft).setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            showWordSearch(position);
                        }
                    });
                    ViewBuilder.ViewHandle pRight = ViewBuilder.find(context, view, R.id.groRight).setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            showWordSearch(position);
                        }
                    });

                    // title
                    if (NumberUtil.isNotEmpty(items.get(position).getTitle()))
                        p.setText(items.get(position).getTitle());
                    else
                        p.setText("");

                    // left image
                    if (items.get(position).getLeftImage() != 0)
                        pLeft.setImage(items.get(position).getLeftImage()).show();
                    else
                        pLeft.hide();

                    // right image and text
                    if ((items.get(position).getRightImage() != 0) ||
                            (NumberUtil.isNotEmpty(items.get(position).getRightText()))) {
                        // The right view is hidden only when both image and text are absent;
                        // otherwise its text is set, or cleared to "" when the entry has none.
                        if (items.get(position).getRightImage() != 0)
                            pRight.setImage(items.get(position).getRightImage()).show();
                        if (NumberUtil.isNotEmpty(items.get(position).getRightText())) {
                            pRight.setText(items.get(position).getRightText());
                        } else {
                            pRight.setText("");
                        }
                    } else
                        pRight.hide();
                }
            });

            return this;
        }

        /**
         * Cancel reports 9 without calling close.
         */
        @Override
        public void onCancelled() {
            notifyChosen(9, false);
        }

        /**
         * Besides storing the listener, fetches the WordStore for this context into helper.
         */
        public WordCheckView setListener(WordCheckListener listener) {
            this.listener = listener;

            helper = WordStore.get(context);

            return this;
        }

        /**
         * Each WordCategory becomes an item with word as title, message as subtitle and extra
         * attached, and the Korean title and OK label are fixed here.
         */
        public WordCheckView loadItems() {
            ArrayList<WordList.Item> items = new ArrayList<>();
            for (WordCategory item : WordCategory.getAll())
                items.add(new WordList.Item(item.word, item.message).setExtra(item.extra));
            setItems("끝말잇기 사전", "확인", items);

            return this;
        }

        /**
         * onIndexChosen gets 0, 1 or 9 from the buttons and cancel; onItemChosen gets a position
         * and its entry.
         */
        public interface WordCheckListener {
            void onIndexChosen(int result);

            void onItemChosen(int position, WordList.Item item);
        }
    }
}
