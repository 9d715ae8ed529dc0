/*
 * Positions are the adapter's, so position 1 means the second photo.
 */
package com.mivorio.dev680484.app795785;

/** Told which photo of the grid was tapped, by its adapter position. */
public interface PhotoClickListener {
	void onPhotoClicked(int position);
}
