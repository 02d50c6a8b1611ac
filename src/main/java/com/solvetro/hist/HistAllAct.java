/*
 * Activity that hosts the full match-history list. onCreate applies the palette's base color to
 * the layout, creates a HistAllFrag, places its view in the body frame and places a banner ad
 * below it. refreshContent reloads the list from the database. Both bindListeners and
 * refreshContent use histAllFrag, so they depend on onCreate having run first.
 */
package com.solvetro.hist;

import android.content.Context;
import android.os.Bundle;

import com.base.AdManager;
import com.base.cont.PaletteFactory;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFactory;
import com.mcu.game.word.online.free.R;

public class HistAllAct extends ParentActivity
{
    private static int sCounter = 1;

    private HistAllFrag histAllFrag;

    @Override
    public Context getHostContext() { return this; }

    @Override
    public void bindListeners()
    {
        histAllFrag.setListener(new HistAllFrag.HistAllListener()
        {
            @Override
            public void onCleared() {}
        });
    }

    @Override
    public void onSelectionChanged(int index)  {}

    @Override
    public void refreshContent()  { histAllFrag.refresh(); }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_act_body_adview);
        layoutSlot.setupLayout(context, R.id.layAct, PaletteFactory.getPalette(context).getBaseColor());

        // Created before createView so that the fragment's body exists when its view is placed.
        histAllFrag = new HistAllFrag(context);
        layoutSlot.setView(R.id.frameBody, histAllFrag.createView());
        layoutSlot.setView(R.id.frameAdview, AdViewFactory.createAdView(context, AdManager.getInstance(context).getBannerAdId()));
    }
}
