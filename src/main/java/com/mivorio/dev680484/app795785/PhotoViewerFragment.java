/*
 * Builds one pager page from its arguments alone: the path, title, caption text and whether
 * captions show. setCaptionsVisible writes the new state into those arguments first, then applies
 * it to the caption view if that view already exists; before onCreateView the state is only
 * stored, and onCreateView applies it. This keeps pages that the pager builds later, or rebuilds
 * after recreation, in step with the last toggle.
 */
package com.mivorio.dev680484.app795785;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the pager: the photo, loaded by Glide from its asset, its title and its caption. The
 * caption state is kept in the arguments, so a page restored by the pager keeps the last state set.
 * A long-press on the photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	private TextView caption;

	/** The stand-in AdManager serves no ads inside a page, so it is not kept. */
	static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, AdManager adManager) {
		Bundle args = new Bundle();
		args.putString(PATH, path);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_page, container, false);
		ImageView photo = view.findViewById(R.id.photo);
		Glide.with(this).load("file:///android_asset/" + args.getString(PATH)).into(photo);
		// Only the photo carries the long-press menu, not the title or the caption.
		registerForContextMenu(photo);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		caption = view.findViewById(R.id.caption);
		caption.setText(args.getString(CAPTION));
		setCaptionsVisible(args.getBoolean(CAPTIONS_VISIBLE), false);
		return view;
	}

	/** The change shows at once, whether it comes from the menu or from a page change. */
	void setCaptionsVisible(boolean visible, boolean fromMenu) {
		getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
		// Null until onCreateView has run.
		if (caption != null) {
			caption.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
