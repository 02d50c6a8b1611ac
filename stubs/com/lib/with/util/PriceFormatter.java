// Stand-in for the missing com.lib library: a price as currency text for the device locale.
package com.lib.with.util;

import android.content.Context;

import java.text.NumberFormat;

public class PriceFormatter {
    private final Context context;

    private PriceFormatter(Context context) {
        this.context = context;
    }

    public static PriceFormatter get(Context context) {
        return new PriceFormatter(context);
    }

    /**
     * The given price in the locale's currency, e.g. "₩1,990". No store prices are available
     * (billing is a stand-in), so the product slot does not change the text.
     */
    public String format(int price, int productSlot) {
        NumberFormat currency = NumberFormat.getCurrencyInstance(context.getResources().getConfiguration().getLocales().get(0));
        currency.setMaximumFractionDigits(0);
        return currency.format(price);
    }
}
