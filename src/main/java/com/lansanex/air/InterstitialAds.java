/*
 * Loads a full-screen ad and shows it on request, reporting the outcome as a status code.
 * getInstance keeps one outer instance only to enclose the inner loader class, and it hands out a
 * new InterstitialLoader on every call, so each loader has its own ad handle and flags. load must
 * run first: the ad is created and loaded later on DelayedRunner, and show can display it only
 * after the loaded flag turns true.
 */
package com.lansanex.air;

import android.content.Context;

import com.base.AdManager;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.InterstitialAd;
import com.lib.with.util.Logger;
import com.lib.with.util.StringRes;

//보상광고가 아닌 보통 보여주기광고 처리부분
public class InterstitialAds {
    private static InterstitialAds instance;
    //시작광고에 이용되는 로더 구성
    private InterstitialLoader newLoader(Context context) {
        return new InterstitialLoader(context);
    }
    public static InterstitialLoader getInstance(Context context) {
    	if (instance == null) {
            instance = new InterstitialAds();
        }
        return instance.newLoader(context);
    }
    private InterstitialAds() {
    }

    //구성된 로더에 리용한다
    public class InterstitialLoader {
    	OnInterstitialListener listener;
    	InterstitialAd.Loader adHandle;
    	Context context;
    	boolean loaded; //시작광고가 로드된것을 뜻함
    	boolean ready;
        private InterstitialLoader(Context context) {
            this.context = context;
        }
        private void notifyResult(int result) {
            if(listener!=null) {
                listener.onResult(result);
            }
        }
        // 시작광고 기능부분
        public InterstitialLoader load(OnInterstitialListener listener) {
            this.listener = listener;
            // Clearing ready here means the next show records an ad event, unless setReady(true)
            // is called in between.
            ready = false;
            DelayedRunner.after(1).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                	String adID = AdManager.getInstance(context).getInterstitialId();
                    //testMode: 실험용 광고와 실용광고를 구별하기 위한것.
                    adHandle = AdManager.testMode ? InterstitialAd.createTest(context, adID) : InterstitialAd.create(context, adID);
                	// Reset before loading, so show reports status 1 until this new handle's
                	// onLoaded callback fires.
                	loaded = false;
                    adHandle.load(new InterstitialAd.Loader.OnLoadedListener() {
                        //시작광고 로드완료 콜백
                        @Override
                        public void onLoaded() {
                            loaded = true;
                        }
                    });
                }
            });
            return this;
        }
        // 광고를 보여준다. (source: 광고현시경로(화면이름))
        public InterstitialLoader show(String source) {
        	// Status codes sent to the listener are 0 for shown, 1 for not loaded and 2 for
        	// skipped. The ready path neither checks rewardEnabled nor records an event.
        	if (ready) { //이 상태에서는 이벤트를 저장하지 않고 광고만 보여준다
        		if (loaded) {
        			adHandle.show(); //광고보여주기
        			notifyResult(0); //콜백
        			return this;
        		} else {
        			Logger.d(StringRes.forLog("광고가 로드 되지 않았음!"));
	        	}
        	} else {
        		// When the loader is not ready and rewardEnabled is true, nothing is shown and
        		// status 2 is reported, even if an ad is loaded.
        		if (AdManager.rewardEnabled) {
	        		Logger.d(StringRes.forLog("광고가 FApp.NoAdview = true에 따라 스킵되었음."));
	        		notifyResult(2); //콜백
	        		return this;
        		}
        		if (loaded) {
        			adHandle.show(); //광고보여주기
	        		EventTracker.create(context).saveAllTypesDefault(source, EventTracker.KEY_AD_FULL); //save events
        			notifyResult(0); //콜백
        			return this;
        		} else {
        			Logger.d(StringRes.forLog("광고가 로드 되지 않았음!"));
	        	}
        	}
        	// Reached only when no ad was loaded, in either branch.
        	notifyResult(1); //콜백
            return this;
        }
        // 지연시간 보내준후 광고를 보여주기
        public InterstitialLoader showDelayed(final String source, double delaySecond) {
        	// show runs later on the timer, so its status reaches the listener asynchronously,
        	// after this method has returned.
        	DelayedRunner.afterDelay(delaySecond).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    show(source);
                }
            });
            return this;
        }
        public boolean isReady() {
            return ready;
        }
        public void setReady(boolean ready) {
            this.ready = ready;
        }
    }
    
	//시작광고 콜백 구현
    public interface OnInterstitialListener {
    	void onResult(int status);
    }
}
