/*
 * Checks InterstitialHelperBase's timing rule through a subclass whose ad exists or not on demand.
 * Its load attempts and its action both log into one list, so their order can be compared. A last
 * test checks that a grid tap installs the audio pause receiver.
 */
package com.mivorio.dev680484.app795785;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
	/**
	 * Shared by every Interstitial in a test; assertEvents empties it.
	 */
	final List<String> events = new ArrayList<>();

	/** An interstitial whose timing and ad the test chooses; it logs each load attempt. */
	class Interstitial extends InterstitialHelperBase {
		final int state;
		final boolean hasAd;

		Interstitial(int state, boolean hasAd) {
			this.state = state;
			this.hasAd = hasAd;
		}

		@Override protected int getState() { return state; }
		@Override protected boolean initAd(Context context) { return hasAd; }
		@Override protected void loadAd() { }
		@Override protected boolean isReady() { return hasAd; }
		@Override protected boolean showAd(Activity activity) { return hasAd; }

		@Override
		protected boolean tryLoadAd(Activity activity) {
			events.add("attempt");
			return hasAd;
		}

		Interstitial show() {
			// The activity is null, and none of these overrides reads it.
			show(null, () -> events.add("action"));
			return this;
		}
	}

	void assertEvents(String... expected) {
		assertEquals(Arrays.asList(expected), events);
		events.clear();
	}

	@Test
	public void actionRunsAtShowBeforeOrAfterTheAttempt() {
		// BEFORE_SHOW runs the action ahead of the load attempt, and AFTER_SHOW runs it after.
		new Interstitial(InterstitialTiming.BEFORE_SHOW, true).show();
		assertEvents("action", "attempt");
		new Interstitial(InterstitialTiming.AFTER_SHOW, true).show();
		assertEvents("attempt", "action");
		// ON_CLOSE with no ad runs the action right after the attempt, since no close will come.
		new Interstitial(InterstitialTiming.ON_CLOSE, false).show();
		assertEvents("attempt", "action");
	}

	@Test
	public void actionWaitsForCloseOrFailureByState() {
		Interstitial onClose = new Interstitial(InterstitialTiming.ON_CLOSE, true).show();
		// ON_CLOSE ignores a failure and runs the action on the first close only.
		onClose.onAdFailed();
		assertEvents("attempt");
		onClose.onAdClosed();
		onClose.onAdClosed();
		assertEvents("action");
		new Interstitial(InterstitialTiming.ON_CLOSE_OR_FAIL, true).show().onAdFailed();
		assertEvents("attempt", "action");
	}

	@Test
	public void appRegistersTheAudioPauseReceiverWhenItNavigates() {
		Gallery150720 grid = Robolectric.buildActivity(Gallery150720.class).setup().get();
		((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(0).performClick();
		InterstitialHelperBase.audioPlaying = true;
		// sendBroadcastSync delivers before it returns, so the flag can be checked at once.
		LocalBroadcastManager.getInstance(grid).sendBroadcastSync(new Intent("").putExtra("", AudioPlayer.State.Paused.name()));
		assertFalse(InterstitialHelperBase.audioPlaying);
	}
}
