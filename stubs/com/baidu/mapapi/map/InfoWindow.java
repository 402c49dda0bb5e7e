/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): a view shown above a position on the map. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	private final View view;
	private final LatLng position;
	private final int yOffset;

	/**
	 * @param yOffset how far the window's bottom sits below the position, in pixels
	 *            (negative is higher)
	 */
	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	View getView() {
		return view;
	}

	LatLng getPosition() {
		return position;
	}

	int getYOffset() {
		return yOffset;
	}
}
