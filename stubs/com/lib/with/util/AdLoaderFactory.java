// Stand-in for the missing com.lib library: a full-screen ad that loads at once and shows nothing.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoaderFactory {
    private AdLoaderFactory() {}

    public static AdLoader create(Context context, String unitId) { return new AdLoader(); }
    public static AdLoader createTest(Context context, String unitId) { return new AdLoader(); }

    public static class AdLoader {
        /** Reports the ad as ready, later on the main thread. */
        public void load(final ReadyListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                }
            });
        }

        /** There is no ad to show. */
        public void show() {}

        public interface ReadyListener {
            void onReady();
        }
    }
}
