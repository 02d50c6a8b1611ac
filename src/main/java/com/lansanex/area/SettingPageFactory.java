/*
 * Builds a settings popup with a title, restart and quit items, and music, sound and vibrate
 * toggles. The toggles go to the SoundPanelProvider panel, which starts background music and
 * refreshes the icons as soon as the popup is constructed. Taps on the icon (0), restart (1) and
 * quit (2) play a click, report the code to the listener and close the popup. Back reports 9 and
 * leaves the popup open.
 */
package com.lansanex.area;

import android.content.Context;

import com.lib.dit.PopupView;
import com.lib.media.MusicHelper;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class SettingPageFactory {

    public static SettingPage create(Context context) {
        return new SettingPage(context);
    }

    private SettingPageFactory() {
    }

    public static class SettingPage extends PopupView {

        SettingActionListener listener;

        private SettingPage(Context context) {
            super(context, R.layout.moregame_setting, 0);
            init();

            ThemeSource.Theme theme = ThemeSource.of(context);
            titleItem.setLabel(StringRes.get(context, R.string.mcu_settings));
            iconItem.onTap(() -> onSettingsClick());
            firstItem.setLabel(StringRes.get(context, R.string.restart))
                    .onTap(() -> onRestartClick());
            secondItem.setLabel(StringRes.get(context, R.string.mcu_quit))
                    .onTap(() -> onQuitClick());

            ViewBuilder.ViewHandle music = ViewBuilder.item(context, root, R.id.groMusic)
                    .asToggle()
                    .setLabel(StringRes.get(context, R.string.mcu_music))
                    .setTextColor(theme.color("theme_bodyTitle"));

            ViewBuilder.ViewHandle sound = ViewBuilder.item(context, root, R.id.groSound)
                    .asToggle()
                    .setLabel(StringRes.get(context, R.string.mcu_sound))
                    .setTextColor(theme.color("theme_bodyTitle"));

            ViewBuilder.ViewHandle vibrate = ViewBuilder.item(context, root, R.id.groVib)
                    .asToggle()
                    .setLabel(StringRes.get(context, R.string.mcu_vibrate))
                    .setTextColor(theme.color("theme_bodyTitle"));

            // Runs in the constructor, so background music starts when the page is created, not
            // when it is shown.
            SoundPanelProvider
                    .getPanel(context)
                    .bindButtons(music, sound, vibrate)
                    .startBgm()
                    .refreshIcons();

            // The same helper is applied to all six items: the three text items and the three
            // toggles.
            MusicHelper.of(context).apply(
                    titleItem,
                    firstItem,
                    secondItem,
                    music,
                    sound,
                    vibrate
            );
        }

        /**
         * The click plays before the listener runs, even when no listener is set.
         */
        private void onOptionSelected(int type, boolean hide) {
            SoundPlayer.of(context).playClick();
            if (listener != null) {
                listener.onAction(type);
            }
            if (hide) close();
        }

        private void onSettingsClick() {
            onOptionSelected(0, true);
        }

        private void onRestartClick() {
            onOptionSelected(1, true);
        }

        private void onQuitClick() {
            onOptionSelected(2, true);
        }

        public SettingPage setListener(SettingActionListener actionListener) {
            listener = actionListener;
            return this;
        }

        /**
         * Returns the page unchanged.
         */
        public SettingPage prepare() {
            return this;
        }

        /**
         * firstItem holds the restart entry, so this makes restart visible.
         */
        public SettingPage showRestartItem() {
            firstItem.show();
            return this;
        }

        @Override
        public void onBackPressed() {
            // Back sends type 9 without closing, leaving the listener to decide what happens.
            onOptionSelected(9, false);
        }

        public interface SettingActionListener {
            void onAction(int type);
        }
    }
}
