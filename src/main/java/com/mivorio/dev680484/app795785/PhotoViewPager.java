/*
 * Adds only a package-private currentView field; the two-argument constructor lets the layout
 * inflater build the pager from XML.
 */
package com.mivorio.dev680484.app795785;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The photo pager of layout photo_main. The screen resets currentView on each page change. */
public class PhotoViewPager extends ViewPager {
	View currentView;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
