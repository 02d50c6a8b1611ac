/*
 * Builds the game screen that holds the settings popup and the end-of-round result page, and turns
 * choices in them into session changes plus result codes for an outside listener. SettingsView
 * owns one SettingsBar and one EndPage, and bindSession decides which of them to show from the
 * session's state. The bar sends option 0 for close, 1 for restart, 2 for quit and 9 for the back
 * key. The view reports 0 when the bar opens, 1 to go on playing and 2 to quit. A session must be
 * bound before the bar or the result page is used, since their handlers call it.
 */
package com.lansanex.picsay;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.dit.PopupView;
import com.lib.media.MusicHelper;
import com.lib.media.SoundPlayer;
import com.lib.media.ThemeSource;
import com.lib.view.views.BaseView;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.area.EndPageFactory;

/** Game screen with the settings bar and the result page */

public class SettingsScreens {


    public static SettingsView createSettingsView(Context ctx, ViewGroup parent) {
        return new SettingsView(ctx, parent);
    }

    private SettingsScreens () {}



    public static class SettingsBarFactory {

        public static SettingsBar createBar (Context ctx) {
            return new SettingsBar(ctx);
        }

        private SettingsBarFactory () {
        }
        // ====================================================================



        public static class SettingsBar extends PopupView {

            SettingsBarListener listener;

            public interface SettingsBarListener {
                void onOption(int selected);
            }

            private SettingsBar(Context context) {
                // setupLayout runs before titleView, closeButton and the two buttons are used
                // below.
                super(context, R.layout.psy_bar_setting, 0);
                this.setupLayout();

                ThemeSource.Theme theme = ThemeSource.of(context);

                // apply event
                titleView.setText(StringRes.get(context, R.string.mcu_settings));
                // Close sends option 0, which the SettingsView handles in its default branch,
                // reporting 1.
                closeButton.onClick(this::onSettingsItem);
                firstButton.setText(StringRes.get(context, R.string.restart)).onClick(this::onRestartItem);
                secondButton.setText(StringRes.get(context, R.string.mcu_quit)).onClick(this::onQuitItem);

                // init theme text holder
                ViewBuilder.ViewHandle hMusic = ViewBuilder.find(context, body, R.id.groMusic).asButton().setText(StringRes.get(context, R.string.mcu_music)).setTextColor(theme.colorOf("theme_bodyTitle"));
                ViewBuilder.ViewHandle hSound = ViewBuilder.find(context, body, R.id.groSound).asButton().setText(StringRes.get(context, R.string.mcu_sound)).setTextColor(theme.colorOf("theme_bodyTitle"));
                // The three handles go to the shared PlaybackControls, which loads the sounds,
                // binds the taps, prepares the BGM and sets the icons to the stored flags.
                ViewBuilder.ViewHandle hVibrate = ViewBuilder.find(context, body, R.id.groVib).asButton().setText(StringRes.get(context, R.string.mcu_vibrate)).setTextColor(theme.colorOf("theme_bodyTitle"));

                // init playback controller, attatch buttons. 미디어 관련 컨트롤 리스너를 붙인다
                PlaybackControlsHolder.getControls(context).bindButtons(hMusic, hSound, hVibrate).prepareBgm().refreshIcons();
                MusicHelper.of(context).applyTo(titleView, firstButton, secondButton, hMusic, hSound, hVibrate);
            }
			
			// =====================================  callback  ===============================================
            private void dispatchSelection(int option, boolean dismiss) {
                // Every choice plays the select sound first, then reaches the listener, then
                // dismisses if asked.
                SoundPlayer.of(ctx).playSelect();

                if(listener != null)
                    listener.onOption( option );

                if(dismiss)
                    dismiss();
            }

            private void onSettingsItem() {
                dispatchSelection(0, true);
            }
            private void onRestartItem() {
                dispatchSelection(1, true);
            }
            private void onQuitItem() {
                dispatchSelection(2, true);
            }

            // ============================================================================================

            public SettingsBar setListener(SettingsBarListener listener) {
                this.listener = listener;
                return this;
            }

            /**
             * Returns itself unchanged so a show() call can be chained.
             */
            public SettingsBar reveal() {
                return this;
            }


