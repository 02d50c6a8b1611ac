// Stand-in for the missing com.lib library: shows no interstitial and reports it closed.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialHelper {
    private static final InterstitialHelper INSTANCE = new InterstitialHelper();

    public static InterstitialHelper getInstance() { return INSTANCE; }

    /** Reports the (empty) ad as closed, later on the main thread. */
    public void show(Context context, final Handle.Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onClosed();
            }
        });
    }

    public static class Handle {
        public interface Callback {
            void onClosed();
        }
    }
}
