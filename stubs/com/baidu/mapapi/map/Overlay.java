/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): something drawn on the map. */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Canvas;

public class Overlay {

	Overlay() {
	}

	/** Draws the overlay where the projection puts it. */
	void draw(Canvas canvas, Projection projection, Resources res) {
	}

	/** @return true if a tap at the point hits this overlay */
	boolean contains(float x, float y, Projection projection, Resources res) {
		return false;
	}
}