            // back key
            @Override public void onBackPressed() {
                // The back key reports 9 and leaves the bar open. SettingsView treats 9 like close
                // and reports 1.
                dispatchSelection(9, false);
            }

        }

    }   // end class SettingsBarFactory






    public static class SettingsView  extends BaseView {
        SettingsViewListener listener;
        SettingsBarFactory.SettingsBar      settingsBar;
        EndPageFactory.EndPage                     resultDialog;
        GameSession.SessionData     session;

        // define listener to interact

        public interface SettingsViewListener {
            void onResult(int code);
        }

        // event listener to apply the viewer

        private SettingsView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.psy);

            // Pressing the groSetting view opens the settings bar with the popup sound.
            ViewBuilder.find(ctx, root, R.id.groSetting).onPress(this::onSettingsClicked);
            // One bar and one result page are made per view and reused for every round.
            settingsBar = SettingsBarFactory.createBar(ctx).setListener(this::onBarSelect);

            // 종료시나리오
            resultDialog = EndPageFactory.create(ctx).setListener(this::onResultAction);
        }

        // =============================================  callback   ============================================

        private void onResultChoice(int code) {
            // process my choice
            if(code == 1) {  // restart with next stage
                // restart(true) advances the stage or level before start loads the record, so the
                // next level plays.
                session.restart(true);
                notifyResult(1);
            } else if(code == 2) {
                // Replays the same level. Like code 1, it reports 1.
                session.restart(false);
                notifyResult(1);
            } else if(code == 3) {
                // END stops any further state changes until a restart.
                session.setState(PsyEvent.END);
                notifyResult(2);
            } else if(code == 4) {
                // Code 4 shows the settings bar again through showSettings and reports 0.
                showSettings();
            }
        }

        private void openSettings() {
            // Only this path plays the popup sound. showSettings shows the bar silently.
            SoundPlayer.of(ctx).playPopup();
            settingsBar.reveal().show();
            notifyResult(0);
        }

        private void handleBarSelection(int option) {
            switch(option) {
                // restart!
                case 1:
                    // Restarts without advancing, so the same record is loaded again.
                    session.restart(false);
                    notifyResult(1);
                    break;

                // quit
                case 2:
                    session.setState(PsyEvent.END);
                    notifyResult(2);
                    break;

                // any other option
                default: notifyResult(1);
                    break;
            }
        }

        private void notifyResult(int code){
            if(listener != null)
                listener.onResult(code);
        }

        private void onSettingsClicked() {
            this.openSettings();
        }


        private void onBarSelect(int option) {
            this.handleBarSelection(option);
        }

        private void onResultAction(int code) {
            this.onResultChoice(code);
        }

        // ======================================================================================================
        public void showSettings() {
            settingsBar.reveal().show();
            notifyResult(0);
        }



        // ===============================================  setters   ===================================================

        /** 외부에서 이벤트를 처리하기 위한 */
        public SettingsView setListener(SettingsViewListener listener) {
            this.listener = listener;
            return this;
        }

        /** 세션의 현재 상태를 화면에 반영한다   */
        public void bindSession(GameSession.SessionData data) {
            this.session = data;
            // CREATE hides the result page so a new round starts without it. States not listed
            // here leave the page as it is.
            if(session.isInState(PsyEvent.CREATE)) {
                resultDialog.dismiss();
            } else if (session.isInState(PsyEvent.ADFULL)) {
                resultDialog.slideTo(ProgressStore.PREF_KEY);
            } else if(session.isInState(PsyEvent.FAIL)) { // on failure, show the fail result.
                SoundPlayer.of(ctx).playFail();
                // FAIL and CLEAR both pass the full lives and the lives left, with show(false) for
                // a failure.
                resultDialog.setup(ProgressStore.PREF_KEY, session.row.getKey(), GameSession.DEFAULT_LIVES, session.getLives())
                            .show(false);
            } else if(session.isInState(PsyEvent.CLEAR)) {   // on clear, save the score and show the clear result
                // The score is saved before the page is set up, so the stored score is the lives
                // left at the moment of clearing.
                session.saveProgress();
                SoundPlayer.of(ctx).playClear();
                resultDialog.setup(ProgressStore.PREF_KEY, session.row.getKey(), GameSession.DEFAULT_LIVES, session.getLives())
                            .show(true);
            }
        }
    }

}
