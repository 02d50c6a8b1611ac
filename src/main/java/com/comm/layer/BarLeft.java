package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * Instantiate a bar with a home button, a title and three button items.
 */
public class BarLeft {
    /**
     * Home item.
     */
    public static final int ITEM_FIRST = 0;

    /**
     * Title item.
     */
    public static final int ITEM_SECOND = 1;

    /**
     * Bar 1 item.
     */
    public static final int ITEM_THIRD = 2;

    /**
     * Bar 2 item.
     */
    public static final int ITEM_FOURTH = 3;

    /**
     * Bar 3 item.
     */
    public static final int ITEM_FIFTH = 4;

    /**
     * Instantiate the bar: See {@link BarLeft.BarLeftView} for more information.
     *
     * @param context    the context
     * @param root       the root of layout
     * @param backOnHome true: go home when the home item is selected
     * @param showBar1   show bar 1
     * @param showBar2   show bar 2
     * @param showBar3   show bar 3
     * @return BarLeftView instance
     */
    public static BarLeftView create(Context context, View root, boolean backOnHome, boolean showBar1, boolean showBar2, boolean showBar3) {
        return new BarLeftView(context, root, backOnHome, showBar1, showBar2, showBar3);
    }

    private BarLeft() {}


    /**
     * The codes differ from BarCenter. Here the title is ITEM_SECOND (1) and the bars are
     * ITEM_THIRD to ITEM_FIFTH (2 to 4), so a handler written for BarCenter codes misreads them.
     */
    public static class BarLeftView extends LayoutView {
        //Images
        public ViewBuilder.ViewHandle barMain, barHome, barTitle, bar1, bar2, bar3;

        private BarLeftListener listener;

        private BarLeftView(Context context, View root, boolean backOnHome, boolean showBar1, boolean showBar2, boolean showBar3) {
            super(context, root, R.layout.bar_home_left);

            //Images
            barMain = ViewBuilder.mainBar(this.context, rootView, R.id.groBarMain);
            barHome = ViewBuilder.button(this.context, rootView, R.id.groBarHome, R.id.btnBarHome)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // The listener hears ITEM_FIRST before goHome runs. backOnHome is
                            // fixed at creation.
                            notifyListener(ITEM_FIRST);
                            if (backOnHome) {
                                ResourceHelper.of(BarLeftView.this.context).goHome();
                            }
                        }
                    });

            barTitle = ViewBuilder.text(this.context, rootView, R.id.groBarTitle, R.id.textBarTitle)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(ITEM_SECOND);
                        }
                    });

            // Each bar reports its number plus one. For example, bar3 reports ITEM_FIFTH (4).
            bar3 = ViewBuilder.button(this.context, rootView, R.id.groBar3, R.id.btnBar3)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(ITEM_FIFTH);
                        }
                    });

            bar2 = ViewBuilder.button(this.context, rootView, R.id.groBar2, R.id.btnBar2)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(ITEM_FOURTH);
                        }
                    });

            bar1 = ViewBuilder.button(this.context, rootView, R.id.groBar1, R.id.btnBar1)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(ITEM_THIRD);
                        }
                    });

            // Bars are only hidden here. A true flag leaves the bar as the layout defines it.
            if (!showBar1) bar1.hide();
            if (!showBar2) bar2.hide();
            if (!showBar3) bar3.hide();

        }

        /**
         * A click is lost if setListener has not been called yet.
         */
        private void notifyListener(int item) {
            if (listener != null)
                listener.onSelect(item);
        }

        /**
         * A callback function to notify with action sent from the frame.
         *
         * @param listener Here's the callback for different type action.
         */
        public BarLeftView setListener(BarLeftListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Notify position of item selected from the frame.
         */
        public interface BarLeftListener
        {
            /**
             * Callback for user selecting an item.
             *
             * @param value one of ITEM_FIRST, ITEM_SECOND, ITEM_THIRD, ITEM_FOURTH, ITEM_FIFTH
             */
            void onSelect(int value);
        }
    }
}
