/*
 * Builds the word screen's main panel from the word_body layout. Eight word and syllable buttons
 * are registered in a fixed order, and the position each one gets is the index stored through
 * WordSelector before the zone screen opens. Other controls open a search dialog or open one of
 * three fixed app packages through AdHelper.
 */
package com.brivodor.word;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.ctil.ToastHelper;
import com.lib.with.util.AdHelper;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.brivodor.word.list.WordSearchDialog;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class WordBodyFactory
{
    public static WordBodyView create(Context context, ViewGroup root)
    {
        return new WordBodyView(context, root);
    }
    private WordBodyFactory() {}

    /**************************************************************************/

    public static class WordBodyView extends BaseView
    {
        WordBodyListener listener;

        ArrayList<ViewHandle> wordButtons = new ArrayList<>();

        /**
         * Runs after the BaseView constructor, so context and root are already set; the dialog's
         * submit callback shows the entered text in a toast only when it is not empty, and does
         * nothing otherwise.
         */
        ViewHandle searchButton = ViewBuilder.find(context, root, R.id.groSearch).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                WordSearchDialog.create(context).
                        setCallback(new WordSearchDialog.Listener.Callback()
                        {
                            @Override
                            public void onSubmit(int which, String text)
                            {
                                if (NumberUtil.isNotEmpty(text))
                                {
                                    ToastHelper.make(context, text).show();
                                }
                            }
                        }).
                        configure("단어 검색", "우리말 샘 사전에서 단어를 검색할 수 있어요.\n\n단어를 입력하세요.", "검색", "", "").show();
            }
        });

        /**
         * Each of these three buttons passes a fixed package name to AdHelper and opens it; only
         * the package string differs between them.
         */
        ViewHandle app1Button = ViewBuilder.find(context, root, R.id.groApp1).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                AdHelper.of(context).toPackage("com.mcu.game.han.word.free").open();
            }
        });

        ViewHandle app2Button = ViewBuilder.find(context, root, R.id.groApp2).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                AdHelper.of(context).toPackage("com.mcu.game.word.end.free").open();
            }
        });

        ViewHandle app3Button = ViewBuilder.find(context, root, R.id.groApp3).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                AdHelper.of(context).toPackage("com.mcu.game.word.end.zero.free").open();
            }
        });

        private WordBodyView(Context context, ViewGroup root)
        {
            super(context, root, R.layout.word_body);

            // The order of these calls sets each button's index: groWordHan gets 0, groWordAttack
            // 1, and so on up to groSyllMany at 7, so reordering them changes what WordSelector
            // receives.
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groWordHan));
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groWordAttack));
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groWordDefence));
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groWordMany));
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groSyllHan));
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groSyllAttack));
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groSyllSame));
            addWordButton(ViewBuilder.find(this.context, this.root, R.id.groSyllMany));
        }

        /**********************************************************************/

        private void addWordButton(ViewHandle button)
        {
            // Adding first and then taking size minus one gives the new button's position; for
            // example the fifth call sees a size of 5 and stores index 4.
            wordButtons.add(button);
            int index = wordButtons.size() - 1;

            wordButtons.get(index).onPress(new ViewHandle.ClickListener()
            {
                @Override
                public void onClick() // remember the chosen button and open the zone screen
                {
                    // The index reaches the zone screen through WordSelector rather than the
                    // intent, and it is written before the start call.
                    WordSelector.of(context).select(index);
                    ResourceHelper.intentTo(context, ZoneAct.class).start();
                }
            });
        }

        private void notifyListener(int index) // notify the listener
        {
            // Copying the listener to a local keeps the null check and the call on the same
            // reference.
            WordBodyListener current = listener;
            if (current != null)
            {
                current.onSelect(index);
            }
        }

        public interface WordBodyListener
        {
            void onSelect(int index);
        }

        /**
         * Returns this to allow chaining after create.
         */
        public WordBodyView setListener(WordBodyListener listener)
        {
            this.listener = listener;
            return this;
        }

        /**********************************************************************/

        public void onRefresh()
        {
        }
    }
}
