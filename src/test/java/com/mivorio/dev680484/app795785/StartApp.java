/*
 * Finds the launcher activity through the manifest's launch intent and builds it in Robolectric.
 * It waits until the last grid cell has its thumbnail. It then prints the screen's title, whether
 * it has an action bar, the grid's layout manager, each cell's size with its photo's centre
 * colour, and the banner text.
 */
package com.mivorio.dev680484.app795785;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as the launcher would and prints what its first screen shows.
 * Not part of the test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Null if the manifest declares no launcher activity, and then the next line fails.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass fails with ClassCastException if the launch component is not an Activity.
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		RecyclerView grid = screen.findViewById(R.id.recycler);
		// Needs at least one laid-out cell; with none, the index would be -1.
		ImageView last = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.thumbnail);
		GalleryTest.idleUntil(() -> last.getDrawable() != null);
		System.out.println("Screen " + launch.getComponent().getShortClassName() + ": \"" + screen.getTitle() + "\", action bar "
				+ (((AppCompatActivity) screen).getSupportActionBar() == null ? "none" : "shown"));
		System.out.println("Grid: " + grid.getChildCount() + " thumbnails, " + grid.getLayoutManager().getClass().getSimpleName());
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView cell = grid.getChildAt(i).findViewById(R.id.thumbnail);
			Bitmap photo = ((BitmapDrawable) cell.getDrawable()).getBitmap();
			// Masking with 0xFFFFFF drops alpha, and %06X pads to six hex digits, so 0x2E7D32
			// prints as #2E7D32.
			System.out.printf("  thumbnail %d: %dx%d px cell, photo %dx%d colour #%06X%n", i + 1, cell.getWidth(), cell.getHeight(),
					photo.getWidth(), photo.getHeight(), photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2) & 0xFFFFFF);
		}
		ViewGroup banner = screen.findViewById(R.id.contentAdLayout);
		System.out.println("Banner slot: \"" + ((TextView) banner.getChildAt(0)).getText() + "\"");
	}
}
