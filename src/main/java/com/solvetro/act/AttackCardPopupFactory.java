/*
 * Builds a popup that offers eight attack cards in a fixed slot order and passes the tapped card
 * to a listener. The two factory methods differ only in the overlay flag handed to PopupView.
 * Construction inflates a header and a body layout, then setupViews looks up the title, close
 * button, eight card faces, eight count buttons and the detail text, and bindCard ties one fixed
 * card to each face. refreshCards reads the session to set detail mode and to enable or disable
 * each slot from its remaining count. A tap then either shows the card's description or dismisses
 * the popup and notifies the listener.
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

public class AttackCardPopupFactory {

    /**
     * Passes false as the overlay flag; the private constructor unwraps the handle to its View.
     */
    public static AttackCardPopup createPopup(Context context,
                                               ViewBuilder.ViewHandle view,
                                               int layoutIndex) {
        return new AttackCardPopup(context, view, layoutIndex, false);
    }

    /**
     * Same as createPopup, but passes true as the overlay flag to PopupView.
     */
    public static AttackCardPopup createOverlayPopup(Context context,
                                                      ViewBuilder.ViewHandle view,
                                                      int layoutIndex) {
        return new AttackCardPopup(context, view, layoutIndex, true);
    }

    /**
     * Position N is made of cardSlotN, the tappable card face, and cardBackN, the button that
     * shows how many of that card are left; setupViews and refreshCards must use the same card for
     * the same N.
     */
    public static class AttackCardPopup extends PopupView {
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
         * Starts false, so taps select cards until refreshCards turns it on; while true, a tap
         * only fills detailView and never dismisses or notifies.
         */
        private boolean detailMode;
        /**
         * May stay null; notifySelected then does nothing.
         */
        private OnCardSelectedListener listener;

        private AttackCardPopup(Context context,
                                 View view,
                                 int layoutIndex,
                                 boolean useOverlay) {
            // setupViews must run after super, because it looks up its views inside the inherited
            // headerView and bodyView.
            super(context,
                    R.layout.main_pop_card_900,
                    R.layout.keyboardbody_upopcard,
                    view,
                    layoutIndex,
                    useOverlay);
            setupViews();
        }

        private AttackCardPopup(Context context,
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
         * detailView is assigned before any listener can fire, since every card listener reads it
         * at tap time.
         */
        private void setupViews() {
            {
                titleView = ViewBuilder.text(context, headerView, R.id.groTitle, R.id.textTitle)
                        .setText("공격카드")
                    .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red));
            }
            {
                // Closing only dismisses; the listener is not called, so it hears nothing when no
                // card is picked.
                closeButton = ViewBuilder.button(context, headerView, R.id.groClose, R.id.btnClose)
                    .setOnPressListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            AttackCardPopup.this.dismiss();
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

            // This card order must match the updateCardCost calls in refreshCards; otherwise a
            // slot would show one card's count but select another card.
            bindCard(cardSlot1, GameCard.AttHint);
            bindCard(cardSlot2, GameCard.AttMirror);
            bindCard(cardSlot3, GameCard.AttReverse);
            bindCard(cardSlot4, GameCard.AttAny);
            bindCard(cardSlot5, GameCard.AttTime);
            bindCard(cardSlot6, GameCard.AttDuem);
            bindCard(cardSlot7, GameCard.AttSyll3);
            bindCard(cardSlot8, GameCard.AttSyll4);
        }

        // Shows how many of the card are left; a card with none left is disabled.
        private void updateCardCost(ViewBuilder.ViewHandle slotHandle,
                                     ViewBuilder.ViewHandle backHandle,
                                     GameCard card,
                                     GameSessionManager.GameSession session) {
            // Example: a count of 3 sets the label to "3" with the water_drop icon and re-enables
            // the slot; a count of 0 or -1 sets "0", the disabled icon and the card_disa
            // background.
            int count = session.getActionCount(card);

            // Only a count of zero or less disables the slot. A positive count updates the label
            // and icon and re-enables the slot with its normal background.
            if (count > 0) {
                backHandle.setLabel("" + count).setIcon(R.drawable.water_drop);
                slotHandle.setBackgroundResource(R.drawable.card_attack).setDisabled(false);
            } else {
                backHandle.setLabel("0").setIcon(R.drawable.water_drop_disa);
                slotHandle.setBackgroundResource(R.drawable.card_disa).setDisabled(true);
            }
        }

        /**
         * The listener captures this handle and card and reads isDisabled and detailMode only when
         * tapped, so later refreshCards calls take effect without rebinding.
         */
        private void bindCard(ViewBuilder.ViewHandle handle, GameCard card) {
            handle.setBackgroundResource(R.drawable.card_attack);
            handle.setIcon(card.iconResId);
            handle.setText(card.title)
                .setTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_dark));
            handle.setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                @Override
                public void onClick() {
                    // In detail mode a tap only shows the card's description.
                    if (detailMode) {
                        // The title and description are joined by a line break.
                        detailView.setText(card.title + "\n" + card.description);
                        return;
                    }
                    // The detail check comes first, so in detail mode even a disabled card can
                    // still be inspected.
                    if (handle.isDisabled()) {
                        return;
                    }
                    // The popup is dismissed before the listener runs, so the listener sees it
                    // already closed.
                    AttackCardPopup.this.dismiss();
                    notifySelected(card);
                }
            });
        }

        public interface OnCardSelectedListener {
            void onCardSelected(GameCard card);
        }

        /**
         * Returns this so the call can be chained after the factory method.
         */
        public AttackCardPopup setListener(OnCardSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * detailView is only shown here, never hidden, so passing false after a true call leaves
         * it visible until dismissDetail; the counts are then updated slot by slot in the same
         * order as setupViews.
         */
        public AttackCardPopup refreshCards(GameSessionManager.GameSession session, boolean detailEnabled) {
            detailMode = detailEnabled;
            if (detailEnabled) {
                detailView.show();
            }
            updateCardCost(cardSlot1, cardBack1, GameCard.AttHint, session);
            updateCardCost(cardSlot2, cardBack2, GameCard.AttMirror, session);
            updateCardCost(cardSlot3, cardBack3, GameCard.AttReverse, session);
            updateCardCost(cardSlot4, cardBack4, GameCard.AttAny, session);
            updateCardCost(cardSlot5, cardBack5, GameCard.AttTime, session);
            updateCardCost(cardSlot6, cardBack6, GameCard.AttDuem, session);
            updateCardCost(cardSlot7, cardBack7, GameCard.AttSyll3, session);
            updateCardCost(cardSlot8, cardBack8, GameCard.AttSyll4, session);
            return this;
        }

        /**
         * Hides the text but leaves detailMode unchanged, so taps keep showing descriptions until
         * refreshCards is called with false.
         */
        public AttackCardPopup dismissDetail() {
            detailView.hide();
            return this;
        }
    }

    /**
     * Private so the class serves only as a holder for the static factory methods.
     */
    private AttackCardPopupFactory() {
    }
}
