package com.mivorio.dev680484.app795785;

import android.app.Activity;
import android.content.Context;

/**
 * Ads stand-in (no ad service is part of this build): an interstitial that never has an ad, so
 * show() runs its action straight after the attempt.
 */
public final class AdInterstitial extends InterstitialHelperBase {
	@Override
	protected int getState() {
		return InterstitialTiming.ON_CLOSE;
	}

	@Override
	protected boolean initAd(Context context) {
		return false;
	}

	@Override
	protected void loadAd() {
	}

	@Override
	protected boolean tryLoadAd(Activity activity) {
		return false;
	}

	@Override
	protected boolean showAd(Activity activity) {
		return false;
	}

	@Override
	protected boolean isReady() {
		return false;
	}
}
