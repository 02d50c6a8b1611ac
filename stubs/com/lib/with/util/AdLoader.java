// Stand-in for the missing com.lib library: interstitial/rewarded ads that load at once and show nothing.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {
    private AdLoader() {}

    public static Ad create(Context context, Object config) { return new Ad(); }
    public static Ad createTest(Context context, Object config) { return new Ad(); }

    public static class Ad {
        /** Loads an interstitial; onLoaded (may be null) runs later on the main thread. */
        public Ad loadInterstitial(Runnable onLoaded) {
            if (onLoaded != null) new Handler(Looper.getMainLooper()).post(onLoaded);
            return this;
        }

        public Ad loadRewarded() { return this; }

        /** There is no ad to show. */
        public void show() {}
    }
}
