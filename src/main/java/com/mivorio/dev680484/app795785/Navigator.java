/*
 * Holds one interstitial for the whole process in a static field and sends every screen start
 * through it. The helper's static collaborators are set once from the application context, so they
 * keep no single screen alive.
 */
package com.mivorio.dev680484.app795785;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Starts the app's screens as the action of the interstitial helper's show(), so that the helper's
 * timing rule decides when the next screen opens. The first start sets the helper up, with its
 * audio pause receiver.
 */
final class Navigator {
	private static InterstitialHelperBase interstitial;

	static void launch(final Activity activity, final Intent intent) {
		if (interstitial == null) {
			interstitial = new AdInterstitial();
			// Set before the broadcast manager, which the next line fetches from it.
			InterstitialHelperBase.appContext = activity.getApplicationContext();
			InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(InterstitialHelperBase.appContext);
			InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
			InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
		}
		interstitial.show(activity, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
