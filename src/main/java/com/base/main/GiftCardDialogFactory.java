/*
 * A popup that deals gift cards from an opened box. The constructor binds the title, the close
 * button, eight card faces and eight card backs, hides the detail text, and binds the group
 * holding the second row. dealCards requests 4 cards for a three-hour box, with the second group
 * collapsed, or 8 cards for any other box. It then empties the box slot, notifies the listener,
 * and binds each card to its face and back by position.
 */
package com.base.main;

import android.content.Context;

import com.base.cont.PaletteFactory;
import com.solvetro.online.GameCard;
import com.solvetro.play.ActionManager;
import com.solvetro.play.GameSessionManager;
import com.lib.view.views.PopupDialog;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

/**
 * 작업: 선물 카드 창을 생성
 * 사용: GiftCardDialogFactory.create()로 생성
 * 참고: keyboardbody_upopcard 레이아웃에 의존
 *
 * <p>
 * <Group id="groTitle" />
 * <Text id="textTitle" />
 * <p>
 * <Group id="groCard1" /> ~ <Group id="groCard8" />
 * <Group id="groCardBack1" /> ~ <Group id="groCardBack8" />
 * <p>
 * <Group id="groDetail" />
 * <Text id="textDetail" />
 */
public class GiftCardDialogFactory {

    /**
     * A PopupDialog on the main_pop_card_800 frame with keyboardbody_upopcard as its body. Card
     * and back handles are kept as eight numbered pairs, which dealCards fills in order.
     */
    public static class GiftCardDialog extends PopupDialog {
        public interface OnCardSelectedListener {
            void onSelected(int cardId);
        }

        private OnCardSelectedListener listener;
        public ViewBuilder.ViewHandle titleGroup;
        public ViewBuilder.ViewHandle titleView;
        public ViewBuilder.ViewHandle closeButton;

        public ViewBuilder.ViewHandle back1;
        public ViewBuilder.ViewHandle back2;
        public ViewBuilder.ViewHandle back3;
        public ViewBuilder.ViewHandle back4;
        public ViewBuilder.ViewHandle back5;
        public ViewBuilder.ViewHandle back6;
        public ViewBuilder.ViewHandle back7;
        public ViewBuilder.ViewHandle back8;

        public ViewBuilder.ViewHandle card1;
        public ViewBuilder.ViewHandle card2;
        public ViewBuilder.ViewHandle card3;
        public ViewBuilder.ViewHandle card4;
        public ViewBuilder.ViewHandle card5;
        public ViewBuilder.ViewHandle card6;
        public ViewBuilder.ViewHandle card7;
        public ViewBuilder.ViewHandle card8;

        public ViewBuilder.ViewHandle detailView;
        public ViewBuilder.ViewHandle secondCardGroup;
        private boolean selecting;

