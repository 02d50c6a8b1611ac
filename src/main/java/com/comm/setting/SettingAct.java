/*
 * Settings screen that stacks a title bar, a settings list and a banner ad in one layout. onCreate
 * builds both setting controllers and adds their fragments to frames. bindListeners routes the
 * list's action to an activity started from the database's export intent, and refresh updates both
 * controllers.
 */
package com.comm.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.AdManager;
import com.base.AppDatabase;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFragment;
import com.mcu.game.word.online.free.R;

public class SettingAct extends ParentActivity {

    private static int counter = 1;

    private SettingBarFrag settingBar;
    private SettingListFrag settingList;

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void bindListeners() {
        settingList.setListener(new SettingListFrag.SettingListListener() {
            @Override
            public void onAction() {
                startActivity(AppDatabase.getInstance(context).createExportIntent());
            }
        });
    }

    @Override
    public void onTab(int index) {

    }

    @Override
    public void refresh() {
        settingBar.refresh();
        settingList.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bar_body_bottom_adview);

        View linear = findViewById(R.id.linAct);
        // Paints the root container light grey behind the three frames.
        linear.setBackgroundColor(0xFFEEEEEE);

        settingBar = new SettingBarFrag(context);
        settingList = new SettingListFrag(context);

        // 헤더
        host.add(R.id.frameBar, settingBar.createBar());
        // The list fragment goes in the body frame, and the banner below it uses the ad id
        // supplied by AdManager.
        host.add(R.id.frameBody, settingList.createList());
        host.add(R.id.frameAdview, AdViewFragment.create(context, AdManager.getInstance(context).getBannerAdId()));
    }

}
