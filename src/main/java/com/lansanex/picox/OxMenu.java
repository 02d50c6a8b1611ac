package com.lansanex.picox;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.PrefStore;
import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.mcu.game.word.online.free.R;
import com.lansanex.area.EndPageFactory;
import com.lansanex.area.EndPageFactory.EndPage;
import com.lansanex.area.SettingPageFactory;
import com.lansanex.area.SettingPageFactory.SettingPage;
import com.lansanex.picox.OxGame.OxSession;

public class OxMenu
{
	public static class OxMenuView extends BaseView
	{
		//////////////////////////////////////////////////////////////
		/** Listener for menu view callbacks */
        ResultListener listener;
		/** Current game session */
		OxSession session;
		/** Settings page */
		SettingPage settingPage;
		/** End page shown on fail or clear */
		EndPage endPage;

        /** Listener interface for when menu view's result is returned */
        public interface ResultListener { void onResult(int nResult); }
        
        private OxMenuView(Context context,ViewGroup parent)
        {
        	super(context,parent,R.layout.ox);
        	OxMenuView menu = this;
            settingPage = SettingPageFactory.create(viewContext).showRestartItem().setListener((Id)->{ menu.onSettingPageAction(Id); });
            endPage = EndPageFactory.create(viewContext).setListener((Id)->{ menu.onEndPageAction(Id); });
        }

        /** Handle a result from the end page */
        private void onMenuResult(int nId)
        {
        	// End-page codes: 1 restarts and advances the level, 2 restarts the same level, and
        	// both then report 1 to start the timer. 3 ends the session and reports 2. 4 reopens
        	// the settings page. Any other code is ignored.
        	if(nId == 1){ session.restart(true); }
        	else if(nId == 2)
        	{
        		session.restart(false);
        	}
        	else if(nId == 3)
        	{
        		session.setState(OxState.END);
        		notifyListener(2);
        		return;
        	}
        	else
        	{
        		// openSettings opens the settings page again and reports 0.
        		if(nId == 4){openSettings();}
        		return;
        	}
        	notifyListener(1);
        }

        /** Handle a result from the settings page */
        private void onPopupResult(int nId)
        {
        	// Settings codes: 2 ends the session and reports 2. 1 restarts at the same level.
        	// Every code other than 2, including ones that change nothing, reports 1 and starts
        	// the timer.
        	if(nId == 2) { session.setState(OxState.END); }
        	else if(nId == 1){ session.restart(false); }
        	notifyListener(nId==2?2:1);
        }

        public OxMenuView setResultListener(ResultListener listener) { this.listener = listener; return this; }

        /** Open the settings page and notify the listener */
        private void openSettingPage(boolean bClicked)
        {
        	settingPage.prepare().open();
        	// Reporting 0 stops the timer while the settings page is open.
        	notifyListener(0);
        }

        /** Lay out the marble and settings buttons */
        private void showMarbleAndSettings(boolean bVisible)
        {
        	view(R.id.groMarble).backgroundRes(R.drawable.ox_marble).fitText().keepRatio().show();
        	OxMenuView menu = this;
        	view(R.id.groSetting)
			.backgroundRes(R.drawable.ox_menu)
    		.onClick(()->{menu.onSettingClicked();})
    		.keepRatio().show();
        }

        private void onShown() {}
        private void onHidden() {}

        /** Notify the listener */
        private void notifyListener(int nId) { if(listener != null){listener.onResult(nId);} }

        /** Handle a click on the settings button */
        private void onSettingClicked(){openSettingPage(SoundPlayer.of(viewContext).playClick());}
        /** Handle a result from the settings page */
        private void onSettingPageAction(int nId) { onPopupResult(nId); }
        /** Handle a result from the end page */
        private void onEndPageAction(int nId) { onMenuResult(nId); }

        /** Open the settings page and notify the listener */
        public void openSettings() { settingPage.prepare().open(); notifyListener(0); }

        /** Bind the menu view to a game session */
        public void bindSession(OxSession session)
        {
        	this.session = session;
        	// Only one branch runs per state. STAR deliberately does nothing, while the marble
        	// count below is refreshed for every state.
        	if(session.isStateIn(OxState.CREATE))
            {
        		showMarbleAndSettings(isAnimated());
        		endPage.dismiss();
            }
        	else if(session.isStateIn(OxState.ADFULL))
        	{
        		endPage.slideTo(OxStore.gameKey);
        	}
        	else if(session.isStateIn(OxState.STAR)){}
        	else if(session.isStateIn(OxState.FAIL))
        	{
        		SoundPlayer.of(viewContext).playFail();
        		endPage.setup(OxStore.gameKey, session.record.getKey(), OxGame.defaultMax, session.getQuizCount()).show(false);
        	}
        	else if(session.isStateIn(OxState.CLEAR))
        	{
	    		// Progress is saved before the clear page is shown, so the page reads the stored
	    		// score.
	    		session.setFlag(SoundPlayer.of(viewContext).playClear()).saveProgress();
        		endPage.setup(OxStore.gameKey, session.record.getKey(), OxGame.defaultMax, session.getQuizCount()).show(true);
        	}
        	find(R.id.groMarble).text(""+PrefStore.of(viewContext).getCount(OxStore.gameKey + "Star"));
        }
	}
	
	/** Create a new menu view instance */
	public static OxMenuView create(Context context,ViewGroup parent){return new OxMenuView(context,parent);}
	
	/** Private constructor */
	private OxMenu(){}
}
