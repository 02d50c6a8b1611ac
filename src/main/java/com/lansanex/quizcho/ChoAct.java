/*
 * Hosts a quiz game screen: the activity sets its layout, attaches the fragment created by ChoHost
 * into frameBody and shows a banner ad. Pause, resume, back key and refresh calls are forwarded
 * through ChoHost to the fragment's ChoView. ChoView owns the panel, keyboard and choice screens
 * and one session. Whenever the session reports a phase change, ChoView rebinds all three screens
 * to it, and action codes reported by the panel show or hide the choices.
 */
package com.lansanex.quizcho;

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
import com.mcu.game.word.online.free.R;
import com.lansanex.air.BannerAds;

public class ChoAct extends ParentActivity
{
    private static int defaultValue = 1;
    ChoHost host;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);

        setContentView(R.layout.a_act_body_adview);

        //  Sets the necessary objects.
        host = new ChoHost(s1);

        // Every ChoHost handler goes through fragment.view, which is set only when J2 builds the
        // view, so the handlers rely on the fragment created here having been inflated.
        t1 .o(s1, R.id.frameBody, host.createFragment(), R.id.layAct, 0xFF212731);

        BannerAds.getInstance(s1) .showWithOption(t1, true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        host.handlePause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        host.handleResume();
    }

    @Override
    public void X(int requestCode)     {}

    @Override
    public void W()     {}

    /**
     * Invoked when the back key has hit
     */
    @Override
    public void onBackPressed() { host.handleBack(); }

    /**
     *  Starts a new session, or rebinds the views when one is already running.
     */
    @Override
    public void Y() { host.handleRefresh(); }

    @Override public Context V() { return this; }

    public class ChoHost extends ParentController
    {
        ChoFragment fragment;

        public ChoHost(Context a) { super(a); }

        @Override
        public void a(Bundle args) { }

        /**
         * Creates the game fragment
         * @return a {@link ParentFragment}
         */
        public ParentFragment createFragment() { return b(fragment = ChoFragment.create(a)); }

        /**
         * panel.showSettings shows the settings bar and reports action 0, which shows the choices.
         */
        public void handleBack() { fragment.view.showSettings(); }

        public void handlePause() { fragment.view.onPause(); }

        public void handleResume()
        {
            fragment.view.onResume();
        }

        public void handleRefresh()
        {
            fragment.view.refreshIfNeeded();
        }
    }

    public static class ChoFragment extends ParentFragment
    {
        ChoViewFactory.ChoView view;

        public ChoFragment() { }

        @Override
        public View J2(LayoutInflater layoutInflater, ViewGroup vg) {

            // k2 was set by create() before this runs; the ChoView built here is the one every
            // ChoHost handler calls.
            view = ChoViewFactory.create(k2);
            return view.b;
        }

        public static ChoFragment create(Context a)
        {
            ChoFragment fragment = new ChoFragment();
            fragment.k2 = a;
            return fragment;
        }
    }

    public static class ChoViewFactory
    {
        public static class ChoView extends LayoutView
        {
            ChoPanelFactory.  ChoPanel panel;
            KeyboardScreen.KeyboardPanel keyboard;
            ChoiceScreen.   ChoicePanel choices;

            ChoSessionFactory.ChoSession session;

            private ChoView(Context a)
            {
                super(a, R.layout.cho);

                // Panel codes come from ChoPanel: 0 when the settings bar opens, 1 after a restart
                // or any other settings choice, and 2 after quit.
                panel = ChoPanelFactory.create(a, c) .setListener(action -> onPanelAction(a, action));
                keyboard = KeyboardScreen.create(a, c);
                choices  = ChoiceScreen  .create(a, c);

                // Every reported phase change rebinds the panel, choices and keyboard through
                // bindAll.
                session = ChoSessionFactory.create(a) .setCallback(ChoView.this::onSessionChanged);
            }

            //  Actions sent by the panel: 0, 1 and 2
            private void onPanelAction(Context context, int action)
            {
                if      ( action == 0 ) { choices.onShow(); }
                else if ( action == 1 ) { choices.onHide(); }
                else if ( action == 2 ) { ResourceHelper.f(context).D().B(); }
            }

            /**
             * Sets the listener for {@link ChoSessionFactory.ChoSession}
             */
            private void onSessionChanged() { bindAll(); }

            private void bindAll()
            {
                panel   .bindState(session);
                choices .bindState(session);
                keyboard.bindState(session);
            }

            public void showSettings() { panel.showSettings(); }

            /**
             * Pausing stops the background music and shows the choices; onResume does the reverse.
             */
            public void onPause()
            {
                SoundManagerHolder.getManager(a).stopBgm();
                choices.onShow();
            }

            public void onResume()
            {
                SoundManagerHolder.getManager(a).playBgm();
                choices.onHide();
            }

            /**
             * start() returns true only when the session has no phase; it then sets CREATE, whose
             * callback already calls bindAll, so bindAll is called directly only when a session
             * was already running.
             */
            public void refreshIfNeeded() { if (!session.start()) { bindAll(); } }
        }

        private ChoViewFactory() {}
        public static ChoView create(Context a) { return new ChoView(a); }
    }
}
