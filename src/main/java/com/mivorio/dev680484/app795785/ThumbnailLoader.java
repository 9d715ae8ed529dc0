/*
 * Keeps one loader per application context and rebuilds it when a different application context
 * asks. A miss returns null and queues a decode on AsyncTask's shared pool; the result is cached
 * and delivered together on the main thread, so the map is only written there. Two loads of the
 * same path before the first finishes each decode, and the later result replaces the earlier one
 * in the cache.
 */
package com.mivorio.dev680484.app795785;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Thumbnails decoded from the app's assets and kept in memory. load() answers at once from the
 * cache; otherwise it decodes off the main thread and hands the result to the request on the main
 * thread.
 */
final class ThumbnailLoader {
	private static ThumbnailLoader instance;

	private final Context context;
	private final Map<String, BitmapDrawable> cache = new HashMap<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ThumbnailLoader(Context context) {
		this.context = context;
	}

	static ThumbnailLoader get(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new ThumbnailLoader(appContext);
		}
		return instance;
	}

	BitmapDrawable load(final String path, final ThumbnailRequest request) {
		BitmapDrawable cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = context.getAssets().open(path)) {
					final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cache.put(path, drawable);
							request.deliver(drawable);
						}
					});
				} catch (IOException e) {
					// Nothing is cached and the request is never called, so the cell keeps
					// whatever it already shows.
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
