/*
 * Hosts the game screen: onCreate lays out the activity, attaches the view built by
 * MainBodyFragment and fills the bar in frameAdview, while onInitialize sets up the database, ads,
 * server timeouts, the bad-word list, the SDK version and time limits, then starts sign-in.
 * Sign-in result code 2, whether it arrives straight from signInWithListener or later through
 * onActivityResult, leads to refreshAccount. That method syncs local data, runs two chained server
 * requests and restarts play. mainBody is assigned only in onCreate, and onMessage, onRefresh and
 * refreshAccount all call startPlay on it, so they rely on onCreate having run first.
 */
package com.base.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.base.AdManager;
import com.base.AppDatabase;
import com.base.MoreGameBarManager;
import com.base.cont.PaletteFactory;
import com.base.cont.SdkVersionFactory;
import com.base.data.DicWordDao;
import com.base.data.NoticeStore;
import com.base.data.ReviewDaoProvider;
import com.base.data.UserTable;
import com.comm.game.GoogleGameManager;
import com.comm.server.FireBadWords;
import com.comm.server.ItemSync;
import com.comm.server.KeyFactory;
import com.comm.server.ServiceRequester;
import com.comm.server.TimeLimitLoader;
import com.comm.server.TimeoutConfig;
import com.comm.server.UploadRank;
import com.comm.server.WordRankLoader;
import com.lib.frag.parent.BaseParentActivity;
import com.lib.with.util.Logger;
import com.lib.with.vtil.ToastBox;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class MainAct extends BaseParentActivity
{
    private MainBodyFragment mainBody;

	/**
	 * Message code that onMessage turns into a fresh game session.
	 */
	public static final int BODY_REFRESH = 1;

	@Override
	public Context provideContext()
	{
		return this;
	}

	@Override
	public void onInitialize() {
	    // db set
	    AppDatabase.getInstance(context).ensureInitialized();

	    AdManager.getInstance(context).init(context);

	    // init server
		TimeoutConfig.create(context).loadIntoSettings();
		FireBadWords.newLoader(context).fetchBadWords();

	    // update sdk version
		SdkVersionFactory.getSdkVersion(context).reset();

	    // update limit
		TimeLimitLoader.create(context).loadSelf(null);

		// sign-in
		GoogleGameManager.getClient(context).signInWithListener(new GoogleGameManager.GoogleGameClient.ResultListener() {

			@Override
			public void onResult(int result)
			{
				// Only result code 2 refreshes the account; every other code is ignored.
				if( 2 == result ) {
					refreshAccount();
				}
			}
		});
	}

	@Override
	public void onMessage(int what)
	{
		// Codes other than BODY_REFRESH fall through the switch and do nothing.
		switch(what) {
			case BODY_REFRESH :
				mainBody.startPlay();
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		mainBody.startPlay();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed to handleSignInResult whatever its requestCode, so the
		// sign-in flow is completed wherever that result came from.
		super.onActivityResult(requestCode, resultCode, data);
		GoogleGameManager.getClient(context).handleSignInResult(resultCode, data, new GoogleGameManager.GoogleGameClient.ResultListener() {

			@Override
			public void onResult(int result)
			{
				// Code 2 is handled the same way as in onInitialize, so both sign-in paths end in
				// refreshAccount.
				if( 2 == result ) {
					refreshAccount();
				}
			}

		});
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_act_body_adview);
        // The background color comes from the palette's theme color, not straight from the
        // resource.
        layoutHelper.setBackgroundColor(context, R.id.layAct, PaletteFactory.getPalette(context).getThemeColor(R.color.game_back));

        // createView builds the fragment's page, and it must run before any startPlay call, which
        // reads the page's panels.
        mainBody = new MainBodyFragment(context);
        layoutHelper.attach(R.id.frameBody, mainBody.createView());
        MoreGameBarManager.getInstance(context, (ViewGroup) findViewById(R.id.frameAdview)).addDefaultItems().refreshItems();
    }

	private void clearSession()
	{
		BoxManagerFactory.get(context).clear();
	}

	private void fetchRankList()
	{
		UploadRank.create(context).loadTop(new UploadRank.UploadRankBuilder.UploadCallback() {
			@Override
			public boolean onResult(boolean error, ReviewDaoProvider.Review review, ArrayList<ReviewDaoProvider.Review> list)
			{
				return false;
			}
		});
	}

	private void syncRecords()
	{
		UploadRank.create(context).loadAll(new UploadRank.UploadRankBuilder.UploadCallback() {
			@Override
			public boolean onResult(boolean error, ReviewDaoProvider.Review review, ArrayList<ReviewDaoProvider.Review> list)
			{
				if( null != list ) {
					for(int i = 0; i < list.size(); i++) {
						Logger.print(list.get(i).getIntent(), list.get(i).getComment(), list.get(i).getReply(),list.get(i).getDate(),list.get(i).getMsg());
					}
				}

				return false;
			}
		});
	}

	private void fetchDetail(String key)
	{
		WordRankLoader.newLoader(context).flagBadWord(key, new WordRankLoader.RankRequest.RankCallback() {
			@Override
			public void onLoaded(boolean error, DicWordDao.DicWordEntry entry, ArrayList<DicWordDao.DicWordEntry> list)
			{
				Logger.dump(entry);
			}
		});
	}

	private void uploadResult(int type, int level, String word, String ans, String msg)
	{
		ItemSync.builder(context).insertItem(KeyFactory.getInstance().buildKey(type, level), ans, msg, word, new ItemSync.ItemSyncBuilder.ItemCallback() {
			@Override
			public boolean onResult(boolean error, NoticeStore.NoticeEntity notice, ArrayList<NoticeStore.NoticeEntity> list)
			{
				return false;
			}
		});
	}

	/**
	 * The requests are nested: requestScore is sent only after requestWithFallback succeeds, and
	 * play restarts only after both succeed. An error at either step shows its message as a toast
	 * and stops the chain.
	 */
	private void refreshAccount()
	{
		GoogleGameManager.getClient(context).syncLocalData();

		ServiceRequester.create(context).requestWithFallback(new ServiceRequester.ServiceRequest.ServiceCallback() {
			@Override
			public void onError(String msg)
			{
				ToastBox.make(context, msg).show();
			}

			@Override
			public void onSuccess(UserTable.UserEntry user, String reason)
			{
				ServiceRequester.create(context).requestScore(new ServiceRequester.ServiceRequest.ServiceCallback() {
					@Override
					public void onError(String msg)
					{
						ToastBox.make(context, msg).show();
					}

					@Override
					public void onSuccess(UserTable.UserEntry user, String reason)
					{
						mainBody.startPlay();
					}
				});
			}
		});
	}
}
