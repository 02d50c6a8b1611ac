/*
 * Builds a dialog from the dig_list_btn layout with a title, an optional body line, a
 * call-to-action button, a close control and a list whose rows are filled from ListItem values. A
 * caller gets the view from create, attaches an ActionListener, calls bind with the dialog data
 * and the items, then calls show. Every tap goes through notifyAction as a numeric type plus a row
 * position, and the autoClose flag decides whether the dialog is dismissed after the listener
 * runs. The list handed to bind is kept in a field and read again by the row binder for each
 * position.
 */
package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.comm.init.FontManager;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ItemAdapter;
import com.lib.with.vtil.ListBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

/**
 * A dialog with title, body, a list of items and a button. The data is bound via
 * {@link ListDialogView#bind(DialogLayer.DialogData, ArrayList)} and shown via {@link ListDialogView#show()}.
 * User actions are delivered through {@link ListDialogView.ActionListener}.
 */

public class ListDialog {
    /**
     * The type is passed through as the list type; only 1 makes the constructor build the list
     * handle that bind later fills.
     */
    public static ListDialogView create(Context context, boolean dismissable, int type) {
        return new ListDialogView(context, dismissable, type);
    }

    /**
     * Private, so instances come only from create.
     */
    private ListDialog() {}


    /**
     * The list dialog, created via {@link ListDialog#create(Context, boolean, int)}.
     */
    public static class ListDialogView extends com.lib.view.views.BaseDialog {
        /**
         * The listener to get actions, see {@link ActionListener#onAction(int, int)}.
         */
        private ActionListener listener;
        /**
         * Set by bind; the row binder reads titles, texts and resource ids from this field by
         * position rather than from the list argument it receives.
         */
        private ArrayList<ListItem> items;

        // true: if the action should auto-close the dialog immediately after the action occurs. Otherwise the action just happens and don't close the dialog
        private boolean autoClose = true;

        /**
         * Stays null unless the dialog was created with list type 1; bindItems dereferences it, so
         * bind expects that type.
         */
        public ListBuilder.ListHandle listView;


        // layers list
        public ViewBuilder.ViewHandle mainGroup, closeGroup, titleGroup, buttonGroup, bodyGroup;

