/*
 * Controller for a single match's detail screen. createView stores the history id and creates the
 * body with its title bar and HistoryChildBody list. show then loads the history entry and all
 * child rows for that id and passes both to the list. Both historyId and body are set only in
 * createView, so show works only after it. onBind attaches no handlers.
 */
package com.solvetro.hist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.AppDatabase;
import com.base.data.HistChildStore;
import com.base.data.HistoryDaoFactory;
import com.comm.layer.BarCenter;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.with.util.Logger;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class HistChildFrag extends ParentController
{
    private HistChildListener listener;

    private HistChildBody body;

    private int historyId;
    private ArrayList<HistChildStore.HistChildEntity> items;
    private HistoryDaoFactory.HistoryEntry historyEntry;

    /**
     * Reloads the header entry and its child rows on every show, logs each child's word and three
     * meanings, and returns this for chaining into pushToBody.
     */
    private HistChildFrag loadData()
    {
        historyEntry = AppDatabase.getInstance(context).getHistoryDao().findById(historyId);
        items = AppDatabase.getInstance(context).getHistChildDao().findByHistId(historyId);

        for (int x = 0; x < items.size(); x++)
        {
            Logger.d(items.get(x).getWord(), items.get(x).getMean1(), items.get(x).getMean2(), items.get(x).getMean3());
        }

        return this;
    }

    private void pushToBody()
    {
        // The header entry and the child rows are passed together, so the list can use the match
        // info and the word rows in one bind.
        body.listView.bindData(historyEntry, items);
    }

    @Override
    public void onBind(Bundle savedInstanceState)
    {
    }

    public void setListener(HistChildListener listener)
    {
        this.listener = listener;
    }

    /**
     * Must be called before show, because it is the only place that assigns historyId and body.
     */
    public ParentFragment createView(int historyId)
    {
        this.historyId = historyId;

        return attachFragment(body = HistChildBody.create(context));
    }

    public void show()
    {
        loadData().pushToBody();
    }

    public HistChildFrag(Context context)
    {
        super(context);
    }

    public interface HistChildListener
    {
        void onChanged();
    }

    public static class HistChildBody extends ParentFragment
    {
        public BarCenter.BarCenterView titleBar;
        public HistoryChildBody.HistoryChildView listView;

        public static HistChildBody create(Context context)
        {
            HistChildBody ui = new HistChildBody();
            ui.context = context;

            return ui;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container)
        {
            View body = inflate(R.layout.lay_linear);

            titleBar = BarCenter.create(context, body, true, true, false, false);
            titleBar.barTitle.setText("대결 기록");

            listView = HistoryChildBody.create(context, body);

            return body;
        }
    }
}
