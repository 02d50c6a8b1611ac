package com.comm.layer;

import android.content.Context;
import android.view.View;

import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * Instantiate a bar with a home button, a title and three text items.
 */
public class BarCenterText {
    /**
     * Instantiate the bar: See {@link BarCenterText.BarCenterTextView} for more information.
     *
     * @param context    the context
     * @param root       the root of layout
     * @param backOnHome true: go home when the home item is selected
     * @param showBar1   show bar 1
     * @param showBar2   show bar 2
     * @param showBar3   show bar 3
     * @return BarCenterTextView instance
     */
    public static BarCenterTextView create(Context context, View root, boolean backOnHome, boolean showBar1, boolean showBar2, boolean showBar3) {
        return new BarCenterTextView(context, root, backOnHome, showBar1, showBar2, showBar3);
    }

    /**
     * There's no direct constructor for this frame. Instantiate the frame via {@link #create(Context, View, boolean, boolean, boolean, boolean)}.
     */
    private BarCenterText() {}

    /**
     * Same codes as BarCenter: 0 for home, 1 to 3 for the bars, 4 for the title. Here the title
     * and the bars are text handles.
     */
    public static class BarCenterTextView extends LayoutView {

        private BarCenterTextListener listener;

        //Text
        public ViewBuilder.ViewHandle barMain, barHome, barTitle, bar1, bar2, bar3;

        /**
         * Instantiate the frame {@link BarCenterText}
         *
         * @param context  the context
         * @param root     this frame will a child of root
         * @param backHome true: go home when the home item is selected
         * @param isBar1   show bar 1
         * @param isBar2   show bar 2
         * @param isBar3   show bar 3
         */
        private BarCenterTextView(Context context, View root, boolean backHome, boolean isBar1, boolean isBar2, boolean isBar3) {
            super(context, root, R.layout.bar_home_center_text);

            barMain = ViewBuilder.mainBar(this.context, rootView, R.id.groBarMain);
            // The home handle is built from a group id and a separate button id.
            barHome = ViewBuilder.button(this.context, rootView, R.id.groBarHome, R.id.btnBarHome)
                    .closeStyle()
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // The listener hears 0 before goHome runs, so it is told even when
                            // navigation follows.
                            notifyListener(0);

                            // backHome is fixed at creation. No setter can change it later.
                            if (backHome)
                                ResourceHelper.of(BarCenterTextView.this.context).goHome();
                        }
                    });

            // Each text handle pairs a group id with its own text view id. The title reports 4,
            // after the three bars.
            barTitle = ViewBuilder.text(this.context, rootView, R.id.groBarTitle, R.id.textBarTitle)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(4);
                        }
                    });

            bar3 = ViewBuilder.text(this.context, rootView, R.id.groBar3, R.id.textBar3)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(3);
                        }
                    });

            bar2 = ViewBuilder.text(this.context, rootView, R.id.groBar2, R.id.textBar2)
                    .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            notifyListener(2);
                        }
                    });

            bar1 = ViewBuilder.text(this.context, rootView, R.id.groBar1, R.id.textBar1)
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
        public BarCenterTextView setListener(BarCenterTextListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Notify position of item selected from the frame.
         */
        public interface BarCenterTextListener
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
