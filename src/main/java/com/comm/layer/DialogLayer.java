/*
 * Builds single-button message dialogs: the constructor picks a layout by style, looks up the
 * main, title, body, button and close groups, wires click handlers and applies the default font.
 * Callers then fill the dialog with bindData or bindSimple, attach a ButtonListener and call show,
 * each of which returns the dialog for chaining. The button and close handlers dismiss the dialog
 * first and then report a numeric result to the listener, if one is set.
 */
package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.comm.init.FontManager;
import com.lib.with.util.IntCheck;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class DialogLayer {

    /**
     * Style 0 picks dig_btn, 1 picks dig_btn_img and 2 picks dig_btn_img2; any other value makes
     * no setContentLayout call, so only the dig_btn layout given to the superclass applies.
     */
    public static DialogView create(
            Context context,
            boolean cancelable,
            int style) {
        return new DialogView(context, cancelable, style);
    }

    private DialogLayer() {

    }

    /**
     * Holder read by bindData; in the icon fields an unset string or a resource id of 0 counts as
     * absent.
     */
    public static class DialogData {

        private String title;
        private String bodyText;
        private String bodyIcon;
        private int bodyIconRes;
        private String buttonText;
        private String buttonIcon;
        private int buttonIconRes;

        public String getBodyText() {
            return bodyText;
        }

        public String getBodyIcon() {
            return bodyIcon;
        }

        public int getBodyIconRes() {
            return bodyIconRes;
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

        public String getTitle() {
            return title;
        }

        public DialogData setBodyText(String bodyText) {
            this.bodyText = bodyText;
            return this;
        }

        public DialogData setBodyIcon(String bodyIcon) {
            this.bodyIcon = bodyIcon;
            return this;
        }

        public DialogData setBodyIconRes(int bodyIconRes) {
            this.bodyIconRes = bodyIconRes;
            return this;
        }

        public DialogData setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public DialogData setButtonIcon(String buttonIcon) {
            this.buttonIcon = buttonIcon;
            return this;
        }

        public DialogData setButtonIconRes(int buttonIconRes) {
            this.buttonIconRes = buttonIconRes;
            return this;
        }

        public DialogData setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Only the title and button text are set here; the other strings start null and both
         * resource ids start at 0.
         */
        public DialogData(String title, String buttonText) {
            this.title = title;
            this.buttonText = buttonText;
        }
    }

    public static class DialogView extends com.lib.view.views.DialogBase {

        /**
         * Kept after construction because bindData fills the body icon views only for styles 1 and
         * 2.
         */
        private int style;
        private ButtonListener listener;

        public ViewBuilder.ViewHandle mainGroup;
        public ViewBuilder.ViewHandle titleGroup;
        public ViewBuilder.ViewHandle bodyGroup;
        public ViewBuilder.ViewHandle buttonGroup;
        public ViewBuilder.ViewHandle closeButton;

        /**
         * The groups are looked up after setContentLayout, so the lookups run against whichever
         * layout the style selected.
         */
        private DialogView(Context context, boolean cancelable, int style) {
            super(context, R.layout.dig_btn, cancelable);
            this.style = style;
            if (this.style == 0) {
                setContentLayout(R.layout.dig_btn);
            } else if (this.style == 1) {
                setContentLayout(R.layout.dig_btn_img);
            } else if (this.style == 2) {
                setContentLayout(R.layout.dig_btn_img2);
            }

            mainGroup = ViewBuilder.findRoot(
                    context, rootView, R.id.groMain);

            titleGroup = ViewBuilder.find(
                    context, rootView,
                    R.id.groTitle);

            bodyGroup = ViewBuilder.find(
                    context, rootView,
                    R.id.groBody);

            // A tap reports 2 and a long press reports 3; both dismiss first, and the long-press
            // handler returns true to mark the press as handled.
            buttonGroup = ViewBuilder.find(
                    context, rootView,
                    R.id.groBtn).asButton()
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            dismiss();
                            notifyListener(2);
                        }
                    }).setOnLongClick(new ViewBuilder.ViewHandle.LongClickListener() {
                        @Override
                        public boolean onLongClick() {
                            dismiss();
                            notifyListener(3);
                            return true;
                        }
                    });

            closeButton = ViewBuilder.find(
                    context, rootView,
                    R.id.groClose).asCloseButton()
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            dismiss();
                            notifyListener(1);
                        }
                    });

            // Runs last because applyDefaultFonts reads the four group fields, and setDefaultFont
            // calls getTextView on each handle, so a group still null here would throw.
            applyDefaultFonts();
        }

        // Results: 1 close, 2 button click, 3 button long click, 9 cancel
        private void notifyListener(int result) {
            // Without a listener every result is dropped, though the click handlers have already
            // dismissed the dialog.
            if (listener != null) {
                listener.onButtonClick(result);
            }
        }

        /**
         * Gives the title group title style 2 (titleFontTwo) and the body group style 0, which
         * falls back to titleFont; this replaces the default font set in the constructor.
         */
        public DialogView applyTitleAndBodyFonts() {
            FontManager.getApplier(context)
                    .setTitleFont(titleGroup, 2)
                    .setTitleFont(bodyGroup, 0);
            return this;
        }

        /**
         * Delegates to the base class's applyCancelable and stores nothing locally.
         */
        public DialogView setCancelable(boolean cancelable) {
            applyCancelable(cancelable);
            return this;
        }

        /**
         * Only reports 9; unlike the button and close handlers, it makes no dismiss call of its
         * own.
         */
        @Override
        public void onCancel() {
            notifyListener(9);
        }

        public DialogView setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each optional part is either filled and shown or hidden, so binding the same dialog
         * again with less data hides what an earlier bind showed. The button text is the
         * exception: it is only replaced, never hidden, so without it the layout's own label
         * stays.
         */
        public DialogView bindData(DialogData data) {
            titleGroup.setText(data.getTitle());

            if (NumberUtil.hasText(data.getBodyText())) {
                bodyGroup.setText(data.getBodyText()).getTextView()
                        .setVisibility(View.VISIBLE);
            } else {
                bodyGroup.getTextView().setVisibility(View.GONE);
            }

            // Only the image layouts carry body icons
            if (IntCheck.of(style).isOneOf(1, 2)) {
                if (NumberUtil.hasText(data.getBodyIcon())) {
                    bodyGroup.setSubText(data.getBodyIcon()).getSubTextView()
                            .setVisibility(View.VISIBLE);
                } else {
                    bodyGroup.getSubTextView().setVisibility(View.GONE);
                }

                // Example: a bodyIconRes of 0 hides the image view, and any non-zero id sets it
                // and makes it visible; for style 0 none of these body icon views are touched.
                if (data.getBodyIconRes() != 0) {
                    bodyGroup.setImageRes(data.getBodyIconRes()).getImageView()
                            .setVisibility(View.VISIBLE);
                } else {
                    bodyGroup.getImageView().setVisibility(View.GONE);
                }
            }

            if (NumberUtil.hasText(data.getButtonText())) {
                buttonGroup.setText(data.getButtonText());
            }

            // The button's icon text and image are handled for every style, and each is hidden
            // when absent.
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
         * Leaves every icon field unset (null strings and 0 ids), so only the title, body and
         * button text carry content.
         */
        public DialogView bindSimple(String title, String bodyText, String buttonText) {
            return bindData(new DialogData(title, buttonText).setBodyText(bodyText));
        }

        @Override
        public DialogView show() {
            super.show();
            return this;
        }

        /**
         * Called once per closing action; for results 1 to 3 the dialog has already been dismissed
         * when the call arrives.
         */
        public interface ButtonListener {
            void onButtonClick(int result);
        }

        /**
         * Calling this after applyTitleAndBodyFonts puts the default font back on the title and
         * body groups, through the same shared applier.
         */
        public DialogView applyDefaultFonts() {
            FontManager.getApplier(context)
                    .setDefaultFont(mainGroup)
                    .setDefaultFont(titleGroup)
                    .setDefaultFont(bodyGroup)
                    .setDefaultFont(buttonGroup);
            return this;
        }
    }
}
