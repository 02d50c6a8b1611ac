/*
 * Hosts the complaint screen. onCreate inflates a body-plus-ad layout, tints the root with the
 * palette's base color, places a ComplainFrag's fragment in the body frame and puts an ad view
 * fragment in the ad frame. initPage and refreshPage both go through that ComplainFrag, so they
 * depend on onCreate having created it first.
 */
package com.solvetro.complain;

import android.content.Context;
import android.os.Bundle;

import com.base.AdManager;
import com.base.cont.PaletteFactory;
import com.lib.frag.parent.ParentActivity;
import com.mcu.game.word.online.free.R;

public class ComplainAct extends ParentActivity {
    private static int COLUM_CNT = 1;

    private ComplainFrag fragment;

    @Override
    public Context getPageContext() {
        return this;
    }

    @Override
    public void initPage() {
        fragment.setListener(new ComplainFrag.OnDoneListener() {
            @Override
            public void onDone() {
            }
        });
    }

    @Override
    public void onPageClick(int viewId) {

    }

    @Override
    public void refreshPage() {
        fragment.refreshBody();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_act_body_adview);

        frameHelper.setBackground(context,
                R.id.layAct, PaletteFactory.getPalette(context).getBaseColor()
        );

        // The controller is built before createFragment runs, because createFragment creates the
        // panel that refreshBody later reads.
        fragment = new ComplainFrag(context);
        frameHelper.replace(R.id.frameBody, fragment.createFragment());

        frameHelper.replace(R.id.frameAdview, com.lib.frag.view.AdViewFragment.newInstance(context, AdManager.adsRemoved));
    }

}
