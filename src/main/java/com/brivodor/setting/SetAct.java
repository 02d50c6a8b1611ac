/*
 * Hosts the settings screen: it colors the root layout, puts the settings body into one frame and
 * an ad view into another.
 */
package com.brivodor.setting;

import android.content.Context;
import android.os.Bundle;

import com.base.AdManager;
import com.base.cont.PaletteFactory;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFactory;
import com.mcu.game.word.online.free.R;

public class SetAct extends ParentActivity {
    private SettingFragment settingFragment;

    private static int requestCode = 1;

    @Override
    public Context getHostContext() { return this; }

    @Override
    public void onRefresh() {
        // settingFragment is assigned only in onCreate, so this depends on onCreate having run
        // first.
        settingFragment.refreshItems();
    }

    // --------------------------------------------------------------
    // 생명 주기 관리
    // --------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must supply layAct, frameBody and frameAdview, the ids used below.
        setContentView(R.layout.lay_act_body_adview);

        // The root background comes from the base color of the palette for this context.
        host.applyColor(context, R.id.layAct, PaletteFactory.getPalette(context).getBaseColor());

        // 본문 프래그먼트
        settingFragment = new SettingFragment(context);
        // createBody both builds and registers the body, and it must run before refreshItems is
        // used.
        host.put(R.id.frameBody, settingFragment.createBody());

        // 광고 프래그먼트
        host.put(R.id.frameAdview, AdViewFactory.newInstance(context, AdManager.adsRemoved));
    }

    @Override
    public void onReady(){}
    @Override
    public void onResult(int resCode){}
}
