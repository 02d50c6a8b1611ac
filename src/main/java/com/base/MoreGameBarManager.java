/*
 * Builds the bar that launches four bundled quiz games and lets the player pick a character. It
 * also hides a tap counter that switches on test mode and opens the admin screen. The outer
 * manager exists only to instantiate the inner, non-static MoreGameBar: getInstance keeps one
 * manager but returns a fresh bar on each call. Callers add tiles with addDefaultItems and then
 * call refreshItems, which binds every tile and the character image. A tile's index ties together
 * its grid cell, the game started on tap and the stage-1 test entry on long press.
 */
package com.base;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.dit.BaseDialog;
import com.lib.dit.ChoiceDialog;
import com.lib.media.MusicHelper;
import com.lib.view.views.BaseView;
import com.lib.with.gix.GridCell;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.GroupBuilder;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.admin.AdminAct;
import com.lansanex.air.EventTracker;
import com.lansanex.area.CharMeFactory;
import com.lansanex.picox.OxStore;
import com.lansanex.picsay.ProgressStore;
import com.lansanex.picsay.StageMenuFactory;
import com.lansanex.quizcho.StageScreen;
import com.lansanex.quizcross.GameProgress;
import com.lansanex.quizcross.StageSelector;

import java.util.ArrayList;

public class MoreGameBarManager {

    /**
     * Event key recorded for the first tile; the other tiles use literal keys in launchGame.
     */
    public static final String gameKey = "cross";

    private static MoreGameBarManager instance;

    private MoreGameBarManager() {

    }

    /**
     * The manager is created once, but each call builds a new bar attached to aParent. Two calls
     * therefore give two independent bars, each with its own tap count and item list.
     */
    public static MoreGameBar getInstance(final Context cxt, ViewGroup aParent) {

        if (instance == null) {

            instance = new MoreGameBarManager();
        }

        return instance.createBar(cxt, aParent);
    }

    private MoreGameBar createBar(final Context cxt, ViewGroup aParent) {

        return new MoreGameBar(cxt, aParent);
    }

    /**
     * Holds the icon for one grid cell, while GridCell keeps the index, title and view.
     */
    public static class MoreGameItem extends GridCell {

        int iconRes;

        public MoreGameItem(int aIndex, int aImgRes, String aTitle, ViewBuilder.ViewHandle aView) {
            super(aIndex, aTitle, aView);

            iconRes = aImgRes;
        }

        /**
         * Restyles the cell on every refreshItems: it sets the title, white text, padding 4 and
         * the stored icon.
         */
        public void bind() {
            view.setText(getTitle()).setTextColorRes(R.color.this_white).setPadding(4).setImageRes(iconRes);
        }
    }

    public class MoreGameBar extends BaseView {

        /**
         * Serves both as the padding of the more-game view and as the column count of the one-row
         * play grid. It has to match the four tiles that addDefaultItems adds.
         */
        private static final int SPAN_COUNT = 4;
        ViewBuilder.ViewHandle moreGameView; 
        GroupBuilder.GroupHandle playView; 
        ViewBuilder.ViewHandle rankView;
        
        ArrayList<MoreGameItem> items = new ArrayList<>();

        private MoreGameBar(final Context cxt, ViewGroup aParent) {
            super(cxt, aParent, R.layout.moregame_main_bar, "w");

            moreGameView = ViewBuilder.find(context, root, R.id.groMoreGame).setPadding(SPAN_COUNT).setOnClick(this::onMoreGameClick);
            // Taps pass the cell index to launchGame, and long presses pass it to the test-mode
            // stage shortcut.
            playView = GroupBuilder.inflate(context, root, R.id.groLinPlay, R.layout.moregame_main_bar_grix).setGrid(1, SPAN_COUNT, this::onPlayClick).setOnLongClick(this::onPlayAdminClick);
            rankView = ViewBuilder.find(context, root, R.id.groCharMe).setBackgroundRes(R.drawable.moregame_rank_me).setOnPress(this::onRankClick);

            MusicHelper.getInstance(context).attach(moreGameView);
        }

        private void onPlayAdminClick(int index) {
            handleGameAdminClick(index);
        }

        /**
         * Stores the chosen character's value; refreshItems then redraws the rank image from the
         * new current name and rebinds the tiles.
         */
        private void onDataReady(BaseDialog.Item data) {
            CharMeFactory.getHelper(context).setCurrentChar(data.getValue());
            refreshItems();
        }

