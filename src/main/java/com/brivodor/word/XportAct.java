package com.brivodor.word;

import android.content.Context;
import android.os.Bundle;

import com.base.AdManager;
import com.base.cont.PaletteFactory;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFactory;
import com.mcu.game.word.online.free.R;

/**
 * Hosts the attack word page above a banner ad slot. Its refresh, run once the page exists,
 * hands the bar its body.
 */
public class XportAct extends ParentActivity
{
    private XportFragment xportFragment;

    @Override
    public Context getHostContext() { return this; }

    @Override
    public void onRefresh()
    {
        xportFragment.onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_act_body_adview);
        host.applyColor(context, R.id.layAct, PaletteFactory.getPalette(context).getBaseColor());

        xportFragment = new XportFragment(context);
        host.put(R.id.frameBody, xportFragment.buildPage());
        host.put(R.id.frameAdview, AdViewFactory.newInstance(context, AdManager.adsRemoved));
    }
}
