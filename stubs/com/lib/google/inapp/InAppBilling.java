// Stand-in for the missing com.lib library: in-app purchase; there is no billing service, so nothing is bought.
package com.lib.google.inapp;

import android.content.Context;

/**
 * purchase starts no purchase flow and changes nothing; a later InAppChecker.check still answers unpaid.
 */
public class InAppBilling {
    private InAppBilling() {
    }

    public static InAppBilling create(Context context, String publicKey) {
        return new InAppBilling();
    }

    public void purchase(String sku, Object listener) {
    }
}
