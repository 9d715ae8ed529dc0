/*
 * Every side of every item gets the same inset, so neighbours sit two halves apart while the outer
 * edges get only one half.
 */
package com.mivorio.dev680484.app795785;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Keeps items a given number of dp apart: half of the gap on each side of every item. */
final class SpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpace;

	SpacingDecoration(Context context, float dp) {
		// The value is truncated before it is halved: 3 dp at density 1.5 is 4.5 px, cast to 4,
		// halved to 2.
		halfSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) / 2;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
