/*
 * Hosts the crossword game screen inside a parent activity. The activity creates a controller,
 * which creates the fragment; the fragment builds the screen only when its view is created. Back
 * presses, pause, resume and body refresh are each forwarded through the controller to the screen,
 * so fragment.screen must exist before any of them arrive. The screen links a board view, a bottom
 * bar, a keypad and a game session through listeners. Session changes redraw all three views, and
 * board-view actions show or hide the bar or close the current page.
 */
package com.lansanex.quizcross;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.ParentActivity;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.BannerAds;

public class CrossAct extends ParentActivity
{
    CrossController controller;
    private static int sCurrentMode  = 1;

    @Override
    public Context getActivityContext()
    {
        return this;
    }

    @Override
    public void onBodyStart()
    {
    }

    @Override
    public void onBodyEvent(int i)
    {
    }

    @Override
    public void onBodyRefresh()
    {
        controller.refreshBoard();
    }

    /**
     * Back is never passed to the parent activity. It opens the settings dialog instead, and
     * closing that dialog hides the bar again.
     */
    @Override
    public void onBackPressed()
    {
        controller.handleBack();
    }

    /**
     * The layout must be set before the fragment is shown into R.id.frameBody. The banner is
     * attached to the same fragment host afterward.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.a_act_body_adview);
        controller = new CrossController(context);
        fragmentHost.show(context, R.id.frameBody, controller.createFragment(), R.id.layAct, R.drawable.empty, R.color.this_black, true);

        BannerAds.getInstance(context).showWithOption(fragmentHost, true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        controller.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        controller.resume();
    }

    /**
     * Forwards activity events to the screen owned by its fragment. Every method except
     * createFragment dereferences fragment.screen, so createFragment must have run and the
     * fragment's view must exist first.
     */
    public class CrossController extends ParentController
    {
        CrossFragment fragment;

        public ParentFragment createFragment()
        {
            fragment = CrossFragment.newInstance(context);
            return attach(fragment);
        }

        /**
         * refreshIfNeeded either loads the current level or redraws the level already loaded.
         */
        public void refreshBoard()
        {
            fragment.screen.refreshIfNeeded();
        }

        @Override
        public void onCreate(Bundle bundle)
        {
        }

        public void handleBack()
        {
            fragment.screen.openSettings();
        }

        public CrossController(Context context)
        {
            super(context);
        }

        public void pause()
        {
            fragment.screen.pause();
        }

        public void resume()
        {
            fragment.screen.resume();
        }
    }



    public static class CrossFragment extends ParentFragment
    {
        CrossScreenFactory.CrossScreen screen;

        /**
         * Stores the context before the view is created, because createView builds the screen from
         * it.
         */
        public static CrossFragment newInstance(Context context){
            CrossFragment fragment = new CrossFragment();
            fragment.context = context;
            return fragment;
        }

        /**
         * The screen is created here rather than in newInstance, so screen stays null until the
         * framework asks for the view.
         */
        @Override
        public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
        {
            screen = CrossScreenFactory.create(context);
            return screen.view;
        }
    }



    public static class CrossScreenFactory
    {
        private CrossScreenFactory()
        {
        }

        public static CrossScreen create(Context context)
        {
            return new CrossScreen(context);
        }

        public static class CrossScreen extends LayoutView
        {
            CrossViewFactory.BoardView boardView;
            CrossBody.CrossBodyView bottomBar;
            CrossPanel.CrossPanelView keypad;
            GameSessionFactory.GameSession game;

            /**
             * Codes sent by the board view: 0 shows the bottom bar, 1 hides it, 2 closes the
             * current page. Any other code is ignored.
             */
            private void onBarAction(Context context, int i)
            {
                if(i ==0)
                {
                    bottomBar.onShow();
                }
                else if(i==1)
                {
                    bottomBar.onHide();
                }
                else if(i==2)
                {
                    ResourceHelper.get(context).current().close();
                }
            }

            /**
             * A tapped keypad letter and its view handle go to the bottom bar.
             */
            private void onLetterTapped(int i, ViewBuilder.ViewHandle viewhandle)
            {
                bottomBar.bindCell(i, viewhandle);
            }

            private void onGameReset()
            {
                refreshAll();
            }

            /**
             * Passes the same session to all three views, so each one reads the current tiles,
             * panels and state.
             */
            private void refreshAll()
            {
                boardView.updateState(game);
                bottomBar.setFlow(game);
                keypad.setFlow(game);
            }

            /**
             * All three views inflate into the container of the same layout. The session is only
             * created here; its level is loaded later by refreshIfNeeded.
             */
            private CrossScreen(Context context)
            {
                super(context, R.layout.cross);
                boardView = CrossViewFactory.create(context, container)
                        .setListener(i -> onBarAction(context, i));
                bottomBar = CrossBody.create(context, container);
                keypad = CrossPanel.create(context, container)
                        .setListener((i, vh) -> onLetterTapped(i, vh));

                game = GameSessionFactory.create(context)
                        .setListener(() -> onGameReset());
            }

            public void openSettings()
            {
                boardView.openSettings();
            }

            /**
             * Background music pauses and the bottom bar is shown while the page is paused.
             * resume() reverses both steps.
             */
            public void pause()
            {
                GameSoundManager.getInstance(context).pauseBgm();
                bottomBar.onShow();
            }

            public void resume()
            {
                GameSoundManager.getInstance(context).onResume();
                bottomBar.onHide();
            }

            /**
             * initLevel returns false when a level is already loaded, so that case is redrawn
             * here. When it loads a new level, its change to CREATE fires the session listener,
             * which calls refreshAll through onGameReset.
             */
            public void refreshIfNeeded()
            {
                if(!game.initLevel())
                {
                    refreshAll();
                }
            }
        }
    }
}
