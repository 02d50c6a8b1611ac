/*
 * Builds and runs an end-of-stage result page. setup stores the name, key, rank and score, builds
 * the buttons and the rank grid, starts the star effect and submits the score. The submit callback
 * later fills in the rank value and the rank board. show opens the page, staggers the button
 * entrance animations and sets active after a delay, and finish reports actions to the listener
 * only once active is set (next 1, retry 2, close 3, back 4). setup must run before show, because
 * show walks the buttons list that buildButtons creates.
 */
package com.lansanex.area;

import android.content.Context;

import com.lib.media.EffectPlayer;
import com.lib.media.MusicHelper;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.view.views.PageView;
import com.lib.with.ctil.RankTable;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.GridFrame;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.InterstitialAds;
import com.lansanex.air.RecordHelper;
import com.lansanex.air.StageDb;

import java.util.ArrayList;

public class EndPageFactory {

    public static EndPage create(Context context) {
        return new EndPage(context);
    }

    private EndPageFactory() {
    }

    /**
     * Like and dislike taps record a flagged vote, and a shoot tap moves the player's marker on
     * the rank board.
     */
    public static class EndPage extends PageView {

        String sendName;
        String sendKey;
        GridFrame.Grid rankFrame;
        int rank;
        ArrayList<ViewBuilder.ViewHandle> buttons;
        /**
         * False from the start of show until markEnabled runs startDelay later; until then finish
         * neither notifies the listener nor closes the page.
         */
        boolean active;
        /**
         * Passed to DelayedRunner.after in show to schedule markEnabled.
         */
        private static double startDelay = 1.0;
        /**
         * Passed to slider.showDelayed from both show and slideTo.
         */
        private static double scale = 1.6;
        BoardFactory.CharBoard rankView;
        /**
         * Row and column counts are used both to size the grid frame and to build the board over
         * its cells, so the grid and the board share dimensions.
         */
        private static int rankFrameRow = 11;
        private static int rankFrameCol = 12;
        InterstitialAds.InterstitialLoader slider;
        ThemeSource.Theme theme;
        EffectPlayer.Effect starAnimator;
        ViewBuilder.ViewHandle mainView;
        int score;
        String themeVariant = "b";
        EndActionListener actionListener;

        public interface EndActionListener {
            void onAction(int type);
        }

        private EndPage(Context context) {
            super(context, R.layout.moregame_end, 2);
            init();
            slider = InterstitialAds.getInstance(context);
            theme = ThemeSource.of(context);
            starAnimator = EffectPlayer
                    .of(context)
                    .attach(ViewBuilder.view(context, root, R.id.groEndStar));

            mainView = ViewBuilder.group(context, root, R.id.groMain).show();
        }

        private void addButton(ViewBuilder.ViewHandle button) {
            // Every button gets the same font for its text and sub-text and the same variant
            // color, and is appended to buttons so findButton can locate it by id.
            buttons.add(button.setFont(MusicHelper.of(context).font())
                    .setSubFont(MusicHelper.of(context).font())
                    .setTextColor(theme.variantColor("theme_bodyTitle", themeVariant))
                    .setSubTextColor(theme.variantColor("theme_bodyTitle", themeVariant)));
        }

        /**
         * A checked button ignores further taps, and nothing is sent when sendKey fails
         * NumberUtil.isValid. So each button sends at most one vote while it stays checked.
         */
        private void sendFeedback(ViewBuilder.ViewHandle target, int activeDrawable, boolean positive) {
            if (target.isChecked() || !NumberUtil.isValid(sendKey)) return;

            target.setChecked(true).setImage(activeDrawable);
            RecordHelper.createWriter(context).saveFlagged(sendName, sendKey, positive, null);
            Toaster.make(context, R.string.sent_successfully_thank_you).show();
        }

        /**
         * rankView stays null until applyRank runs from the submit callback, so a shoot tap before
         * then does nothing.
         */
        private void updateMeRank() {
            if (rankView != null) {
                rankView.dropRows(findButton(R.id.groMe), score);
            }
        }

        private void buildButtons() {
            // A fresh list replaces the old one, so calling setup again does not leave stale
            // handles that findButton could match first.
            mainView.reset();
            buttons = new ArrayList<>();
            addButton(ViewBuilder.item(context, root, R.id.groGreat)
                    .setBackground(theme.titleImage(themeVariant)));

            addButton(ViewBuilder.item(context, root, R.id.groClose)
                    .setBackground(theme.image("dit_btn_close_ending", themeVariant))
                    .onClick(() -> onCloseClick()));

            addButton(ViewBuilder.item(context, root, R.id.groScore)
                    .setLabel("Score")
                    .setValue(score + ""));

            // Shows "1" until applyRank replaces it with the rank computed from the submit result.
            addButton(ViewBuilder.item(context, root, R.id.groRank)
                    .setLabel("Rank")
                    .setValue("1"));

            addButton(ViewBuilder.item(context, root, R.id.groDislike)
                    .setImage(R.drawable.moregame_dislike)
                    .onClick(() -> onDislikeClick()));

            addButton(ViewBuilder.item(context, root, R.id.groLike)
                    .setImage(R.drawable.moregame_like)
                    .onClick(() -> onLikeClick()));

            addButton(ViewBuilder.item(context, root, R.id.groRetry)
                    .onClick(() -> onRetryClick()));

            addButton(ViewBuilder.item(context, root, R.id.groNext)
                    .onClick(() -> onNextClick()));

            addButton(ViewBuilder.item(context, root, R.id.groBot_star)
                    .setBackground(R.drawable.moregame_rank_star));

            addButton(ViewBuilder.item(context, root, R.id.groMe)
                    .setBackground(R.drawable.moregame_rank_me)
                    .setImageName(CharMeFactory.getHelper(context).getCurrentName()));

            addButton(ViewBuilder.item(context, root, R.id.groShoot)
                    .setBackground(R.drawable.moregame_rank_shoot)
                    .onClick(() -> onShootClick()));

            // The previous grid is cleared before a new one is built when setup runs again.
            if(rankFrame!=null){
                rankFrame.clear();
            }
            rankFrame = GridFrame.create(context, root, R.id.groRankFrame, R.layout.moregame_end_grix)
                    .size(rankFrameRow, rankFrameCol)
                    .build();
        }

