/*
 * Shows a message popup with ten preset message cards; tapping one dismisses the popup and passes
 * its card to the listener. setupViews binds four cards to button views and six to text views, and
 * bindSayButton gives each the same tap behavior. The close button dismisses without calling the
 * listener, and build only returns the popup for chaining.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;

import com.solvetro.online.GameCard;
import com.lib.view.views.PopupView;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class SayPopupFactory {

    /**
     * Passes false as the overlay flag; the private constructor unwraps the handle to its View.
     */
    public static SayPopup createPopup(Context context,
                                        ViewBuilder.ViewHandle view,
                                        int layoutIndex) {
        return new SayPopup(context, view, layoutIndex, false);
    }

    /**
     * Same as createPopup, but passes true as the overlay flag to PopupView.
     */
    public static SayPopup createOverlayPopup(Context context,
                                               ViewBuilder.ViewHandle view,
                                               int layoutIndex) {
        return new SayPopup(context, view, layoutIndex, true);
    }

    public static class SayPopup extends PopupView {
        public ViewBuilder.ViewHandle frame;
        public ViewBuilder.ViewHandle titleView;
        public ViewBuilder.ViewHandle closeButton;

        /**
         * May stay null; notifySay then does nothing.
         */
        private OnSaySelectedListener listener;

        private SayPopup(Context context,
                          View view,
                          int layoutIndex,
                          boolean useOverlay) {
            // setupViews must run after super, because it looks up views inside the inherited
            // headerView and bodyView.
            super(context,
                    R.layout.main_pop_card_800,
                    R.layout.keyboardbody_upopsay,
                    view,
                    layoutIndex,
                    useOverlay);
            setupViews();
        }

        private SayPopup(Context context,
                          ViewBuilder.ViewHandle view,
                          int layoutIndex,
                          boolean useOverlay) {
            // Unwraps the handle with getView and delegates to the View constructor.
            this(context, view.getView(), layoutIndex, useOverlay);
        }

        public interface OnSaySelectedListener {
            void onSaySelected(GameCard card);
        }

        private void notifySay(GameCard card) {
            if (listener != null) {
                listener.onSaySelected(card);
            }
        }

        private void setupViews() {
            {
                titleView = ViewBuilder.text(context, headerView, R.id.groTitle, R.id.textTitle)
                        .setText("메시지");
            }
            {
                // Closing only dismisses, so the listener is not called when no message is picked.
                closeButton = ViewBuilder.button(context, headerView, R.id.groClose, R.id.btnClose)
                    .setOnPressListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            SayPopup.this.dismiss();
                        }
                    });
            }

            // The first four messages use button views; the rest use text views, which
            // bindSayButton handles the same way.
            bindSayButton(ViewBuilder.button(context, bodyView, R.id.groSaySmile, R.id.btnSaySmile),
                    GameCard.SaySmile);
            bindSayButton(ViewBuilder.button(context, bodyView, R.id.groSayCry, R.id.btnSayCry),
                    GameCard.SayCry);
            bindSayButton(ViewBuilder.button(context, bodyView, R.id.groSayAngry, R.id.btnSayAngry),
                    GameCard.SayAngry);
            bindSayButton(ViewBuilder.button(context, bodyView, R.id.groSayJoke, R.id.btnSayJoke),
                    GameCard.SayJoke);
            bindSayButton(ViewBuilder.text(context, bodyView, R.id.groSayLuck, R.id.textSayLuck),
                    GameCard.SayLuck);
            bindSayButton(ViewBuilder.text(context, bodyView, R.id.groSayGood, R.id.textSayGood),
                    GameCard.SayGood);
            bindSayButton(ViewBuilder.text(context, bodyView, R.id.groSayWow, R.id.textSayWow),
                    GameCard.SayWow);
            bindSayButton(ViewBuilder.text(context, bodyView, R.id.groSayThank, R.id.textSayThank),
                    GameCard.SayThank);
            bindSayButton(ViewBuilder.text(context, bodyView, R.id.groSayHanPan, R.id.textSayHanPan),
                    GameCard.SayHanPan);
            bindSayButton(ViewBuilder.text(context, bodyView, R.id.groSayErun, R.id.textSayErun),
                    GameCard.SayErun);
        }

        /**
         * The title is set, limited to four lines, only when NumberUtil.isValid accepts it;
         * otherwise the view keeps its layout text but still gets the click listener.
         */
        private void bindSayButton(ViewBuilder.ViewHandle handle,
                                    GameCard card) {
            if (NumberUtil.isValid(card.title)) {
                handle.setText(card.title)
                    .setMaxLines(4);
            }
            handle.setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                @Override
                public void onClick() {
                    // The popup is dismissed before the listener runs, so the listener sees it
                    // already closed.
                    SayPopup.this.dismiss();
                    notifySay(card);
                }
            });
        }

        /**
         * Returns this so the call can be chained.
         */
        public SayPopup setListener(OnSaySelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only returns this; it adds no setup of its own.
         */
        public SayPopup build() {
            return this;
        }
    }

    /**
     * Private so the class serves only as a holder for the static factory methods.
     */
    private SayPopupFactory() {
    }
}
