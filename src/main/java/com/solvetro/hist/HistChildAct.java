/*
 * Activity that shows one match's detail. onCreate reads the history id that HistAllViews supplied
 * through withId, builds a HistChildFrag for that id, and places it with a banner ad below.
 * refreshContent calls show, which loads and binds the data, so onCreate must have run first.
 */
package com.solvetro.hist;

import android.content.Context;
import android.os.Bundle;

import com.base.AdManager;
import com.base.cont.PaletteFactory;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFactory;
import com.lib.with.util.ResourceHelper;
import com.mcu.game.word.online.free.R;

public class HistChildAct extends ParentActivity
{
    private static int sCounter = 1;
    private HistChildFrag histChildFrag;
    private int historyId;

    @Override
    public Context getHostContext()  { return this; }

    @Override
    public void bindListeners()
    {
        histChildFrag.setListener(new HistChildFrag.HistChildListener()
        {
            @Override
            public void onChanged() {}
        });
    }

    @Override
    public void onSelectionChanged(int index)  {}

    @Override
    public void refreshContent()  { histChildFrag.show(); }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_act_body_adview);
        layoutSlot.setupLayout(context, R.id.layAct, PaletteFactory.getPalette(context).getBaseColor());

        // Read before createView, which stores the id for the later loadData call.
        historyId = ResourceHelper.from(context).getHistoryId();

        histChildFrag = new HistChildFrag(context);
        layoutSlot.setView(R.id.frameBody, histChildFrag.createView(historyId));
        layoutSlot.setView(R.id.frameAdview, AdViewFactory.createAdView(context, AdManager.getInstance(context).getBannerAdId()));
    }
}
