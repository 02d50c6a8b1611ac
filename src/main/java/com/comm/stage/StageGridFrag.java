/*
 * Shows the stages of one level as a grid of cards and reports the tapped stage. createFragment
 * stores the chosen level record and attaches a StageGridView. onInit then loads that level's
 * stages from the stage DAO, registers a grid item click and binds each card. The card and each of
 * its sub-views pass a tap to the same listener, a static field shared by all instances. Stages
 * whose lock value is 0 get a blue card with relLock hidden and linOpen shown. Others get a green
 * card, their best rank, and star buttons set by the best star count.
 */
package com.comm.stage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.AppDatabase;
import com.base.data.StageDbManager;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.with.vtil.GridHelper;
import com.lib.with.vtil.ListAdapterHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class StageGridFrag extends ParentController {

    /**
     * Static, so setClickListener on any instance replaces the listener for every grid, including
     * grids already on screen.
     */
    private static StageClickListener clickListener;

    private StageGridView gridFragment;

    private ArrayList<StageDbManager.StageRecord> stages;
    private StageDbManager.StageRecord selectedStage;

    public interface StageClickListener {
        void onStageClick(StageDbManager.StageRecord item);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // selectedStage comes from createFragment, which must run first; only its level is used to
        // pick the stages.
        stages = AppDatabase.getInstance(context).getStageDao().findByLevel(selectedStage.getLevel());
        gridFragment.grid.setOnItemClickListener(new GridHelper.GridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (clickListener != null) {
                    clickListener.onStageClick(stages.get(position));
                }
            }
        });

        bindItems();
    }

    /**
     * Each sub-view of a row also sends its own tap to the listener, so a tap anywhere on the card
     * reports the stage at that position.
     */
    private void bindClick(ViewBuilder.ViewHandle view, int position){
        view.setOnClickListener(new ViewBuilder.ViewHandle.ClickListener() {
            @Override
            public void onClick() {
                if (clickListener != null) {
                    clickListener.onStageClick(stages.get(position));
                }
            }
        });
    }

    private StageGridFrag self(){
        return this;
    }

    private void bindItems() {
        // The binder runs for each cell and reads the record at that position from stages, not
        // from the items argument.
        gridFragment.grid.setItems(stages, 4).setBinder(
                new ListAdapterHelper.Adapter.Binder() {
                    @Override
                    public void bind(View row, ArrayList items, int position) {
                        ViewBuilder.ViewHandle rel = ViewBuilder.single(context, row, R.id.relItem).setCornerRadius(10);
                        ViewBuilder.ViewHandle relTitle = ViewBuilder.withText(context, row, R.id.relTitle, R.id.textTitle).setTitle(""+stages.get(position).getStage());
                        ViewBuilder.ViewHandle relLock = ViewBuilder.withButton(context, row, R.id.relLock, R.id.btnLock);
                        ViewBuilder.ViewHandle linOpen = ViewBuilder.single(context, row, R.id.linOpen);
                        ViewBuilder.ViewHandle relRank = ViewBuilder.withText(context, row, R.id.relRank, R.id.textRank);
                        ViewBuilder.ViewHandle one = ViewBuilder.withButton(context, row, R.id.rel1, R.id.btn1);
                        ViewBuilder.ViewHandle two = ViewBuilder.withButton(context, row, R.id.rel2, R.id.btn2);
                        ViewBuilder.ViewHandle three = ViewBuilder.withButton(context, row, R.id.rel3, R.id.btn3);

                        bindClick(rel, position);
                        bindClick(relTitle, position);
                        bindClick(relLock, position);
                        bindClick(linOpen, position);
                        bindClick(relRank, position);
                        bindClick(one, position);
                        bindClick(two, position);
                        bindClick(three, position);

                        // A lock value of 0 gets the blue card with relLock hidden and linOpen
                        // revealed; any other value gets the green card with rank and stars.
                        if(stages.get(position).getLock0Clear1() == 0){
                            rel.setBackgroundRes(R.drawable.post_blue);
                            relLock.hide();
                            linOpen.reveal();
                        }else{
                            rel.setBackgroundRes(R.drawable.post_green);
                            relLock.reveal();
                            linOpen.hide();
                            // A best rank of 0 shows "?"; any other rank is shown with the 위
                            // suffix, so 3 gives "3위".
                            relRank.setTitle(stages.get(position).getBestRank() == 0 ? "?" : stages.get(position).getBestRank() + "위");
                            // Buttons one and two are shown or hidden by best star count, and
                            // three is shown for 0, 1 or 2; for example, best star 1 hides one and
                            // shows two and three. A value of 3 hides all three. Any value above 3
                            // leaves the buttons as they were, because the early return skips
                            // three.show().
                            if (stages.get(position).getBestStar() == 0) {
                                one.show();
                                two.show();
                            } else if (stages.get(position).getBestStar() == 1) {
                                one.hide();
                                two.show();
                            } else if (stages.get(position).getBestStar() == 2) {
                                one.hide();
                                two.hide();
                            } else {
                                if (stages.get(position).getBestStar() == 3) {
                                    one.hide();
                                    two.hide();
                                    three.hide();
                                }
                                return;
                            }
                            three.show();
                        }
                    }
                }
        );

        // The grid title uses the first stage's level label and is left untouched when the level
        // has no stages.
        if (stages != null && stages.size() > 0) {
            gridFragment.titleView.setTitle(stages.get(0).getLevelLabel());
        }
    }

    /**
     * Fragment that inflates the grid layout and exposes the grid and title handles; both stay
     * null until buildView runs.
     */
    public static class StageGridView extends ParentFragment {
        public ViewBuilder.ViewHandle titleView;
        public GridHelper.GridAdapter grid;

        public static StageGridView create(Context context) {
            StageGridView view = new StageGridView();
            view.context = context;
            return view;
        }

        @Override
        public View buildView(LayoutInflater inflater, ViewGroup container) {
            View view = inflateLayout(R.layout.stage_body_fragcon, inflater, container);
            grid = GridHelper.create(context, view, R.id.gridView, R.layout.stage_body_fragcon_adapter);
            titleView = ViewBuilder.textView(context, view, R.id.textTitle);

            return view;
        }
    }

    public void setClickListener(StageClickListener listener) {
        this.clickListener = listener;
    }

    public ParentFragment createFragment(StageDbManager.StageRecord item) {
        selectedStage = item;
        gridFragment = StageGridView.create(context);
        return attach(gridFragment);
    }

    public void refresh(){
        self().bindItems();
    }

    public StageGridFrag(Context context){
        super(context);
    }

}