        private void onMoreGameClick() {
            countAdminTaps(context);
        }

        private void onRankClick() {
            showCharacterChooser();
        }

        // Tapping the bar eight times switches on test mode and exposes the admin entry
        private void countAdminTaps(Context cxt) {
            // Once test mode is on, whether set here or elsewhere, each tap opens admin directly
            // instead of counting.
            if (AdManager.testMode) {
                launchAdmin();
            } else {
                // The count lives on the view itself. For example, the seventh tap stores 7, and
                // the eighth stores 8 and meets the threshold.
                moreGameView.setCount(moreGameView.getCount() + 1);

                if (moreGameView.getCount() >= 8) {

                    // Rewards are switched on here as well. Both flags are static, so everything
                    // reading AdManager sees them until something resets them.
                    AdManager.testMode = true;
                    AdManager.rewardEnabled = true;
                    Toaster.make(cxt, StringRes.of("테스트 모드 On!")).show();
                    moreGameView.setText("Admin").setOnTap(this::openAdmin);
                }
            }
        }

        private void showCharacterChooser() {
            ChoiceDialog.create(context, 7)
                    .setOnSelect(this::onDataReady)
                    .modal()
                    .setItems(StringRes.label("나의 캐릭터"), CharMeFactory.getHelper(context).loadAllImages(), 3)
                    .show();
        }

        /**
         * Maps the tile index to an event key and an activity: 0 is cross, 1 psy, 2 cho and 3 ox.
         * Any other index returns without logging or starting anything.
         */
        private void launchGame(int index) {

            String game;
            Class nextActClass;

            if (index == 0)
            {
                game = gameKey;
                nextActClass = GameProgress.ACTIVITY_CLASS;
            }
            else if (index == 1)
            {
                game = "psy";
                nextActClass = ProgressStore.activityClass;
            }
            else if (index == 2)
            {
                game = "cho";
                nextActClass = com.lansanex.quizcho.ProgressStore.activityClass;
            }
            else if (index == 3)
            {
                game = "ox";
                nextActClass = OxStore.activityClass;
            }
            else {
                return;
            }

            startGame(game, nextActClass);
        }

        private void handleGameAdminClick(int index) {
            // Long presses do nothing outside test mode. Inside it, indexes 0 to 3 jump straight
            // to stage 1 of their game, and any other index does nothing.
            if (AdManager.testMode) {
                if (index == 0) {
                    StageSelector.create(context).showStage(1);
                } else if (index == 1) {
                    StageMenuFactory.create(context).showStage(1);
                } else if (index == 2) {
                    StageScreen.create(context).launchStage(1);
                } else if (index == 3) {
                    OxStore.getHelper(context).startSession(1);
                }
            }
        }

        private void startGame(String game, Class<?> nextActClass) {
            // The event is saved under the game key before the activity is started.
            EventTracker.create(context).saveUserEvents(game);
            ResourceHelper.with(context, nextActClass).start(1);
        }

        private void openAdmin() {
            launchAdmin();
        }

        private void onPlayClick(int index) {
            launchGame(index);
        }

        private void launchAdmin() {
            ResourceHelper.with(context, AdminAct.class).start(1);
        }

        private void addItem(int index, int imgRes, String title) {
            // Binds the item to the grid cell with the same index, so the index must fall within 0
            // to 3 for the one-by-four grid.
            items.add(new MoreGameItem(index, imgRes, title, playView.getCell(index)));
        }

        public void refreshItems() {
            // Before addDefaultItems runs the list is empty, so only the rank image updates.
            rankView.setImageName(CharMeFactory.getHelper(context).getCurrentName());
            for (int i = 0; i < items.size(); i++) {
                items.get(i).bind();
            }
        }

        /**
         * Returns this so the call can be chained with refreshItems. Calling it again appends
         * duplicate items bound to the same cells.
         */
        public MoreGameBar addDefaultItems() {
            addItem(0, R.drawable.cross_launcher, "가로세로");
            addItem(1, R.drawable.psy_launcher, "속담퀴즈");
            addItem(2, R.drawable.cho_launcher, "초성퀴즈");
            addItem(3, R.drawable.ox_launcher, "OX퀴즈");
            return this;
        }


    }
}
