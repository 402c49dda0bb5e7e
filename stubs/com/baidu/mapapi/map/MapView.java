/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): a plain view that draws the map's overlays, takes taps on its markers and shows its info window. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The map's view. No map tiles are drawn, only the overlays; an info window shown on the map
 * is added to it as a child view. A tap on a marker goes to the map's marker click listener.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map;

	public MapView(Context context) {
		super(context);
		map = new BaiduMap(this);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		map.draw(canvas);
	}

	/** A tap (down and up) on a marker goes to the map; anything else is left to the view. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && map.tap(event.getX(), event.getY()))
			return true;
		return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
	}

	/** Lifecycle calls forwarded by the activity; nothing runs in the background here. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
