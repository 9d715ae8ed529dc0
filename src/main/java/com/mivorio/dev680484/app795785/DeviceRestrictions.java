/*
 * Compares the running API level with ECLAIR, level 5; any later device answers false.
 */
package com.mivorio.dev680484.app795785;

import android.os.Build;

/** Whether the device rules wallpaper out: WallpaperManager came with Android 2.0 (Eclair). */
final class DeviceRestrictions {
	static boolean blocksWallpaper() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
