// Stand-in for the missing com.lib library: in-app purchase check; nothing is bought unless a test says so.
package com.lib.google.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

/**
 * check reports OWNED (3) for a product a test marked bought and NOT_OWNED (0) otherwise, later on the
 * main looper.
 */
public class InAppChecker {
    public static final int NOT_OWNED = 0;
    public static final int OWNED = 3;

    private static final HashSet<String> purchased = new HashSet<>();

    private InAppChecker() {
    }

    /** For tests only: marks a product as bought or not. */
    public static void setPurchasedForTest(String sku, boolean bought) {
        if (bought) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
    }

    static boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    public static InAppChecker create(Context context, String publicKey) {
        return new InAppChecker();
    }

    public void check(final String sku, final Checker.ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(isPurchased(sku) ? OWNED : NOT_OWNED));
    }

    public static class Checker {
        private Checker() {
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
