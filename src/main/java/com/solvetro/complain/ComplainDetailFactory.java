/*
 * Builds a titled popup that shows one notice entry's tip, question and answer. The two factory
 * methods differ only in the largeSize flag, which is passed on to PopupView. The private
 * constructor inflates a header with a title and close button plus a body layout, then binds the
 * view handles. Callers chain setListener and showComplaint on the returned popup.
 */
package com.solvetro.complain;

import android.content.Context;
import android.view.View;

import com.base.data.NoticeStore;
import com.lib.view.views.PopupView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class ComplainDetailFactory {

    public static ComplainDetailPopup create(Context context,
                                              ViewBuilder.ViewHandle content, int listId) {
        return new ComplainDetailPopup(context, content, listId, false);
    }

    public static ComplainDetailPopup createCollapsed(Context context,
                                                      ViewBuilder.ViewHandle content, int listId) {
        return new ComplainDetailPopup(context, content, listId, true);
    }

    private ComplainDetailFactory() {
    }

    public static class ComplainDetailPopup extends PopupView {

        public ViewBuilder.ViewHandle titleGroup;
        public ViewBuilder.ViewHandle closeGroup;
        public ViewBuilder.ViewHandle mainGroup;
        public ViewBuilder.ViewHandle tipGroup;
        public ViewBuilder.ViewHandle questGroup;
        public ViewBuilder.ViewHandle answerGroup;
        private int index;
        private OnActionListener listener;

        /**
         * Passes listId to the listener when one is set; with no listener it does nothing.
         */
        private void notifyClose(int listId) {
            if (listener != null) {
                listener.onAction(listId);
            }
        }

        public static abstract interface OnActionListener {
            public void onAction(int listId);
        }

        /**
         * Reads headerView and bodyView, so it runs only after super(...) in the constructor. The
         * title and close handles come from the header layout and the rest from the body layout.
         */
        private void bindViews() {
            titleGroup = ViewBuilder
                    .findGroupText(context, headerView, R.id.groTitle,
                            R.id.textTitle)
                    .applyTitleStyle();

            closeGroup = ViewBuilder
                    .findGroupButton(context, headerView, R.id.groClose,
                            R.id.btnClose)
                    .setOnClick(new ViewBuilder.ViewHandle.OnTapListener() {
                        @Override
                        public void onTap() {
                            // The close button just dismisses the popup; notifyClose is not called
                            // here.
                            ComplainDetailPopup.this.dismiss();
                        }
                    });

            // The main body group gets an empty tap handler, so taps on it do nothing here.
            mainGroup = ViewBuilder
                    .findGroup(context, bodyView, R.id.groMain)
                    .setOnClick(new ViewBuilder.ViewHandle.OnTapListener() {
                        @Override
                        public void onTap() {
                        }
                    });

            // The title is set once at bind time and showComplaint does not change it.
            titleGroup.setText("불만 설명");

            tipGroup = ViewBuilder
                    .findGroupText(context, bodyView, R.id.groTip,
                            R.id.textTip)
                    .applyTextStyle();

            questGroup = ViewBuilder
                    .findGroupText(context, bodyView, R.id.groQuest,
                            R.id.textQuest);

            answerGroup = ViewBuilder
                    .findGroupText(context, bodyView, R.id.groAnswer,
                            R.id.textAnswer);
        }

        public ComplainDetailPopup setListener(OnActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null entry leaves the current texts as they are and still returns the popup, so a call
         * chain continues.
         */
        public ComplainDetailPopup showComplaint(NoticeStore.NoticeEntity data) {
            if (data == null) {
                return this;
            }

            tipGroup.setText(data.getTip());
            questGroup.setText(data.getQuest());
            answerGroup.setText(data.getAnswer());

            return this;
        }

        private ComplainDetailPopup(Context context, android.view.View content,
                                      int listId, boolean largeSize) {

            super(context,
                    R.layout.pop_lin_title_close,
                    R.layout.complainbody_upopcomp,
                    content, listId, largeSize);

            bindViews();
        }

        /**
         * Unwraps the handle to its View and delegates to the other constructor; a null handle
         * throws at getView.
         */
        private ComplainDetailPopup(Context context, ViewBuilder.ViewHandle content, int listId,
                                     boolean largeSize) {

            this(context,
                    content.getView(),
                    listId, largeSize);
        }
    }
}