        /**
         * Builds every handle once from the inflated rootView; the title subtext, button subtext
         * and button icon start invisible and are switched on later by bind or the row binder when
         * a value is present.
         */
        private ListDialogView(Context context, boolean dismissable, int listType) {
            super(context, R.layout.dig_list_btn, dismissable);

            if (listType == 1)
                listView = ListBuilder.create(context, rootView, R.id.listView, R.layout.dig_list_btn_adapt);

            mainGroup = ViewBuilder.main(context, rootView, R.id.groMain);

            // title
            titleGroup = ViewBuilder.group(context, rootView, R.id.groTitle)
                    .subTextVisibility(View.INVISIBLE);

            //body
            bodyGroup = ViewBuilder.group(context, rootView, R.id.groBody);

            // CTA
            buttonGroup = ViewBuilder.group(context, rootView, R.id.groBtn)
                    .buttonStyle()
                    .subTextVisibility(View.INVISIBLE)
                    .iconVisibility(View.INVISIBLE)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // The button always dismisses, even when autoClose is false, and then
                            // reports type 2 with position 0.
                            ListDialogView.this.dismiss();
                            ListDialogView.this.notifyAction(2, 0);
                        }
                    });

            buttonGroup
                    .onLongClick(new ViewBuilder.ViewHandle.LongClickListener() {
                        @Override
                        public boolean onLongClick() {
                            // A long press reports type 3 and closes the dialog only when
                            // autoClose is true.
                            ListDialogView.this.notifyAction(3, 0);
                            return true;
                        }
                    });

            // Close group
            closeGroup = ViewBuilder.group(context, rootView, R.id.groClose)
                    .closeStyle()
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // The close control goes only through notifyAction, so with autoClose
                            // false a tap reports type 1 and leaves the dialog on screen.
                            ListDialogView.this.notifyAction(1, 0);
                        }
                    });
            // Applies the default font to the dialog's own handles; list rows get theirs inside
            // the row binder, and closeGroup is not included here.
            FontManager.getApplier(context)
                    .setDefaultFont(mainGroup)
                    .setDefaultFont(titleGroup)
                    .setDefaultFont(bodyGroup)
                    .setDefaultFont(buttonGroup);

        }

        /**
         * Calls the listener first and dismisses afterwards when autoClose is true, so the
         * listener still sees the dialog open; for example a row tap with autoClose true delivers
         * (4, position) and then closes the dialog. A missing listener does not stop the dismiss.
         */
        private void notifyAction(int type, int index) {
            if (listener != null) {
                listener.onAction(type, index);
            }
            if (autoClose) { dismiss(); }
        }

        /**
         * Hands the items to the list handle and installs a binder that, for each row, creates
         * handles for the row, its title and its left and right controls, wires their taps to
         * action types 4 to 7 with that row's position, and then fills them from
         * items.get(position).
         */
        private void bindItems() {
            listView.items(items)
                    .bind(new ItemAdapter.Holder.Binder() {
                        @Override
                        public void onBind(View itemView, ArrayList list, final int position) {
                            ViewBuilder.ViewHandle mainHandle = ViewBuilder.main(ListDialogView.this.context, itemView, R.id.groMain)
                                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            // The position is the final value captured when this
                                            // row was bound, and it reaches the listener as the
                                            // second argument.
                                            notifyAction(4, position);
                                        }
                                    });

                            ViewBuilder.ViewHandle titleHandle = ViewBuilder.group(ListDialogView.this.context, itemView, R.id.groTitle)
                                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            notifyAction(5, position);
                                        }
                                    });

                            ViewBuilder.ViewHandle leftHandle = ViewBuilder.group(ListDialogView.this.context, itemView, R.id.groLeft)
                                    .subTextVisibility(View.INVISIBLE)
                                    .buttonStyle()
                                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            notifyAction(6, position);
                                        }
                                    });
                            ViewBuilder.ViewHandle rightHandle = ViewBuilder.group(ListDialogView.this.context, itemView, R.id.groRight)
                                    .subTextVisibility(View.INVISIBLE)
                                    .buttonStyle()
                                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            notifyAction(7, position);
                                        }
                                    });

                            FontManager.getApplier(ListDialogView.this.context)
                                    .setDefaultFont(mainHandle)
                                    .setDefaultFont(titleHandle)
                                    .setDefaultFont(leftHandle)
                                    .setDefaultFont(rightHandle);

                            // The title is set unconditionally, so a null title is passed to
                            // setText as is.
                            titleHandle.setText(items.get(position).getTitle());
                            // A text subtitle is applied first and then a resource subtitle if its
                            // id is nonzero, so an item with both ends with the resource one
                            // applied last; either makes the subtext visible, and it is set to
                            // GONE only when neither is present.
                            if (NumberUtil.hasText(items.get(position).getSubtitle()))
                                titleHandle.setSubText(items.get(position).getSubtitle()).subTextView().setVisibility(View.VISIBLE);

                            if (items.get(position).getSubtitleResId() != 0)
                                titleHandle.setSubTextRes(items.get(position).getSubtitleResId()).subTextView().setVisibility(View.VISIBLE);

                            if (!NumberUtil.hasText(items.get(position).getSubtitle()) && items.get(position).getSubtitleResId() == 0)
                                titleHandle.subTextView().setVisibility(View.GONE);

                            // Zero means no icon.
                            if (items.get(position).getIconResId() != 0)
                                titleHandle.setIcon(items.get(position).getIconResId());
                            else
                                titleHandle.setIcon(0);

                            // left
                            if (NumberUtil.hasText(items.get(position).getLeftText()))
                                leftHandle.setText(items.get(position).getLeftText()).show();
                            else
                                leftHandle.hide();

                            // right
                            if (NumberUtil.hasText(items.get(position).getRightText()))
                                rightHandle.setText(items.get(position).getRightText()).show();
                            // The right control can carry text, an icon or both; either one shows
                            // it, and it is hidden only when the text is empty and the icon id is
                            // 0.
                            if (items.get(position).getRightResId() != 0)
                                rightHandle.setIcon(items.get(position).getRightResId()).show();

                            if (!NumberUtil.hasText(items.get(position).getRightText()) && items.get(position).getRightResId() == 0)
                                rightHandle.hide();

                        }
                    });

        }

        /**
         * Flag to set the dialog automatically closes after an action arrives.
         *
         * @param autoClose true: close the dialog after each action
         * @return interface
         */
        public ListDialogView setAutoClose(boolean autoClose) {
            // Read on each notifyAction call, so changing it while the dialog is open affects the
            // next action.
            this.autoClose = autoClose;
            return this;
        }

        @Override
        public void onShown() {
            // The shown event (9) goes straight to the listener, so autoClose does not dismiss
            // the dialog here.
            if (listener != null) {
                listener.onAction(9, 0);
            }
        }

        /**
         * Set a listener to get actions, see {@link ActionListener#onAction(int, int)}.
         *
         * @param listener the listener to get action from dialog when it's on screen
         * @return interface
         */
        public ListDialogView setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Bind data to the initialized dialog layers. After binding, call {@link #show()} to show dialog on user's screen.
         *
         * @param data more information refer to {@link DialogLayer.DialogData}
         * @param items the items of the list
         * @return interface
         */
        public ListDialogView bind(DialogLayer.DialogData data, ArrayList<ListItem> items) {
            // The list reference is stored, not copied, and bindItems reads from it by position.
            this.items = items;

            titleGroup.setText(data.getTitle());

            // The body line is shown when there is body text and set to GONE otherwise, so an
            // empty body takes no space.
            if (NumberUtil.hasText(data.getBodyText()))
                bodyGroup.setText(data.getBodyText()).textView().setVisibility(View.VISIBLE);
            else bodyGroup.textView().setVisibility(View.GONE);
            // Without button text the button keeps the label it already has.
            if (NumberUtil.hasText(data.getButtonText()))
                buttonGroup.setText(data.getButtonText());
            // The button icon string goes into the subtext slot, while a nonzero resource id below
            // fills the icon view; each slot is set to GONE when its value is missing.
            if (NumberUtil.hasText(data.getButtonIcon()))
                buttonGroup.setSubText(data.getButtonIcon()).subTextView().setVisibility(View.VISIBLE);
            else buttonGroup.subTextView().setVisibility(View.GONE);
            if (data.getButtonIconRes() != 0)
                buttonGroup.setIcon(data.getButtonIconRes()).iconView().setVisibility(View.VISIBLE);
            else buttonGroup.iconView().setVisibility(View.GONE);
            // Rows are bound last, after items has been stored, since the binder reads that field.
            bindItems();
            return this;
        }

        /**
         * Prepare and show the dialog on user's screen.
         */
        @Override
        public ListDialogView show() {
            // Returns this so show can end a create, setListener, bind chain.
            super.show();
            return this;
        }

        /**
         * Notify actions from the dialog.
         */
        public interface ActionListener
        {
            /**
             * @param type     1 close, 2 button, 3 button long press, 4 item, 5 item title, 6 item left, 7 item right, 9 shown
             * @param position the item position for item actions, otherwise 0
             */
            void onAction(int type, int position);
        }
    }


    /**
     * An item of the list in {@link ListDialogView}.
     */
    public static class ListItem {
        /**
         * A zero in any of these three resource ids means unset to bindItems, which then skips or
         * hides the matching view.
         */
        private int iconResId;
        private int rightResId;
        private int subtitleResId;
        private String title;
        private String subtitle;
        private String rightText;
        private String leftText;

        /**
         * Only the title is required; the other texts start null and the resource ids start at 0,
         * which the binder treats as absent.
         */
        public ListItem(String title) {
            this.title = title;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getLeftText() {
            return leftText;
        }

        public int getRightResId() {
            return rightResId;
        }

        public String getRightText() {
            return rightText;
        }

        public int getSubtitleResId() {
            return subtitleResId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters return this, so an item can be built in one chain, for example new
         * ListItem(t).setLeftText(a).setRightResId(r).
         */
        public ListItem setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public ListItem setLeftText(String text) {
            this.leftText = text;
            return this;
        }

        public ListItem setRightResId(int rightResId) {
            this.rightResId = rightResId;
            return this;
        }

        public ListItem setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public ListItem setSubtitleResId(int subtitleResId) {
            this.subtitleResId = subtitleResId;
            return this;
        }

        public ListItem setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ListItem setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
