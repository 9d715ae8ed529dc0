package com.mivorio.dev680484.app795785;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Ads stand-in (no ad service is part of this build): a banner is a plain placeholder view put into
 * the banner slot in place of what was there.
 */
public final class AdController {
	public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
		TextView banner = new TextView(activity);
		banner.setText("Ad banner (" + placement + ")");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setTextColor(Color.BLACK);
		layout.removeAllViews();
		layout.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** The placeholder banners never change, so there is nothing to refresh. */
	public static void refresh() {
	}
}
