package android.app.wallpaper;

/**
 * Host shim for the test host only: Robolectric 4.18.1's WallpaperManager shadow names this class,
 * which SDK 35's android-all lacks. Its being there lets WallpaperManager.getInstance load.
 */
public final class WallpaperDescription {
}
