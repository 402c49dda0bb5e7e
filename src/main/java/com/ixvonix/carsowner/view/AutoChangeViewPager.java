package com.ixvonix.carsowner.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page every {@link #setTime(int)} milliseconds while started,
 * wrapping from the last page to the first. startNext() may come before an adapter is set: the
 * tick simply waits for pages.
 */
public class AutoChangeViewPager extends ViewPager {
	private int time = 3000;
	private boolean running = false;
	private Handler handler = new Handler();

	private Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			handler.postDelayed(this, time);
		}
	};

	public AutoChangeViewPager(Context context) {
		super(context);
	}

	public AutoChangeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the interval between two page changes, in milliseconds. */
	public void setTime(int time) {
		this.time = time;
	}

	/** Starts changing pages; calling it again while running does nothing. */
	public void startNext() {
		if (!running) {
			running = true;
			handler.postDelayed(next, time);
		}
	}

	/** Stops changing pages. */
	public void stopNext() {
		running = false;
		handler.removeCallbacks(next);
	}
}
