/*
 * Draws a round's step cells and moves the round forward as the session changes state. bindSession
 * is the entry point. CREATE builds the cells and sets START after 0.7 s. START animates the
 * current cell, and the animation's end sets USER. USER shows the hint. NEXT marks the cell
 * solved, then either sets CLEAR after a second or animates the next step. Every call ends by
 * redrawing all cells.
 */
package com.lansanex.picsay;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.gix.GridCell;
import com.lib.with.util.DelayedRunner;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewCollector;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

/** Game stage screen with the step cells */

public class StageScreens {

    public static StageView createStageView(Context context, ViewGroup parent) {
        return new StageView(context, parent);
    }


    private StageScreens() {}



    public static class StageItem extends GridCell {

        public StageItem(int index, String levelKey, String answer, String hint, ViewBuilder.ViewHandle handle) {
            super(index,levelKey, answer, hint, handle);
        }

        public void render() {
            // Resets the cell to its background and the picture named from the level key and index
            // (key "a", index 2 gives "a_2"). The answer text appears only once the cell is
            // solved.
            handle.setText("").setBackgroundImage(R.drawable.psy_image_top).setImageName(getLevelKey() + "_" + getIndex()).setTextColorRes(R.color.this_white).setMaxLines(4);
            if(isSolved()) {   // when solved, show the answer
                handle.setText(getAnswer());
            }
        }
    }

    public static class StageView extends BaseView {

        public interface StageListener {
            void onResult(int code);
        }


        /**
         * Passed to ViewCollector.collect together with the "groStep" prefix when gathering the
         * step views.
         */
        private static final int STEP_GROUP_SIZE = 4;
        /**
         * Delay before each step's animation starts.
         */
        private static final double FADE_DELAY = 0.2;
        StageListener                           listener;
        GameSession.SessionData                 session;
        ArrayList<StageItem>                    stepItems;
        ViewBuilder.ViewHandle                  questionLabel;

        private StageView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.psy_1main);
        }

        private void buildStepViews() {
            // Collected views are paired with answers by position, so the i-th view becomes step
            // i.
            ArrayList<ViewBuilder.ViewHandle> handles = ViewCollector.of(ctx, root).collect(STEP_GROUP_SIZE, "groStep").build().toList();
            stepItems = session.buildSteps(handles);
            ViewBuilder.wrap(ctx, root, R.id.groBack).setImageName(session.stageKey + "_back");
            questionLabel = ViewBuilder.wrap(ctx, root, R.id.groQuest).setTextSize(10).setBackgroundColorRes(R.color.this_black_alpha_dark);
        }

        private void refreshSteps() {
            for(int i=0; i<stepItems.size(); ++i)
                stepItems.get(i).render();
        }

        private void showCurrentStep() {
            // play tick sound and clear the hint label
            SoundPlayer.of(ctx).playTick();
            questionLabel.setText("");
            // index % 2 alternates the start argument between 0 and 1 from step to step. When the
            // animation ends the session moves to USER.
            stepItems.get(session.index).animate().onEnd(this::onUserTurn)
                    .delay(FADE_DELAY).start( session.index % 2);
        }

        // ================================  callback ===========================================================

        private void onStepTimer() {
            showCurrentStep();
        }

        private void onUserTurn() {
            this.session.setState(PsyEvent.USER);
        }

        // =======================================================================================================

        public void pause() {
        }

        public void resume() {

        }

        // ===========================================  setters   ===============================================

        public void setListener(StageListener listener) {
            this.listener = listener;
        }

        public void bindSession(GameSession.SessionData data) {
            this.session = data;
            // The views are built before START, so showCurrentStep finds the cells and label
            // ready.
            if(session.isInState(PsyEvent.CREATE)) {
                // init step components;
                buildStepViews();

                // start game with delay
                session.setStateDelayed(PsyEvent.START, 0.7);

            } else if(session.isInState(PsyEvent.START)) {
                showCurrentStep();
            } else if(session.isInState(PsyEvent.USER)) {
                // The hint is shown only once the animation has handed the turn to the user.
                questionLabel.setText(session.getHint());

            } else if(session.isInState(PsyEvent.HINT)) {  // just play effect sound and wait for user input
                SoundPlayer.of(ctx).playHint();

            } else if(session.isInState(PsyEvent.FOR_FAIL)) {
                // 잠시 후 다시 유저 입력 상태로 돌아간다
                session.setStateDelayed(PsyEvent.USER, 1.0);

            } else if(session.isInState(PsyEvent.NEXT)) {
                // showing success effect, and do process next action
                stepItems.get(session.index).markSolved(true);

                // advance next item or clear
                if (session.advance()) {
                    // advance returned true, meaning the last step is done. The hint is cleared
                    // and CLEAR follows one second later.
                    questionLabel.setText("");
                    session.setStateDelayed(PsyEvent.CLEAR, 1.0);
                } else {
                    // advance has already moved index, so after one second the new current step is
                    // animated.
                    DelayedRunner.afterSeconds(1).run(this::onStepTimer);      // advance next step
                }

            }

            // Runs after every state, including ones with no branch above.
            refreshSteps();
        }
    }

}
