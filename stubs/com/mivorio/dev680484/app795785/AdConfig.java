package com.mivorio.dev680484.app795785;

/** Ads stand-in (no ad service is part of this build): where a banner goes. */
public final class AdConfig {
	public enum Placement {
		CONTENT
	}
}
