/*
 * Sets up each screen in onCreate: its theme, an optional title bar, then an access gate. Screen
 * content comes from initViews, which lays out, sets the title and sets up ads, in that order.
 * Because the access hook defaults to false, a screen that overrides neither of its names finishes
 * as soon as it is created.
 */
package com.mivorio.dev680484.app795785;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Base of the app's screens. A screen overrides one name of each hook pair; the other name reaches
 * it by default: setupContent/initViews, setupLayout/setContentLayout, getTitleText/
 * getActivityTitle, isAllowed/isFeatureEnabled, setupAds/reloadAds, getScreenName/getActivityType.
 * A screen whose access check fails closes.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/** Access requirements: "none" is free. No other requirement can be met in this build. */
	public static class AppChecker {
		public boolean check(Context context, String requirement) {
			// The constant comes first, so a null requirement gives false instead of throwing; the
			// context is never read.
			return "none".equals(requirement);
		}
	}

	public static class FeatureCheck extends AppChecker {
		public boolean isEnabled(Context context, String requirement) {
			return check(context, requirement);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate builds the window, or it would not apply.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
		if (!hasActionBar()) {
			// Requested before any content view is set, which the window requires.
			supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (!isAllowed()) {
			// finish() does not end onCreate, so a subclass's code after super.onCreate still
			// runs.
			finish();
		}
	}

	public abstract String[] getActivityClasses();

	public int getThemeResId() {
		return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
	}

	protected boolean hasActionBar() {
		return true;
	}

	protected boolean isDetailActivity() {
		return false;
	}

	protected void setupContent() {
		initViews();
	}

	protected void initViews() {
		setupLayout();
		setTitle(getTitleText());
		setupAds();
	}

	protected void setupLayout() {
		setContentLayout();
	}

	protected void setContentLayout() {
	}

	protected String getTitleText() {
		return getActivityTitle();
	}

	protected String getActivityTitle() {
		return String.valueOf(getTitle());
	}

	protected boolean isAllowed() {
		return isFeatureEnabled();
	}

	protected boolean isFeatureEnabled() {
		return false;
	}

	public void setupAds() {
		reloadAds();
	}

	public void reloadAds() {
	}

	protected String getScreenName() {
		return getActivityType();
	}

	protected String getActivityType() {
		return getClass().getSimpleName();
	}
}
