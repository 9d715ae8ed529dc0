package com.mivorio.dev680484.app795785;

import android.content.Context;

/** Ads stand-in (no ad service is part of this build): the one ad manager handed to the pages. */
public final class AdManager {
	private static final AdManager INSTANCE = new AdManager();

	public static AdManager get(Context context) {
		return INSTANCE;
	}
}
