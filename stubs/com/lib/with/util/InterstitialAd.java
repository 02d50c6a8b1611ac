// Stand-in for the missing com.lib library: an interstitial ad that loads at once and shows nothing.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAd() {}

    public static Loader create(Context context, String unitId) { return new Loader(); }
    public static Loader createTest(Context context, String unitId) { return new Loader(); }

    public static class Loader {
        /** Reports the ad as loaded, later on the main thread. */
        public void load(final OnLoadedListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoaded();
                }
            });
        }

        /** There is no ad to show. */
        public void show() {}

        public interface OnLoadedListener {
            void onLoaded();
        }
    }
}
