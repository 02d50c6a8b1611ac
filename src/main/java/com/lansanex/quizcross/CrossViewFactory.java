/*
 * Provides the board header view and its settings dialog. Both turn user choices into integer
 * codes for the game screen. The header's settings and hint buttons open the dialog or ask the
 * session for a hint. Dialog choices and end-page choices are mapped to session actions, such as
 * finish, restart or end, and then reported to the listener as 0 (show bar), 1 (hide bar) or 2
 * (close). updateState reacts to the session's state by hiding the result panel or showing it as
 * failed or cleared. The game field is set only by updateState, so the session-driven handlers
 * need it to have run once.
 */
package com.lansanex.quizcross;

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

public class CrossViewFactory
{
    private CrossViewFactory()
    {
    }

    public static BoardView create(Context context, ViewGroup viewgroup)
    {
        return new BoardView(context, viewgroup);
    }

    public static class BoardView extends BaseView
    {
        BoardViewListener listener;
        SettingsDialogFactory.SettingsDialog settingsDialog;
        GameSessionFactory.GameSession game;
        EndPageFactory.EndPage resultPanel;

        /**
         * Handles end-page choices. 1 finishes the level as cleared (advancing the stored stage)
         * and 2 finishes without advancing, and both report 1. 3 ends the session and reports 2. 4
         * opens settings, which reports 0 itself. Any other code does nothing.
         */
        private void onGameMenuAction(int i)
        {
            if( i==1 )
            {
                game.finish(true);
            }
            else if( i==2 )
            {
                game.finish(false);
            }
            else if( i==3 )
            {
                game.setState(GameState.END);
                notifyListener(2);
                return;
            }
            else
            {
                if( i== 4 )
                {
                    openSettings();
                }
                return;
            }
            notifyListener(1);
        }

        /**
         * The header's settings button plays the menu sound. The back-press path through
         * openSettings() shows the same dialog silently.
         */
        private void openSettingsMenu()
        {
            SoundPlayer.get(context).playMenu();
            settingsDialog.getDialog().show();
            notifyListener(0);
        }

        /**
         * Handles settings-dialog codes. 2 (quit) ends the session and reports 2. Every other code
         * reports 1. Only 1 (restart) also restarts the level without advancing. For example, the
         * close button sends 0, which gives i=0, j=1, no finish, and notify(1), so the bar is
         * hidden.
         */
        private void onResultAction(int i)
        {
            int j = 2;
            if( i==2 )
            {
                game.setState(GameState.END);
            }
            else
            {
                j = 1;

                if(  i== j )
                {
                    game.finish(false);
                }
            }

            notifyListener(j);
        }

        /**
         * The listener is optional, so notifications are silently dropped until setListener is
         * called.
         */
        private void notifyListener(int i)
        {
            if (listener != null)
            {
                listener.onAction(i);
            }
        }

        private void onSettingsPressed()
        {
            openSettingsMenu();
        }

        private void onHintPressed()
        {
            game.showBanner();
        }

        private void onSettingsAction(int i)
        {
            onResultAction(i);
        }

        private void onResultSelected(int i)
        {
            onGameMenuAction(i);
        }

        /**
         * Reports 0 after showing the dialog, so the screen shows its bottom bar while settings
         * are open.
         */
        public void openSettings()
        {
            settingsDialog.getDialog().show();
            notifyListener(0);
        }

        public BoardView setListener(BoardViewListener boardviewlistener)
        {
            listener = boardviewlistener;
            return this;
        }

        /**
         * Stores the session for later handlers. Each state leads to one response: CREATE hides
         * the result panel, FAIL shows it as a loss, and CLEAR saves the score and then shows it
         * as a win. Any other state changes nothing on screen.
         */
        public void updateState(GameSessionFactory.GameSession gamesession)
        {
            game = gamesession;

            if( gamesession.isInState(GameState.CREATE) )
            {
                resultPanel.dismiss();
            }
            else if (gamesession.isInState(GameState.FAIL))
            {
                SoundPlayer.get(context).playFail();
                resultPanel.setup(GameProgress.GAME_ID, gamesession.data.getKey(), GameSessionFactory.MAX_HINTS, gamesession.getHintsLeft()).show(false);
            }
            else if (gamesession.isInState(GameState.CLEAR))
            {
                // The score is saved before the panel is set up. The score is the number of hints
                // left, so a level cleared after two wrong guesses from 10 hints saves 8.
                gamesession.scoreLevel();
                SoundPlayer.get(context).playClear();

                resultPanel.setup(GameProgress.GAME_ID, gamesession.data.getKey(), GameSessionFactory.MAX_HINTS, gamesession.getHintsLeft()).show(true);
            }

        }

