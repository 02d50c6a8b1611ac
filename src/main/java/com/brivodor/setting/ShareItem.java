/*
 * Builds the settings row that opens a share action for the app when tapped. The factory creates
 * the nested view. Its constructor inflates the shared row layout, binds the group, text and image
 * handles, sets the share icon and fixed texts, and hooks the click to AdHelper's share launcher.
 * SettingFragment keeps it publicly and calls its empty refresh.
 */
package com.brivodor.setting;

import android.content.Context;
import android.view.View;

import com.lib.view.views.LayoutView;
import com.lib.with.util.AdHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class ShareItem {
    private ShareItem() {}

    public static ShareItemView create(Context context, View parentView) {
        // Creates a new row each call.
        return new ShareItemView(context, parentView);
    }

    // --------------------------------------------------------------
    // View 관리
    // --------------------------------------------------------------
    public static class ShareItemView extends LayoutView {
        public ViewHandle mainGroup;
        public ViewHandle titleGroup;
        public ViewHandle subtitleGroup;

        public ViewHandle leftGroup;
        public ViewHandle rightGroup;

        // 리스너 ------------------
        private ShareItemListener listener;

        private ShareItemView(Context context, View parentView) {
            // Inflates the common row layout; the handles below use its ids.
            super(context, parentView, R.layout.set_body_item);

            // 그룹화
            mainGroup = ViewBuilder.ofGroup(this.context, view, R.id.groMain)
                    .setOnClick(new ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // share receives null, so any message content comes from AdHelper's
                            // own handling of that argument.
                            AdHelper.from(ShareItemView.this.context)
                                    .share(null)
                                    .launch();
                        }
                    });
            titleGroup = ViewBuilder.ofText(this.context, view, R.id.groTitle, R.id.textTitle);
            subtitleGroup = ViewBuilder.ofText(this.context, view, R.id.groSubTitle, R.id.textSubTitle);

            leftGroup = ViewBuilder.ofImage(this.context, view, R.id.groLeft, R.id.btnLeft);
            rightGroup = ViewBuilder.ofImage(this.context, view, R.id.groRight, R.id.btnRight);

            // 스타일
            leftGroup.setImage(R.drawable.icon_share);
            titleGroup.setText("공유하기");
            subtitleGroup.setText("다른 사람에게 앱을 추천해 보세요.");
            rightGroup.setImage(R.drawable.icon_link);
        }

        /**
         * Invoked from refreshItems but has no effect.
         */
        public void refresh() {
        }

        // 리스너 ------------------
        private void notifyListener(int type) {
            // Skipped while no listener is set.
            if (this.listener != null) this.listener.onSelect(type);
        }

        public interface ShareItemListener {
            void onSelect(int type);
        }
    }
}
