/*
 * Shows the game-hint dialog with a title bar tinted in the current theme's accent color. The
 * constructor binds the popup and title handles, setTitle fills the text, and show returns the
 * same view for chaining. When the dialog is cancelled, the optional listener gets onDismiss.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.View;

import com.lib.view.views.DialogLayout;
import com.lib.with.vtil.Themes;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class HintDialog {
    private HintDialog() {}

    public static HintDialogView create(Context context) {
        return new HintDialogView(context);
    }

    // --------------------------------------------------------------
    // View 관리
    // --------------------------------------------------------------
    public static class HintDialogView extends DialogLayout {
        private ViewHandle titleGroup;
        private ViewHandle popGroup;

        private HintDialogView.DismissListener listener;

        private HintDialogView(Context context) {
            super(context);

            // Binding runs after super so the inherited view it reads already exists.
            bindViews();
        }

        @Override
        public int getLayoutId() {
            // Supplies the layout that must contain linPop, relTitle and textTitle.
            return R.layout.view_dia_gamehint;
        }

        private void bindViews() {
            popGroup = ViewBuilder.ofGroup(context, view, R.id.linPop);
            // The accent color is read once here, so a later theme change does not recolor an open
            // dialog.
            titleGroup = ViewBuilder.ofText(context, view, R.id.relTitle, R.id.textTitle)
                    .setBackgroundColor(Themes.current().accentColor());
        }

        public HintDialogView setListener(DismissListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public HintDialogView show(View view) {
            super.show(view);
            return this;
        }

        @Override
        public void onCancelled() {
            // Only the cancel path reaches the listener.
            if (listener != null) listener.onDismiss();
        }

        public HintDialogView setTitle(String title) {
            titleGroup.setText(title);
            return this;
        }

        public interface DismissListener {
            void onDismiss();
        }
    }
}
