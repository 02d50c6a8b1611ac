/*
 * Builds a message dialog on BaseDialog, with a title, body text and right-button label set
 * through setContent. Each button tap reports a fixed code to the optional OnChoiceListener and
 * then dismisses the dialog. A cancel reports 9 but does not dismiss from here.
 */
package com.solvetro.complain;

import android.content.Context;

import com.comm.init.FontManager;
import com.brivodor.word.BaseDialog;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class TipDialogFactory {

    public static TipDialog create(Context context) {
        return new TipDialog(context);
    }

    private TipDialogFactory() {
    }

    public static class TipDialog
            extends BaseDialog {

        OnChoiceListener listener;

        /**
         * The listener is told first; the dialog is dismissed only when isRelease is true.
         */
        private void dismissWith(int popId, boolean isRelease) {
            if (listener != null) {
                listener.onChoice(popId);
            }

            if (isRelease) {
                dismiss();
            }
        }

        @Override
        public void onCancel() {
            // Passes false, so this method itself never calls dismiss on cancel.
            dismissWith(9, false);
        }

        public static interface OnChoiceListener {
            public void onChoice(int popId);
        }

        ViewBuilder.ViewHandle bodyGroup;

        private TipDialog(Context context) {
            super(context,
                    R.layout.dit_comp_tip, 0);

            // Runs before any of the button fields are given tap handlers.
            initButtons();

            closeButton
                    .setOnClick(new ViewBuilder.ViewHandle.OnTapListener() {
                        @Override
                        public void onTap() {
                            // The codes are: close button 8, left button 0, right button 1.
                            dismissWith(8, true);
                        }
                    });

            leftButton
                    .setOnClick(new ViewBuilder.ViewHandle.OnTapListener() {
                        @Override
                        public void onTap() {
                            dismissWith(0, true);
                        }
                    });

            rightButton
                    .setOnClick(new ViewBuilder.ViewHandle.OnTapListener() {
                        @Override
                        public void onTap() {
                            dismissWith(1, true);
                        }
                    });

            // bodyGroup is looked up before the font call below, which uses it.
            bodyGroup = ViewBuilder.findText(context, rootView, R.id.groBody);

            FontManager.getApplier(context)
                    .setDefaultFont(titleText).setDefaultFont(bodyGroup).setDefaultFont(rightButton);
        }

        public TipDialog setListener(OnChoiceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only the title, body and right button are set; the left button keeps whatever label the
         * layout gives it.
         */
        public TipDialog setContent(String title, String content, String btnText) {
            titleText.setText(title);
            bodyGroup.setText(content);
            rightButton.setText(btnText);

            return this;
        }
    }
}
