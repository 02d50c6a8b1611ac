/*
 * Manages 30 campaign slot views named groCampaign0 to groCampaign29 inside a container, each
 * collapsed at first. A loader fills the slots and stores the last loaded campaign, and tapping
 * any slot opens that campaign's link unless AdManager.rewardEnabled is set. A campaign popup is
 * posted to the main thread in test mode, or when a campaign exists, rewards are off and its popup
 * is enabled.
 */
package com.comm.adview;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdManager;
import com.lib.google.fire.CampaignLoader;
import com.lib.with.util.AdHelper;
import com.lib.with.util.MainThread;
import com.lib.with.util.ResourceIds;
import com.lib.with.vtil.ViewBuilder;

import java.util.ArrayList;

public class CampaignAds {

    public static CampaignAdHolder create(Context context, ViewGroup container){
        return new CampaignAdHolder(context, container);
    }
    private CampaignAds(){};

    public static class CampaignAdHolder {
        private Context context;
        ArrayList<ViewBuilder.ViewHandle> slots = new ArrayList<>();

        private CampaignLoader.Campaign ad;


        private CampaignAdHolder(Context context, ViewGroup container) {
            this.context = context;

            // Ids are resolved by name at runtime, so the container's layout has to provide all 30
            // of them.
            for (int i = 0; i < 30; i++) {
                slots.add(ViewBuilder.find(context, container, ResourceIds.get(context).id("groCampaign" + i)).collapse());
            }
            for (int i = 0; i < slots.size(); i++) {
                slots.get(i).setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                    @Override
                    public void onClick() {
                        // Reads ad when the tap happens, so every slot opens the most recently
                        // loaded campaign.
                        if (ad != null && !AdManager.rewardEnabled) {
                            AdHelper.create(CampaignAdHolder.this.context).setUrl(ad.getLink()).open();
                        }
                    }
                });
            }
        }

        /**
         * Each call builds a new loader with its own listener, so loadAds and refreshAds never
         * share one.
         */
        private CampaignLoader.Loader loader() {
            return
                    CampaignLoader.create(context).setListener(new CampaignLoader.Loader.CampaignListener() {
                        @Override
                        public void onLoaded(CampaignLoader.Campaign ad) {
                            CampaignAdHolder.this.ad = ad;
                            // && binds tighter than ||, so test mode alone is enough even when no
                            // campaign was loaded.
                            if (AdManager.testMode || CampaignAdHolder.this.ad != null && !AdManager.rewardEnabled && CampaignAdHolder.this.ad.isPopupEnabled()) {
                                MainThread.get().post(context, new MainThread.Runner.Task() {
                                    @Override
                                    public void run() {
                                        // The field is checked again inside the task because test
                                        // mode can get here with a null campaign, and the field
                                        // can change before the task runs.
                                        if(CampaignAdHolder.this.ad != null)
                                            CampaignAdHolder.this.ad.showPopup();
                                    }
                                });
                            }
                        }
                    });
        }

        public void loadAds() {
            loader().load(slots);
        }

        /**
         * Passes durSec and the same slots to loadEvery, with the same listener as loadAds.
         */
        public void refreshAds(int durSec) {
            loader().loadEvery(durSec, slots);
        }
    }
}
