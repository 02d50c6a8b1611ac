/*
 * Shows a rewarded ad and calls back with a reward count when the ad reports completion. A builder
 * must get setListener before any show call, because setListener is where the RewardedAd loader is
 * created from the reward id and the test flag. showRewardAdOrTest adds a debug path that grants
 * the reward at once, without loading an ad or recording an event.
 */
package com.lansanex.air;

import android.content.Context;

import com.base.AdManager;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.RewardedAd;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.ToastText;
import com.mcu.game.word.online.free.R;

public class RewardAds {
    private RewardAds() {
    }
    public static RewardAdBuilder createBuilder(Context context) {
        return new RewardAdBuilder(context);
    }
    //광고보상처리리스너 클라스
    public static class RewardAdBuilder {
    	Context context;
        OnRewardListener listener;
        RewardedAd.Loader loader;
        public RewardAdBuilder(Context context) {
            this.context = context;
        }
        private void notifyReward(int didCount) { //콜백기능
            if(listener!=null) {
                listener.onReward(didCount);
            }
        }
        public RewardAdBuilder setListener(OnRewardListener listener) {
            this.listener = listener;
            loader = RewardedAd.create(context, AdManager.getInstance(context).getRewardId(), AdManager.testMode);
            return this;
        }
        // 광고보상처리하는 부분 (showCongrats: true-충전메세지 현시, false: 충전메세지 현시하지 않음.)
        public RewardAdBuilder showRewardAd(String source, boolean showCongrats) {
        	ToastText.make(context, StringRes.fromRes(context, R.string.mcu_preparing_your_ad_please_wait)).show(); //Ad Preparing Please Wait
        	// The reward-ad event is saved before the ad is shown, so it counts attempts,
        	// including ones that later fail.
        	EventTracker.create(context).saveAllTypesDefault(source, EventTracker.KEY_AD_REWORD); //save events
            // Status 0, 1 and 2 show the network toast, and status 3 pays the reward; any other
            // status does nothing.
            loader.show(new RewardedAd.Loader.OnStatusListener() {
                @Override
                public void onStatus(int status, int data) {
                	// 0, 1, 2: 광고 실패, 3: 보상 지급
                	if (IntMatcher.of(status).isAnyOf(0, 1, 2)){
            			// 망이 복잡하기때문에 잠시 후 다시 시켜주십시오.
            			ToastText.make(context, StringRes.fromRes(context, R.string.mcu_the_network_is_unstable_please_try_again_in_a_few_minutes)).show();
            		} else if (status == 3) {
            			if (showCongrats) { //충전메세지 띄우기
            				ToastText.make(context, StringRes.fromRes(context, R.string.mcu_congratulations_charged)).show();
            			}
            			// Both call sites pass 1, so listeners only ever receive a didCount of 1.
            			notifyReward(1); //보상함수 호출
	        		}
	            }
	        });
            return this;
        }
        //광고보상처리하는 부분 (isDebug:true이면 광고스킵 시킨다, 충전메세지는 현시하지 않는다.)
        public RewardAdBuilder showRewardAdOrTest(String source, boolean isDebug) {
        	if (isDebug) {
        		// On the debug path the reward is granted at once, with no ad, no event record and
        		// no congratulation toast.
        		ToastText.make(context, StringRes.forDisplay("FApp.APP_Test 광고 스킵!!")).show();
        		notifyReward(1); //보상함수 호출
        	} else {
        		showRewardAd(source, false);
        	}
            return this;
        }
        //광고보상처리리스너 기능함수 선언
        public interface OnRewardListener {
        	void onReward(int didCount);
        }
    }
}
