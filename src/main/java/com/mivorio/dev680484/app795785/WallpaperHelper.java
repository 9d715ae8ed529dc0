/*
 * Two constant answers and one launcher: showFallback opens a chooser over ACTION_SET_WALLPAPER,
 * which carries no image.
 */
package com.mivorio.dev680484.app795785;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens set a wallpaper. The "set as" chooser over the saved copy is preferred. The
 * fallback would be the system's own wallpaper picker, which cannot take the chosen photo, so it is
 * not offered: where no app takes the photo, the screens set it through WallpaperManager.
 */
final class WallpaperHelper {
	static boolean prefersChooser() {
		return true;
	}

	static boolean hasFallback() {
		return false;
	}

	static void showFallback(Activity activity) {
		// The chooser asks the user each time among the apps that handle the action, instead of
		// using a remembered default.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}
}