        /**
         * The tap handlers use game, which stays null until updateState has run.
         */
        private BoardView(Context context, ViewGroup viewgroup)
        {
            super(context, viewgroup, R.layout.cross);

            ViewBuilder.find(this.context, container, R.id.groSetting).setOnTap(() -> onSettingsPressed());
            ViewBuilder.find(this.context, container, R.id.groHint).setOnTap(() -> onHintPressed());
            settingsDialog = SettingsDialogFactory.create(this.context)
                    .setOptionListener(i -> onSettingsAction(i));
            resultPanel = EndPageFactory.create(this.context)
                    .setListener(i-> onResultSelected(i));
        }

        public interface BoardViewListener
        {
            void onAction(int i);
        }
    }


    public static class SettingsDialogFactory
    {
        private SettingsDialogFactory()
        {
        }

        public static SettingsDialog create(Context context)
        {
            return new SettingsDialog(context);
        }



        /**
         * A popup offering close, restart and quit, plus music, sound and vibration switches. Its
         * choices go out as codes 0, 1, 2, and 9 on cancel.
         */
        public static class SettingsDialog extends PopupView
        {
            SettingsListener optionListener;

            /**
             * Plays a click and then reports the code. The popup is dismissed only when flag is
             * true.
             */
            private void finishWith(int i, boolean flag)
            {
                SoundPlayer.get(context).playClick();
                if (optionListener != null)
                {
                    optionListener.onOption(i);
                }
                if (flag)
                {
                    dismiss();
                }
            }

            private void onSettingsClicked()
            {
                finishWith(0, true);
            }

            private void onRestartClicked()
            {
                finishWith(1, true);
            }

            private void onQuitClicked()
            {
                finishWith(2, true);
            }

            public SettingsDialog setOptionListener(SettingsListener settingsdialoglistener)
            {
                optionListener = settingsdialoglistener;
                return this;
            }

            public SettingsDialog getDialog()
            {
                return this;
            }

            /**
             * Cancel reports 9 without calling dismiss. Code 9 reaches onResultAction and ends up
             * as notify(1).
             */
            @Override
            public void onCancel()
            {
                finishWith(9, false);
            }

            /**
             * The three switches are handed to the sound manager, which sets their labels, and
             * background music starts when the dialog is built. This means creating a BoardView
             * also starts the music.
             */
            private SettingsDialog(Context context)
            {
                super(context, R.layout.cross_bar_setting, 0);
                setupViews();

                ThemeSource.Theme themesource = ThemeSource.get(context);
                title.setText(StringRes.get(context, R.string.mcu_settings));

                closeButton.setOnClick(() -> onSettingsClicked());
                firstButton.setText(StringRes.get(context, R.string.restart)).setOnClick(() -> onRestartClicked());
                secondButton.setText(StringRes.get(context, R.string.mcu_quit)).setOnClick(() -> onQuitClicked());

                ViewBuilder.ViewHandle music = ViewBuilder.find(context, content, R.id.groMusic).asSwitch()
                        .setText(StringRes.get(context, R.string.mcu_music)).setTextColor(themesource.getColor("theme_bodyTitle"));
                ViewBuilder.ViewHandle sound = ViewBuilder.find(context, content, R.id.groSound).asSwitch()
                        .setText(StringRes.get(context, R.string.mcu_sound)).setTextColor(themesource.getColor("theme_bodyTitle"));
                ViewBuilder.ViewHandle vibrate = ViewBuilder.find(context, content, R.id.groVib).asSwitch()
                        .setText(StringRes.get(context, R.string.mcu_vibrate)).setTextColor(themesource.getColor("theme_bodyTitle"));
                GameSoundManager.getInstance(context).bind(music, sound, vibrate).refreshLabels().startBgm();
                MusicHelper.get(context).register(title, firstButton, secondButton, music, sound, vibrate);
            }

            public interface SettingsListener
            {
                void onOption(int i);
            }
        }
    }
}
