/*
 * Shows four reward box slots, numbered 1 to 4, and keeps each slot's image, label and clock
 * animation in line with its state in BoxManagerFactory. bindPlayState stores the game session and
 * redraws all four slots. Tapping a slot re-reads its state: an open box opens the card dialog
 * dealt from that session, while any other positive state opens the box timer dialog, and only one
 * of the two dialogs stays visible. Selections inside either dialog go to the panel listener as 0
 * for the box dialog or 1 for the card dialog.
 */
package com.base.main;

import android.content.Context;
import android.view.View;

import com.solvetro.play.GameSessionManager;
import com.lib.view.views.LayoutView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class RewardPanelFactory {
    private RewardPanelFactory() {}

    public static RewardPanel create(Context context, View parentView) {
        return new RewardPanel(context, parentView);
    }

    public static class RewardPanel extends LayoutView {

        public interface OnRewardClickListener {
            void onClick(int rewardIndex);
        }

        public ViewBuilder.ViewHandle rewardContainer;
        public ViewBuilder.ViewHandle reward1Item;
        public ViewBuilder.ViewHandle reward2Item;
        public ViewBuilder.ViewHandle reward3Item;
        public ViewBuilder.ViewHandle reward4Item;
        public ViewBuilder.ViewHandle clock1Item;
        public ViewBuilder.ViewHandle clock2Item;
        public ViewBuilder.ViewHandle clock3Item;
        public ViewBuilder.ViewHandle clock4Item;
        /**
         * Set once in the constructor; shown for boxes that are not yet open.
         */
        private BoxDialogFactory.BoxDialog rewardTimerView;
        /**
         * Set once in the constructor; shown for open boxes and dealt from playState.
         */
        private GiftCardDialogFactory.GiftCardDialog rewardCountdownView;
        /**
         * Set only by bindPlayState; until that is called it is null and is passed to dealCards as
         * such.
         */
        private GameSessionManager.GameSession playState;
        private OnRewardClickListener listener;

        private RewardPanel(Context context, View parentView) {
            super(context, parentView, R.layout.mainbody_ulaybot);
            setLayoutMode(1);

            rewardContainer = ViewBuilder.container(this.context, bodyView, R.id.groReward)
                    .setRadius(R.dimen.p10)
                    .setBackgroundColor(0xFFF28A5C);

            // Slot numbers 1 to 4 are passed straight to BoxManagerFactory as box indexes, so they
            // are 1-based.
            reward1Item = ViewBuilder.textButton(this.context, bodyView, R.id.groReward1, R.id.textReward1, R.id.btnReward1)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        @Override
                        public void run() {
                            onRewardClicked(1);
                        }
                    });

            reward2Item = ViewBuilder.textButton(this.context, bodyView, R.id.groReward2, R.id.textReward2, R.id.btnReward2)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        @Override
                        public void run() {
                            onRewardClicked(2);
                        }
                    });

            reward3Item = ViewBuilder.textButton(this.context, bodyView, R.id.groReward3, R.id.textReward3, R.id.btnReward3)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        @Override
                        public void run() {
                            onRewardClicked(3);
                        }
                    });

            reward4Item = ViewBuilder.textButton(this.context, bodyView, R.id.groReward4, R.id.textReward4, R.id.btnReward4)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        @Override
                        public void run() {
                            onRewardClicked(4);
                        }
                    });

            clock1Item = ViewBuilder.image(this.context, bodyView, R.id.imgClock1);
            clock2Item = ViewBuilder.image(this.context, bodyView, R.id.imgClock2);
            clock3Item = ViewBuilder.image(this.context, bodyView, R.id.imgClock3);
            clock4Item = ViewBuilder.image(this.context, bodyView, R.id.imgClock4);

            // Both dialogs attach to the reward container; their own selection index is dropped
            // and the listener gets 0 here and 1 from the card dialog, not a slot number.
            rewardTimerView = BoxDialogFactory.createAlt(this.context, rewardContainer, R.dimen.p5).setListener(new BoxDialogFactory.BoxDialog.OnBoxSelectedListener() {
                @Override
                public void onSelected(int index) {
                    notifyListener(0);
                }
            });

            rewardCountdownView = GiftCardDialogFactory.createAlt(this.context, rewardContainer, R.dimen.p5).setListener(new GiftCardDialogFactory.GiftCardDialog.OnCardSelectedListener() {
                @Override
                public void onSelected(int index) {
                    notifyListener(1);
                }
            });
        }

        private void notifyListener(int rewardIndex) {
            if (listener != null) {
                listener.onClick(rewardIndex);
            }
        }

        private void onRewardClicked(int rewardIndex) {
            // Expired boxes are processed first so the state read next reflects the current time
            // rather than the last redraw.
            BoxManagerFactory.get(context).checkExpiredBoxes();
            // Example: slot 2 open dismisses the timer dialog and shows cards for box 2; slot 2 in
            // any other positive state dismisses the card dialog and shows the timer; state 0 or
            // below does nothing.
            if (BoxManagerFactory.get(context).getBoxState(rewardIndex) == BoxManagerFactory.STATE_OPEN) {
                if (rewardTimerView.isShowing()) {
                    rewardTimerView.dismiss();
                }
                rewardCountdownView.dealCards(playState, rewardIndex).show();
            } else if (BoxManagerFactory.get(context).getBoxState(rewardIndex) > 0) {
                if (rewardCountdownView.isShowing()) {
                    rewardCountdownView.dismiss();
                }
                rewardTimerView.refresh(rewardIndex).show();
            }
        }

        /**
         * Each slot is reset first by stopping and hiding its clock, so only an unlocking box ends
         * up with a visible, animating clock.
         */
        private void applyBoxState(ViewBuilder.ViewHandle rewardItem, ViewBuilder.ViewHandle clockItem, int rewardIndex) {
            BoxManagerFactory.get(context).checkExpiredBoxes();
            clockItem.stopAnimation().hide();
            // State 0 means the slot holds no box: empty image and blank label.
            if (BoxManagerFactory.get(context).getBoxState(rewardIndex) == 0) {
                rewardItem.setImageRes(R.drawable.empty);
                rewardItem.setText("");
                return;
            }

            if (BoxManagerFactory.get(context).getBoxState(rewardIndex) == BoxManagerFactory.STATE_CLOSED) {
                // The box's duration picks the colour and label: a three-hour box shows yellow
                // with its three-hour label, any other shows red with the eight-hour label.
                if (BoxManagerFactory.get(context).isThreeHourBox(rewardIndex)) {
                    rewardItem.setImageRes(R.drawable.box_close_yel);
                    rewardItem.setText("3시간");
                } else {
                    rewardItem.setImageRes(R.drawable.box_close_red);
                    rewardItem.setText("8시간");
                }
                return;
            }

            if (BoxManagerFactory.get(context).getBoxState(rewardIndex) == BoxManagerFactory.STATE_IN_PROGRESS) {
                // The clock shows only when isInProgress also agrees; otherwise the box is drawn
                // exactly like a closed one.
                if (BoxManagerFactory.get(context).isInProgress(rewardIndex)) {
                    rewardItem.setText("해제 중..");
                    clockItem.setAnimationRes(R.drawable.anim_card_clock).show();
                    if (BoxManagerFactory.get(context).isThreeHourBox(rewardIndex)) {
                        rewardItem.setImageRes(R.drawable.box_close_yel);
                    } else {
                        rewardItem.setImageRes(R.drawable.box_close_red);
                    }
                } else if (BoxManagerFactory.get(context).isThreeHourBox(rewardIndex)) {
                    rewardItem.setImageRes(R.drawable.box_close_yel);
                    rewardItem.setText("3시간");
                } else {
                    rewardItem.setImageRes(R.drawable.box_close_red);
                    rewardItem.setText("8시간");
                }
                return;
            }

            if (BoxManagerFactory.get(context).getBoxState(rewardIndex) == BoxManagerFactory.STATE_OPEN) {
                // isOpen must also agree before the open image and label appear; otherwise the
                // slot falls back to the closed look.
                if (BoxManagerFactory.get(context).isOpen(rewardIndex)) {
                    rewardItem.setText("상자열기");
                    if (BoxManagerFactory.get(context).isThreeHourBox(rewardIndex)) {
                        rewardItem.setImageRes(R.drawable.box_open_yel);
                    } else {
                        rewardItem.setImageRes(R.drawable.box_open_red);
                    }
                } else if (BoxManagerFactory.get(context).isThreeHourBox(rewardIndex)) {
                    rewardItem.setImageRes(R.drawable.box_close_yel);
                    rewardItem.setText("3시간");
                } else {
                    rewardItem.setImageRes(R.drawable.box_close_red);
                    rewardItem.setText("8시간");
                }
            }
        }

        /**
         * Call this after any change in box state or session; it stores the session for later card
         * deals and redraws all four slots.
         */
        public void bindPlayState(GameSessionManager.GameSession state) {
            playState = state;
            applyBoxState(reward1Item, clock1Item, 1);
            applyBoxState(reward2Item, clock2Item, 2);
            applyBoxState(reward3Item, clock3Item, 3);
            applyBoxState(reward4Item, clock4Item, 4);
        }

        public RewardPanel setListener(OnRewardClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
