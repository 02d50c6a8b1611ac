/*
 * Builds a reward dialog from the dig_reward layout with a title, a star icon, three body rows
 * hidden at start, a button and a close control. A caller gets the view from create, sets a
 * RewardListener, calls bind with a RewardItem and then calls show. Button tap, button long press
 * and close each dismiss the dialog before reporting action types 2, 3 and 1, and onShown reports
 * 9, all through notifyAction, which skips the call when no listener is set. RewardItem is a plain
 * holder whose setters chain and whose zero resource ids mean no icon for a body row or the
 * button.
 */
package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.comm.init.FontManager;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * A reward dialog with title, star, up to three body rows and a button. The data is bound via
 * {@link RewardDialog.RewardDialogView#bind(RewardItem, boolean)}. User actions are delivered through
 * {@link RewardDialog.RewardDialogView.RewardListener}.
 */
public class RewardDialog {
    /**
     * Calls the private constructor; dismissable is handed on to the base dialog.
     */
    public static RewardDialogView create(Context context, boolean dismissable) {
        return new RewardDialogView(context, dismissable);
    }

    private RewardDialog() {}


    /**
     * The reward dialog, created via {@link RewardDialog#create(Context, boolean)}.
     */
    public static class RewardDialogView extends com.lib.view.views.BaseDialog {
        /**
         * The listener to get actions, see {@link RewardListener#onAction(int)}.
         */
        private RewardListener listener;

        // layers list
        public ViewBuilder.ViewHandle mainGroup, closeGroup, titleGroup, starGroup, buttonGroup, body1Group, body2Group, body3Group;

        /**
         * All handles are built once here; the body rows start hidden so that only rows bound with
         * message text appear.
         */
        private RewardDialogView(Context context, boolean dismissable) {
            super(context, R.layout.dig_reward, dismissable);
            mainGroup = ViewBuilder.main(context, rootView, R.id.groMain);

            titleGroup = ViewBuilder.group(context, rootView, R.id.groTitle);

            starGroup = ViewBuilder.group(context, rootView, R.id.groStar);
            // body
            body1Group = ViewBuilder.group(context, rootView, R.id.groBody1).hide();
            body2Group = ViewBuilder.group(context, rootView, R.id.groBody2).hide();
            body3Group = ViewBuilder.group(context, rootView, R.id.groBody3).hide();

            // CTA
            buttonGroup = ViewBuilder.group(context, rootView, R.id.groBtn)
                    .buttonStyle()
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // Each control here dismisses before notifying, so listener code runs
                            // with the dialog already dismissed.
                            RewardDialogView.this.dismiss();
                            RewardDialogView.this.notifyAction(2);
                        }
                    });

            buttonGroup
                    .onLongClick(new ViewBuilder.ViewHandle.LongClickListener() {
                        @Override
                        public boolean onLongClick() {
                            // A long press also closes the dialog but reports type 3 instead of
                            // the click's type 2.
                            RewardDialogView.this.dismiss();
                            RewardDialogView.this.notifyAction(3);
                            return true;
                        }
                    });


            // Close group
            closeGroup = ViewBuilder.group(context, rootView, R.id.groClose)
                    .closeStyle()
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            RewardDialogView.this.dismiss();
                            RewardDialogView.this.notifyAction(1);
                        }
                    });
            // The close handle and the star are not given the default font here.
            FontManager.getApplier(context)
                    .setDefaultFont(mainGroup)
                    .setDefaultFont(titleGroup)
                    .setDefaultFont(body1Group)
                    .setDefaultFont(body2Group)
                    .setDefaultFont(body3Group)
                    .setDefaultFont(buttonGroup);

        }

        private void bindSimple(RewardItem data) {

        }

        /**
         * Without a listener the action is dropped and nothing else happens.
         */
        private void notifyAction(int type) {
            if (listener != null)
                listener.onAction(type);
        }

        /**
         * Fills one body row: the row is shown only when the message has text, so a row with only
         * a subtext or an icon stays hidden from the constructor; the subtext is set only when
         * present, and an icon of 0 sets the icon view to GONE. For example message "x" with icon
         * 0 gives a visible row without an icon.
         */
        private void bindRow(ViewBuilder.ViewHandle vH, String messsage, String subMessage, int icon) {
            if (NumberUtil.hasText(messsage))
                vH.setText(messsage).show();

            if (NumberUtil.hasText(subMessage))
                vH.setSubText(subMessage);
            if (icon != 0)
                vH.setIcon(icon);
            else
                vH.iconView().setVisibility(View.GONE);
        }

        /**
         * Binds the three rows in order from the item's matching getters; each row is independent,
         * so rows 1 and 3 can show while row 2 stays hidden.
         */
        private void bindRows(RewardItem data) {
            bindRow(body1Group, data.getBody1Text(), data.getBody1Subtext(), data.getBody1ResId());
            bindRow(body2Group, data.getBody2Text(), data.getBody2Subtext(), data.getBody2ResId());
            bindRow(body3Group, data.getBody3Text(), data.getBody3Subtext(), data.getBody3ResId());
        }

        /**
         * This flag is set {@link RewardDialogView} dismissable.
         *
         * @param dismissable true: the dialog can be dismissed
         * @return interface
         */
        public RewardDialogView setDismissable(boolean dismissable) {
            // Forwards to the base dialog's dismissable setting and returns this for chaining.
            dismissable(dismissable);
            return this;
        }

        @Override
        public void onShown() {
            // Reports type 9 through the same null-checked path as the controls, without
            // dismissing.
            notifyAction(9);
        }

        /**
         * Set a listener to listen to action sent from the dialog.
         *
         * @param listener the listener to get action from dialog when it's on screen
         * @return interface
         */
        public RewardDialogView setListener(RewardListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Fills the dialog from data; simple selects bindSimple instead of bindRows. Calling it
         * again never hides a row that an earlier call showed, because bindRow only ever shows
         * rows.
         */
        public RewardDialogView bind(RewardItem data, boolean simple) {

            titleGroup.setText(data.getTitle());

            // The star resource id is passed even when it is 0.
            starGroup.setIcon(data.getStarResId());

            if (simple) bindSimple(data);
            else bindRows(data);

            // Empty button text keeps whatever label the button already has, from the layout or an
            // earlier bind.
            if (NumberUtil.hasText(data.getButtonText()))
                buttonGroup.setText(data.getButtonText());

            // The subtext and icon views are each made visible with a value and set to GONE
            // without one, so rebinding with fewer fields removes them from view.
            if (NumberUtil.hasText(data.getButtonSubtext()))
                buttonGroup.setSubText(data.getButtonSubtext()).subTextView().setVisibility(View.VISIBLE);
            else buttonGroup.subTextView().setVisibility(View.GONE);

            if (data.getButtonResId() != 0)
                buttonGroup.setIcon(data.getButtonResId()).iconView().setVisibility(View.VISIBLE);
            else buttonGroup.iconView().setVisibility(View.GONE);
            return this;
        }

        /**
         * Prepare and show the dialog on user's screen.
         */
        @Override
        public RewardDialogView show() {
            super.show();
            return this;
        }

        /**
         * Notify actions from the dialog.
         */
        public interface RewardListener
        {
            /**
             * Called when an action happens in the dialog.
             *
             * @param type 1 close, 2 button, 3 button long press, 9 shown
             */
            void onAction(int type);
        }
    }


    /**
     * Data shown by {@link RewardDialogView}.
     */
    public static class RewardItem {
        /**
         * Each body row is a text, subtext and icon id triple read by bindRows; an id of 0 hides
         * that row's icon view.
         */
        private int starResId;
        private String title;
        private String body1Text;
        private String body1Subtext;
        private int body1ResId;
        private String body2Text;
        private String body2Subtext;
        private int body2ResId;
        private String body3Text;
        private String body3Subtext;
        private int body3ResId;
        private String buttonText;
        private String buttonSubtext;
        private int buttonResId;

        /**
         * Title and button text are set at construction; the body rows, the star and the button
         * extras stay null or 0 until their setters run.
         */
        public RewardItem(String title, String btnText) {
            this.title = title;
            buttonText = btnText;
        }

        public RewardItem setStarResId(int resId) {
            starResId = resId;
            return this;
        }

        public RewardItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getBody1Subtext() {
            return body1Subtext;
        }

        public int getBody1ResId() {
            return body1ResId;
        }

        public String getBody1Text() {
            return body1Text;
        }

        public String getBody2Subtext() {
            return body2Subtext;
        }

        public int getBody2ResId() {
            return body2ResId;
        }

        public String getBody2Text() {
            return body2Text;
        }

        public String getBody3Subtext() {
            return body3Subtext;
        }

        public int getBody3ResId() {
            return body3ResId;
        }

        public String getBody3Text() {
            return body3Text;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getButtonSubtext() {
            return buttonSubtext;
        }

        public int getButtonResId() {
            return buttonResId;
        }

        public int getStarResId() {
            return starResId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters return this, so a full item is one chain, for example new RewardItem(t,
         * b).setBody1Text(x).setBody1ResId(r).
         */
        public RewardItem setBody1Subtext(String bodySubtext) {
            this.body1Subtext = bodySubtext;
            return this;
        }

        public RewardItem setBody1ResId(int body1ResId) {
            this.body1ResId = body1ResId;
            return this;
        }

        public RewardItem setBody1Text(String body1Text) {
            this.body1Text = body1Text;
            return this;
        }

        public RewardItem setBody2Subtext(String bodySubtext) {
            this.body2Subtext = bodySubtext;
            return this;
        }

        public RewardItem setBody2ResId(int body1ResId) {
            this.body2ResId = body1ResId;
            return this;
        }

        public RewardItem setBody2Text(String body2Text) {
            this.body2Text = body2Text;
            return this;
        }

        public RewardItem setBody3Subtext(String bodySubtext) {
            this.body3Subtext = bodySubtext;
            return this;
        }

        public RewardItem setBody3ResId(int body1ResId) {
            this.body3ResId = body1ResId;
            return this;
        }

        public RewardItem setBody3Text(String body3Text) {
            this.body3Text = body3Text;
            return this;
        }

        public RewardItem setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public RewardItem setButtonSubtext(String buttonSubtext) {
            this.buttonSubtext = buttonSubtext;
            return this;
        }

        public RewardItem setButtonResId(int buttonResId) {
            this.buttonResId = buttonResId;
            return this;
        }
    }

}
