package com.lansanex.picox;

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
import com.lansanex.area.SoundPanelProvider;

////////////////////////////////////////////////////////////////////
public class OxAct extends ParentActivity
{
    private static int initialValue = 1;
    /** Game controller instance */
    GameController controller;

    @Override
	public Context getHostContext() {return this;}
	@Override
	public void onBackSelected(int nBackId){}
	@Override
	public void onPrepare(){}
	@Override
	public void onReady(){controller.handleRefresh();}
	/////////////////////////////////////////////////////////////////////
    public static class OxScreen
	{
    	/** Screen view with menu, timer, and board */
    	public static class OxScreenView extends LayoutView
		{
    		/** Menu view component */
    		OxMenu.OxMenuView menuView;
    		/** Timer view component */
    		OxTimer.OxTimerView timerView;
    		/** Board view component */
    		OxViewFactory.OxBoardView boardView;
    		/** Current game session */
    		OxGame.OxSession session;
    		
    		/** Constructor for the screen view */
    		private OxScreenView(Context context)
			{
    			super(context, R.layout.ox);
    			OxScreenView screen = this;
       			// Menu result codes: 0 stops the timer, 1 starts it, 2 opens the "more" page.
       			// Other codes are ignored.
       			menuView = OxMenu.create(context,container).setResultListener((nMenuId)->{screen.onMenuAction(context,nMenuId);});
    			timerView = OxTimer.create(context,container);
    			boardView = OxViewFactory.create(context,container);
    			// Every notified state change rebinds the menu, the timer and the board, in that
    			// order.
    			session = OxGame.create(context).setListener(()->{screen.onSessionUpdate();});
			}

    		/** Handle menu actions */
    		private void onMenuAction(Context context, int nId)
    		{
    			if(nId == 0)
				{
    				timerView.stopTimer();
				}
    			else if(nId == 1)
    			{
    				timerView.startTimer(); 
    			}
    			else if(nId == 2)
				{
					ResourceHelper.with(context).more().open();
				}
    		}

    		/** Handle session updates */
    		private void onSessionUpdate() { refresh(); }

    		/** Refresh all components with current session data */
    		private void refresh(){menuView.bindSession(session); timerView.bindSession(session); boardView.setGameState(session);}
    		
    		/** Open the settings page through the menu */
    		public void openSettings() { menuView.openSettings(); }

    		/** Pause the sound panel and stop the timer */
    		public void pauseGame()
    		{
    			SoundPanelProvider.getPanel(layoutContext).pauseBgm();
    			timerView.stopTimer();
    		}

    		/** Resume the sound panel and start the timer */
    		public void resumeGame()
    		{
    			SoundPanelProvider.getPanel(layoutContext).restartBgm();
    			timerView.startTimer(); 
    		}

    		/** Continue the game - start new session or refresh */
    		public void continueGame(){if(!session.startGame()){refresh();}}
		}
    	
    	/** Create a new screen view instance */
    	public static OxScreenView createScreen(Context context) { return new OxScreenView(context); }
    	
    	/** Private constructor */
    	private OxScreen(){}
	}

    /** Main fragment for the OX game */
    public static class OxFragment extends ParentFragment
	{
    	/////////////////////////////////////////////////////////
        /** Screen view instance */
        OxScreen.OxScreenView screen;
    	/////////////////////////////////////////////////////////
       public static OxFragment newInstance(Context context){OxFragment fragment = new OxFragment();fragment.fragmentContext = context; return fragment;}
    	/////////////////////////////////////////////////////////
       @Override
	    public View createContentView(LayoutInflater inflater, ViewGroup container)
       {
    	   // The screen is created fresh for each content view. GameController reaches it through
    	   // this field.
    	   screen = OxScreen.createScreen(fragmentContext);
		   return screen.root;
	   }
    }

    /** Game controller for the OX game */
    public class GameController extends ParentController
	{
    	/////////////////////////////////////////////////////////
        OxFragment fragment;
    	/////////////////////////////////////////////////////////
    	public ParentFragment createView()
        {
			fragment=OxFragment.newInstance(controllerContext);
			return attach(fragment);
        }
		@Override
		public void restoreState(Bundle state){}
	//////////////////////////////////////////////////////////////////////
		/** Handle back button press */
		public void handleBack() { fragment.screen.openSettings(); }
		/** Continue the game */
		public void handleRefresh() { fragment.screen.continueGame(); }
		/** Handle pause event */
		public void handlePause() { fragment.screen.pauseGame(); }
		/** Handle resume event */
		public void handleResume() { fragment.screen.resumeGame(); }
    	/////////////////////////////////////////////////////////
		/** Constructor for the game controller */
		public GameController(Context context) { super(context); }
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.a_act_body_adview);
    	// The controller must exist before load(). createView() in its argument list sets
    	// controller.fragment, and later lifecycle calls reach the screen through it.
    	controller = new GameController(hostContext);
		bodyLoader.load(hostContext, R.id.frameBody,
				controller.createView(),
				R.id.layAct,
				OxStore.backgroundRes,
				OxStore.backgroundColor,
				OxStore.debugMode);

		// Binds the banner to the loader that was just filled, so it must follow load().
		BannerAds.getInstance(hostContext).showWithOption(bodyLoader,true);
    }

    @Override
    protected void onPause()
    {
    	super.onPause();
    	// Through handlePause and the screen's pauseGame, this pauses the sound panel and stops
    	// the timer.
    	controller.handlePause();
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Through handleResume and the screen's resumeGame, this resumes the sound panel and
    	// starts the timer again.
    	controller.handleResume();
    }
    
    /**
     * Does not call super, so Back never finishes the activity here. It opens the settings page,
     * and the menu then reports 0, which stops the timer.
     */
    @Override
    public void onBackPressed() { controller.handleBack(); }
}
