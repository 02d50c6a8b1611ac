// Stand-in for the missing com.lib library: ad-unit id configuration base (ids set by the app, defaults until then).
package com.lib.base.cont;

import android.content.Context;

public class BaseController extends ContextHolder {
	private String banner, full, reward, defaultBanner, defaultFull, defaultReward, message;

	public BaseController(Context context) {
		super(context);
	}

	public void setBannerAdUnitId(String id) { banner = id; }
	public void setFullAdUnitId(String id) { full = id; }
	public void setRewardAdUnitId(String id) { reward = id; }
	public void setDefaultBannerAdUnitId(String id) { defaultBanner = id; }
	public void setDefaultFullAdUnitId(String id) { defaultFull = id; }
	public void setDefaultRewardAdUnitId(String id) { defaultReward = id; }

	public String getBannerId() { return banner != null ? banner : defaultBanner; }
	public String getBannerAdId() { return getBannerId(); }
	public String getInterstitialId() { return full != null ? full : defaultFull; }
	public String getRewardId() { return reward != null ? reward : defaultReward; }
	public String getRewardAdId() { return getRewardId(); }

	/** A pending message (e.g. a forced update) holds the controller back: isReady() is false once one is set. */
	public void setMessage(String message) { this.message = message; }
	public boolean isReady() { return message == null; }
}
