/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): converts between positions and points on the map view. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * A simple linear mapping: the camera's target is the view's centre, and a degree is
 * 256 * 2^zoom / 360 pixels both ways.
 */
public class Projection {

	private final LatLng target;
	private final double pixelsPerDegree;
	private final int centerX;
	private final int centerY;

	Projection(BaiduMap map) {
		MapStatus status = map.getMapStatus();
		target = status.target;
		pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		centerX = map.getMapView().getWidth() / 2;
		centerY = map.getMapView().getHeight() / 2;
	}

	public Point toScreenLocation(LatLng position) {
		int x = (int) Math.round(centerX + (position.longitude - target.longitude) * pixelsPerDegree);
		int y = (int) Math.round(centerY - (position.latitude - target.latitude) * pixelsPerDegree);
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(target.latitude - (point.y - centerY) / pixelsPerDegree,
				target.longitude + (point.x - centerX) / pixelsPerDegree);
	}
}