        /**
         * Callers play the click sound while they evaluate the playSound argument, so the sound
         * plays even when the page is still inactive and the action is ignored.
         */
        private void finish(int type, boolean hide, boolean playSound) {
            if (active) {
                if (actionListener != null) {
                    actionListener.onAction(type);
                }
                if (hide) close();
            }
        }

        /**
         * Linear search that returns the first handle with the given id, or null.
         */
        private ViewBuilder.ViewHandle findButton(int id) {
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i).hasId(id)) {
                    return buttons.get(i);
                }
            }
            return null;
        }

        private void onCloseClick() {
            finish(3, true, SoundPlayer.of(context).playClick());
        }

        private void onDislikeClick() {
            sendFeedback(findButton(R.id.groDislike), R.drawable.moregame_dislike_gray, false);
        }

        private void onLikeClick() {
            sendFeedback(findButton(R.id.groLike), R.drawable.moregame_like_gray, true);
        }

        private void onRetryClick() {
            finish(2, true, SoundPlayer.of(context).playClick());
        }

        private void onNextClick() {
            finish(1, true, SoundPlayer.of(context).playClick());
        }

        private void onShootClick() {
            updateMeRank();
        }

        /**
         * A failed submission or a null result leaves the rank at "1" and rankView at null.
         */
        private void onSubmitResult(boolean submitted, StageDb.StageEntity result, ArrayList rankList) {
            if (!submitted || result == null) return;
            applyRank(result.getEscRank());
        }

        private void markEnabled() {
            active = true;
        }

        private void startRankFrame() {
            rankFrame.start();
        }

        /**
         * The rank string is parsed into a table, and the grid cells are patterned with the stored
         * rank and the same string. The Rank button then shows the table's rankOf(score).
         */
        private void applyRank(String current) {
            RankTable.Table boardInfo;
            boardInfo = RankTable
                    .parse(current);

            rankView = BoardFactory
                    .getBoard(context, rankFrameRow, rankFrameCol, rankFrame.cells)
                    .applyPattern(rank, current);

            findButton(R.id.groRank).setValue(boardInfo.rankOf(score) + "");
        }

        public EndPage setListener(EndActionListener listener) {
            actionListener = listener;
            return this;
        }

        /**
         * Clears the slider with load(null) and stops the star effect that setup started.
         */
        public EndPage dismiss() {
            slider.load(null);
            starAnimator.stop(0.1);
            return this;
        }

        /**
         * The order matters. Name and key are stored before buildButtons, which creates the
         * buttons and rankFrame that the submitScore callback uses.
         */
        public EndPage setup(String name, String key, int rank, int score) {
            this.sendName = name;
            this.sendKey = key;
            this.rank = rank;
            this.score = score;
            buildButtons();
            starAnimator.start(0.1);
            // The callback may arrive later, but buildButtons has already run by then, so
            // rankFrame and the Rank button exist for applyRank.
            RecordHelper.createWriter(context).saveScored(name, key, score, (submitted, result, rankList) -> onSubmitResult(submitted, result, rankList));
            return this;
        }

        public EndPage show(boolean showAll) {
            super.open();
            slider.showDelayed(sendName, scale);
            // Grows by 0.15 for each animated button. With showAll, all 11 buttons animate and the
            // last starts at 1.65, so the grid starts at 2.05; without it, 10 animate, giving 1.5
            // and 1.9.
            double delay = 0;
            active = false;

            DelayedRunner.after(startDelay).start(() -> markEnabled());
            for (int i = 0; i < buttons.size(); i++) {
                // The Next handle is compared by reference; when showAll is false it is hidden
                // instead of animated.
                if (showAll || findButton(R.id.groNext) != buttons.get(i)) {
                    delay += 0.15;
                    buttons.get(i).animate(null)
                            .delay(delay)
                            .duration(0.3)
                            .start();
                } else {
                    findButton(R.id.groNext).hide();
                }
            }
            DelayedRunner.after(delay + 0.4).post(() -> startRankFrame());
            return this;
        }

        public EndPage slideTo(String name) {
            slider.showDelayed(name, scale);
            return this;
        }

        @Override
        public void onBackPressed() {
            // Back reports type 4 and closes without a click sound, but only once the page is
            // active.
            finish(4, true, false);
        }
    }
}
