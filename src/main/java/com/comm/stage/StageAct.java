/*
 * Stage-selection screen: it shows the stage pager above a banner ad and reacts when a stage is
 * picked. A locked stage is refused with a toast unless AdManager.testMode is set. Otherwise the
 * record goes to StageProvider, the keyboard game activity starts and this screen finishes.
 */
package com.comm.stage;

import android.content.Context;
import android.os.Bundle;

import com.base.AdManager;
import com.base.data.StageDbManager;
import com.solvetro.act.KeyboardAct;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFragment;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.Toaster;
import com.mcu.game.word.online.free.R;

public class StageAct extends ParentActivity {

    private static int counter = 1;

    private StagePagerFrag stageBoard;

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void bindListeners() {
        stageBoard.setSelectListener(new StagePagerFrag.StageSelectListener() {
            @Override
            public void onSelect(StageDbManager.StageRecord item) {
                // A getLock0Clear1 value of 0 marks a locked stage; test mode skips this check, so
                // any stage can be opened.
                if(!AdManager.testMode && item.getLock0Clear1() == 0){
                    Toaster.make(context, "아직 시작할 수 없습니다. 이전 Stage를 먼저 Clear 하세요").show();
                    return;
                }
                // The record is applied before KeyboardAct starts, and finish closes this screen
                // so Back does not return to it.
                StageProvider.create(context).applyRecord(item);
                ResourceHelper.intentTo(context, KeyboardAct.class).start();
                finish();
            }
        });
    }

    @Override
    public void onTab(int index) {

    }

    @Override
    public void refresh() {
        stageBoard.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_act);

        stageBoard = new StagePagerFrag(context);
        host.add(R.id.frameBody, stageBoard.createPager());

        host.add(R.id.frameAdview, AdViewFragment.create(context, AdManager.getInstance(context).getBannerAdId()));
    }


}
