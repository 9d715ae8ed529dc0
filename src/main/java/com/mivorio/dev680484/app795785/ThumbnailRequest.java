/*
 * Pairs a cell's view with the path it asked for and delivers only while the view's tag still
 * equals that path.
 */
package com.mivorio.dev680484.app795785;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A cell waiting for the thumbnail of one asset path. The adapter tags the cell's view with the
 * path it is bound to, so a recycled cell never shows a photo it is no longer bound to.
 */
final class ThumbnailRequest {
	private final ImageView imageView;
	private final String path;

	ThumbnailRequest(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	void deliver(BitmapDrawable drawable) {
		// A view with no tag never matches, since equals(null) is false.
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
