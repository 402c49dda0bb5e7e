package com.ixvonix.carsowner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixvonix.carsowner.util.DensityUtil;

/**
 * A ListView that wraps its rows but grows no taller than a set maximum, and scrolls beyond it.
 */
public class MaxHeightListView extends ListView {
	private int maxHeight = -1;

	public MaxHeightListView(Context context) {
		super(context);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the maximum height in dp. */
	public void setMaxHeight(Context context, int dp) {
		maxHeight = DensityUtil.dip2px(context, dp);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxHeight > 0) {
			int size = MeasureSpec.getSize(heightMeasureSpec);
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
				size = maxHeight;
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
