// Stand-in for the missing com.lib library: a rewarded ad that shows nothing and reports the reward granted.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {
    /** Status of a granted reward (0 to 2 are failures). */
    public static final int STATUS_REWARDED = 3;

    private RewardedAd() {}

    public static Loader create(Context context, String unitId, boolean test) { return new Loader(); }

    public static class Loader {
        /** Reports the reward as granted (data = 1), later on the main thread. */
        public void show(final OnStatusListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onStatus(STATUS_REWARDED, 1);
                }
            });
        }

        public interface OnStatusListener {
            void onStatus(int status, int data);
        }
    }
}
