// Stand-in for the missing com.lib library: in-app purchase check; there is no billing service, so nothing is bought.
package com.lib.google.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * check reports NOT_OWNED (0), later on the main looper.
 */
public class InAppChecker {
    public static final int NOT_OWNED = 0;

    private InAppChecker() {
    }

    public static InAppChecker create(Context context, String publicKey) {
        return new InAppChecker();
    }

    public void check(final String sku, final Checker.ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(NOT_OWNED));
    }

    public static class Checker {
        private Checker() {
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
