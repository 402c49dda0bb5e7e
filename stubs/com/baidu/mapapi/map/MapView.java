/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): a plain view that holds the map's overlays and shows its info window. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map's view. No map tiles are drawn; an info window shown on the map is added to it
 * as a child view.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map;

	public MapView(Context context) {
		super(context);
		map = new BaiduMap(this);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Lifecycle calls forwarded by the activity; nothing runs in the background here. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