        /**
         * Takes a view handle and passes its view to PopupDialog. Every handle is bound here, so
         * dealCards can be called right after construction.
         */
        private GiftCardDialog(Context context, ViewBuilder.ViewHandle parent, int depth, boolean child) {
            super(context, R.layout.main_pop_card_800,
                    R.layout.keyboardbody_upopcard, parent.getView(), depth, child);
            titleView = ViewBuilder.bindText(context, headerView, R.id.groTitle, R.id.textTitle)
                    .setText("선물 카드")
                    .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.yel_dark));
            closeButton = ViewBuilder.bindButton(context, headerView, R.id.groClose, R.id.btnClose)
                    .setOnCloseClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            GiftCardDialog.this.dismiss();
                        }
                    });

            card1 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard1);
            card2 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard2);
            card3 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard3);
            card4 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard4);
            card5 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard5);
            card6 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard6);
            card7 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard7);
            card8 = ViewBuilder.bindGroup(context, bodyView, R.id.groCard8);

            back1 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack1, R.id.btnCardBack1);
            back2 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack2, R.id.btnCardBack2);
            back3 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack3, R.id.btnCardBack3);
            back4 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack4, R.id.btnCardBack4);
            back5 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack5, R.id.btnCardBack5);
            back6 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack6, R.id.btnCardBack6);
            back7 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack7, R.id.btnCardBack7);
            back8 = ViewBuilder.bindButton(context, bodyView, R.id.groCardBack8, R.id.btnCardBack8);

            detailView = ViewBuilder.bindText(context, bodyView, R.id.groDetail, R.id.textDetail)
                    .hide();
            // Holds the second row of cards. It is collapsed for four-card deals and shown for
            // eight-card deals.
            secondCardGroup = ViewBuilder.bindLayout(context, bodyView, R.id.groCardSecond);
        }

        private void notifyListener(int cardId) {
            if (listener != null) {
                listener.onSelected(cardId);
            }
        }

        /**
         * Attack cards get the attack background with dark red text, and defense cards get the
         * defense background with dark blue text. A card that is neither keeps the background and
         * text color the view already has. The icon and title are set for every card, and its back
         * always shows 1 on a water drop image.
         */
        private void bindCard(ViewBuilder.ViewHandle cardGroup, ViewBuilder.ViewHandle cardBackGroup, GameCard card) {
            if (card.isAttack()) {
                cardGroup.setBackgroundImage(R.drawable.card_attack)
                        .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_dark));
            } else if (card.isDefense()) {
                cardGroup.setBackgroundImage(R.drawable.card_defense)
                        .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue_dark));
            }

            cardGroup.setButtonImage(card.iconResId);
            cardGroup.setText(card.title);
            cardBackGroup.setButtonText("1")
                    .setButtonImage(R.drawable.water_drop);
        }

        public GiftCardDialog setListener(OnCardSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The deal size follows the stored box length: isThreeHourBox requests 4 cards, and any
         * other length requests 8. resetBox leaves the hours unchanged, so the size check does not
         * depend on running before it.
         */
        public GiftCardDialog dealCards(GameSessionManager.GameSession session, int boxIndex) {
            final ArrayList<GameCard> cards;
            if (BoxManagerFactory.get(context).isThreeHourBox(boxIndex)) {
                secondCardGroup.collapse();
                cards = ActionManager.obtain(session).pickActions(4);
            } else {
                secondCardGroup.show();
                cards = ActionManager.obtain(session).pickActions(8);
            }
            // The slot is emptied (state 0) as soon as cards are drawn, before they are shown, so
            // addNextBox can reuse it. The listener gets 0, not the index.
            BoxManagerFactory.get(context).resetBox(boxIndex);
            notifyListener(0);
            // Maps list position to a numbered pair, from index 0 to card1/back1 through index 7
            // to card8/back8. Anything past the eighth card is skipped. With a four-card deal only
            // the first four pairs are bound, and pairs 5 to 8 are not touched.
            for (int i = 0; i < cards.size(); i++) {
                final ViewBuilder.ViewHandle cardGroup;
                final ViewBuilder.ViewHandle cardBackGroup;
                if (i == 0) {
                    cardGroup = card1;
                    cardBackGroup = back1;
                } else if (i == 1) {
                    cardGroup = card2;
                    cardBackGroup = back2;
                } else if (i == 2) {
                    cardGroup = card3;
                    cardBackGroup = back3;
                } else if (i == 3) {
                    cardGroup = card4;
                    cardBackGroup = back4;
                } else if (i == 4) {
                    cardGroup = card5;
                    cardBackGroup = back5;
                } else if (i == 5) {
                    cardGroup = card6;
                    cardBackGroup = back6;
                } else if (i == 6) {
                    cardGroup = card7;
                    cardBackGroup = back7;
                } else if (i == 7) {
                    cardGroup = card8;
                    cardBackGroup = back8;
                } else {
                    continue; // 칸은 8개까지만 있음
                }
                bindCard(cardGroup, cardBackGroup, cards.get(i));
            }

            return this;
        }
    }

    /**
     * create and createAlt differ only in the child flag they pass to PopupDialog.
     */
    public static GiftCardDialog create(Context context, ViewBuilder.ViewHandle parent, int depth) {
        return new GiftCardDialog(context, parent, depth, false);
    }

    public static GiftCardDialog createAlt(Context context, ViewBuilder.ViewHandle parent, int depth) {
        return new GiftCardDialog(context, parent, depth, true);
    }

    private GiftCardDialogFactory() {
    }
}
