// Stand-in for the missing com.lib library: a rewarded ad that shows nothing and reports it watched to the end.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardAd {
    /** Result code of an ad watched to the end (0 to 2 are failures). */
    public static final int RESULT_FINISHED = 3;

    private RewardAd() {}

    public static Request create(Context context, String unitId, boolean test) { return new Request(); }

    public static class Request {
        /** Reports the ad as finished (loaded = 1), later on the main thread. */
        public void show(final Listener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(RESULT_FINISHED, 1);
                }
            });
        }

        public interface Listener {
            void onResult(int result, int loaded);
        }
    }
}
