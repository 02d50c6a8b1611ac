/*
 * Plays a rewarded ad without any dialog and reports a finished ad as 1. setListener must come
 * before showAd, since it creates the request that showAd plays, and GoldShop calls them in that
 * order. Results 0 to 2 show a network toast without notifying, and other values are ignored.
 */
package com.comm.adview;

import android.content.Context;

import com.base.AdManager;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.RewardAd;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.Toaster;
import com.mcu.game.word.online.free.R;

public class AdLoader {

    public static AdRequest create(Context context){
        return new AdRequest(context);
    }
    private AdLoader(){};


    public static class AdRequest{
        Context context;
        RewardAd.Request request;

        AdResultListener listener;


        /**
         * Only stores the context; request stays null until setListener.
         */
        public AdRequest(Context context){
            this.context = context;

        }

        private void notifyResult(int result){
            if(listener != null)
                listener.onResult(result);
        }

        /**
         * Creates a new request on every call, using AdManager's reward ad id and test-mode flag.
         */
        public AdRequest setListener(AdResultListener listener){
            this.listener = listener;
            this.request = RewardAd.create(context, AdManager.getInstance(context).getRewardAdId(), AdManager.testMode);
            return this;
        }

        /**
         * isToast controls only the success toast; the preparing toast always shows.
         */
        public AdRequest showAd(final boolean isToast){
            {
                Toaster.make(context, StringRes.get(context, R.string.mcu_preparing_your_ad_please_wait)).show();
                request.show(new RewardAd.Request.Listener() {
                    @Override
                    public void onResult(int result, int loaded) {
                        // 0, 1 and 2 are failed results, 3 is a finished ad
                        if (IntMatcher.of(result).isAny(0, 1, 2)) {
                            Toaster.make(context, StringRes.get(context, R.string.mcu_the_network_is_unstable_please_try_again_in_a_few_minutes)).show();
                            return;
                        }
                        if (result == 3) {
                            if (isToast) {
                                Toaster.make(context, StringRes.get(context, R.string.mcu_congratulations_charged)).show();
                            }
                            notifyResult(1);
                            return;
                        }
                    }
                });
            }

            return this;
        }

        public interface AdResultListener {
            void onResult(int reslut);
        }
    }
}
