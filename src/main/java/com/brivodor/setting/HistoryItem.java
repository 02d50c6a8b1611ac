/*
 * Builds the settings row that opens the full game-history screen when tapped. The factory creates
 * the nested view. Its constructor inflates the shared row layout, binds the click group plus the
 * title, subtitle and two image handles, then sets the history icon, the link icon and fixed
 * texts. SettingFragment keeps this row in a field but does not refresh it.
 */
package com.brivodor.setting;

import android.content.Context;
import android.view.View;

import com.solvetro.hist.HistAllAct;
import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class HistoryItem {
    private HistoryItem() {}

    /**
     * Builds a new row on each call.
     */
    public static HistoryItemView create(Context context, View parentView) {
        return new HistoryItemView(context, parentView);
    }

    // --------------------------------------------------------------
    // View 관리
    // --------------------------------------------------------------
    public static class HistoryItemView extends LayoutView {
        public ViewHandle mainGroup;
        public ViewHandle titleGroup;
        public ViewHandle subtitleGroup;

        public ViewHandle leftGroup;
        public ViewHandle rightGroup;

        // 리스너 ------------------
        private HistoryItemListener listener;

        private HistoryItemView(Context context, View parentView) {
            // The ViewBuilder calls below depend on the inherited view this super call sets up.
            super(context, parentView, R.layout.set_body_item);

            // 그룹화
            mainGroup = ViewBuilder.ofGroup(this.context, view, R.id.groMain)
                    .setOnClick(new ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // Starts HistAllAct through ResourceHelper using the row's context.
                            ResourceHelper.forActivity(HistoryItemView.this.context, HistAllAct.class).start();
                        }
                    });
            titleGroup = ViewBuilder.ofText(this.context, view, R.id.groTitle, R.id.textTitle);
            subtitleGroup = ViewBuilder.ofText(this.context, view, R.id.groSubTitle, R.id.textSubTitle);

            leftGroup = ViewBuilder.ofImage(this.context, view, R.id.groLeft, R.id.btnLeft);
            rightGroup = ViewBuilder.ofImage(this.context, view, R.id.groRight, R.id.btnRight);

            // Icons are set before the texts here, unlike the sibling rows; the order has no
            // effect because each handle is independent.
            leftGroup.setImage(R.drawable.icon_hist);
            rightGroup.setImage(R.drawable.icon_link);

            titleGroup.setText("기록보기");
            subtitleGroup.setText("게임 대결 기록을 볼 수 있어요");
        }

        /**
         * Empty, and refreshItems never calls it for this row.
         */
        public void refresh() {
        }

        // 리스너 ------------------
        private void notifyListener(int type) {
            // Does nothing until a listener is present.
            if (this.listener != null) this.listener.onSelect(type);
        }

        public interface HistoryItemListener {
            void onSelect(int type);
        }
    }
}
