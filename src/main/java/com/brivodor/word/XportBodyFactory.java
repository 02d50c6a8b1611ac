/*
 * Shows the words found for a query in four lists, one per word category, each backed by its own
 * item array and list handle. setQuery trims the query to its last six characters and calls
 * refresh, which first reloads every array from the database through loadItems and then rebinds
 * every list through bindList. Categories are numbered 1 to 4 throughout: the same flag picks the
 * database entry in loadItems and the explanation text in showInfo. Rows copy their word on tap
 * and fetch its ranked dictionary entry on long press.
 */
package com.brivodor.word;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.AppDatabase;
import com.base.data.DicWordDao;
import com.base.data.XportDao;
import com.comm.init.FontManager;
import com.comm.server.WordRankLoader;
import com.brivodor.word.list.WordDetailList;
import com.lib.view.views.BaseView;
import com.lib.with.ctil.TextFilter;
import com.lib.with.ctil.ToastHelper;
import com.lib.with.ctil.TokenSplitter;
import com.lib.with.util.ClipboardHelper;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ListAdapter;
import com.lib.with.vtil.ListViewFactory;
import com.lib.with.vtil.MessageHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class XportBodyFactory
{
    public static XportBodyView create(Context context, ViewGroup root)
    {
        return new XportBodyView(context, root);
    }
    private XportBodyFactory() {}

    /**************************************************************************/

    public static class XportBodyView extends BaseView
    {
        XportItemListener listener;

        /**
         * The arrays are cleared and refilled in place rather than replaced, and the row handlers
         * read from them by index.
         */
        ArrayList<XportItem> hanItems = new ArrayList<>();
        ArrayList<XportItem> rareItems = new ArrayList<>();
        ArrayList<XportItem> attackItems = new ArrayList<>();
        ArrayList<XportItem> sameItems = new ArrayList<>();

        /**
         * Starts empty and changes only through setQuery, which keeps it at six characters or
         * fewer.
         */
        String query = "";

        /**
         * Initializers run after the BaseView constructor, so these four handles look up their
         * list views in this.root as BaseView leaves it; all four share one row layout.
         */
        ListViewFactory.ListHandle hanList = ListViewFactory.create(this.context, this.root, R.id.listViewHan, R.layout.xport_body_adapt);
        ListViewFactory.ListHandle rareList = ListViewFactory.create(this.context, this.root, R.id.listViewRare, R.layout.xport_body_adapt);
        ListViewFactory.ListHandle attackList = ListViewFactory.create(this.context, this.root, R.id.listViewAttack, R.layout.xport_body_adapt);
        ListViewFactory.ListHandle sameList = ListViewFactory.create(this.context, this.root, R.id.listViewSame, R.layout.xport_body_adapt);

        /**
         * Each loadItems call sets this to the raw query as its label and the filtered text as its
         * text.
         */
        ViewHandle wordEnd = ViewBuilder.find(context, root, R.id.groWordEnd);

        /**
         * The four category buttons each open the explanation dialog with their own flag, 1 to 4
         * in the same order as the lists.
         */
        ViewHandle hanButton = ViewBuilder.find(context, root, R.id.groHan).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                showInfo(1);
            }
        });

        ViewHandle rareButton = ViewBuilder.find(context, root, R.id.groRare).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                showInfo(2);
            }
        });

        ViewHandle attackButton = ViewBuilder.find(context, root, R.id.groAttack).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                showInfo(3);
            }
        });

        ViewHandle sameButton = ViewBuilder.find(context, root, R.id.groSame).onPress(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                showInfo(4);
            }
        });

        private XportBodyView(Context context, ViewGroup root)
        {
            super(context, root, R.layout.xport_body);

            // The default font is applied to the whole panel once at construction.
            FontManager.getApplier(this.context).setDefaultFontAll();
        }

        /**********************************************************************/

        private void loadItems(ArrayList<XportItem> itemList, int flag)
        {
            // Clearing first means an empty filtered text or a missing entry leaves the list empty
            // instead of showing stale words.
            itemList.clear();

            // The query is run through TextFilter, and the result, not the raw query, is the
            // lookup key; if it comes out empty no database call is made.
            String text = TextFilter.of(query).apply();

            wordEnd.setLabel(query).setText(text);
            if (!NumberUtil.isNotEmpty(text))
            {
                return;
            }

            // find
            XportDao.XportEntry entry = AppDatabase.getInstance(context).getXportDao().findEntry(text, flag);
            // One entry is looked up per filtered text and category flag; when none exists the
            // list stays empty.
            if (entry != null)
            {
                // The entry's getMean2 value is split into tokens and each token becomes one
                // XportItem, in token order; a null token list adds nothing.
                TokenSplitter splitter = TokenSplitter.split(entry.getMean2());
                ArrayList<String> words = splitter.toList();

                if (words != null)
                {
                    for (int i = 0; i < words.size(); i++)
                    {
                        itemList.add(new XportItem(words.get(i)));
                    }
                }
            }
        }

        private void notifyListener(int key, int index) // notify the listener
        {
            // listener is read once so the check and the call share one reference.
            XportItemListener current = listener;
            if (current != null)
            {
                current.onSelect(key, index);
            }
        }

        public interface XportItemListener
        {
            void onSelect(int key, int index);
        }

        public XportBodyView setListener(XportItemListener listener)
        {
            this.listener = listener;
            return this;
        }

        /**********************************************************************/

        private void bindList(ListViewFactory.ListHandle list, ArrayList<XportItem> itemList)
        {
            // The handle is refreshed and then given the items and a new binder on every query
            // change, because refresh rebinds all four lists each time.
            list.refresh();
            list.setItems(itemList).setBinder(new ListAdapter.ItemCallbacks.Binder()
            {
                @Override
                public void bind(View item, ArrayList items, int index)
                {
                    // The binder captures itemList and the row index, so the handlers read the
                    // word from the array by position when they fire.
                    final ArrayList<XportItem> list = itemList;
                    final int i = index;

                    // A tap copies the row's word to the clipboard and shows a short confirmation;
                    // a long press looks the word up through WordRankLoader; rows alternate
                    // between two background colors by even or odd index.
                    ViewBuilder.findFirst(context, item, R.id.groMain).onPress(new ViewHandle.ClickListener()
                    {
                        @Override
                        public void onClick()
                        {
                            // copy
                            ClipboardHelper.of(context).copy(list.get(i).getWord());
                            MessageHelper.makeShort(context, "복사되었습니다.").show();
                        }
                    }).onLongClick(new ViewHandle.LongClickListener()
                    {
                        @Override
                        public boolean onLongClick()
                        {
                            WordRankLoader.newLoader(context).loadByKey(list.get(i).getWord(), new WordRankLoader.RankRequest.RankCallback()
                            {
                                @Override
                                public void onLoaded(boolean success, DicWordDao.DicWordEntry word, ArrayList<DicWordDao.DicWordEntry> items)
                                {
                                    // With a successful load and a non-null word, each non-empty
                                    // meaning among the three becomes a numbered detail line, so a
                                    // word with only meanings 1 and 3 shows lines prefixed "1. "
                                    // and "3. ".
                                    if (success && word != null)
                                    {
                                        ArrayList<WordDetailList.DetailItem> addItems = new ArrayList<>();

                                        if (NumberUtil.isNotEmpty(word.getMean1()))
                                        {
                                            addItems.add(new WordDetailList.DetailItem("1. " + word.getMean1()));
                                        }
                                        if (NumberUtil.isNotEmpty(word.getMean2()))
                                        {
                                            addItems.add(new WordDetailList.DetailItem("2. " + word.getMean2()));
                                        }
                                        if (NumberUtil.isNotEmpty(word.getMean3()))
                                        {
                                            addItems.add(new WordDetailList.DetailItem("3. " + word.getMean3()));
                                        }

                                        WordDetailDialog.Builder dialog = WordDetailDialog.create(context).setListener(new WordDetailDialog.Builder.ItemListener()
                                        {
                                            @Override
                                            public void onItemSelect(WordDetailList.DetailItem item)
                                            {
                                            }

                                            @Override
                                            public void onSelect(int which)
                                            {
                                                // Only choice 1 reacts, by showing the word in a
                                                // toast; item taps in the dialog do nothing.
                                                if (which == 1)
                                                {
                                                    ToastHelper.make(context, list.get(i).getWord()).show();
                                                }
                                            }
                                        });

                                        dialog.setContent(list.get(i).getWord(), addItems, "자세히 보기").show();
                                    }
                                    else
                                    {
                                        // A failed load or a null word falls back to a toast with
                                        // the word itself.
                                        ToastHelper.make(context, list.get(i).getWord()).show();
                                    }
                                }
                            });
                            // Returns true right after starting the load, before any result
                            // arrives.
                            return true;
                        }
                    }).setBackgroundColor(index % 2 == 0 ? -465994 : -463132);

                    // Sets the row label from the word at the same index the handlers use.
                    ViewBuilder.find(context, item, R.id.groTitle).setLabel(list.get(i).getWord());
                }
            });
        }

        public void refresh()
        {
            // All four arrays are loaded before any list is rebound, each with the flag that
            // matches its category.
            loadItems(hanItems, 1);
            loadItems(rareItems, 2);
            loadItems(attackItems, 3);
            loadItems(sameItems, 4);

            bindList(hanList, hanItems);
            bindList(rareList, rareItems);
            bindList(attackList, attackItems);
            bindList(sameList, sameItems);
        }

        public void setQuery(String query)
        {
            // The query must not be null, because its length is read right away.
            this.query = query;

            // keep only the last six characters
            if (this.query.length() >= 6)
            {
                // Only the last six characters are kept; for example "abcdefgh" becomes "cdefgh",
                // and a query of exactly six is left as it is.
                this.query = this.query.substring(this.query.length() - 6);
            }

            // Every setQuery call reloads and rebinds all four lists, even when the trimmed query
            // equals the previous one.
            refresh();
        }

        private void showInfo(int flag)
        {
            // A flag outside 1 to 4 leaves title and text empty, and the dialog is still shown.
            String title = "";
            String desc = "";

            if (flag == 1)
            {
                title = "한방단어";
                desc = "한방단어는 끝말잇기의 초고수만 사용할 수 있는 비법입니다.\n\n한방단어를 사용하면 상대가 시작할 수 있는 단어가 없습니다.\n\n단, 두음법칙을 사용하면 달라질 수 있습니다.";
            }
            else if (flag == 2)
            {
                title = "희귀단어";
                desc = "희귀단어는 끝말잇기의 고수만 사용할 수 있는 비법입니다.\n\n희귀단어를 사용하면 상대가 시작할 수 있는 단어가 거의 없습니다.\n\n상대를 쉽게 당황하게 할 수 있습니다.";
            }
            else if (flag == 3)
            {
                title = "공격단어";
                desc = "공격단어는 상대를 지치게 하는 끝말잇기의 고수만 사용할 수 있는 비법입니다.\n\n공격단어는 끝나는 음절을 계속 동일하게 사용하여, 상대가 더 이상 아는 단어가 없게 만드는 것입니다.\n\n간장, 차장, 긴장. 이런 식으로 계속 공격하면, 상대는 장으로 시작하는 단어를 찾느라 골치 아프게 됩니다.";
            }
            else if (flag == 4)
            {
                title = "동일단어";
                desc = "동일단어는 장풍처럼 반대를 하는 것으로 끝말잇기의 고수만 사용할 수 있는 비법입니다.\n\n동일단어는 시작하는 음절과 끝나는 음절이 동일한 단어입니다. 상대는 분명 공격을 했는데, 결국 자신이 당하게 되는 것이죠.\n\n기러기, 장발장. 이런 식으로 계속 공격하면, 상대는 치명상을 입게 되죠.";
            }

            DialogHelper.of(context).setContent(title, desc, "확인").show();
        }
    }

    /**************************************************************************/

    public static class XportItem
    {
        public String getWord()
        {
            return word;
        }

        String word;

        /**
         * Holds one word taken from the entry's token list; rows read it through getWord.
         */
        public XportItem(String word)
        {
            this.word = word;
        }
    }
}
