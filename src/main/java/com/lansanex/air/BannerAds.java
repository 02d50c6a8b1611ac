/*
 * Supplies one shared builder that adds a banner ad fragment to a screen's ad frame, or hides that
 * frame. getInstance creates the outer singleton first, because the builder is an inner class and
 * needs an enclosing instance. It then reuses one static builder and swaps in the caller's context
 * on every call, so show always uses the context from the most recent getInstance call.
 */
package com.lansanex.air;

import android.content.Context;

import com.base.AdManager;
import com.lib.frag.parent.FragParent;
import com.lib.frag.view.AdViewFragment;
import com.mcu.game.word.online.free.R;

public class BannerAds {
	private static BannerAds instance;
	private static BannerBuilder builder;
    private BannerAds() {
    }
    private BannerBuilder newBuilder(Context context) {
        return new BannerBuilder(context);
    }
	public static BannerBuilder getInstance(Context context) {
    	if (instance == null) {
            instance = new BannerAds();
        }
    	if (builder == null) {
            builder = instance.newBuilder(context);
        }
        builder.setContext(context);
        return builder;
    }
	//장면들의 아래 광고뷰를 설정하는 부분
	public class BannerBuilder {
    	private Context context;
        private BannerBuilder(Context context) {
            this.context = context;
        }
        public BannerBuilder build() {
        	return this;
        }
        public BannerBuilder show(FragParent.Builder fragBaseBuilder) {
        	return showWithOption(fragBaseBuilder, false);
        }
        public BannerBuilder showWithOption(FragParent.Builder fragBaseBuilder, boolean skipAdView) {
        	if (!skipAdView) { //true이면 광고뷰를 넣지 않는다.
	        	// Fills frameAdview with an ad fragment built from the banner id looked up through
	        	// the builder's current context.
	        	fragBaseBuilder.putFragment(R.id.frameAdview, AdViewFragment.newInstance(context, AdManager.getInstance(context).getBannerId()));
        	}
            return this;
        }
        public BannerBuilder hide(FragParent.Builder fragBaseBuilder) {
            fragBaseBuilder.hideAdFrame();
        	return this;
        }
		protected void setContext(Context context) {
			this.context = context;
		}
    }
}
