/*
 * Builds the settings row that opens the complaint screen when tapped. The static factory creates
 * the nested view. Its constructor inflates the shared row layout into the parent, binds the click
 * group, text and icon handles, and sets a fixed complaint icon, title and subtitle. It follows
 * the same shape as the other settings rows: an empty refresh and a private listener hook.
 */
package com.brivodor.setting;

import android.content.Context;
import android.view.View;

import com.solvetro.complain.ComplainAct;
import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class ComplaintItem {
    private ComplaintItem() {}

    public static ComplaintItemView create(Context context, View parentView) {
        // Returns a new row each call; the caller decides whether to keep it.
        return new ComplaintItemView(context, parentView);
    }

    // --------------------------------------------------------------
    // View 관리
    // --------------------------------------------------------------
    public static class ComplaintItemView extends LayoutView {
        public ViewHandle mainGroup;
        public ViewHandle titleGroup;
        public ViewHandle subtitleGroup;

        public ViewHandle leftGroup;
        public ViewHandle rightGroup;

        // 리스너 ------------------
        private ComplaintItemListener listener;

        private ComplaintItemView(Context context, View parentView) {
            // Inflates set_body_item, the same row layout used by the review, share, recommend and
            // history rows, so all of them need the same view ids.
            super(context, parentView, R.layout.set_body_item);

            // 그룹화
            mainGroup = ViewBuilder.ofGroup(this.context, view, R.id.groMain)
                    .setOnClick(new ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // Each tap starts ComplainAct through ResourceHelper, using the row's
                            // own context rather than one captured elsewhere.
                            ResourceHelper.forActivity(ComplaintItemView.this.context, ComplainAct.class).start();
                        }
                    });
            titleGroup = ViewBuilder.ofText(this.context, view, R.id.groTitle, R.id.textTitle);
            subtitleGroup = ViewBuilder.ofText(this.context, view, R.id.groSubTitle, R.id.textSubTitle);

            leftGroup = ViewBuilder.ofImage(this.context, view, R.id.groLeft, R.id.btnLeft);
            rightGroup = ViewBuilder.ofImage(this.context, view, R.id.groRight, R.id.btnRight);

            // 스타일
            leftGroup.setImage(R.drawable.icon_comp);
            titleGroup.setText("불만제보");
            subtitleGroup.setText("불만이 있으시군요. 제게 알려주세요.");
            rightGroup.setImage(R.drawable.icon_link);
        }

        /**
         * Empty; nothing in this row changes after construction.
         */
        public void refresh() {
        }

        // 리스너 ------------------
        private void notifyListener(int type) {
            // Reports a selection type only when a listener has been set.
            if (this.listener != null) this.listener.onSelect(type);
        }

        public interface ComplaintItemListener {
            void onSelect(int type);
        }
    }
}
