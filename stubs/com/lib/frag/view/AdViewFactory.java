// Stand-in for the missing com.lib library: banner-ad fragment factory (empty frame, see AdViewFragment).
package com.lib.frag.view;

import android.content.Context;

public class AdViewFactory {
    public static AdViewFragment createAdView(Context context, Object banner) {
        return new AdViewFragment();
    }

    public static AdViewFragment newInstance(Context context, Object banner) {
        return new AdViewFragment();
    }
}
