/*
 * Builds one settings row that, when tapped, either shows a notice or opens a store page,
 * depending on a connection check. The static factory builds the nested view class. Its
 * constructor inflates the shared row layout into the given parent, binds the main group, title,
 * subtitle and two icon handles, and fills them with fixed text and icons. A private listener and
 * notifyListener give a selection hook, and refresh does nothing.
 */
package com.brivodor.setting;

import android.content.Context;
import android.view.View;

import com.lib.view.views.LayoutView;
import com.lib.with.util.AdHelper;
import com.lib.with.util.ConnectionChecker;
import com.lib.with.vtil.ToastBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class AppRecommendItem {
    private AppRecommendItem() {}

    /**
     * Each call builds a separate row against parentView, so callers keep the returned view to
     * reach its public handles later.
     */
    public static AppRecommendItemView create(Context context, View parentView) {
        return new AppRecommendItemView(context, parentView);
    }

    // --------------------------------------------------------------
    // View 관리
    // --------------------------------------------------------------
    public static class AppRecommendItemView extends LayoutView {
        public ViewHandle mainGroup;
        public ViewHandle titleGroup;
        public ViewHandle subtitleGroup;

        public ViewHandle leftGroup;
        public ViewHandle rightGroup;

        // 리스너 ------------------
        private AppRecommendListener listener;

        private AppRecommendItemView(Context context, View parentView) {
            // The super call uses the row layout shared with the other settings items; the
            // ViewBuilder calls below read the inherited context and view fields, so they must
            // come after it.
            super(context, parentView, R.layout.set_body_item);

            // 그룹화
            mainGroup = ViewBuilder.ofGroup(this.context, view, R.id.groMain)
                    .setOnClick(new ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // The branch depends on what the check returns: true shows a toast
                            // saying recommendations are being prepared, and false launches the
                            // store page through AdHelper.
                            if(ConnectionChecker.from(AppRecommendItemView.this.context).check()) {
                                ToastBuilder.make(AppRecommendItemView.this.context, "추천 앱을 준비중입니다. 감사합니다.")
                                        .show();
                            } else {
                                AdHelper.from(AppRecommendItemView.this.context)
                                        .store()
                                        .launch();
                            }
                        }
                    });
            titleGroup = ViewBuilder.ofText(this.context, view, R.id.groTitle, R.id.textTitle);
            subtitleGroup = ViewBuilder.ofText(this.context, view, R.id.groSubTitle, R.id.textSubTitle);

            leftGroup = ViewBuilder.ofImage(this.context, view, R.id.groLeft, R.id.btnLeft);
            rightGroup = ViewBuilder.ofImage(this.context, view, R.id.groRight, R.id.btnRight);

            leftGroup.setImage(R.drawable.icon_store);
            titleGroup.setText("앱 추천");
            subtitleGroup.setText("정말 꼭 필요한 앱들이 많이 있어요.");
            rightGroup.setImage(R.drawable.icon_link);
        }

        /**
         * Empty, so SettingFragment.refreshItems leaves this row exactly as the constructor set
         * it.
         */
        public void refresh() {
        }

        // 리스너 ------------------
        private void notifyListener(int type) {
            // Nothing is assigned to listener in this class, so the null check keeps this a no-op
            // until one exists.
            if (this.listener != null) this.listener.onSelect(type);
        }

        public interface AppRecommendListener {
            void onSelect(int type);
        }
    }
}
