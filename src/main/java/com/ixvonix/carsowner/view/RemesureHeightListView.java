package com.ixvonix.carsowner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that does not scroll itself and is as tall as all its rows, for lists inside a
 * scroller or inside another list's row.
 */
public class RemesureHeightListView extends ListView {

	public RemesureHeightListView(Context context) {
		super(context);
	}

	public RemesureHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
