/*
 * Keeps one shared ad controller that starts the Google Mobile Ads SDK, registers default reward,
 * banner and full-screen ad unit IDs, and loads and shows ads through AdLoader. The server record
 * "checkerDaily" links the two sync paths: registerCheckers writes the local version code and the
 * default unit IDs into it, and fetchDailyConfig reads it back to override unit IDs and possibly
 * prompt for an update. init must run with a usable context before any fetch, and the fetch
 * happens only when isReady() returns true. testMode chooses AdLoader.createTest over
 * AdLoader.create for every ad built here.
 */
package com.base;

import android.content.Context;

import com.lib.with.util.PurchaseHelper;
import com.base.data.ConfigDaoFactory;
import com.comm.server.RecordSync;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.lib.base.cont.BaseController;
import com.lib.with.util.AdHelper;
import com.lib.with.util.AdLoader;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.RewardTracker;
import com.lib.with.vtil.Dialogs;

import java.util.ArrayList;

/**
 * Obtained only through getInstance, because the constructor is private.
 */
public class AdManager extends BaseController {
    /**
     * Created on the first getInstance call and returned by every later one, so a Context passed
     * later is ignored there; init is how the held context gets replaced.
     */
    private static AdManager instance;
    public static boolean rewardEnabled;
    public static boolean bannerEnabled;
    public static boolean adsRemoved;
    // true면 AdLoader.createTest 로 광고를 만든다
    public static boolean testMode;

    // 인앱 상품 ID
    public static final String PRODUCT_ID_999 = "inapp999";
    public static final String PRODUCT_ID_1990 = "inapp1990";
    public static final String PRODUCT_ID_2990 = "inapp2990";

    public static final String PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Threshold handed to RewardTracker.hasReached by isRewardReached.
     */
    public static final int REWARD_THRESHOLD = 100;

    /**
     * Registered as defaults in the constructor and uploaded by registerCheckers; fetchDailyConfig
     * overrides through the inherited setters without touching these fields, so registerCheckers
     * always sends these initial values.
     */
    private String rewardAdUnitId = "YOUR_REWARD_AD_UNIT_ID";
    private String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    private String fullAdUnitId = "YOUR_FULL_AD_UNIT_ID";

    /**
     * Ad from the latest loadInterstitialAd call; null until then, and showInterstitialAd does
     * nothing while it is null.
     */
    private AdLoader.Ad interstitialAd;

    private AdManager(Context context) {
        super(context);
        // initialize completes asynchronously through its callback, so the default unit IDs below
        // are set without waiting for it.
        MobileAds.initialize(context, status -> onAdsInitialized(status));
        setDefaultRewardAdUnitId(rewardAdUnitId);
        setDefaultBannerAdUnitId(bannerAdUnitId);
        setDefaultFullAdUnitId(fullAdUnitId);
    }

