/*
 * Full-screen photo viewer that pages through the images listed in the Gallery150720_photo_files
 * string array, showing each one in a PhotoViewerFragment built from the matching file, title and
 * caption entries. The options and context menus act on the current page in three ways. They
 * toggle captions across the live fragments, share a copy of the asset through a FileProvider Uri,
 * or set the asset as wallpaper. The wallpaper path first goes through checkStoragePermission and
 * its request code 2, then either streams the asset straight into WallpaperManager or copies it
 * into the public Pictures folder and offers it through an ACTION_ATTACH_DATA chooser. The caption
 * flag is saved and restored under the CaptionState key, and the wallpaper receiver lives from
 * onCreate to onDestroy.
 */
package com.mivorio.dev680484.app795785;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery150720_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Listens for the system wallpaper-changed broadcast and shows a success toast only while
     * wallpaperPending is set, then clears the flag so one direct write gives at most one toast;
     * changes made while the flag is false show nothing.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery150720_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery150720_Content.this.wallpaperPending = false;
            }
        }
    }
    /**
     * Supplies one PhotoViewerFragment per photo file and keeps weak references to the live
     * fragments, which the caption toggle walks.
     */
    PhotoPagerAdapter adapter;

    private Uri copyAssetToGallery(int i, boolean forWallpaper) {
        Uri uri = null;
        File file = null;
        String assetPath = getAssetPath(i);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName;
                String lastPathSegment = assetUri.getLastPathSegment();
                // Keeps the extension with its dot, so "sea.png" gives ".png".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (forWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    } else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    fileName = "image";
                    extension = ".jpg";
                } else {
                    fileName = lastPathSegment;
                }
                File externalStoragePublicDirectory;
                // From API 8 the Pictures directory comes from getExternalStoragePublicDirectory;
                // older releases build the same path by hand under the external storage root.
                if (VERSION.SDK_INT >= VERSION_CODES.FROYO) {
                    externalStoragePublicDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "3D Wallpaper");
                } else {
                    externalStoragePublicDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "3D Wallpaper");
                }
                if (!externalStoragePublicDirectory.exists()) {
                    // Creates the folder and any missing parents before the first copy is written.
                    externalStoragePublicDirectory.mkdirs();
                }
                String targetPath = externalStoragePublicDirectory.getAbsolutePath();
                if (targetPath != null) {
                    targetPath = uniqueFileUrl(targetPath, fileName, extension);
                }
                if (targetPath != null) {
                    uri = Uri.parse(targetPath);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file so gallery apps and
                        // findMediaUri can see it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Request code for the storage permission; checkStoragePermission sets it to 2, which
     * onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;

    // Looks the file up in the media store and registers it there if it is not yet known.
    private static Uri findMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{Media._ID};
        // Matches the DATA column against the absolute path. On a hit, the row id is appended to
        // EXTERNAL_CONTENT_URI, so id 42 gives a Uri ending in /42.
        Cursor cursor = contentResolver.query(uri, projection, Media.DATA + "=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
            cursor.close();
            return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // No matching row: an existing file is inserted as a new media row, and its new content
        // Uri is returned. A missing file gives null.
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(Media.DATA, absolutePath);
            return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    // Appends a counter to the base name until no file of that name exists in the directory.
    private static String uniqueFileUrl(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // With "wallpaper" and ".jpg", the loop tries wallpaper.jpg, then wallpaper1.jpg,
        // wallpaper2.jpg and so on until a free name is found.
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    int pendingIndex = -1;
    PhotoViewPager pager;
    /**
     * Caption flag shared by all pages; getItem copies it into each new fragment, and it is saved
     * under CaptionState.
     */
    private boolean captionsVisible = true;
    private AdManager adManager = null;
    /**
     * When true, onCreate opens the page named by the launching intent's index_position extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed. When false, the wallpaper menu entries are left out
     * and both wallpaper methods return without acting.
     */
    private boolean wallpaperEnabled = !DeviceRestrictions.blocksWallpaper();
    private boolean shareEnabled = true;

    /**
     * When false, the captions menu item is removed and a fresh start begins with captions hidden.
     */
    private boolean captionsEnabled = true;
    private static MivorioActivity.FeatureCheck helper = new MivorioActivity.FeatureCheck();
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Raised just before a direct WallpaperManager write; cleared by the receiver on success or by
     * the catch block on failure.
     */
    private boolean wallpaperPending = false;

    /**
     * Copies the whole asset into the file through an 8 KB buffer, replacing any earlier contents.
     * Both streams are closed in finally, and an IOException from the copy or the closing is
     * printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery150720_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return helper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail themes for their pinned counterparts and returns any other
     * theme unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return themeResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : themeResId;
    }

    private void showDialog(String message, OnClickListener onClickListener) {
        // One listener handles both buttons and tells them apart by the BUTTON_POSITIVE or
        // BUTTON_NEGATIVE value it receives.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Builds an ACTION_SEND intent for the asset at index i. It returns null when sharing is off,
     * the index has no asset, or any exception occurs while copying. The asset is first copied
     * into the app's private files directory, because an asset cannot be handed to another app
     * directly. The copy is then exposed as a content Uri under the authority made of the package
     * name plus ".provider".
     */
    private Intent buildShareIntent(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String assetPath = getAssetPath(i);
        if (assetPath == "") {
            return null;
        }
        // The name is the current time in milliseconds followed by the asset's extension. For
        // "Gallery150720/gallery_0/sea.jpg" that gives the millisecond count plus ".jpg", so
        // repeated shares write new files.
        String fileName = System.currentTimeMillis() + assetPath.substring(assetPath.lastIndexOf("."));
        File file = new File(getFilesDir(), fileName);
        try {
            int read;
            InputStream inputStream = getAssets().open(assetPath);
            byte[] buffer = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            while (true) {
                read = inputStream.read(buffer, 0, 1024);
                // read returns -1 at end of stream; a result of 0 also ends the loop here.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            inputStream.close();
            Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            // The grant lets the receiving app read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        } catch (Exception unused) {
            intent = null;
        }
        return intent;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using, and passes null through
     * when no intent could be built.
     */
    private Intent createShareChooser(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = buildShareIntent(i);
        return shareIntent != null ? Intent.createChooser(shareIntent, getString(R.string.share_using)) : null;
    }

    /**
     * Maps a page index to its asset path. For example, entry "sea.jpg" gives
     * "Gallery150720/gallery_0/sea.jpg". Indexes outside the array and empty entries give an empty
     * string, which the wallpaper and share methods test before acting.
     */
    private String getAssetPath(int i) {
        String[] stringArray = getResources().getStringArray(R.array.Gallery150720_photo_files);
        if (i < 0 || i >= stringArray.length || "".equals(stringArray[i])) {
            return "";
        }
        return "Gallery150720/gallery_0/" + stringArray[i];
    }

    /**
     * Below API 9, unless WallpaperHelper.prefersChooser() is true, streams the asset straight
     * into WallpaperManager and raises wallpaperPending so the receiver can toast on success. An
     * IOException clears the flag and toasts a failure instead. On API 9 and later, or when a
     * chooser is preferred, the work passes to attachAsWallpaper.
     */
    private void setWallpaperFromAsset(int i) {
        String assetPath;
        if (this.wallpaperEnabled) {
            if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                assetPath = getAssetPath(i);
                if (assetPath != "") {
                    this.wallpaperPending = true;
                    try {
                        InputStream imageStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(imageStream);
                        imageStream.close();
                        return;
                    } catch (IOException unused) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            attachAsWallpaper(i);
        }
    }

    /**
     * Copies the asset into the public gallery, resolves a media-store Uri for the copy, and
     * offers it through an ACTION_ATTACH_DATA chooser so another app can apply it. If no activity
     * handles the chooser, WallpaperHelper's fallback is shown when there is one. Otherwise the
     * asset is written directly with WallpaperManager, as in setWallpaperFromAsset. Nothing
     * happens when wallpaper is disabled, the index has no asset, or no media Uri is found.
     */
    private void attachAsWallpaper(int i) {
        if (this.wallpaperEnabled) {
            String assetPath = getAssetPath(i);
            if (assetPath != "") {
                // wallpaperEnabled is true at this point, so the copy is named wallpaper, plus a
                // counter when that name is taken.
                Uri galleryUri = copyAssetToGallery(i, this.wallpaperEnabled);
                Uri mediaUri = findMediaUri(this, new File(galleryUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The chosen app gets read and write permission on the Uri. The chooser
                    // starts in a new task.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        try {
                            if (assetPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    InputStream imageStream = getResources().getAssets().open(assetPath);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(imageStream);
                                    imageStream.close();
                                    return;
                                } catch (IOException unused2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException unused3) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the wallpaper action for the current page once WRITE_EXTERNAL_STORAGE is granted.
     * Without the grant, it first shows a rationale dialog when the system asks for one, then
     * requests the permission with code 2. onRequestPermissionsResult matches that code and
     * continues with setWallpaperFromAsset.
     */
    private void checkStoragePermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showDialog(getString(R.string.file_save_permission_request), new OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Any other button only closes the dialog.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery150720_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery150720_Content.this.permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
            }
        } else {
            setWallpaperFromAsset(this.pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageSelected(int i) {
        this.pager.currentView = null;
        // Applies the shared caption flag to the newly selected page. fromMenu is false because
        // the change comes from paging, not from the menu.
        updateFragmentCaptions(i, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for that position, or builds
     * one through getItem. Positions outside 0 to count minus 1 are ignored.
     */
    private void updateFragmentCaptions(int i, boolean visible, boolean fromMenu) {
        if (i >= 0 && i < this.adapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, i);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(visible, fromMenu);
            }
        }
    }

    @Override
    public final void onPageScrolled(int i, float offset, int offsetPixels) {
        // While scrolling, positions i and i+1 are the two pages that can be on screen, so both
        // get the flag. On the last page the range check drops i+1.
        updateFragmentCaptions(i, this.captionsVisible, false);
        updateFragmentCaptions(i + 1, this.captionsVisible, false);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdController.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without any action.
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    checkStoragePermission();
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    Intent chooser = createShareChooser(currentItem);
                    if (chooser != null) {
                        startActivity(chooser);
                        break;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        // A saved CaptionState takes precedence over the captionsEnabled default, so a recreated
        // activity keeps the user's last choice.
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        // captionsVisible and adManager are set before the adapter is attached, because getItem
        // copies both into every fragment it builds.
        this.adManager = AdManager.get(this);
        // Registered for the activity's whole life; onDestroy unregisters it.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // Puts a 16 dp gap between pages, converted to pixels.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // index_position picks the opening page without animation; -1 or a missing extra leaves
        // the pager on page 0.
        if (this.useIntentIndex) {
            int i = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                i = extras.getInt("index_position", -1);
            }
            if (i != -1) {
                this.pager.setCurrentItem(i, false);
            }
        }
        AdController.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids 1 and 3 are the values onContextItemSelected switches on.
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // The share item is added in code rather than from the menu resource.
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // Keeps share visible in the action bar instead of the overflow menu.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.captions) {
            // The current page gets fromMenu true and other live pages get false. Pages not yet
            // created take the new flag when getItem builds them.
            this.captionsVisible = !this.captionsVisible;
            int currentItem = this.pager.getCurrentItem();
            updateFragmentCaptions(currentItem, this.captionsVisible, true);
            // Walks every position but updates only fragments still reachable through the weak
            // map. Positions cleared by destroyItem yield null and are skipped.
            for (int i = 0; i < this.adapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> weakReference = this.adapter.fragments.get(i);
                if (weakReference != null) {
                    fragment = weakReference.get();
                }
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                if (i != currentItem && photoViewerFragment != null) {
                    photoViewerFragment.setCaptionsVisible(this.captionsVisible, false);
                }
            }
            return true;
        } else if (itemId == R.id.set_as_wallpaper) {
            checkStoragePermission();
            return true;
        } else if (itemId != R.id.share) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            Intent chooser = createShareChooser(this.pager.getCurrentItem());
            if (chooser != null) {
                startActivity(chooser);
            }
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        switch (i) {
            case 2:
                // An empty grantResults means the request was interrupted. Only an explicit grant
                // continues to the wallpaper step, and a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(i, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Reads the same key that onSaveInstanceState writes, with true as the default when it
            // is absent.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * FragmentStatePagerAdapter that builds a PhotoViewerFragment per photo and mirrors the live
     * fragments into a map, so the activity can reach pages other than the current one.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Weak references to the fragments currently created by the pager, by position.
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object object) {
            // Clears the reference for the destroyed position so caption updates skip it; the map
            // key itself stays.
            super.destroyItem(viewGroup, i, object);
            WeakReference<Fragment> weakReference = this.fragments.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the file array's length, read from resources on each call. getItem
            // indexes the title and caption arrays with the same position, so they must be at
            // least this long.
            return Gallery150720_Content.this.getResources().getStringArray(R.array.Gallery150720_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources resources = Gallery150720_Content.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery150720_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery150720_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery150720_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // Each fragment gets the full asset path, its title and caption, the caption
                    // flag current at creation time, and the shared AdManager.
                    return PhotoViewerFragment.newInstance("Gallery150720/gallery_0/" + files[i], titles[i], captions[i], Gallery150720_Content.this.captionsVisible, Gallery150720_Content.this.adManager);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The old weak reference for this position is cleared and replaced, so the map points
            // at the instance the pager is using now.
            Object object = super.instantiateItem(viewGroup, i);
            if (object != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> weakReference = this.fragments.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragments.put(i, new WeakReference<Fragment>(photoViewerFragment));
            }
            return object;
        }
    }
}
