/*
 * Builds the section header shown above the review, complaint, recommend and share rows, with a
 * fixed heading. The factory inflates the title layout into the parent, and the constructor binds
 * a group and a text handle and sets the text. There is no click action, refresh is empty, and the
 * listener hook stays idle.
 */
package com.brivodor.setting;

import android.content.Context;
import android.view.View;

import com.lib.view.views.LayoutView;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class TitleSection {
    private TitleSection() {}

    public static TitleSectionView create(Context context, View parentView) {
        return new TitleSectionView(context, parentView);
    }

    // --------------------------------------------------------------
    // View 관리
    // --------------------------------------------------------------
    public static class TitleSectionView extends LayoutView {
        public ViewHandle mainGroup;
        public ViewHandle titleGroup;

        // 리스너 ------------------
        private TitleSectionListener listener;

        private TitleSectionView(Context context, View parentView) {
            // Uses the same title layout as GameSettingTitle, so both headers look alike.
            super(context, parentView, R.layout.set_body_title);

            // 그룹화
            mainGroup = ViewBuilder.ofGroup(this.context, view, R.id.groMain);
            // Binds the text inside groTitle so setText below has a target.
            titleGroup = ViewBuilder.ofText(this.context, view, R.id.groTitle, R.id.textTitle);
            titleGroup.setText("좋은 정보");
        }

        /**
         * Empty; the heading never changes.
         */
        public void refresh() {
        }

        // 리스너 ------------------
        private void notifyListener(int type) {
            // Calls onSelect only when a listener exists.
            if (this.listener != null) this.listener.onSelect(type);
        }

        public interface TitleSectionListener {
            void onSelect(int type);
        }
    }
}
