/*
 * Controller for the history screen: a title bar with a delete-all button above the list from
 * HistAllViews. onBind makes the button open a confirm dialog; on confirm, every history row and
 * every child row is deleted and the list is reloaded. A list callback with item id 0, which
 * HistAllViews sends after deleting one record, also reloads the list. createView must run before
 * onBind or refresh, because it is the only place body is assigned.
 */
package com.solvetro.hist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.AppDatabase;
import com.comm.layer.BarCenterText;
import com.brivodor.word.ConfirmDialog;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.mcu.game.word.online.free.R;

public class HistAllFrag extends ParentController
{
    private HistAllListener listener;

    private HistAllBody body;

    /**
     * Empties the adapter first and then has bindItems query the database again, so deleted rows
     * disappear.
     */
    private void clearAndRefresh()
    {
        body.listView.adapter.clearItems();
        refresh();
    }

    public interface HistAllListener
    {
        void onCleared();
    }

    @Override
    public void onBind(final Bundle savedInstanceState)
    {
        body.titleBar.setListener(new BarCenterText.BarCenterTextView.BarCenterTextListener()
        {
            @Override
            public void onSelect(int xth)
            {
                // 1: 모두삭제 버튼
                if (xth == 1)
                {
                    ConfirmDialog.create(context).setOnConfirm(new ConfirmDialog.Builder.ConfirmListener()
                    {
                        @Override
                        public void onResult(int result)
                        {
                            // Only a result of 1 deletes anything; any other result keeps the
                            // records.
                            if (result == 1)
                            {
                                // Deletes every history row and then every child row one by one by
                                // id, so the cost is one call per row.
                                for (com.base.data.HistoryDaoFactory.HistoryEntry e : AppDatabase.getInstance(context).getHistoryDao().getAll()) AppDatabase.getInstance(context).getHistoryDao().deleteById(e.getId());
                                for (com.base.data.HistChildStore.HistChildEntity e : AppDatabase.getInstance(context).getHistChildDao().findAll()) AppDatabase.getInstance(context).getHistChildDao().deleteById(e.getId());

                                clearAndRefresh();
                            }
                        }
                    })
                    .setContent("알림", "모든 활동 기록이 삭제됩니다. 계속 진행할까요?")
                    .show();
                }
            }
        });

        body.listView.setItemClickListener(new HistAllViews.HistAllListView.ItemClickListener()
        {
            @Override
            public void onItemClick(int itemId)
            {
                // Id 0 is the signal HistAllViews sends after a single record has been deleted.
                if (itemId == 0)  clearAndRefresh();
            }
        });
    }

    public void setListener(HistAllListener listener)
    {
        this.listener = listener;
    }

    public ParentFragment createView()
    {
        // Assigns body as a side effect; later calls to onBind and refresh rely on it.
        return attachFragment(body = HistAllBody.create(context));
    }

    public void refresh()
    {
        body.listView.bindItems();
    }

    public HistAllFrag(Context context)
    {
        super(context);
    }

    public static class HistAllBody extends ParentFragment
    {
        public BarCenterText.BarCenterTextView titleBar;
        public HistAllViews.HistAllListView listView;

        public static HistAllBody create(Context context)
        {
            HistAllBody ui = new HistAllBody();
            ui.context = context;

            return ui;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container)
        {
            View body = inflate(R.layout.lay_linear);

            titleBar = BarCenterText.create(context, body, true, true, false, false);
            titleBar.barTitle.setText("활동 기록");
            // bar1 is the button whose selection reaches onSelect as index 1.
            titleBar.bar1.setText("모두삭제").show();

            listView = HistAllViews.create(context, body);

            return body;
        }
    }
}
