/*
 * Shows bundled photo assets as a grid (or list) of thumbnails, opens a detail screen on tap, and
 * offers a long-press menu to set a photo as wallpaper or share it. PhotoAdapter reads asset names
 * from a string array and binds each one to a ThumbnailHolder, whose click and context-menu
 * callbacks report the adapter position back to the activity. The wallpaper path first checks the
 * storage write permission. It then either hands a MediaStore copy of the asset to a system
 * chooser or streams the asset straight into WallpaperManager. wallpaperPending is shared between
 * those setters and WallpaperReceiver, so a success toast appears only for changes this screen
 * started; the receiver lives from onCreate to onDestroy.
 */
package com.mivorio.dev680484.app795785;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery150720 extends MivorioActivity implements PhotoClickListener {
	
	/**
	 * Read once, when the class loads, as the inverse of DeviceRestrictions.blocksWallpaper().
	 * It gates the wallpaper menu entry and both wallpaper paths.
	 */
	private static boolean featuresEnabled = !DeviceRestrictions.blocksWallpaper();
	/**
	 * Never reassigned here, so the share menu entry and the share branch of onContextItemSelected
	 * stay active. Together with featuresEnabled it decides whether holders register a
	 * context-menu listener at all.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Shared by every instance; isAllowed passes it this activity and the literal "none".
	 */
	private static MivorioActivity.AppChecker appChecker = new MivorioActivity.AppChecker();
	
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before a permission request; onRequestPermissionsResult matches the literal 2, so
	 * the two values must stay equal.
	 */
	int permissionRequestCode;
	
	/**
	 * -1 means not yet resolved; onCreate asks IndexResolver only while it still holds -1.
	 */
	int contentIndex = -1;
	/**
	 * Keeps the long-pressed position across the asynchronous permission request, so the result
	 * callback sets the same photo.
	 */
	private int selectedPosition;
	private int lastIndex = -1;
	/**
	 * True only between starting a direct setStream and either its failure or the receiver's
	 * toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * Thumbnail side length in pixels, derived from the display in onCreate and handed to
	 * PhotoAdapter.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;

	// 0 = list, 1 = grid
	private int layoutType = 1;

	private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
		String pathname = getPhotoAssetPath(position);
		File dstFile = null;
		Uri picFileUri = null;
		
		String filename = null, fileSuffix = null;
		
		if (pathname != "") {
			Uri srcUri = Uri.parse(pathname);
			if (srcUri != null) {
				String uriString = srcUri.getLastPathSegment();
				filename = uriString;
				// The suffix keeps the dot: "beach.png" gives ".png".
				fileSuffix = uriString.substring(uriString.lastIndexOf("."));
				
				if (isWallpaper) {
					if (uriString != null && !"".equals(uriString)) {
						filename = "wallpaper";
						fileSuffix = uriString.substring(uriString.lastIndexOf("."));
					} else {
						filename = "wallpaper";
						fileSuffix = ".jpg";
					}
				} else if (uriString == null || "".equals(uriString)) {
					filename = "image";
					fileSuffix = ".jpg";
				}
				
				File destDir = null;
				
				// From API 8 the public pictures directory comes from the platform; older builds
				// assemble the same Pictures path under the external storage root by hand.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "3D Wallpaper");
				} else {
					destDir = new File(Environment.getExternalStorageDirectory() + File.separator +
							"Pictures" + File.separator + "3D Wallpaper");
				}
				
				// Creates missing parents so the uniqueness check and the FileOutputStream have a
				// directory to work in.
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				
				String uri = destDir.getAbsolutePath();
				if (uri != null) {
					uri = uniqueFileUri(uri, filename, fileSuffix);
				}
				
				if (uri != null) {
					picFileUri = Uri.parse(uri);
					if (picFileUri != null) {
						dstFile = new File(picFileUri.getPath());
					}
				}
			}
		}
		
		if (dstFile != null) {
			// Copy to images folder
			try {
				AssetManager assetManager = getResources().getAssets();
				AssetFileDescriptor descriptor = assetManager.openFd(pathname);
				copyAssetToFile(descriptor, dstFile);
		        
		        // Asks the media scanner to index the new file so gallery apps and MediaStore
		        // queries can see it.
		        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, picFileUri);
		        sendBroadcast(intent);
			} catch (IOException ioex) {
				// Nothing much to do here
				ioex.printStackTrace();
			}
		}
		return picFileUri;
	}
	
	/**
	 * Returns a MediaStore content Uri for picFile. It first queries for a row whose DATA column
	 * equals the absolute path and builds the Uri from that row's _ID. If no row exists but the
	 * file does, it inserts a row holding only the path. Otherwise it returns null. The scan
	 * broadcast sent after a copy is asynchronous, so the row may not exist yet; the insert covers
	 * that case.
	 */
	private static Uri findOrInsertMediaUri(final Context context, File picFile) {
		String picFilePath = picFile.getAbsolutePath();
		Uri imageUri = null;

		final Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[] {picFilePath}, null);

		if (cursor != null && cursor.moveToFirst()) {
			final int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int id = cursor.getInt(idCol);
			imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (picFile.exists()) {
			final ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, picFilePath);
			imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// Closed after both branches, because the insert path runs while the cursor is still open.
		if (cursor != null) {
			cursor.close();
		}
		
		return imageUri;
	}
	
	private static String uniqueFileUri(String dirPath, String filename, String suffix) {
		String uniqueFileUri = "file://";
		String nextfilename = filename + suffix;
		

		File uniqueFile = new File(dirPath, nextfilename);
		for (int cnt = 1; uniqueFile.exists(); ++cnt) {
			nextfilename = filename + cnt + suffix;
			uniqueFile = new File(dirPath, nextfilename);
		}
		
		uniqueFileUri += dirPath + File.separator + nextfilename;
		
		return uniqueFileUri;
	}
	
	/**
	 * Streams the asset into destFile in 8 KB chunks and closes both streams in finally. Any
	 * IOException is printed and rethrown, so the caller's catch decides what to do.
	 */
	private static void copyAssetToFile(AssetFileDescriptor srcFile, File destFile) throws IOException {
	    BufferedInputStream inputStream = null;
	    BufferedOutputStream outputStream = null;
	    
	    try {
	    	
	        byte[] buffer = new byte[8192];
	        inputStream = new BufferedInputStream(srcFile.createInputStream());
	        outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

	        int readData;
	        while ((readData = inputStream.read(buffer)) != -1) {
	            // Writes only readData bytes, because the last read usually fills the buffer only
	            // in part.
	            outputStream.write(buffer, 0, readData);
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
	
	/**
	 * Maps a position to an asset path under "Gallery150720/gallery_0/" using the photo_files
	 * array, e.g. entry "p1.jpg" gives "Gallery150720/gallery_0/p1.jpg"; an empty entry gives "".
	 * Adapter positions index this array, while thumbnails come from photo_index_files, so both
	 * arrays must match in order and length.
	 */
	private String getPhotoAssetPath(int index) {
		String pathname = "";
		String[] fileNames = getResources().getStringArray(R.array.Gallery150720_photo_files);
		if (!"".equals(fileNames[index])) {
			pathname = "Gallery150720/" + "gallery_0" + "/" + fileNames[index];
		}
		
		return pathname;
	}
	
	private void setAsWallpaper(int position) {
		if (featuresEnabled) {
			// Only builds older than Gingerbread, and only when WallpaperHelper.prefersChooser()
			// is false, reach the direct stream path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					|| WallpaperHelper.prefersChooser()) {
				openSetAsChooser(position);
			} else {
				String pathname = getPhotoAssetPath(position);
				if (pathname != "") {
					try {
						// Set before setStream so the wallpaper-changed broadcast finds it true
						// when it arrives.
						wallpaperPending = true;
						InputStream imageStream = getResources().getAssets().open(pathname);
						final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(imageStream);
						imageStream.close();
					} catch (IOException ioExc) {
						wallpaperPending = false;
						Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
		}
	}
		
	/**
	 * Copies the asset to public storage, resolves a MediaStore Uri for the copy and offers it
	 * through an ACTION_ATTACH_DATA chooser. If no activity can take the chooser,
	 * WallpaperHelper's fallback is used when available; otherwise the asset is streamed straight
	 * into WallpaperManager, as in setAsWallpaper.
	 */
	private void openSetAsChooser(int position) {
		if (featuresEnabled) {
			String pathname = getPhotoAssetPath(position);
			Uri fileUri = null;
			Uri photoUri = null;
			
			if (pathname != "") {
				// featuresEnabled is true inside this branch, so the copy is always named as a
				// wallpaper file.
				photoUri = copyPhotoToPictures(position, featuresEnabled);
				fileUri = findOrInsertMediaUri(Gallery150720.this, new File(photoUri.getPath()));
				
				if (fileUri != null) {
			        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(fileUri, "image/*");
				    intent.putExtra("mimeType", "image/*");
				    // Lets whichever app the user picks open the MediaStore item through the
				    // granted Uri.
				    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					String chooserTitle = getString(R.string.set_as_chooser_title);
					Intent chooser = Intent.createChooser(intent, chooserTitle);
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException anfex) {
						
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							// No chooser available: set the wallpaper directly from the asset
							try {
								if (pathname != "") {
									try {
										wallpaperPending = true;
										InputStream imageStream = getResources().getAssets().open(pathname);
										final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										wallpaperManager.setStream(imageStream);
										imageStream.close();
									} catch (IOException ioExc) {
										wallpaperPending = false;
										Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
										toast.show();
									}
								}
							}
							catch(NullPointerException npex) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Loads the detail activity by class name and starts it with the tapped position under
	 * "index_position", passing the intent to Navigator.launch. If the class cannot be found, the
	 * click does nothing.
	 */
	@Override
	public final void onPhotoClicked(int position) {
		try {
			@SuppressWarnings("rawtypes")
			Class contentActivityClass = Class.forName("com.mivorio.dev680484.app795785.Gallery150720_Content");
			Intent intent = new Intent(Gallery150720.this, contentActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException cnfex) {
			// content activity not present; ignore the click
		}
	}
    
    @Override
    protected final boolean hasActionBar() {
    	return false;
    }

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.Gallery150720_activity_title);
	}

	@Override
	protected final boolean isAllowed() {
		// Access is decided by the shared appChecker for this activity with the key "none".
		return appChecker.check(this, "none");
	}

	@Override
	protected final void setupLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public final void setupAds() {
		super.setupAds();
		// The ad view is looked up by id at call time; onCreate makes the same AdHelper.show call
		// on that view.
		AdHelper.show(this, findViewById(R.id.contentAdLayout));
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position and the group id selects the action (1 =
		// wallpaper, 3 = share). See onCreateContextMenu. An unbound holder gives NO_POSITION.
		int position = item.getItemId();

		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
		
        case 1:
        	if (featuresEnabled) {
	            // Must equal the literal 2 tested in onRequestPermissionsResult.
	            permissionRequestCode = 2;
	            selectedPosition = position;
	            
	            // With the permission already granted the wallpaper is set at once; otherwise the
	            // request path runs and the result callback finishes the job.
	            if (ContextCompat.checkSelfPermission(this,
	            	    Manifest.permission.WRITE_EXTERNAL_STORAGE)
	            	 						!= PackageManager.PERMISSION_GRANTED) {
					// The rationale dialog only requests the permission on OK; Cancel closes it
					// and nothing is requested, so no wallpaper is set.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				        
				        String dialogMessage = getString(R.string.file_save_permission_request);
				        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				        	@Override
				        	public final void onClick(DialogInterface dialog, int choice) {
								switch (choice) {
								case DialogInterface.BUTTON_POSITIVE:
				                	ActivityCompat.requestPermissions(Gallery150720.this,
				                		     new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									break;
								}
							}
				        };
			        	
				        new android.support.v7.app.AlertDialog.Builder(this)
				            .setMessage(dialogMessage)
				            .setPositiveButton(android.R.string.ok, listener)
				            .setNegativeButton(android.R.string.cancel, listener)
				            .create()
				            .show();
				        
					} else {
						ActivityCompat.requestPermissions(this,
						     new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					}
					
				} else {
					setAsWallpaper(selectedPosition);
				}
        	}
	        break;

        // No menu item is added with group 2 in onCreateContextMenu, so this case only consumes
        // the event.
        case 2:
        	break;
	        
        case 3:
		    Intent intent = null;
        	if (shareEnabled) {
		        Intent shareIntent = new Intent(Intent.ACTION_SEND);
		        shareIntent.setType("image/jpeg");
				String pathname = getPhotoAssetPath(position);
				if (pathname != "") {
			        shareIntent.putExtra(Intent.EXTRA_STREAM,
			        		Uri.parse("content://com.mivorio.dev680484.app795785.provider.FileAssetProvider/"
			        				.concat(pathname)));
			        intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				}
				
				// Stays null when the asset entry is empty, so no chooser is started.
				if (intent != null) {
					startActivity(intent);
				}
        	}
    		break;

        default:
        	return super.onContextItemSelected(item);
		}
		
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// register wallpaper change handler
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver needs wallpaperPending, which
		// only this instance sets.
		registerReceiver(wallpaperReceiver, filter);
		
		if (contentIndex == -1) {
			contentIndex = IndexResolver.resolve(this);
		}
		
		setupContent();
		
		recyclerView = findViewById(R.id.recycler);
		
		if (recyclerView != null) {
	        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			
			// Takes a third of the shorter display side. Example: 1000x1600 gives min(333, 533) =
			// 333, then 1000/333 = 3 columns.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			// Rounds the count up when the width is not an exact multiple: 3 < 1000/333.0 = 3.003,
			// so the count becomes 4. A 1080-wide display gives 360 and exactly 3 columns.
			if (columnCount < (double) display.getWidth() / (double) columnWidth) {
				++columnCount;
			}
			
	        // Recomputes the width so that columnCount columns fill the display: 1000/4 = 250
	        // pixels each.
	        columnWidth = display.getWidth() / columnCount;
	
	        recyclerView.setHasFixedSize(true);
			// layoutType is 1 as initialised, so the grid manager is used; any other value falls
			// back to a vertical list.
			switch (layoutType) {
	        case 0:
	            layoutManager = new LinearLayoutManager(this);
	            break;
	        case 1:
	            layoutManager = new GridLayoutManager(this, columnCount);
	            break;
	        default:
	            layoutManager = new LinearLayoutManager(this);
	            break;
			}
			
			recyclerView.setLayoutManager(layoutManager);
			
	        // The recomputed width becomes each square thumbnail's side.
	        adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutType == 1) {
		        // Spacing is added only in grid mode.
		        recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
    	
		AdHelper.show(this, findViewById(R.id.contentAdLayout)); 
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// unregister wallpaper change handler
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;

    	switch (item.getItemId()) {
        default:
        	result = super.onOptionsItemSelected(item);
            break;
    	}
    	return result;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// The literal 2 is the code set from the context menu. A denial, or an empty result from a
		// cancelled request, leaves the wallpaper unchanged.
		if (requestCode == 2) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(selectedPosition);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
    	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
    // Shows a confirmation once a wallpaper set by this screen has been applied
    final class WallpaperReceiver extends BroadcastReceiver {
    	@Override
		public final void onReceive(Context context, Intent intent) {
    		// Wallpaper changes this screen did not start leave the flag false and show nothing;
    		// clearing it limits the toast to one per change.
    		if (wallpaperPending) {
    			Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperPending = false;
    		}
		}
    }
	
    /**
     * Supplies one thumbnail per entry of the photo_index_files array, loaded through
     * ThumbnailLoader from the same asset folder getPhotoAssetPath uses.
     */
    static public final class PhotoAdapter extends RecyclerView.Adapter {
        
        private final LayoutInflater inflater;
        private ThumbnailLoader imageLoader = null;
        private int thumbWidth;
        private PhotoClickListener listener;
        Resources resources;
        String[] assetNames;
        int assetNamesRes = R.array.Gallery150720_photo_index_files;
            
        public PhotoAdapter(Context context, int thumbWidth, final PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailLoader.get(context);
            resources = context.getResources();
            // Read once here; getItemCount and onBindViewHolder both depend on this array staying
            // unchanged.
            assetNames = this.resources.getStringArray(this.assetNamesRes);
            this.thumbWidth = thumbWidth;
            this.listener = listener;
        }
 

		@Override
		public final int getItemCount() {
			return this.assetNames.length;
		}

		@Override
		public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
			
			if (thumbHolder != null && thumbHolder.thumbnail != null) {
				
				String pathname = "Gallery150720/" + "gallery_0" + "/" + this.assetNames[position];
				ThumbnailRequest thumbReq = new ThumbnailRequest(thumbHolder.thumbnail, pathname);
				// The path is stored as the view's tag before the load and cleared only when a
				// drawable comes back at once. A null return leaves the tag and the
				// ThumbnailRequest carrying the view and path.
				thumbHolder.thumbnail.setTag(pathname);
				BitmapDrawable drawable = imageLoader.load(pathname, thumbReq);
				if (drawable != null) {
					thumbHolder.thumbnail.setImageDrawable(drawable);
					thumbHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context rather than the stored inflater; the entry is not
            // attached so the RecyclerView can add it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	        return new ThumbnailHolder(itemView, thumbWidth, listener);
		}
		
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
			private PhotoClickListener listener;
			
			public ThumbnailHolder(View itemView, int thumbnailSize, final PhotoClickListener listener) {
				super(itemView);
				this.listener = listener;
	            itemView.setOnClickListener(this);
	            
	            // Registers the long-press menu only when at least one of its actions is enabled.
	            if (featuresEnabled || shareEnabled) {
		            itemView.setOnCreateContextMenuListener(this);
	            }
	            
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Forces a square thumbnail of thumbnailSize pixels, the column width computed
					// in onCreate.
					LinearLayout.LayoutParams newLayoutParam = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					this.thumbnail.setLayoutParams(newLayoutParam);
				}
			}
			
			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// Returns NO_POSITION when the holder is not bound, and that value is passed
					// on unchecked.
					final int position = getAdapterPosition();
					listener.onPhotoClicked(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				
				// The position travels as the menu item id; the group id (1 or 3) tells
				// onContextItemSelected which action was picked.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (featuresEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
        
    }

}
