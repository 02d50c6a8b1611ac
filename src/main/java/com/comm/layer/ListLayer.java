/*
 * Builds a list dialog: the constructor picks a row layout by style, and bindData sets the title
 * and body and gives a list of ListItemData to the adapter. For each row, the adapter's binder
 * looks up four clickable groups, applies the default font and fills or hides each part from the
 * item at that position. Row taps, the close button and cancel all go through notifyListener,
 * which reports an action code and a row index and then dismisses the dialog unless
 * setCancelable(false) was called. Rows are only wired once bindData calls bindItems.
 */
package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.comm.init.FontManager;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.BaseListAdapter;
import com.lib.with.vtil.ListViewBinder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class ListLayer {

    /**
     * Only styles 1 to 5 create an adapter, and bindData calls adapter.setItems, so it needs one
     * of those styles.
     */
    public static ListDialogView create(
            Context context,
            boolean cancelable,
            int style) {
        return new ListDialogView(context, cancelable, style);
    }

    private ListLayer() {

    }

    /**
     * Row model: a string part is shown when present, and a resource id of 0 means no icon.
     */
    public static class ListItemData {

        private String title;
        private String titleSubText;
        private String leftText;
        private String rightText;
        private int titleSubIconRes;
        private int rightIconRes;
        private int titleIconRes;

        public int getTitleIconRes() {
            return titleIconRes;
        }

        public String getLeftText() {
            return leftText;
        }

        public int getRightIconRes() {
            return rightIconRes;
        }

        public String getRightText() {
            return rightText;
        }

        public int getTitleSubIconRes() {
            return titleSubIconRes;
        }

        public String getTitleSubText() {
            return titleSubText;
        }

        public String getTitle() {
            return title;
        }

        public ListItemData setTitleIconRes(int titleIconRes) {
            this.titleIconRes = titleIconRes;
            return this;
        }

        public ListItemData setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public ListItemData setRightIconRes(int rightIconRes) {
            this.rightIconRes = rightIconRes;
            return this;
        }

        public ListItemData setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public ListItemData setTitleSubIconRes(int titleSubIconRes) {
            this.titleSubIconRes = titleSubIconRes;
            return this;
        }

        public ListItemData setTitleSubText(String titleSubText) {
            this.titleSubText = titleSubText;
            return this;
        }

        public ListItemData setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Only the title is required; the other strings start null and the resource ids start at
         * 0.
         */
        public ListItemData(String title) {
            this.title = title;
        }
    }

    public static class ListDialogView extends com.lib.view.views.DialogBase {

        private ItemListener listener;

        public ViewBuilder.ViewHandle mainGroup;
        public ViewBuilder.ViewHandle titleGroup;
        public ViewBuilder.ViewHandle bodyGroup;
        public ViewBuilder.ViewHandle closeButton;

        /**
         * Stays null unless the constructor receives a style from 1 to 5.
         */
        public ListViewBinder.Adapter adapter;
        /**
         * Holds the caller's list itself; the binder reads items.get(position) each time a row is
         * bound, so later changes to this list appear when rows are bound again.
         */
        private ArrayList<ListItemData> items;
        /**
         * Controls only whether notifyListener dismisses the dialog, and stays true until
         * setCancelable is called.
         */
        private boolean cancelable = true;

        /**
         * The cancelable argument goes only to the superclass; the local flag above keeps its
         * default of true.
         */
        private ListDialogView(Context context, boolean cancelable, int style) {
            super(context, R.layout.dig_list, cancelable);
            if (style == 1) {
                adapter = ListViewBinder.create(context, rootView, R.id.listView, R.layout.dig_list_adapt_side);
            } else if (style == 2) {
                adapter = ListViewBinder.create(context, rootView, R.id.listView, R.layout.dig_list_adapt2);
            } else if (style == 3) {
                adapter = ListViewBinder.create(context, rootView, R.id.listView, R.layout.dig_list_adapt3);
            } else if (style == 4) {
                adapter = ListViewBinder.create(context, rootView, R.id.listView, R.layout.dig_list_adapt_star);
            } else if (style == 5) {
                adapter = ListViewBinder.create(context, rootView, R.id.listView, R.layout.dig_list_adapt_mission);
            }

            mainGroup = ViewBuilder.findRoot(context, rootView, R.id.groMain);

            titleGroup = ViewBuilder.find(context, rootView, R.id.groTitle);

            bodyGroup = ViewBuilder.find(context, rootView, R.id.groBody);

            // Close leaves dismissal to notifyListener, so after setCancelable(false) the close
            // button still reports 1 but leaves the dialog open.
            closeButton = ViewBuilder.find(context, rootView, R.id.groClose).asCloseButton()
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(1, 0);
                        }
                    });

            FontManager.getApplier(context)
                    .setDefaultFont(mainGroup)
                    .setDefaultFont(titleGroup)
                    .setDefaultFont(bodyGroup);
        }

        /**
         * Installs one binder that runs for each row bound; position is both the index into items
         * and the index sent to the listener.
         */
        private void bindItems() {
            adapter.setItems(items).setItemBinder(new BaseListAdapter.Binding.ItemBinder() {
                @Override
                public void onBind(View view, ArrayList list, int position) {
                    // The handlers capture position from this onBind call, since the parameter is
                    // effectively final and the anonymous classes can read it.
                    ViewBuilder.ViewHandle mainGb = ViewBuilder.findRoot(context, view, R.id.groMain)
                            .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                                @Override
                                public void onClick() {
                                    notifyListener(2, position);
                                }
                            });
                    ViewBuilder.ViewHandle titleGb = ViewBuilder.find(context, view, R.id.groTitle)
                            .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                                @Override
                                public void onClick() {
                                    notifyListener(3, position);
                                }
                            });
                    ViewBuilder.ViewHandle leftGb = ViewBuilder.find(context, view, R.id.groLeft).asButton()
                            .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                                @Override
                                public void onClick() {
                                    notifyListener(4, position);
                                }
                            });
                    ViewBuilder.ViewHandle rightGb = ViewBuilder.find(context, view, R.id.groRight).asButton()
                            .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                                @Override
                                public void onClick() {
                                    notifyListener(5, position);
                                }
                            });

                    // Fonts are set on every bind, before the texts, so each row's four groups get
                    // the default font whatever the row layout is.
                    FontManager.getApplier(context)
                            .setDefaultFont(mainGb)
                            .setDefaultFont(titleGb)
                            .setDefaultFont(leftGb)
                            .setDefaultFont(rightGb);

                    titleGb.setText(items.get(position).getTitle());

                    // The sub-text and the sub-icon share one view: either one being present shows
                    // it, and it is hidden only when both are missing. Example: no sub-text but a
                    // non-zero titleSubIconRes still shows the view with the icon.
                    if (NumberUtil.hasText(items.get(position).getTitleSubText())) {
                        titleGb.setSubText(items.get(position).getTitleSubText())
                                .getSubTextView().setVisibility(View.VISIBLE);
                    }

                    if (items.get(position).getTitleSubIconRes() != 0) {
                        titleGb.setSubIconRes(items.get(position).getTitleSubIconRes())
                                .getSubTextView().setVisibility(View.VISIBLE);
                    }
                    if (!NumberUtil.hasText(items.get(position).getTitleSubText())
                            && items.get(position).getTitleSubIconRes() == 0) {
                        titleGb.getSubTextView().setVisibility(View.GONE);
                    }

                    if (items.get(position).getTitleIconRes() != 0) {
                        titleGb.setImageRes(items.get(position).getTitleIconRes());
                    } else {
                        titleGb.setImageRes(0);
                    }

                    // The left group has no icon option, so it is shown only when the item has
                    // left text.
                    if (NumberUtil.hasText(items.get(position).getLeftText())) {
                        leftGb.setText(items.get(position).getLeftText())
                                .show();
                    } else {
                        leftGb.hide();
                    }
                    // The right group is shown with text, an icon or both, and hidden only when
                    // both are missing; for example, an item with no right text but a non-zero
                    // rightIconRes still shows it with the icon.
                    if (NumberUtil.hasText(items.get(position).getRightText())) {
                        rightGb.setText(items.get(position).getRightText())
                                .show();
                    }
                    if (items.get(position).getRightIconRes() != 0) {
                        rightGb.setImageRes(items.get(position).getRightIconRes())
                                .show();
                    }
                    if (!NumberUtil.hasText(items.get(position).getRightText())
                            && items.get(position).getRightIconRes() == 0) {
                        rightGb.hide();
                    }
                }
            });
        }

        // Actions: 1 close, 2 row, 3 title, 4 left, 5 right, 9 cancel; the dialog closes afterwards unless disabled
        private void notifyListener(int action, int index) {
            // The listener runs before dismissal, so it sees the dialog still open; with the flag
            // false, every action, cancel (9) included, leaves the dialog showing.
            if (listener != null) {
                listener.onAction(action, index);
            }
            if (cancelable) {
                dismiss();
            }
        }

        /**
         * Only changes the local flag and makes no applyCancelable call, so the base class keeps
         * the cancelable value passed to the constructor.
         */
        public ListDialogView setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Reports 9 with index 0; notifyListener then dismisses the dialog if the flag allows.
         */
        @Override
        public void onCancel() {
            notifyListener(9, 0);
        }

        public ListDialogView setListener(ItemListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The title icon is set only when non-zero, so passing 0 on a later bind leaves the
         * earlier icon in place. The body text is set even when it is hidden. The new items
         * replace the previous list, and the row binder is installed again.
         */
        public ListDialogView bindData(String title, int titleIconRes,
                                       String bodyText, ArrayList<ListItemData> items) {
            titleGroup.setText(title);
            if (titleIconRes != 0) {
                titleGroup.setSubIconRes(titleIconRes);
            }

            if (NumberUtil.hasText(bodyText)) {
                bodyGroup.setText(bodyText).show();
            } else {
                bodyGroup.setText(bodyText).hide();
            }

            this.items = items;
            bindItems();
            return this;
        }

        /**
         * Passes 0 as the title icon, so no title icon is set.
         */
        public ListDialogView bindSimple(String title, String bodyText,
                                         ArrayList<ListItemData> items) {
            return bindData(title, 0, bodyText, items);
        }

        @Override
        public ListDialogView show() {
            super.show();
            return this;
        }

        /**
         * index is the row position for actions 2 to 5, and 0 for close and cancel.
         */
        public interface ItemListener {
            void onAction(int action, int index);
        }
    }
}
