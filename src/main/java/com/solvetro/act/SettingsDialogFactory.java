/*
 * Settings dialog that labels two buttons for background music and sound effects and hands them to
 * SoundManager as toggles. It reports how it was left through SettingsListener. The close button
 * reports 0 and confirm reports 2, and both dismiss. Back reports 9 without dismissing.
 */
package com.solvetro.act;

import android.content.Context;

import com.comm.init.FontManager;
import com.brivodor.sound.SoundManager;
import com.brivodor.word.BaseDialog;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class SettingsDialogFactory {
    public static SettingsDialog create(Context context) {
        return new SettingsDialog(context);
    }

    private SettingsDialogFactory() {}

    public static class SettingsDialog extends BaseDialog {

        ViewBuilder.ViewHandle musicGroup;
        ViewBuilder.ViewHandle soundGroup;

        public interface SettingsListener {
            void onSettingChanged(int type);
        }

        SettingsListener listener;

        private SettingsDialog(Context context) {
            super(context, R.layout.dit_setting, 0);

            this.initFrame();

            this.closeButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    notifySelected(0, true);
                }
            });

            this.titleText.setText("설정");

            this.confirmButton.setText("확인").setOnTap(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    notifySelected(2, true);
                }
            });

            this.musicGroup = ViewBuilder.item(context, this.root, R.id.groMusic).asButton().setText("배경음");
            this.soundGroup = ViewBuilder.item(context, this.root, R.id.groSound).asButton().setText("효과음");

            // SoundManager binds both buttons, then sets them up as toggles, then refreshes them.
            SoundManager.with(context).bind(this.musicGroup, this.soundGroup).setUpToggles().refresh();

            FontManager.getApplier(context).setDefaultFont(this.titleText).setDefaultFont(this.confirmButton).setDefaultFont(this.musicGroup).setDefaultFont(this.soundGroup);
        }

        /**
         * Returns the dialog unchanged so calls can keep chaining.
         */
        public SettingsDialog configure() {
            return this;
        }

        @Override
        public void onBack() {
            this.notifySelected(9, false);
        }

        public SettingsDialog setListener(SettingsListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is read into a local and called before dismiss, so the callback runs while
         * the dialog is still open. done is false only on the back path.
         */
        private void notifySelected(int type, boolean done) {
            SettingsListener l = this.listener;
            if (l != null) l.onSettingChanged(type);
            if (done) dismiss();
        }

    }
}
