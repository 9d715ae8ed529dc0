/*
 * Plain int constants rather than an enum, returned by getState() overrides such as the test's
 * Interstitial.
 */
package com.mivorio.dev680484.app795785;

/** When InterstitialHelperBase.show() runs its action, as getState() answers. */
final class InterstitialTiming {
	static final int BEFORE_SHOW = 0;
	static final int AFTER_SHOW = 1;
	static final int ON_CLOSE = 2;
	static final int ON_CLOSE_OR_FAIL = 3;
}
