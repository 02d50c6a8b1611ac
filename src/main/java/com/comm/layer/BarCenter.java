package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * Instantiate a bar with a home item, a title and three items.
 */
public class BarCenter {
    /**
     * Instantiate the bar: See {@link BarCenter.BarCenterView} for more information.
     *
     * @param context    the context
     * @param root       the root of layout
     * @param backOnHome true: go home when the home item is selected
     * @param showBar1   show bar 1
     * @param showBar2   show bar 2
     * @param showBar3   show bar 3
     * @return BarCenterView instance
     */
    public static BarCenterView create(Context context, View root, boolean backOnHome, boolean showBar1, boolean showBar2, boolean showBar3) {
        return new BarCenterView(context, root, backOnHome, showBar1, showBar2, showBar3);
    }

    /**
     * There's no direct constructor for this frame. Instantiate the frame via {@link #create(Context, View, boolean, boolean, boolean, boolean)}.
     */
    private BarCenter() {}

    /**
     * A top bar whose clicks report 0 for home, 1 to 3 for the bars and 4 for the title. Clicks
     * made while no listener is set are dropped.
     */
    public static class BarCenterView extends LayoutView {

        private BarCenterListener listener;

        public ViewBuilder.ViewHandle barMain, barHome, barTitle, bar1, bar2, bar3;

        /**
         * Instantiate the frame {@link BarCenter}
         *
         * @param context  the context
         * @param root     this frame will a child of root
         * @param backHome true: go home when the home item is selected
         * @param isBar1   show bar 1
         * @param isBar2   show bar 2
         * @param isBar3   show bar 3
         */
        private BarCenterView(Context context, View root, boolean backHome, boolean isBar1, boolean isBar2, boolean isBar3) {
            super(context, root, R.layout.bar_home_center);

            barMain = ViewBuilder.main(this.context, rootView, R.id.groBarMain);
            barHome = ViewBuilder.group(this.context, rootView, R.id.groBarHome)
                    .closeStyle()
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // The listener hears 0 before goHome runs, so it is told even when
                            // navigation follows.
                            notifyListener(0);

                            // backHome is fixed at creation. No setter can change it later.
                            if (backHome)
                                ResourceHelper.of(BarCenterView.this.context).goHome();
                        }
                    });

            // The title reports 4, not 1, so that codes 1 to 3 match bar1 to bar3.
            barTitle = ViewBuilder.group(this.context, rootView, R.id.groBarTitle)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(4);
                        }
                    });

            bar3 = ViewBuilder.group(this.context, rootView, R.id.groBar3)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(3);
                        }
                    });

            bar2 = ViewBuilder.group(this.context, rootView, R.id.groBar2)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(2);
                        }
                    });

            bar1 = ViewBuilder.group(this.context, rootView, R.id.groBar1)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(1);
                        }
                    });

            // Bars are only hidden here. A true flag leaves the bar as the layout defines it.
            if (!isBar1) bar1.hide();
            if (!isBar2) bar2.hide();
            if (!isBar3) bar3.hide();
        }

        /**
         * A click is lost if setListener has not been called yet.
         */
        private void notifyListener(int position) {
            if (listener != null)
                listener.onSelect(position);
        }

        /**
         * A callback function to notify with action sent from the frame.
         *
         * @param listener Here's the callback for different type action.
         */
        public BarCenterView setListener(BarCenterListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Notify position of item selected from the frame.
         */
        public interface BarCenterListener
        {
            /**
             * Callback for user completely selecting an item.
             *
             * @param position 0-home, 1-bar 1, 2-bar 2, 3-bar 3, 4-title
             */
            void onSelect(int position);
        }
    }
}
