/*
 * Builds the in-game control panel: a settings button that opens a popup bar, and an end page
 * shown when the session fails or clears. Choices made on the settings bar or the end page become
 * session calls (restart, advance to the next stage, or end). Each is then reported to one
 * PanelListener as a code: 0 when the bar opens, 1 after a restart or any other settings choice, 2
 * after quit. bindState reacts to the session's phase by dismissing or showing the end page, and
 * saves progress before a cleared result is shown.
 */
package com.lansanex.quizcho;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.dit.PopupView;
import com.lib.media.MusicHelper;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.view.views.BaseView;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;
import com.lansanex.area.EndPageFactory;

public class ChoPanelFactory
{
    public static class ChoPanel extends BaseView
    {
        ChoSessionFactory.ChoSession session;

        SettingsBarFactory.SettingsBar settingsBar;
        EndPageFactory.EndPage endPage;
        PanelListener listener;

        private ChoPanel(Context a, ViewGroup vg)
        {
            super(a, vg, R.layout.cho);

            ViewBuilder.i(a, c, R.id.groSetting) .q1(ChoPanel.this::onSettingsClicked);
            settingsBar = SettingsBarFactory.create(a) .setListener(this::onSettingsAction);
            endPage = EndPageFactory.create(a) .setListener(this::onEndPageAction);
        }

        //  End page actions: 1 next stage, 2 replay, 3 quit, 4 close
        private void handleEndAction(int action)
        {
            // Quit ends the session and reports 2. Next stage and replay restart and report 1.
            // Close goes through showSettings(), which reports 0. Any other value does nothing.
            if ( action == 3 )
            {
                session.setPhase(GamePhase.END);
                notifyListener(2);
                return;
            }
            else if ( action == 1 ) {
                // With restart(true) the session advances the stored progress before starting
                // again; restart(false) starts again from the same stored stage and level.
                session.restart(true);
            }
            else if ( action == 2 ) {
                session.restart(false);
            }
            else if ( action == 4 )   { showSettings(); return; }
            else { return; }

            notifyListener(1);
        }

        private void openSettings()
        {
            SoundPlayer.b(a).s();

            settingsBar.self() .e();
            notifyListener(0);
        }

        //  Settings actions: 1 restart, 2 quit
        private void handleSettingsAction(int action)
        {
            // result stays 1 for every action except 2, so action 0 from the title item and 9 from
            // the bar's a() override also report 1, which hides the choices, while only action 1
            // restarts.
            int result = 1;
            if      ( action == 1 ) { session.restart(false); }
            else if ( action == 2 ) { session.setPhase(GamePhase.END); result = 2; }

            notifyListener(result);
        }

        /**
         * Codes are dropped without any effect when no listener has been set.
         */
        private void notifyListener(int action) { if (listener != null) { listener.onAction(action); } }

        private void onSettingsClicked() { openSettings(); }

        private void onSettingsAction(int action) { handleSettingsAction(action); }

        private void onEndPageAction(int action)  { handleEndAction(action); }

        /**
         * Same as openSettings but without the sound.
         */
        public void showSettings() { settingsBar.self() .e(); notifyListener(0); }

        public void bindState(ChoSessionFactory.ChoSession session)
        {
            this.session = session;

            // Only CREATE, FAIL and CLEAR change the panel; any other phase only updates the
            // stored session.
            if      (session.isInState(GamePhase.CREATE))   { endPage.dismiss(); }
            else if (session.isInState(GamePhase.FAIL))
            {
                SoundPlayer.b(a).a();
                // The end page gets the mode, the entry key, the starting lives and the lives
                // left; show is passed false here and true in the CLEAR branch.
                endPage .setup(ProgressStore.MODE, session.entry.getKey(), ChoSessionFactory.DEFAULT_LIVES, session.getLives())
                        .show(false);
            }
            else if (session.isInState(GamePhase.CLEAR))
            {
                // Progress is saved first, storing the remaining lives as the entry's score before
                // the end page shows it.
                session.saveProgress();

                SoundPlayer.b(a).C();
                endPage .setup(ProgressStore.MODE, session.entry.getKey(), ChoSessionFactory.DEFAULT_LIVES, session.getLives())
                        .show(true);
            }
        }

        public ChoPanel setListener(PanelListener listener) { this.listener = listener; return this; }

        public interface PanelListener { void onAction(int action); }
    }

    public static ChoPanel create(Context a, ViewGroup vg) { return new ChoPanel(a, vg); }
    private ChoPanelFactory() { }

    public static class SettingsBarFactory
    {
        public static class SettingsBar extends PopupView
        {
            SettingsListener listener;

            private SettingsBar(Context a)
            {
                super(a, R.layout.cho_bar_setting, 0);

                // ts supplies the theme_bodyTitle value used for the three toggle labels below.
                k();    ThemeSource.Theme ts = ThemeSource.b(a);

                i .Y6( StringRes.b(a, R.string.mcu_settings) );
                j .c1(SettingsBar.this::onSettingsItem);
                l .Y6( StringRes.b(a, R.string.restart) )      .c1(SettingsBar.this::onRestartItem);
                m .Y6( StringRes.b(a, R.string.mcu_quit) )     .c1(SettingsBar.this::onQuitItem);

                ViewHandle vhMusic = ViewBuilder.i(a, b, R.id.groMusic) .t1() .Y6( StringRes.b(a, R.string.mcu_music) ) .h7( ts.u("theme_bodyTitle") );
                ViewHandle vhSound = ViewBuilder.i(a, b, R.id.groSound) .t1() .Y6( StringRes.b(a, R.string.mcu_sound) ) .h7( ts.u("theme_bodyTitle") );
                ViewHandle vhVib =   ViewBuilder.i(a, b, R.id.groVib)   .t1() .Y6( StringRes.b(a, R.string.mcu_vibrate) ) .h7( ts.u("theme_bodyTitle") );

                // The music, sound and vibration buttons are bound to the sound manager, which
                // also starts background music as soon as the bar is built.
                SoundManagerHolder.getManager(a) .bindButtons(vhMusic, vhSound, vhVib) .playBgm() .refreshIcons();
                MusicHelper.b(a) .h(i, l, m, vhMusic, vhSound, vhVib);
            }

            /**
             * Each bar action plays a click sound and reaches the listener before the bar is
             * closed with b(); close is false only for code 9.
             */
            private void dispatch(int action, boolean close)
            {
                SoundPlayer.b(a).y();

                if (listener != null) { listener   .    onSelect(action); }
                if (close)            { b();                              }
            }

            private void onSettingsItem()             { dispatch(0, true);}

            private void onRestartItem()  { dispatch(1, true);}

            private void onQuitItem()     { dispatch(2, true);   }

            @Override
            public void a()   { dispatch(9, false); }

            public SettingsBar setListener(SettingsListener listener) { this.listener = listener; return this; }

            public SettingsBar self()     { return  this; }

            public interface SettingsListener {void onSelect(int action); }
        }

        private SettingsBarFactory() { }

        public static SettingsBar create(Context a)  { return new SettingsBar(a); }
    }
}
