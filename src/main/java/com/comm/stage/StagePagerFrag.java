/*
 * Pages through all levels, one StageGridFrag per page, under a five-slot page indicator. show
 * loads the level records and the current level. It then gives the pager a factory that builds a
 * grid for each position and routes that grid's stage taps to the select listener, and jumps to
 * the current level. currentIndex is shared by the page-change callback and the indicator, so a
 * swipe updates it before the labels are redrawn.
 */
package com.comm.stage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.base.AppDatabase;
import com.base.data.StageDbManager;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.with.vtil.FragmentPagerHelper;
import com.lib.with.vtil.PagerHelper;
import com.lib.with.vtil.ThemeManager;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class StagePagerFrag extends ParentController {

    private StageSelectListener selectListener;

    private StagePagerView pagerView;
    private ArrayList<StageDbManager.StageRecord> stages;

    /**
     * Zero-based page index of the level on screen.
     */
    private int currentIndex;

    public StagePagerFrag(Context context){
        super(context);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        pagerView.pager.setPageListener(new PagerHelper.PagerHandle.PageListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe keeps currentIndex in step with the pager, so the indicator centres on
                // the visible page.
                currentIndex = position;
                refreshLabels();
            }
        });

        show();
    }

    public interface StageSelectListener {
        void onSelect(StageDbManager.StageRecord item);
    }

    public void setSelectListener(StageSelectListener listener) {
        this.selectListener = listener;
    }

    public static class StagePagerView extends ParentFragment {

        public int index;
        public ViewBuilder.ViewHandle label1;
        public ViewBuilder.ViewHandle label2;
        public ViewBuilder.ViewHandle label3;
        public ViewBuilder.ViewHandle label4;
        public ViewBuilder.ViewHandle label5;

        private PagerHelper.PagerHandle pager;

        public static StagePagerView create(Context context) {
            StagePagerView view = new StagePagerView();
            view.context = context;
            return view;
        }

        @Override
        public View buildView(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.stage_pager, container, false);

            pager = PagerHelper.create(context, view, R.id.viewPager, 2);
            label1 = ViewBuilder.textView(context, view, R.id.text1).setTextColor(ThemeManager.getInstance().getTextColor());
            label2 = ViewBuilder.textView(context, view, R.id.text2).setTextColor(ThemeManager.getInstance().getTextColor());
            label3 = ViewBuilder.textView(context, view, R.id.text3).setTextColor(ThemeManager.getInstance().getTextColor());
            label4 = ViewBuilder.textView(context, view, R.id.text4).setTextColor(ThemeManager.getInstance().getTextColor());
            label5 = ViewBuilder.textView(context, view, R.id.text5).setTextColor(ThemeManager.getInstance().getTextColor());

            return view;
        }
    }

    public ParentFragment createPager(){
        pagerView = StagePagerView.create(context);
        return attach(pagerView);
    }

    public void show() {
        // Runs from onInit and from StageAct.refresh, and each call rereads the levels and
        // rebuilds the adapter.
        loadStages().setupPager();
    }

    private StagePagerFrag loadStages(){
        stages = AppDatabase.getInstance(context).getStageDao().queryLevels();
        // getLevel is treated as 1-based: level 3 opens page index 2. A value of 0 would give -1.
        currentIndex = StageProvider.create(context).getLevel()-1;
        return this;
    }

    private void setupPager() {
        pagerView.pager.setAdapter(stages,
                new FragmentPagerHelper.Adapter.FragmentFactory() {
                    @Override
                    public Fragment createFragment(int position) {
                        StageGridFrag fragment = new StageGridFrag(context);
                        // Each page gets a new controller built for the record at that position,
                        // and its attachedFragment is what the pager shows.
                        fragment.createFragment(stages.get(position));
                        fragment.setClickListener(new StageGridFrag.StageClickListener() {
                            @Override
                            public void onStageClick(StageDbManager.StageRecord item) {
                                if (selectListener != null) {
                                    selectListener.onSelect(item);
                                }
                            }
                        });
                        return fragment.attachedFragment;
                    }
                });

        // Opens the saved level's page and draws the indicator for it at once, without waiting for
        // a page change.
        pagerView.pager.setCurrentItem(currentIndex);
        refreshLabels();
    }

    /**
     * Fills five indicator slots around the 1-based current page, and slot 3 always shows current.
     * Slots 1 and 2 show "1" and ". ." once current is 4 or more, and the previous pages
     * otherwise. Slots 4 and 5 show ". ." and the total while current+2 is below the total, and
     * the following pages or blanks otherwise. Example with total 10: index 5 gives current 6 and
     * "1", ". .", "6", ". .", "10". Index 8 gives current 9 and "1", ". .", "9", "10", blank.
     */
    private void updateLabels(int total, int index) {
        int current = index + 1;
        int next1 = current + 1;
        int next2 = current + 2;
        int prev1 = current - 1;
        int prev2 = current - 2;

        // The loop only picks a slot for each i, and each slot's rule is separate from the others;
        // text is the blank used for empty slots.
        for (int i = 0; i < 5; i++) {
            String text = " ";

            if (i == 0) {
                if (prev2 >= 2 && prev2 <= total) {
                    pagerView.label1.setTitle("1");
                } else if (prev2 > 0 && prev2 <= total) {
                    pagerView.label1.setTitle(prev2+"");
                } else {
                    pagerView.label1.setTitle(text);
                }
            } else if (i == 1) {
                if (prev2 >= 2 && prev2 <= total) {
                    pagerView.label2.setTitle(". .");
                } else if (prev1 > 0 && prev1 <= total) {
                    pagerView.label2.setTitle(prev1+"");
                } else {
                    pagerView.label2.setTitle(text);
                }
            } else if (i == 2) {
                pagerView.label3.setTitle(current+"");
            } else if (i == 3) {
                if (next2 > 0 && next2 < total) {
                    pagerView.label4.setTitle(". .");
                } else if (next1 > 0 && next1 <= total) {
                    pagerView.label4.setTitle(next1+"");
                } else {
                    pagerView.label4.setTitle(text);
                }
            } else if (i == 4) {
                if (next2 > 0 && next2 < total) {
                    pagerView.label5.setTitle(total+"");
                } else if (next2 > 0 && next2 == total) {
                    pagerView.label5.setTitle(next2+"");
                } else {
                    pagerView.label5.setTitle(text);
                }
            }
        }
    }

    private void refreshLabels() {
        // Requires loadStages to have run, since stages is null before then.
        updateLabels(stages.size(), currentIndex);
    }

}
