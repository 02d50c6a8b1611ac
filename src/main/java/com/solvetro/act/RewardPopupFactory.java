/*
 * Shows the rewards of a finished match and records its outcome. showRewards hides the reward
 * views for a practice session and does nothing else. Otherwise it branches on isMessageFromUser:
 * the winning path picks one action card, calls recordWin and addTrophyBonus on the player store
 * and may add a box; the losing path calls recordLose and adds a box only on a non-simulated level
 * with at most two losses. Both paths show the rating change from computeReward and then run a
 * chain of requestWord, requestScore and a ranking task, which ends by refreshing ResourceHelper.
 * The close button only reports to the listener.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;

import com.base.AppDatabase;
import com.base.cont.PaletteFactory;
import com.base.data.UserTable;
import com.base.main.BoxManagerFactory;
import com.comm.game.PlayerData;
import com.comm.server.RankingManager;
import com.comm.server.ServiceRequester;
import com.solvetro.online.GameCard;
import com.solvetro.play.ActionManager;
import com.solvetro.play.GameSessionManager;
import com.lib.view.views.PopupView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class RewardPopupFactory {
    /**
     * Sent as the result value when the close button is pressed.
     */
    public static final int INITIAL_VALUE = 0;

    public static RewardPopup createPopup(Context context,
                                           ViewBuilder.ViewHandle view,
                                           int layoutIndex) {
        return new RewardPopup(context, view, layoutIndex, false);
    }

    public static RewardPopup createOverlayPopup(Context context,
                                                  ViewBuilder.ViewHandle view,
                                                  int layoutIndex) {
        return new RewardPopup(context, view, layoutIndex, true);
    }

    public static class RewardPopup extends PopupView {
        public ViewBuilder.ViewHandle mainPanel;
        public ViewBuilder.ViewHandle rewardPanel;
        public ViewBuilder.ViewHandle reward1Slot;
        public ViewBuilder.ViewHandle reward2Slot;
        public ViewBuilder.ViewHandle reward3Slot;
        public ViewBuilder.ViewHandle cardPanel;
        public ViewBuilder.ViewHandle cardSlot;
        public ViewBuilder.ViewHandle cardAllText;
        public ViewBuilder.ViewHandle closeButton;

        /**
         * Called only from the close button.
         */
        private OnRewardListener listener;

        private RewardPopup(Context context,
                             View view,
                             int layoutIndex,
                             boolean useOverlay) {
            super(context,
                    R.layout.keyboardbody_upopreward,
                    view,
                    layoutIndex,
                    useOverlay);
            setupViews();
        }

        private RewardPopup(Context context,
                             ViewBuilder.ViewHandle view,
                             int layoutIndex,
                             boolean useOverlay) {
            this(context, view.getView(), layoutIndex, useOverlay);
        }

        private void notifyReward(int result, String text) {
            if (listener != null) {
                listener.onReward(result, text);
            }
        }

        private void setupViews() {
            // Consumes taps so they do not reach the views below.
            mainPanel = ViewBuilder.group(context, bodyView, R.id.groMain)
                .setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                });

            rewardPanel = ViewBuilder.group(context, bodyView, R.id.groReward);
            // Each reward slot combines a group, a text view and a button; showRewards sets icons
            // and text on these handles.
            reward1Slot = ViewBuilder.textButton(context, bodyView, R.id.groReward1, R.id.textReward1, R.id.btnReward1);
            reward2Slot = ViewBuilder.textButton(context, bodyView, R.id.groReward2, R.id.textReward2, R.id.btnReward2);
            reward3Slot = ViewBuilder.textButton(context, bodyView, R.id.groReward3, R.id.textReward3, R.id.btnReward3);

            cardAllText = ViewBuilder.text(context, bodyView, R.id.groCardAll1, R.id.textCardAll1);
            cardPanel = ViewBuilder.group(context, bodyView, R.id.groCard);

            cardSlot = ViewBuilder.item(context, bodyView, R.id.groCard1);
            // The click only notifies the listener with INITIAL_VALUE and a null text; it does not
            // dismiss, so the popup stays up unless the listener closes it.
            closeButton = ViewBuilder.button(context, bodyView, R.id.groClose, R.id.btnClose)
                .setPressEffect()
                .setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                    @Override
                    public void onClick() {
                        notifyReward(INITIAL_VALUE, null);
                    }
                });
        }

        /**
         * rewards must hold an element at index, and its category must be non-null because equals
         * is called on it.
         */
        private void bindRewardCard(ArrayList<GameCard> rewards,
                                     int index,
                                     ViewBuilder.ViewHandle slot,
                                     ViewBuilder.ViewHandle text) {
            // Only CATEGORY_ATTACK gets the attack style; any other category falls through to the
            // defense background and blue text.
            if (rewards.get(index).category.equals(GameCard.CATEGORY_ATTACK)) {
                slot.setBackgroundResource(R.drawable.card_attack)
                        .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_dark));
            } else {
                slot.setBackgroundResource(R.drawable.card_defense)
                        .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue_dark));
            }
            slot.setIcon(rewards.get(index).iconResId);
            slot.setText(rewards.get(index).title);
            // Each shown card always counts as one.
            text.setText("+1");
        }

        public interface OnRewardListener {
            void onReward(int result, String text);
        }

        public RewardPopup setListener(OnRewardListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns this after filling the views; the network callbacks started below run when the
         * requests report back.
         */
        public RewardPopup showRewards(GameSessionManager.GameSession session) {
            session.getWordPair();

            // A practice session only hides these two views: no result is recorded and no request
            // is sent.
            if (session.isPractice()) {
                rewardPanel.hide();
                cardAllText.hide();
            } else {
                int score;
                if (session.isMessageFromUser()) {
                    // Picked before the level check, so it runs on every win, but the card is
                    // shown only when the level is not simulated.
                    ArrayList<GameCard> rewards =
                            ActionManager.obtain(session).pickActions(1);
                    PlayerData.createStore(context).recordWin();
                    // reward2Slot below reads getTrophyBonus after this call, so it shows the
                    // bonus value as updated here.
                    PlayerData.createStore(context).addTrophyBonus();

                    if (!session.isSimulatedLevel()) {
                        // The value returned by addNextBox is used directly as the icon. Zero or less
                        // shows the closed, disabled box instead.
                        int boxIcon = BoxManagerFactory.get(context).addNextBox();
                        // Example: addNextBox returning a drawable id shows that box; returning 0
                        // shows the closed, disabled box.
                        if (boxIcon > 0) {
                            reward1Slot.setIcon(boxIcon).setText("카드상자");
                        } else {
                            reward1Slot.setIcon(R.drawable.box_close_disa)
                                .setText("공간없음");
                        }
                        // Reads index 0, so pickActions(1) must return at least one card.
                        bindRewardCard(rewards, 0, cardSlot, cardAllText);
                    } else {
                        // On a simulated level the card slot shows the disabled card and a "+0"
                        // count, and no box is added.
                        cardSlot.setBackgroundResource(R.drawable.card_disa);
                        cardAllText.setText("+0");
                        reward1Slot.setIcon(R.drawable.box_close_disa)
                                .setText("상자없음");
                    }

                    // The trophy bonus is shown with a leading plus sign.
                    reward2Slot.setIcon(R.drawable.game_win)
                            .setText("+" + PlayerData.createStore(context).getTrophyBonus());

                    // Reads the rival's rating from the reward texts and passes it to computeReward
                    // together with the outcome flag.
                    score = Integer.parseInt(session.getRewardTexts()[1]);
                    // true marks this as the winning path for computeReward.
                    reward3Slot.setText("+" + session.computeReward(true, score));
                } else {
                    // recordLose runs before getLose is read, so the check counts this loss too: a
                    // value of 2 still adds a box, 3 does not.
                    PlayerData.createStore(context).recordLose();

                    if (!session.isSimulatedLevel() &&
                            PlayerData.createStore(context).getLose() <= 2) {
                        int boxIcon = BoxManagerFactory.get(context).addNextBox();
                        if (boxIcon > 0) {
                            reward1Slot.setIcon(boxIcon).setText("카드상자");
                        } else {
                            reward1Slot.setIcon(R.drawable.box_close_disa)
                                .setText("공간없음");
                        }
                    } else {
                        reward1Slot.setIcon(R.drawable.box_close_disa)
                            .setText("상자없음");
                    }

                    // A loss never shows a card reward, whatever the level.
                    cardSlot.setBackgroundResource(R.drawable.card_disa);
                    cardAllText.setText("+0");
                    reward2Slot.setIcon(R.drawable.game_lose)
                            .setText("+0");

                    // getRewardTexts must have at least two entries and entry 1 must be integer
                    // text such as "1200"; otherwise the array or parse exception leaves
                    // showRewards before any request is sent.
                    score = Integer.parseInt(session.getRewardTexts()[1]);
                    // false marks this as the losing path for computeReward.
                    reward3Slot.setText("+" + session.computeReward(false, score));
                }

                // Loads the user, saves it, then refreshes the ranking.
                ServiceRequester.create(context).requestWord(
                        new ServiceRequester.ServiceRequest.ServiceCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        // An error at either step only shows a toast and ends the chain, so the
                        // ranking is not refreshed.
                        Toaster.make(RewardPopup.this.context, errorMessage).show();
                    }

                    @Override
                    public void onSuccess(UserTable.UserEntry user,
                                           String message) {
                        // Started only from the first request's success.
                        ServiceRequester.create(RewardPopup.this.context).requestScore(
                                new ServiceRequester.ServiceRequest.ServiceCallback() {
                            @Override
                            public void onError(String errorMessage) {
                                Toaster.make(RewardPopup.this.context, errorMessage).show();
                            }

                            @Override
                            public void onSuccess(UserTable.UserEntry user,
                                                   String message) {
                                // The user id, name and trophy are read from the player store when
                                // the score request succeeds, not when showRewards ran.
                                Context popupContext = RewardPopup.this.context;
                                RankingManager.create(popupContext,
                                        PlayerData.createStore(popupContext).getUserId(),
                                        PlayerData.createStore(RewardPopup.this.context).getUserName(),
                                        PlayerData.createStore(RewardPopup.this.context).getTrophy())
                                    .startRanking(new RankingManager.RankingTask
                                            .RankingCallback() {
                                        @Override
                                        public void onResult(int rank) {
                                            // The returned rank is not shown here; the result only
                                            // triggers a refresh.
                                            ResourceHelper.get(RewardPopup.this.context)
                                                    .refresh();
                                        }
                                    });
                            }
                        });
                    }
                });
            }
            return this;
        }
    }

    /**
     * Private so the class serves only as a holder for the static factory methods.
     */
    private RewardPopupFactory() {
    }
}
