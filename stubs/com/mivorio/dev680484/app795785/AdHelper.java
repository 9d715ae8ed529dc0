package com.mivorio.dev680484.app795785;

import android.app.Activity;
import android.widget.LinearLayout;

/** Ads stand-in: the grid's name for AdController.loadBanner in the content slot. */
public final class AdHelper {
	public static void show(Activity activity, LinearLayout layout) {
		AdController.loadBanner(activity, layout, AdConfig.Placement.CONTENT);
	}
}
