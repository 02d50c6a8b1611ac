/*
 * Drives the main game body, made of a top bar, a menu panel and a reward panel that BodyPage
 * builds from one inflated layout. createView creates the page, and onCreated wires the panel
 * listeners so that reward clicks and top-bar state 0 start a new session, while top-bar state 1
 * only refreshes the other two panels. startPlay makes a new session and hands it to all three
 * panels, whereas resumePlay reuses the stored session. Because the top bar reports state 1 after
 * its asynchronous load, each startPlay ends in one resumePlay.
 */
package com.base.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.comm.game.PlayerData;
import com.solvetro.play.GameSessionManager;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.mcu.game.word.online.free.R;

public class MainBodyFragment extends ParentController
{
	private BodyPage page;
	private GameSessionManager.GameSession playData;
	private PlayStateListener listener;

	public interface PlayStateListener
	{
		void onChanged(int state);
	}

	public MainBodyFragment(Context context)
	{
		super(context);
	}

	@Override
	public void onCreated(Bundle savedInstanceState)
	{
		// page must already exist, which means createView has to run before this setup.
		page.topBar.setListener(new TopBar.TopBarView.TopBarListener() {
			@Override
			public void onChanged(int state) {
				// The top bar sends 0 after a logout and 1 after its stats finish loading; any
				// other state is ignored.
				if( 0 == state ) {					// reset game
					startPlay();
				} else if( 1 == state ) {			// refresh ui
                    // This refreshes the panels without calling loadPlay again, so the top bar's
                    // state 1 cannot set off another load.
                    resumePlay();
				}
			}
		});

        page.centerView.setListener(new MenuPanelFactory.MenuPanel.OnMenuSelectListener() {

            @Override
            public void onSelect(int num)
            {
            }
        });

		page.bottomView.setListener(new RewardPanelFactory.RewardPanel.OnRewardClickListener() {

			@Override
			public void onClick(int idx)
			{
				// Every reward click starts a new session, whatever the index.
				startPlay();
			}
		});
	}

	public void setListener(PlayStateListener listener)
	{
		this.listener = listener;
	}

	public ParentFragment createView()
	{
		page = BodyPage.create(context);
		return bind(page);
	}

	public void startPlay()
	{
		// Each call replaces playData with a fresh session for the stored user id, and loadPlay
		// then refreshes the top bar asynchronously.
		playData = GameSessionManager.start(context, PlayerData.createStore(context).getUserId(), 1);
		page.topBar.loadPlay(playData);
		page.centerView.refreshScoreLabels();
		page.bottomView.bindPlayState(playData);
	}

    public void resumePlay()
    {
        // Uses whatever playData currently holds, which is null before the first startPlay.
        page.centerView.refreshScoreLabels();
        page.bottomView.bindPlayState(playData);
    }

	public static class BodyPage extends ParentFragment
	{
		public TopBar.TopBarView topBar;
        public MenuPanelFactory.MenuPanel centerView;
		public RewardPanelFactory.RewardPanel bottomView;

		public static BodyPage create(Context context)
		{
			BodyPage page = new BodyPage();
			// The context is set on the new instance directly instead of through a constructor.
			page.context = context;
			return page;
		}

		@Override
		public View onCreateContent(LayoutInflater inflater, ViewGroup container)
		{
			// All three panels are created against the same inflated layout.
			View lay = inflateLayout(R.layout.lay_linear);
			topBar = TopBar.create(context, lay);
            centerView = MenuPanelFactory.create(context, lay);
			bottomView = RewardPanelFactory.create(context, lay);
			return lay;
		}

	}

}
