package com.ixvonix.carsowner.view;

import android.content.Context;
import android.util.AttributeSet;

import xtom.frame.view.XtomListView;

/**
 * An XtomListView that does not scroll itself and is as tall as all its rows, for the rating
 * lists inside ListeningScrollView.
 */
public class StaticXtomListView extends XtomListView {

	public StaticXtomListView(Context context) {
		super(context);
	}

	public StaticXtomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
