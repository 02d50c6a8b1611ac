/*
 * Builds a dialog with a title, optional body text, one text field and a button. The superclass is
 * always given the dig_btn_edit layout, and the constructor then colours the edit field from the
 * palette, wires the button and close handlers and sets the default font. bindData fills the views
 * from an EditDialogData. The ResultListener receives the typed text only when the button is
 * tapped, and each button handler dismisses the dialog before reporting.
 */
package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.base.cont.PaletteFactory;
import com.comm.init.FontManager;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class EditDialogLayer {

    /**
     * Only style 0 triggers setContentLayout, and it sets the same dig_btn_edit layout that the
     * superclass already receives.
     */
    public static EditDialogView create(
            Context context,
            boolean cancelable,
            int style) {
        return new EditDialogView(context, cancelable, style);
    }

    private EditDialogLayer() {

    }

    /**
     * Holder read by bindData: editText pre-fills the field, and editHint becomes its hint.
     */
    public static class EditDialogData {

        private String title;
        private String bodyText;
        private String editText;
        private String editHint;
        private String buttonText;
        private String buttonIcon;
        private int buttonIconRes;

        public String getBodyText() {
            return bodyText;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getButtonIcon() {
            return buttonIcon;
        }

        public int getButtonIconRes() {
            return buttonIconRes;
        }

        public String getEditText() {
            return editText;
        }

        public String getEditHint() {
            return editHint;
        }

        public String getTitle() {
            return title;
        }

        public EditDialogData setBodyText(String bodyText) {
            this.bodyText = bodyText;
            return this;
        }

        public EditDialogData setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public EditDialogData setButtonIcon(String buttonIcon) {
            this.buttonIcon = buttonIcon;
            return this;
        }

        public EditDialogData setButtonIconRes(int buttonIconRes) {
            this.buttonIconRes = buttonIconRes;
            return this;
        }

        public EditDialogData setEditText(String editText) {
            this.editText = editText;
            return this;
        }

        public EditDialogData setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        public EditDialogData setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Only the title and button text are set here; the other strings start null and
         * buttonIconRes starts at 0.
         */
        public EditDialogData(String title, String buttonText) {
            this.title = title;
            this.buttonText = buttonText;
        }
    }

    public static class EditDialogView extends com.lib.view.views.DialogBase {

        private ResultListener listener;

        public ViewBuilder.ViewHandle mainGroup;
        public ViewBuilder.ViewHandle titleGroup;
        public ViewBuilder.ViewHandle bodyGroup;
        public ViewBuilder.ViewHandle editGroup;
        public ViewBuilder.ViewHandle buttonGroup;
        public ViewBuilder.ViewHandle closeButton;

        /**
         * The superclass gets the cancelable argument, and the next line applies it to the
         * dialog. Use setCancelable after creation to change it.
         */
        private EditDialogView(Context context, boolean cancelable, int style) {
            super(context, R.layout.dig_btn_edit, cancelable);
            applyCancelable(cancelable);
            if (style == 0) {
                setContentLayout(R.layout.dig_btn_edit);
            }

            mainGroup = ViewBuilder.findRoot(context, rootView, R.id.groMain);

            titleGroup = ViewBuilder.find(
                    context, rootView, R.id.groTitle)
                    .setTextMode(4);

            bodyGroup = ViewBuilder.find(
                    context, rootView, R.id.groBody);

            // The palette colours are read once, at construction, and passed to the edit field.
            editGroup = ViewBuilder.find(
                    context, rootView, R.id.groEdit)
                    .setEditTextColor(PaletteFactory.getPalette(context).getDarkTextColor())
                    .setEditHintColor(PaletteFactory.getPalette(context).getLightTextColor());

            // A tap reads the field's text at that moment and passes it with result 2, after
            // dismissing the dialog.
            buttonGroup = ViewBuilder.find(
                    context, rootView, R.id.groBtn)
                    .asButton().setTextMode(4)
                    .setSubTextMode(4)
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            dismiss();
                            notifyListener(2, editGroup.getEditText().getText().toString());
                        }
                    }).setOnLongClick(new ViewBuilder.ViewHandle.LongClickListener() {
                        @Override
                        public boolean onLongClick() {
                            // A long press reports 3 with null text, so the typed text is not
                            // passed on.
                            dismiss();
                            notifyListener(3, null);
                            return true;
                        }
                    });

            closeButton = ViewBuilder.find(
                    context, rootView, R.id.groClose).asCloseButton()
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            dismiss();
                            notifyListener(1, null);
                        }
                    });

            // editGroup is left out, so the edit field keeps the typeface from its layout.
            FontManager.getApplier(context)
                    .setDefaultFont(mainGroup)
                    .setDefaultFont(titleGroup)
                    .setDefaultFont(bodyGroup)
                    .setDefaultFont(buttonGroup);
        }

        // Only the button click (2) passes the entered text
        private void notifyListener(int result, String text) {
            // Without a listener the result, typed text included, is discarded.
            if (listener != null) {
                listener.onResult(result, text);
            }
        }

        /**
         * Reports 9 with null text and, unlike the button and close handlers, makes no dismiss
         * call of its own.
         */
        @Override
        public void onCancel() {
            notifyListener(9, null);
        }

        public EditDialogView setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The edit text and hint are set only when present, so binding again without them leaves
         * the earlier text or hint in the field; the body text, by contrast, is hidden when
         * absent.
         */
        public EditDialogView bindData(EditDialogData data) {
            titleGroup.setText(data.getTitle());

            if (NumberUtil.hasText(data.getBodyText())) {
                bodyGroup.setText(data.getBodyText()).getTextView()
                        .setVisibility(View.VISIBLE);
            } else {
                bodyGroup.getTextView().setVisibility(View.GONE);
            }

            if (NumberUtil.hasText(data.getEditText())) {
                editGroup.getEditText().setText(data.getEditText());
            }

            if (NumberUtil.hasText(data.getEditHint())) {
                editGroup.getEditText().setHint(data.getEditHint());
            }

            // The button text is replaced but never hidden; without it the layout's label remains.
            if (NumberUtil.hasText(data.getButtonText())) {
                buttonGroup.setText(data.getButtonText());
            }

            if (NumberUtil.hasText(data.getButtonIcon())) {
                buttonGroup.setSubText(data.getButtonIcon()).getSubTextView()
                        .setVisibility(View.VISIBLE);
            } else {
                buttonGroup.getSubTextView().setVisibility(View.GONE);
            }

            if (data.getButtonIconRes() != 0) {
                buttonGroup.setImageRes(data.getButtonIconRes()).getImageView()
                        .setVisibility(View.VISIBLE);
            } else {
                buttonGroup.getImageView().setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Sets no edit text or hint, so whatever the field already holds stays.
         */
        public EditDialogView bindSimple(String title, String bodyText, String buttonText) {
            return bindData(new EditDialogData(title, buttonText).setBodyText(bodyText));
        }

        @Override
        public EditDialogView show() {
            super.show();
            return this;
        }

        /**
         * Has the same effect as the constructor's applyCancelable call, applied later.
         */
        public EditDialogView setCancelable(boolean cancelable) {
            applyCancelable(cancelable);
            return this;
        }

        /**
         * The result is 1, 2, 3 or 9, as sent by the handlers above; text is null for every result
         * except 2, where it comes from the field's getText().toString().
         */
        public interface ResultListener {
            void onResult(int result, String text);
        }
    }
}
