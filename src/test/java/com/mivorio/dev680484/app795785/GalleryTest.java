/*
 * Drives the grid screen through Robolectric. Each test gets a fresh, resumed and laid-out grid
 * from the field initializers, then checks the thumbnails, the tap into the pager, and the context
 * menu's wallpaper and share entries. Native graphics mode makes bitmaps hold real decoded pixels,
 * so their colours can be compared. PagerTest reuses the static helpers.
 */
package com.mivorio.dev680484.app795785;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The grid screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	/**
	 * Asset path of the second photo, the one at adapter position 1 in these tests.
	 */
	static final String PHOTO_2 = "Gallery150720/gallery_0/photo_2.jpg";
	/**
	 * Expected centre colour of the photos at positions 0, 1 and 2, as 0xRRGGBB with no alpha
	 * byte.
	 */
	static final int[] COLOURS = {0xC62828, 0x2E7D32, 0x1565C0};

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 10 ms, about 3 s; each round runs whatever the decode threads have
		// posted to the main looper.
		for (int wait = 0; wait < 300 && !done.getAsBoolean(); wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never came true within those rounds.
		assertTrue(done.getAsBoolean());
	}

	static byte[] bytes(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	/** The centre pixel, within JPEG rounding of the expected colour. */
	static void assertColour(int expected, Bitmap bitmap) {
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Shifts 0, 8 and 16 compare blue, green and red; alpha is never compared. With expected
		// 0x2E7D32 and shift 8, the pixel's green byte must lie within 3 of 0x7D.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(expected >> shift & 0xFF, pixel >> shift & 0xFF, 3);
		}
	}

	/** Long-presses the view and picks an entry of the context menu that opens. */
	static void choose(View view, int entry) {
		// Fails unless a listener consumed the long-press; in these tests entry 0 is the wallpaper
		// action and entry 1 is share.
		assertTrue(view.performLongClick());
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
		// Runs the work that the menu choice posted before the test inspects the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static File wallpaperCopy(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3D Wallpaper/" + name);
	}

	/** A "set as" chooser over ATTACH_DATA for the MediaStore row just inserted for the copy. */
	static void assertSetAsChooser(Intent chooser, File copy) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		// Insert 0 is the first insert of the test, so this check holds only for the first copy
		// made.
		assertEquals(copy.getAbsolutePath(), shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	/**
	 * JUnit builds a new instance for each test, so each test starts a new grid; setup() creates,
	 * starts, resumes and shows it, so the cells are laid out.
	 */
	Gallery150720 grid = Robolectric.buildActivity(Gallery150720.class).setup().get();
	RecyclerView recycler = grid.findViewById(R.id.recycler);

	@Test
	public void startShowsSquareThumbnailsInAGridWithBanner() {
		assertFalse(grid.isFinishing());
		// The grid has no action bar, unlike the pager screen.
		assertNull(grid.getSupportActionBar());
		// The default display is 320x470 px: four columns of 80 px.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(grid.getResources().getStringArray(R.array.Gallery150720_photo_index_files).length, recycler.getChildCount());
		for (int i = 0; i < recycler.getChildCount(); i++) {
			View cell = recycler.getChildAt(i);
			ImageView thumbnail = cell.findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getWidth());
			assertEquals(80, thumbnail.getHeight());
			assertEquals(2, recycler.getLayoutManager().getLeftDecorationWidth(cell));
		}
		LinearLayout banner = grid.findViewById(R.id.contentAdLayout);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof TextView);
	}

	@Test
	public void thumbnailsReachTheirOwnCellsOnly() throws Exception {
		ImageView last = recycler.getChildAt(2).findViewById(R.id.thumbnail);
		// Waits for the third cell's thumbnail, then checks all three, each against the colour for
		// its own position.
		idleUntil(() -> last.getDrawable() != null);
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			assertColour(COLOURS[i], ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		}
		// A cell bound again to another photo before the decode is delivered keeps what it shows.
		ImageView recycled = new ImageView(grid);
		// Tagged with another path, as a cell rebound before the decode finishes would be.
		recycled.setTag("Gallery150720/gallery_0/thumb_1.jpg");
		ThumbnailLoader.get(grid).load(PHOTO_2, new ThumbnailRequest(recycled, PHOTO_2));
		ImageView waiting = new ImageView(grid);
		waiting.setTag(PHOTO_2);
		ThumbnailLoader.get(grid).load(PHOTO_2, new ThumbnailRequest(waiting, PHOTO_2));
		idleUntil(() -> waiting.getDrawable() != null);
		// ThumbnailRequest.deliver skipped this view because its tag no longer matched.
		assertNull(recycled.getDrawable());
	}

	@Test
	public void tapOpensThePagerOnThatPhoto() throws Exception {
		// One tap starts exactly one screen at once, so in this setup no ad wait holds the start
		// back.
		recycler.getChildAt(1).performClick();
		Intent started = shadowOf(grid).getNextStartedActivity();
		assertNull(shadowOf(grid).getNextStartedActivity());
		assertEquals(Gallery150720_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));
		// The started intent is replayed to build the pager, as the system would build it.
		Gallery150720_Content pager = Robolectric.buildActivity(Gallery150720_Content.class, started).setup().get();
		assertEquals(1, pager.pager.getCurrentItem());
		assertEquals("Green", PagerTest.text(PagerTest.page(pager, 1), R.id.title));
	}

	@Test
	public void wallpaperFromContextMenuCopiesThePhotoAndOffersSetAs() throws Exception {
		// Granted up front, so no rationale or permission request interrupts the copy.
		shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		byte[] photo = bytes(grid.getAssets().open(PHOTO_2));
		choose(recycler.getChildAt(1), 0);
		assertArrayEquals(photo, Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
		assertSetAsChooser(shadowOf(grid).getNextStartedActivity(), wallpaperCopy("wallpaper.jpg"));
		// Choosing again leaves wallpaper.jpg in place and writes a second copy named
		// wallpaper1.jpg.
		choose(recycler.getChildAt(1), 0);
		assertArrayEquals(photo, Files.readAllBytes(wallpaperCopy("wallpaper1.jpg").toPath()));
	}

	@Test
	public void withoutSetAsAppThePhotoIsSetDirectlyAndConfirmedOnce() throws Exception {
		Application app = grid.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With checkActivities on, Robolectric treats intents that no activity resolves as
		// unhandled, so the screen finds no set-as app and sets the photo through
		// WallpaperManager.
		shadowOf(app).checkActivities(true);
		choose(recycler.getChildAt(1), 0);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertColour(COLOURS[1], wallpaper);
		// No toast yet: the confirmation waits for the wallpaper-changed broadcast.
		assertEquals(0, ShadowToast.shownToastCount());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two broadcasts produce only one toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deniedStoragePermissionAfterRationaleDoesNothing() {
		shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		choose(recycler.getChildAt(1), 0);
		android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(rationale.getButton(DialogInterface.BUTTON_NEGATIVE));
		// Accepting the rationale issues the permission request with request code 2.
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
		// Cleared so that a start made earlier cannot hide one that the denial might cause.
		shadowOf(grid).clearNextStartedActivities();
		grid.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(grid).getNextStartedActivity());
		assertFalse(wallpaperCopy("wallpaper.jpg").exists());
	}

	@Test
	public void shareFromContextMenuHandsOnAReadableAssetUri() throws Exception {
		choose(recycler.getChildAt(1), 1);
		// The started intent is a chooser, and the share intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The authority is FileAssetProvider's class name and the path is the asset path itself,
		// so the grid shares the asset directly, unlike the pager's copy.
		assertEquals("content://com.mivorio.dev680484.app795785.provider.FileAssetProvider/" + PHOTO_2, stream.toString());
		assertArrayEquals(bytes(grid.getAssets().open(PHOTO_2)), bytes(grid.getContentResolver().openInputStream(stream)));
	}
}
