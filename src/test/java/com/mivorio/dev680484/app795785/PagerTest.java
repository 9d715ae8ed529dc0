package com.mivorio.dev680484.app795785;

import static com.mivorio.dev680484.app795785.GalleryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The pager screen, opened as the grid opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerTest {
	/**
	 * Builds the same explicit intent the grid starts, carrying the page index.
	 */
	static ActivityController<Gallery150720_Content> open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery150720_Content.class).putExtra("index_position", position);
		// setup() runs through to resumed and visible, so the pager has laid out its pages.
		return Robolectric.buildActivity(Gallery150720_Content.class, intent).setup();
	}

	static View page(Gallery150720_Content screen, int position) {
		return ((PhotoViewerFragment) screen.adapter.instantiateItem(screen.pager, position)).getView();
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static Bitmap photo(View page) throws Exception {
		ImageView photo = page.findViewById(R.id.photo);
		// Glide may first leave another drawable or none, so this waits for its decoded bitmap
		// drawable.
		idleUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
		return ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
	}

	static void swipeTo(Gallery150720_Content screen, int position) {
		screen.pager.setCurrentItem(position);
		// One second of looper time lets the page scroll finish and the page-change callbacks run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	@Test
	public void pagesShowPhotoTitleAndCaptionAndFollowSwipes() throws Exception {
		Gallery150720_Content screen = open(0).get();
		// Unlike the grid, this screen keeps its action bar.
		assertEquals("Photo Gallery", screen.getSupportActionBar().getTitle());
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.contentAdLayout)).getChildCount());
		View first = page(screen, 0);
		assertEquals("Red", text(first, R.id.title));
		assertEquals("A plain red placeholder photo.", text(first, R.id.caption));
		Bitmap red = photo(first);
		// GlideConfiguration asks for ARGB_8888 where Glide would decode a JPEG as RGB_565.
		assertEquals(Bitmap.Config.ARGB_8888, red.getConfig());
		assertColour(COLOURS[0], red);
		swipeTo(screen, 1);
		assertEquals(1, screen.pager.getCurrentItem());
		assertEquals("Green", text(page(screen, 1), R.id.title));
		assertColour(COLOURS[1], photo(page(screen, 1)));
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() {
		ActivityController<Gallery150720_Content> controller = open(0);
		Gallery150720_Content screen = controller.get();
		// The toggle hides captions on page 0 and also on page 1, which the pager has already
		// built beside it.
		assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
		assertEquals(View.GONE, page(screen, 0).findViewById(R.id.caption).getVisibility());
		assertEquals(View.GONE, page(screen, 1).findViewById(R.id.caption).getVisibility());
		// A page built after the toggle starts hidden too.
		swipeTo(screen, 2);
		assertEquals(View.GONE, page(screen, 2).findViewById(R.id.caption).getVisibility());
		// Recreation rebuilds the screen and its fragments, and the hidden state must come back
		// with them.
		screen = controller.recreate().get();
		assertEquals(View.GONE, page(screen, 2).findViewById(R.id.caption).getVisibility());
		// Toggling again shows captions on the current page and on its neighbour.
		assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
		assertEquals(View.VISIBLE, page(screen, 2).findViewById(R.id.caption).getVisibility());
		assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.caption).getVisibility());
	}

	@Test
	public void wallpaperFromOptionsMenuCopiesTheShownPhotoAndOffersSetAs() throws Exception {
		// Opened on position 1, so the photo shown is PHOTO_2.
		Gallery150720_Content screen = open(1).get();
		shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
		assertArrayEquals(bytes(screen.getAssets().open(PHOTO_2)), Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
		assertSetAsChooser(shadowOf(screen).getNextStartedActivity(), wallpaperCopy("wallpaper.jpg"));
	}

	@Test
	public void shareFromPhotoContextMenuHandsOnAReadableCopy() throws Exception {
		Gallery150720_Content screen = open(1).get();
		// Entry 1 of the photo's long-press menu shares the photo.
		choose(page(screen, 1).findViewById(R.id.photo), 1);
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The read grant lets the receiving app open the Uri.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The package's .provider authority, not FileAssetProvider: this share goes through a copy
		// in files/.
		assertEquals("com.mivorio.dev680484.app795785.provider", stream.getAuthority());
		assertArrayEquals(bytes(screen.getAssets().open(PHOTO_2)), bytes(screen.getContentResolver().openInputStream(stream)));
		// With files/ no folder the copy fails: the options menu's Share then does nothing.
		File files = screen.getFilesDir();
		for (File copy : files.listFiles()) {
			copy.delete();
		}
		// Replaces the files folder with a plain file of the same name, so no copy can be written
		// under it.
		assertTrue(files.delete() && files.createNewFile());
		assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
