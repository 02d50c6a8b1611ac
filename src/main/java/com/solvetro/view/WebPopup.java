/*
 * Shows a popup holding a web view that looks up a word in an online Korean dictionary. Four
 * factories pick a plain View or a ViewHandle as the anchor, and a sticky or normal mode. Setup
 * stores the anchor, resource id and flag, styles the border and wires a close button. show,
 * toggle and searchWord then use that stored state, and the setters and overrides return this so
 * calls can chain.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.View;

import com.solvetro.online.GameCard;
import com.lib.view.views.PopupView;
import com.lib.with.util.WordEncoder;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.lib.with.vtil.WebBuilder;
import com.mcu.game.word.online.free.R;

public class WebPopup {
    private WebPopup() {
    }

    /**
     * The non-sticky factories pass false as dismissable; the sticky ones pass true.
     */
    public static WebPopupView createFromView(Context context, View anchor, int resId) {
        return new WebPopupView(context, anchor, resId, false);
    }

    public static WebPopupView createFromGroup(Context context, ViewHandle anchorGroup, int resId) {
        return new WebPopupView(context, anchorGroup, resId, false);
    }

    public static WebPopupView createFromViewSticky(Context context, View anchor, int resId) {
        return new WebPopupView(context, anchor, resId, true);
    }

    public static WebPopupView createFromGroupSticky(Context context, ViewHandle anchorGroup, int resId) {
        return new WebPopupView(context, anchorGroup, resId, true);
    }

    // --------------------------------------------------------------
    // View 관리
    // --------------------------------------------------------------
    public static class WebPopupView extends PopupView {
        public ViewHandle contentGroup;

        private WebPopupView.WordListener listener;

        private View anchor;
        private int resId;
        private boolean dismissable;

        private WebPopupView(Context context, View anchor, int resId, boolean dismissable) {
            super(context);

            setup(anchor, resId, dismissable);
        }

        private WebPopupView(Context context, ViewHandle anchorGroup, int resId, boolean dismissable) {
            super(context);

            // The handle's underlying view becomes the anchor; a null handle fails here.
            setup(anchorGroup.getView(), resId, dismissable);
        }

        private void notifyListener(GameCard gameCard) {
            if (this.listener != null) this.listener.onResult(gameCard);
        }

        private void setup(View anchor, int resId, boolean dismissable) {
            this.anchor = anchor;
            this.resId = resId;
            this.dismissable = dismissable;

            // Zero corner radius and a 1.0 stroke in the fixed blue-gray give the popup a square
            // outlined frame.
            ViewBuilder.ofGroup(context, view, R.id.linPop)
                    .setRadius(0)
                    .setStroke(-1, 0xFF81A8B8, 1.0f);
            // The C button shares the border color and only closes the popup.
            ViewBuilder.ofButton(context, view, R.id.linVisC, R.id.relC, R.id.textC, R.id.btnC)
                    .button()
                    .setColor(0xFF81A8B8)
                    .setClickAction(new ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            WebPopupView.this.dismiss();
                        }
                    });
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_popup_webview;
        }

        public WebPopupView setListener(WordListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public WebPopupView dismiss() {
            super.dismiss();
            return this;
        }

        @Override
        public WebPopupView attach(View view) {
            super.attach(view);
            return this;
        }

        public WebPopupView show() {
            // Reuses the anchor, flag and resource id stored by setup, so show needs no arguments.
            show(anchor, dismissable, resId);

            return this;
        }

        public WebPopupView toggle() {
            // Flips the state: showing leads to dismiss, hidden leads to show.
            if (isShowing()) {
                dismiss();
            } else {
                show();
            }
            return this;
        }

        public WebPopupView searchWord(String word) {
            // JavaScript is enabled before loading, and each call builds a new WebBuilder on the
            // same webView.
            WebBuilder.of(context, view, R.id.webView)
                    .setJavaScript(true)
                    .load("https://opendict.korean.go.kr/search/searchResult?query="
                            + WordEncoder.of(word).encode() + "&dicType=1&wordMatch=Y&searchType=&currentPage=1&cateCode=&fieldCode=&spCode=&divSearch=search&infoType=confirm&rowsperPage=10&sort=W");

            return this;
        }

        // ---------------------------------------------
        // 리스너
        // ---------------------------------------------
        public interface WordListener {
            /**
             * Receives a GameCard; nothing in this class calls notifyListener.
             */
            void onResult(GameCard gameCard);
        }
    }
}
