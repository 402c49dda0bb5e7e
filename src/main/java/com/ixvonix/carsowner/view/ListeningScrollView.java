/*
 * A ScrollView that forwards each onScrollChanged call to an optional listener with the same four
 * coordinates. Only one listener is held; setting another replaces it.
 */
package com.ixvonix.carsowner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to a listener.
 */
public class ListeningScrollView extends ScrollView {
	private OnScrollChangedListener onScrollListener;

	public ListeningScrollView(Context context) {
		super(context);
	}

	public ListeningScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollChangedListener l) {
		this.onScrollListener = l;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		// The superclass runs first, so the view has already scrolled when the listener hears of
		// it.
		super.onScrollChanged(x, y, oldX, oldY);
		// With no listener set, or after setting null, scrolling proceeds without any
		// notification.
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(x, y, oldX, oldY);
		}
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int x, int y, int oldX, int oldY);
	}
}