    /**
     * Completion handler that takes no action, so nothing in this class depends on the SDK having
     * finished starting.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Prompts only when the server entry's integer is above the installed version code, and the
     * entry's string picks the mode. For example, server 12 and local 10 with "versionYes" gives a
     * forced alert, with "versionYesNo" an optional confirm, while any other string, or a server
     * value of 10 or less, shows nothing.
     */
    private void showUpdateDialog(ArrayList<ConfigDaoFactory.ConfigEntry> snapshot, int i) {
        int localVersion = PurchaseHelper.getInstance(this.context).getVersionCode();
        if (snapshot.get(i).getValueInt() > localVersion) {
            // getValueStr() must be non-null here, because equals is called on it.
            if (snapshot.get(i).getValueStr().equals("versionYesNo")) {
                Dialogs.confirm(this.context, "업데이트", "반가운 소식입니다. 업데이트 부탁드립니다.")
                        .setOnConfirmListener(new Dialogs.Confirm.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Only the confirm action is handled, and it opens the market
                                // without closing the app.
                                AdHelper.getInstance(context).getMarket().open();
                            }
                        });
            } else if (snapshot.get(i).getValueStr().equals("versionYes")) {
                setMessage("");
                // Marked not cancelable; its close listener opens the market and then calls exit.
                Dialogs.alert(this.context, "업데이트", "반가운 소식입니다. 업데이트 부탁드립니다.").setCancelable(false)
                        .setOnCloseListener(new Dialogs.Alert.OnCloseListener() {
                            @Override
                            public void onClose() {
                                AdHelper.getInstance(context).getMarket().open();
                                ResourceHelper.getInstance(context).exit();
                            }
                        });
            }
        }
    }

    // 서버의 checkerDaily 값으로 버전과 광고 단위 ID를 갱신한다
    private void fetchDailyConfig(Context context) {
        // Loads the "checkerDaily" record asynchronously; on failure or a null snapshot the
        // callback does nothing and the constructor defaults stay in effect.
        RecordSync.builder(context)
                .loadByKey("checkerDaily", new RecordSync.RecordSyncBuilder.RecordCallback() {
                    @Override
                    public void onResult(boolean success, ConfigDaoFactory.ConfigEntry config, ArrayList<ConfigDaoFactory.ConfigEntry> snapshot) {
                        if (success && snapshot != null) {
                            // Each entry is routed by name: versionCode goes to showUpdateDialog,
                            // while 1reward, 2banner and 3full replace the matching unit ID only
                            // when NumberUtil.isValid accepts the string; any other name is
                            // ignored.
                            for (int i = 0; i < snapshot.size(); i++) {
                                String valueStr = snapshot.get(i).getValueStr();

                                if (snapshot.get(i).getName().equals("versionCode")) {
                                    showUpdateDialog(snapshot, i);
                                } else if (snapshot.get(i).getName().equals("1reward")
                                        && NumberUtil.isValid(snapshot.get(i).getValueStr())) {
                                    setRewardAdUnitId(valueStr);
                                } else if (snapshot.get(i).getName().equals("2banner")
                                        && NumberUtil.isValid(snapshot.get(i).getValueStr())) {
                                    setBannerAdUnitId(valueStr);
                                } else if (snapshot.get(i).getName().equals("3full")
                                        && NumberUtil.isValid(snapshot.get(i).getValueStr())) {
                                    setFullAdUnitId(valueStr);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Lazy singleton: only the first caller's Context reaches the constructor.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) { instance = new AdManager(context); }
        return instance;
    }

    /**
     * Builds a new AdLoader.Ad on each call and starts a rewarded load without keeping the ad
     * object; getInstance(this.context) returns this same manager, since the instance already
     * exists once a method runs on it.
     */
    public void prepareRewardedAd() {
        AdLoader.Ad ad;
        if (testMode) {
            ad = AdLoader.createTest(context, getInstance(this.context));
        } else {
            ad = AdLoader.create(context, getInstance(this.context));
        }
        ad.loadRewarded();
    }

    /**
     * Full Ad 로드
     */
    public void loadInterstitialAd() {
        AdLoader.Ad ad;
        if (testMode) {
            ad = AdLoader.createTest(context, getInstance(this.context));
        } else {
            ad = AdLoader.create(context, getInstance(this.context));
        }
        // Replaces any earlier interstitial, so showInterstitialAd shows only the most recent
        // load.
        interstitialAd = ad.loadInterstitial(null);
    }

    /**
     * Full Ad 노출
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    /**
     * 초기화
     */
    public void init(Context context) {
        // Replaces the context held since construction; if the inherited isReady check fails, no
        // update dialog or unit ID override happens.
        this.context = context;
        if(isReady()){
            fetchDailyConfig(context);
        }
    }

    /**
     * server 데이터 동기화
     */
    public void registerCheckers() {
        // version check
        int versionCode = PurchaseHelper.getInstance(this.context).getVersionCode();
        // Writes the installed version code under versionCode together with the two mode strings
        // that showUpdateDialog recognizes.
        RecordSync.builder(this.context).updateRecord("checkerDaily", "versionCode", versionCode,
                "versionYesNo", "versionYes,versionYesNo", null);

        // ad check
        RecordSync.builder(this.context).saveRecord("checkerDaily", "1reward", rewardAdUnitId, "", null);
        // These entry names must stay identical to the ones fetchDailyConfig checks; the values
        // sent are the constructor defaults, not overrides received from the server.
        RecordSync.builder(this.context).saveRecord("checkerDaily", "2banner", bannerAdUnitId, "", null);
        RecordSync.builder(this.context).saveRecord("checkerDaily", "3full", fullAdUnitId, "", null);
    }

    /**
     * Returns RewardTracker's hasReached result for REWARD_THRESHOLD unchanged.
     */
    public boolean isRewardReached() {
        if (RewardTracker.getInstance().hasReached(REWARD_THRESHOLD)) {
            return true;
        }
        return false;
    }
}
