/*
 * Renders every stored match as a list row under a win/loss header. bindItems loads all
 * HistoryEntry rows, counts entries whose getWin0() is 0 as wins, and binds each row. Tapping a
 * row or its result badge opens HistChildAct with that entry's id. A row's delete button asks for
 * confirmation, removes the history row and its child rows, and then sends item id 0 to the
 * listener, which makes HistAllFrag reload. Win rows use red colors and the win drawable; every
 * other row uses blue and the loss drawable.
 */
package com.solvetro.hist;

import android.content.Context;
import android.view.View;

import com.base.AppDatabase;
import com.base.cont.PaletteFactory;
import com.base.data.HistoryDaoFactory;
import com.brivodor.word.ConfirmDialog;
import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.UserSession;
import com.lib.with.vtil.AdapterBuilder;
import com.lib.with.vtil.DimenHelper;
import com.lib.with.vtil.ListBuilder;
import com.lib.with.vtil.ThemeHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class HistAllViews
{
    public static HistAllListView create(Context context, View view)
    {
        return new HistAllListView(context, view);
    }

    private HistAllViews() {}

    public static class HistAllListView extends LayoutView
    {
        /**
         * Last list loaded by bindItems; the bind callback reads each row from this field rather
         * than from its own items parameter.
         */
        ArrayList<HistoryDaoFactory.HistoryEntry> items;
        private ItemClickListener itemListener;

        /**
         * Public so that HistAllFrag can clear it before a reload.
         */
        public ListBuilder.ListAdapter adapter;
        public ViewBuilder.ViewHandle winLoseCounter;

        public interface ItemClickListener
        {
            void onItemClick(int itemId);
        }

        private void notifyItemClick(int itemId)
        {
            if (itemListener != null)  itemListener.onItemClick(itemId);
        }

        private HistAllListView(Context context, View view)
        {
            super(context, view, R.layout.histallbody_ulaylist);

            // The adapter is found under the passed view, while winLoseCounter is looked up under
            // root.
            adapter = ListBuilder.create(context, view, R.id.listView, R.layout.histallbody_ulaylist_adapter);
            winLoseCounter = ViewBuilder.findView(context, root, R.id.groWinLose);
        }

        public HistAllListView setItemClickListener(ItemClickListener listener)
        {
            this.itemListener = listener;
            return this;
        }

        /**
         * Reloads every history row on each call; there is no paging or caching.
         */
        public void bindItems()
        {
            String winCountStr;
            String loseCountStr;

            items = AppDatabase.getInstance(context).getHistoryDao().getAll();
            // With 5 rows of which 3 have win0 == 0, the header reads 3승 and 2패. The subtraction
            // runs before the string concatenation, giving 5 - 3 then 2패. An empty list shows 0승
            // and 0패.
            if (items.size() > 0)
            {
                // getWin0() == 0 인 기록을 승리로 집계
                int winCount = 0;
                for (int x = 0; x < items.size(); x++)
                {
                    if (items.get(x).getWin0() == 0)  winCount++;
                }

                winCountStr  = winCount + "승";
                loseCountStr = items.size() - winCount + "패";
            }
            else
            {
                winCountStr  = "0승";
                loseCountStr = "0패";
            }

            winLoseCounter.setText(winCountStr).setSubText(loseCountStr);

            adapter.setItems(items).bindEach(new AdapterBuilder.Adapter.BindCallback()
            {
                @Override
                public void bind(View view, ArrayList items, int position)
                {
                    // position indexes the field list that was just passed to setItems.
                    final HistoryDaoFactory.HistoryEntry entry = HistAllListView.this.items.get(position);

                    ViewBuilder.findGroup(context, view, R.id.groMain).setOnClick(new ViewBuilder.ViewHandle.OnClick()
                    {
                        @Override
                        public void onClick()
                        {
                            ResourceHelper.intentTo(context, HistChildAct.class).withId(entry.getId()).launch();
                        }
                    });

                    // A red default border is set here, then overwritten by the win or loss branch
                    // below.
                    ViewBuilder.ViewHandle groListBar = ViewBuilder.findGroup(context, view, R.id.groListBar)
                        .setPadding(DimenHelper.get(context).px(R.dimen.p10))
                        .setBorder(PaletteFactory.getPalette(context).getBaseColor(),
                                   PaletteFactory.getPalette(context).getThemeColor(R.color.red_light), R.dimen.p4);

                    ViewBuilder.ViewHandle groListBarTitle = ViewBuilder.findGroup(context, view, R.id.groListBarTitle)
                        .setPadding(DimenHelper.get(context).px(R.dimen.p10))
                        .setBackgroundColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_light));

                    ViewBuilder.ViewHandle groDate = ViewBuilder.findPair(context, view, R.id.groDate, R.id.textDate).setText(UserSession.format(entry.getDate()).toText());
                    ViewBuilder.ViewHandle groTitle = ViewBuilder.findView(context, view, R.id.groTitle);

                    ViewBuilder.findGroupWithButton(context, view, R.id.groDel, R.id.btnDel).setOnClick(new ViewBuilder.ViewHandle.OnClick()
                    {
                        @Override
                        public void onClick()
                        {
                            ConfirmDialog.create(context).setOnConfirm(new ConfirmDialog.Builder.ConfirmListener()
                            {
                                @Override
                                public void onResult(int result)
                                {
                                    if (result == 1)
                                    {
                                        // Removes the history row and then its children by history
                                        // id before signalling id 0, so the reload no longer sees
                                        // either.
                                        AppDatabase.getInstance(context).getHistoryDao().deleteById(entry.getId());
                                        AppDatabase.getInstance(context).getHistChildDao().removeByHistId(entry.getId());
                                        notifyItemClick(0);
                                    }
                                }
                            })
                            .setContent("알림", "기록을 삭제할까요?")
                            .show();
                        }
                    });

                    // Shows the number of child rows for this entry; it costs one count query for
                    // every bound row.
                    ViewBuilder.findPair(context, view, R.id.groCount, R.id.textCount)
                        .setText("" + AppDatabase.getInstance(context).getHistChildDao().countByHistId(entry.getId())).wrapContent()
                        .setBackgroundColor(ThemeHelper.getInstance().getAccentColor());

                    ViewBuilder.ViewHandle groWin = ViewBuilder.findGroupWithButton(context, view, R.id.groWin, R.id.btnWin).setOnClick(new ViewBuilder.ViewHandle.OnClick()
                    {
                        @Override
                        public void onClick()
                        {
                            ResourceHelper.intentTo(context, HistChildAct.class).withId(entry.getId()).launch();
                        }
                    });

                    int zone;
                    // Uses the same win0 == 0 test as the header counter, so the row colors agree
                    // with the totals.
                    if (entry.getWin0() == 0)
                    {
                        groTitle.setText("승리");
                        groListBar.setBorder(PaletteFactory.getPalette(context).getBaseColor(),
                                             PaletteFactory.getPalette(context).getThemeColor(R.color.red_light), R.dimen.p4);
                        groListBarTitle.setBackgroundColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_light));
                        groTitle.setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_dark));
                        groDate.setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_dark));
                        zone = R.drawable.zone_win;
                    }
                    else
                    {
                        groTitle.setText("패배");
                        groListBar.setBorder(PaletteFactory.getPalette(context).getBaseColor(),
                                             PaletteFactory.getPalette(context).getThemeColor(R.color.blue_light), R.dimen.p4);
                        groListBarTitle.setBackgroundColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue_light));
                        groTitle.setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue_dark));
                        groDate.setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue_dark));
                        zone = R.drawable.zone_lose;
                    }

                    groWin.setImage(zone);

                    // Fields ending in 1 and 0 fill two separate player panels, each with its
                    // level prefixed by "Lv", its trophy value and its name.
                    ViewBuilder.findView(context, view, R.id.groLevel1)
                        .setText("Lv" + entry.getUserLevel1())
                        .setSubText(entry.getUserTrophy1());
                    ViewBuilder.findView(context, view, R.id.groUserName1).setText(entry.getUserName1());

                    ViewBuilder.findView(context, view, R.id.groLevel0)
                        .setText("Lv" + entry.getUserLevel0())
                        .setSubText(entry.getUserTrophy0());
                    ViewBuilder.findView(context, view, R.id.groUserName0).setText(entry.getUserName0());
                }
            });
        }
    }
}
