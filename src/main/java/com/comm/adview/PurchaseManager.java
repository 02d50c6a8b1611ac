/*
 * Keeps one shared PurchaseHelper in a static field and replaces its context on every getInstance
 * call, so each purchase uses the most recent context. The helper starts in-app purchases by
 * product id: inapp999, inapp1990 and inapp2990. buyPay1 and buyPay2 forward a PayResultListener,
 * while the other purchase calls pass null. buyWithCallback checks inapp2990 and either sets
 * AdManager.rewardEnabled or puts a banner fragment into frameAdview.
 */
package com.comm.adview;

import android.content.Context;

import com.base.AdManager;
import com.lib.frag.parent.FrameParent;
import com.lib.frag.view.BannerFragment;
import com.lib.google.inapp.InAppBilling;
import com.lib.google.inapp.InAppChecker;
import com.mcu.game.word.online.free.R;

public class PurchaseManager {
    /**
     * Shared by the whole process, and holds whatever context was passed last.
     */
    private static PurchaseHelper helper;
    private static PurchaseManager instance;


    private PurchaseHelper createHelper(Context context){
        return new PurchaseHelper(context);
    }

    /**
     * The manager instance is created first because PurchaseHelper is an inner class and needs an
     * enclosing instance.
     */
    public static PurchaseHelper getInstance(Context context){
        if(instance == null)
            instance = new PurchaseManager();
        if(helper == null)
            helper = instance.createHelper(context);
        helper.setContext(context);
        return helper;
    }
    private PurchaseManager(){}

    public class PurchaseHelper{
        private Context context;

        private PurchaseHelper(Context context){
            this.context = context;
        }

        public PurchaseHelper buyPack2990(){
            InAppBilling.create(context, "YOUR_LICENSE_PUBLIC_KEY").purchase("inapp2990", null);
            return this;
        }
        /**
         * Starts two purchases back to back, neither with a listener.
         */
        public PurchaseHelper buyPacks(){
            InAppBilling.create(context, "YOUR_LICENSE_PUBLIC_KEY").purchase("inapp999", null);
            InAppBilling.create(context, "YOUR_LICENSE_PUBLIC_KEY").purchase("inapp1990", null);
            return this;
        }

        public PurchaseHelper buyWithCallback(final FrameParent.Controller callback){
            InAppChecker.create(context, "YOUR_LICENSE_PUBLIC_KEY").check("inapp2990", new InAppChecker.Checker.ResultListener() {
                @Override
                public void onResult(int result) {
                    // Only result 3 sets rewardEnabled; CampaignAds reads this flag to suppress
                    // its link and popup.
                    if (result == 3) {
                        AdManager.rewardEnabled = true;
                    } else {
                        // the flag keeps its current value
                        AdManager.rewardEnabled = AdManager.rewardEnabled ? true : false;
                        // Any result other than 3 puts a banner ad fragment into frameAdview
                        // through the callback.
                        callback.replaceFrame(R.id.frameAdview, BannerFragment.newInstance(context, AdManager.getInstance(context).getBannerAdId()));
                    }
                }
            });
            return this;
        }

        /**
         * Only asks the controller to finish.
         */
        public PurchaseHelper finishPurchase(FrameParent.Controller callback){
            callback.finish();
            return this;
        }

        /**
         * Called by getInstance on every call, so the cached helper follows the latest context.
         */
        protected void setContext(Context context){
            this.context = context;
        }

        // The listener hears 2 when the pack is bought
        public PurchaseHelper buyPay1(PayResultListener listener){
            InAppBilling.create(context, "YOUR_LICENSE_PUBLIC_KEY").purchase("inapp999", listener);
            return this;
        }
        public PurchaseHelper buyPay2(PayResultListener listener){
            InAppBilling.create(context, "YOUR_LICENSE_PUBLIC_KEY").purchase("inapp1990", listener);
            return this;
        }
    }

    /**
     * Adds nothing to InAppBilling.PurchaseListener; it lets callers hand a purchase listener to
     * buyPay1 and buyPay2.
     */
    public interface PayResultListener extends InAppBilling.PurchaseListener {
    }
}
