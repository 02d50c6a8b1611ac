/*
 * Builds a popup that offers eight defense cards and passes the tapped card to a listener. Its
 * structure matches the attack popup: the factory methods pick the overlay flag, setupViews looks
 * up the header and body views, and bindCard ties one fixed card to each slot. refreshCards
 * decides each slot's state in two passes: first slots 1 to 4 are disabled while the matching
 * attack is pending and slots 5 to 8 are enabled, then any card with a count of zero or less is
 * disabled. A tap in detail mode shows the description; otherwise an enabled slot dismisses the
 * popup and notifies the listener. resetCards re-enables only the first four slots.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;

import com.base.cont.PaletteFactory;
import com.solvetro.online.GameCard;
import com.solvetro.play.GameSessionManager;
import com.lib.view.views.PopupView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class DefenseCardPopupFactory {

    /**
     * Passes false as the overlay flag; the private constructor unwraps the handle to its View.
     */
    public static DefenseCardPopup createPopup(Context context,
                                                ViewBuilder.ViewHandle view,
                                                int layoutIndex) {
        return new DefenseCardPopup(context, view, layoutIndex, false);
    }

    /**
     * Same as createPopup, but passes true as the overlay flag to PopupView.
     */
    public static DefenseCardPopup createOverlayPopup(Context context,
                                                       ViewBuilder.ViewHandle view,
                                                       int layoutIndex) {
        return new DefenseCardPopup(context, view, layoutIndex, true);
    }

    /**
     * cardSlotN is the tappable card face and cardBackN the count button for the same position;
     * the card order in setupViews and refreshCards must match.
     */
    public static class DefenseCardPopup extends PopupView {
        public ViewBuilder.ViewHandle titleHolder;
        public ViewBuilder.ViewHandle titleView;
        public ViewBuilder.ViewHandle closeButton;
        public ViewBuilder.ViewHandle cardBack1;
        public ViewBuilder.ViewHandle cardSlot1;
        public ViewBuilder.ViewHandle cardBack2;
        public ViewBuilder.ViewHandle cardSlot2;
        public ViewBuilder.ViewHandle cardBack3;
        public ViewBuilder.ViewHandle cardSlot3;
        public ViewBuilder.ViewHandle cardBack4;
        public ViewBuilder.ViewHandle cardSlot4;
        public ViewBuilder.ViewHandle cardBack5;
        public ViewBuilder.ViewHandle cardSlot5;
        public ViewBuilder.ViewHandle cardBack6;
        public ViewBuilder.ViewHandle cardSlot6;
        public ViewBuilder.ViewHandle cardBack7;
        public ViewBuilder.ViewHandle cardSlot7;
        public ViewBuilder.ViewHandle cardBack8;
        public ViewBuilder.ViewHandle cardSlot8;
        public ViewBuilder.ViewHandle detailView;

        /**
         * Starts false; set by refreshCards, and while true taps only fill detailView.
         */
        private boolean detailMode;
        /**
         * May stay null; notifySelected then does nothing.
         */
        private OnDefenseCardSelectedListener listener;

        private DefenseCardPopup(Context context,
                                  View view,
                                  int layoutIndex,
                                  boolean useOverlay) {
            // setupViews must run after super, because it looks up views inside the inherited
            // headerView and bodyView.
            super(context,
                    R.layout.main_pop_card_900,
                    R.layout.keyboardbody_upopcard,
                    view,
                    layoutIndex,
                    useOverlay);
            setupViews();
        }

        private DefenseCardPopup(Context context,
                                  ViewBuilder.ViewHandle view,
                                  int layoutIndex,
                                  boolean useOverlay) {
            // Unwraps the handle with getView and delegates to the View constructor.
            this(context, view.getView(), layoutIndex, useOverlay);
        }

        private void notifySelected(GameCard card) {
            if (listener != null) {
                listener.onCardSelected(card);
            }
        }

        /**
         * detailView is assigned here before any card listener, which reads it at tap time, can
         * fire.
         */
        private void setupViews() {
            {
                titleView = ViewBuilder.text(context, headerView, R.id.groTitle, R.id.textTitle)
                        .setText("수비카드")
                    .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue));
            }
            {
                // Closing only dismisses; the listener is not called.
                closeButton = ViewBuilder.button(context, headerView, R.id.groClose, R.id.btnClose)
                    .setOnPressListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            DefenseCardPopup.this.dismiss();
                        }
                    });
            }

            cardSlot1 = ViewBuilder.item(context, bodyView, R.id.groCard1);
            cardSlot2 = ViewBuilder.item(context, bodyView, R.id.groCard2);
            cardSlot3 = ViewBuilder.item(context, bodyView, R.id.groCard3);
            cardSlot4 = ViewBuilder.item(context, bodyView, R.id.groCard4);
            cardSlot5 = ViewBuilder.item(context, bodyView, R.id.groCard5);
            cardSlot6 = ViewBuilder.item(context, bodyView, R.id.groCard6);
            cardSlot7 = ViewBuilder.item(context, bodyView, R.id.groCard7);
            cardSlot8 = ViewBuilder.item(context, bodyView, R.id.groCard8);
            cardBack1 = ViewBuilder.button(context, bodyView, R.id.groCardBack1, R.id.btnCardBack1);
            cardBack2 = ViewBuilder.button(context, bodyView, R.id.groCardBack2, R.id.btnCardBack2);
            cardBack3 = ViewBuilder.button(context, bodyView, R.id.groCardBack3, R.id.btnCardBack3);
            cardBack4 = ViewBuilder.button(context, bodyView, R.id.groCardBack4, R.id.btnCardBack4);
            cardBack5 = ViewBuilder.button(context, bodyView, R.id.groCardBack5, R.id.btnCardBack5);
            cardBack6 = ViewBuilder.button(context, bodyView, R.id.groCardBack6, R.id.btnCardBack6);
            cardBack7 = ViewBuilder.button(context, bodyView, R.id.groCardBack7, R.id.btnCardBack7);
            cardBack8 = ViewBuilder.button(context, bodyView, R.id.groCardBack8, R.id.btnCardBack8);

            detailView = ViewBuilder.text(context, bodyView, R.id.groDetail, R.id.textDetail);

            // Slots 1 to 4 hold the defenses whose enabled state refreshCards ties to AttHint,
            // AttMirror, AttReverse and AttAny, so this order must stay in step with those calls.
            bindCard(cardSlot1, GameCard.DefHint);
            bindCard(cardSlot2, GameCard.DefMirror);
            bindCard(cardSlot3, GameCard.DefReverse);
            bindCard(cardSlot4, GameCard.DefAny);
            bindCard(cardSlot5, GameCard.DefTime);
            bindCard(cardSlot6, GameCard.DefDuem);
            bindCard(cardSlot7, GameCard.DefSyll);
            bindCard(cardSlot8, GameCard.DefDup);
        }

        /**
         * true gives the card_disa background and disables the slot; false restores card_defense
         * and enables it.
         */
        private void setCardDisabled(boolean disabled, ViewBuilder.ViewHandle slotHandle) {
            if (disabled) {
                slotHandle.setBackgroundImage(R.drawable.card_disa);
                slotHandle.setDisabled(true);
            } else {
                slotHandle.setBackgroundImage(R.drawable.card_defense);
                slotHandle.setDisabled(false);
            }
        }

        // Shows how many of the card are left; a card with none left is disabled.
        private void updateCardCost(ViewBuilder.ViewHandle slotHandle,
                                     ViewBuilder.ViewHandle backHandle,
                                     GameCard card,
                                     GameSessionManager.GameSession session) {
            // Unlike the attack popup, a positive count here leaves the enabled state alone, so it
            // can only disable a slot, never re-enable one.
            int count = session.getActionCount(card);

            // This is why refreshCards must call setCardDisabled first: a slot ends up enabled
            // only when it is not blocked and its count is above zero.
            if (count > 0) {
                backHandle.setLabel("" + count).setIcon(R.drawable.water_drop);
            } else {
                backHandle.setLabel("0").setIcon(R.drawable.water_drop_disa);
                slotHandle.setBackgroundImage(R.drawable.card_disa).setDisabled(true);
            }
        }

        /**
         * The listener captures this handle and card and reads isDisabled and detailMode only at
         * tap time.
         */
        private void bindCard(ViewBuilder.ViewHandle handle, GameCard card) {
            handle.setBackgroundImage(R.drawable.card_defense);
            handle.setIcon(card.iconResId);
            handle.setText(card.title)
                .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue_dark));
            handle.setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                @Override
                public void onClick() {
                    // In detail mode a tap only shows the card's description.
                    if (detailMode) {
                        // The title and description are joined by a line break.
                        detailView.setText(card.title + "\n" + card.description);
                        return;
                    }
                    // The detail check comes first, so disabled cards can still be inspected in
                    // detail mode.
                    if (handle.isDisabled()) {
                        return;
                    }
                    // The popup is dismissed before the listener runs.
                    DefenseCardPopup.this.dismiss();
                    notifySelected(card);
                }
            });
        }

        public interface OnDefenseCardSelectedListener {
            void onCardSelected(GameCard card);
        }

        /**
         * Returns this so the call can be chained.
         */
        public DefenseCardPopup setListener(OnDefenseCardSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Resets only slots 1 to 4; slots 5 to 8 and all count labels keep their current state
         * until the next refreshCards.
         */
        public DefenseCardPopup resetCards() {
            cardSlot1.setBackgroundImage(R.drawable.card_defense);
            cardSlot1.setDisabled(false);
            cardSlot2.setBackgroundImage(R.drawable.card_defense);
            cardSlot2.setDisabled(false);
            cardSlot3.setBackgroundImage(R.drawable.card_defense);
            cardSlot3.setDisabled(false);
            cardSlot4.setBackgroundImage(R.drawable.card_defense);
            cardSlot4.setDisabled(false);
            return this;
        }

        /**
         * detailView is shown only when detailEnabled is true and is never hidden here;
         * dismissDetail hides it.
         */
        public DefenseCardPopup refreshCards(GameSessionManager.GameSession session, boolean detailEnabled) {
            detailMode = detailEnabled;
            if (detailEnabled) {
                detailView.show();
            }
            // Example: while AttMirror is pending, slot 2 is disabled whatever its count; with
            // nothing pending and a DefMirror count of 2 it is enabled with the label "2"; with a
            // count of 0 it is disabled again below.
            setCardDisabled(session.isAttackPending(GameCard.AttHint), cardSlot1);
            setCardDisabled(session.isAttackPending(GameCard.AttMirror), cardSlot2);
            setCardDisabled(session.isAttackPending(GameCard.AttReverse), cardSlot3);
            setCardDisabled(session.isAttackPending(GameCard.AttAny), cardSlot4);
            // Slots 5 to 8 are always enabled in this first pass, so only their counts can disable
            // them.
            setCardDisabled(false, cardSlot5);
            setCardDisabled(false, cardSlot6);
            setCardDisabled(false, cardSlot7);
            setCardDisabled(false, cardSlot8);

            // Counts cover all eight slots, while only slots 1 to 4 depend on pending attacks.
            updateCardCost(cardSlot1, cardBack1, GameCard.DefHint, session);
            updateCardCost(cardSlot2, cardBack2, GameCard.DefMirror, session);
            updateCardCost(cardSlot3, cardBack3, GameCard.DefReverse, session);
            updateCardCost(cardSlot4, cardBack4, GameCard.DefAny, session);
            updateCardCost(cardSlot5, cardBack5, GameCard.DefTime, session);
            updateCardCost(cardSlot6, cardBack6, GameCard.DefDuem, session);
            updateCardCost(cardSlot7, cardBack7, GameCard.DefSyll, session);
            updateCardCost(cardSlot8, cardBack8, GameCard.DefDup, session);
            return this;
        }

        /**
         * Hides the text but leaves detailMode unchanged.
         */
        public DefenseCardPopup dismissDetail() {
            detailView.hide();
            return this;
        }
    }

    private DefenseCardPopupFactory() {
    }
}
