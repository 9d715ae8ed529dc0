package com.mivorio.dev680484.app795785;

/** The wallpaper restriction under the grid's name: true where the device blocks wallpaper. */
final class FeatureFlags {
	static boolean isEnabled() {
		return DeviceRestrictions.blocksWallpaper();
	}
}
