/*
 * Builds the word screen: the base color on the root layout, the WordFragment page in frameBody
 * and an ad view in frameAdview.
 */
package com.brivodor.word;

import android.content.Context;
import android.os.Bundle;

import com.base.AdManager;
import com.base.cont.PaletteFactory;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFactory;
import com.mcu.game.word.online.free.R;

/**
 * Hosts the word page above a banner ad slot.
 */
public class WordAct extends ParentActivity
{
    private WordFragment wordFragment;

    @Override
    public Context getHostContext() { return this; }

    @Override
    public void onRefresh()
    {
        // wordFragment is set in onCreate, so a refresh relies on onCreate having run.
        wordFragment.onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_act_body_adview);
        host.applyColor(context, R.id.layAct, PaletteFactory.getPalette(context).getBaseColor());

        wordFragment = new WordFragment(context);
        host.put(R.id.frameBody, wordFragment.buildPage());
        // The ads-removed flag is read once here, when the view is made.
        host.put(R.id.frameAdview, AdViewFactory.newInstance(context, AdManager.adsRemoved));
    }
}
