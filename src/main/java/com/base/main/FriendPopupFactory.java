/*
 * Builds a popup whose header holds a title and a close button and whose body offers two choice
 * buttons, make and join, which report the tap to a listener as index 0 or 1. Both factory methods
 * unwrap the root handle to its view and differ only in the closable flag passed to PopupView.
 * Callers attach the listener with the chained setListener and build calls. Tapping a choice does
 * not dismiss the popup; only the close button does.
 */
package com.base.main;

import android.content.Context;
import android.view.View;

import com.lib.view.views.PopupView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class FriendPopupFactory {
    private FriendPopupFactory() {}

    /**
     * Non-closable variant; createClosable below is identical except that it passes true.
     */
    public static FriendPopup create(Context context, ViewBuilder.ViewHandle root, int rootLayoutId) {
        return new FriendPopup(context, root, rootLayoutId, false);
    }

    public static FriendPopup createClosable(Context context, ViewBuilder.ViewHandle root, int rootLayoutId) {
        return new FriendPopup(context, root, rootLayoutId, true);
    }

    public static class FriendPopup extends PopupView {

        public interface OnFriendChoiceListener {
            void onChoice(int choiceIndex);
        }

        public ViewBuilder.ViewHandle mainItem;
        public ViewBuilder.ViewHandle titleItem;
        public ViewBuilder.ViewHandle closeItem;
        public ViewBuilder.ViewHandle makeItem;
        public ViewBuilder.ViewHandle joinItem;
        private OnFriendChoiceListener listener;

        private FriendPopup(Context context, View parentView, int rootLayoutId, boolean closable) {
            super(context, R.layout.pop_lin_title_close, R.layout.mainbody_upopfriend, parentView, rootLayoutId, closable);
            // bindViews reads the headerView and bodyView fields that PopupView sets up, so it can
            // only run after the super call has inflated both layouts.
            bindViews();
        }

        /**
         * Unwraps the handle to its view, so root must not be null, then delegates to the
         * view-based constructor.
         */
        private FriendPopup(Context context, ViewBuilder.ViewHandle root, int rootLayoutId, boolean closable) {
            this(context, root.getView(), rootLayoutId, closable);
        }

        /**
         * With no listener set, a tap on either choice is ignored and the popup stays as it is.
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
                    FriendPopup.this.dismiss();
                }
            });
            // The body container gets an action that does nothing; choices come only from the two
            // buttons below it.
            mainItem = ViewBuilder.container(context, bodyView, R.id.groMain).setOnClick(new ViewBuilder.ViewHandle.Action() {
                @Override
                public void run() {
                }
            });

            titleItem.setText("게임 선택");

            makeItem = ViewBuilder.button(context, bodyView, R.id.groMake, R.id.btnMake).applyFont().withPressEffect().setOnClick(new ViewBuilder.ViewHandle.Action() {
                @Override
                public void run() {
                    notifyChoice(0);
                }
            });

            joinItem = ViewBuilder.button(context, bodyView, R.id.groJoin, R.id.btnJoin).applyFont().withPressEffect().setOnClick(new ViewBuilder.ViewHandle.Action() {
                @Override
                public void run() {
                    notifyChoice(1);
                }
            });
        }

        public FriendPopup setListener(OnFriendChoiceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the same instance unchanged, so create(...).setListener(l).build() simply ends a
         * call chain with no further setup.
         */
        public FriendPopup build() {
            return this;
        }
    }
}
