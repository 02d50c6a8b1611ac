/*
 * Builds a popup with a title and close button in its header and two body buttons, no-card and
 * card, that report the tapped choice to a listener as index 0 or 1. The two factory methods pass
 * the root handle's view as the parent and differ only in whether PopupView gets the closable
 * flag. A caller chains setListener and build on the result. A choice tap only notifies the
 * listener, so the popup stays open until the close button or the caller dismisses it.
 */
package com.base.main;

import android.content.Context;
import android.view.View;

import com.lib.view.views.PopupView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class GameChoicePopupFactory {
    private GameChoicePopupFactory() {}

    /**
     * Passes false for closable; createClosable differs only by passing true.
     */
    public static GameChoicePopup create(Context context, ViewBuilder.ViewHandle root, int rootLayoutId) {
        return new GameChoicePopup(context, root, rootLayoutId, false);
    }

    public static GameChoicePopup createClosable(Context context, ViewBuilder.ViewHandle root, int rootLayoutId) {
        return new GameChoicePopup(context, root, rootLayoutId, true);
    }

    public static class GameChoicePopup extends PopupView {

        public interface OnCardChoiceListener {
            void onChoice(int choiceIndex);
        }

        public ViewBuilder.ViewHandle mainItem;
        public ViewBuilder.ViewHandle titleItem;
        public ViewBuilder.ViewHandle closeItem;
        public ViewBuilder.ViewHandle noCardItem;
        public ViewBuilder.ViewHandle cardItem;
        private OnCardChoiceListener listener;

        private GameChoicePopup(Context context, View parentView, int rootLayoutId, boolean closable) {
            super(context, R.layout.pop_lin_title_close, R.layout.mainbody_upopgame, parentView, rootLayoutId, closable);
            // Must follow the super call, because bindViews looks up its views in headerView and
            // bodyView, which PopupView provides from the two inflated layouts.
            bindViews();
        }

        private GameChoicePopup(Context context, ViewBuilder.ViewHandle root, int rootLayoutId, boolean closable) {
            // Calls root.getView() before delegating, so a null root fails here.
            this(context, root.getView(), rootLayoutId, closable);
        }

        /**
         * A null listener means the tap is dropped silently; no default action runs.
         */
        private void notifyChoice(int choiceIndex) {
            if (listener != null) {
                listener.onChoice(choiceIndex);
            }
        }

        private void bindViews() {
            titleItem = ViewBuilder.text(context, headerView, R.id.groTitle, R.id.textTitle).applyFont();
            closeItem = ViewBuilder.button(context, headerView, R.id.groClose, R.id.btnClose).setOnClick(new ViewBuilder.ViewHandle.Action() {
                @Override
                public void run() {
                    GameChoicePopup.this.dismiss();
                }
            });
            // This action is empty, so tapping the body container itself triggers no choice.
            mainItem = ViewBuilder.container(context, bodyView, R.id.groMain).setOnClick(new ViewBuilder.ViewHandle.Action() {
                @Override
                public void run() {
                }
            });

            titleItem.setText("게임 선택");

            noCardItem = ViewBuilder.button(context, bodyView, R.id.groNoCard, R.id.btnNoCard).applyFont().withPressEffect().setOnClick(new ViewBuilder.ViewHandle.Action() {
                @Override
                public void run() {
                    notifyChoice(0);
                }
            });

            cardItem = ViewBuilder.button(context, bodyView, R.id.groCard, R.id.btnCard).applyFont().withPressEffect().setOnClick(new ViewBuilder.ViewHandle.Action() {
                @Override
                public void run() {
                    notifyChoice(1);
                }
            });
        }

        public GameChoicePopup setListener(OnCardChoiceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Adds nothing; it returns this so a setListener chain can end with build().
         */
        public GameChoicePopup build() {
            return this;
        }
    }
}
