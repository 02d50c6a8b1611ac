// Stand-in for the missing com.lib library: banner-ad fragment factory (empty frame, see AdViewFragment).
package com.lib.frag.view;

public class BannerFragment extends AdViewFragment {
}
