// Stand-in for the missing com.lib library: in-app purchase; there is no billing service, so it answers unpaid.
package com.lib.google.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * purchase starts no purchase flow; its listener hears, later on the main looper, 0 (not bought).
 */
public class InAppBilling {
    public static final int NOT_BOUGHT = 0;

    private InAppBilling() {
    }

    public static InAppBilling create(Context context, String publicKey) {
        return new InAppBilling();
    }

    public void purchase(final String sku, final PurchaseListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(NOT_BOUGHT));
    }

    public interface PurchaseListener {
        void onResult(int result);
    }
}
