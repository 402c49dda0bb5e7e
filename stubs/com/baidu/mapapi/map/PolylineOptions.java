/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): the description of a line through points. */
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class PolylineOptions extends OverlayOptions {

	private int width;
	private int color;
	private List<LatLng> points;
	private List<Integer> textureIndex;

	public PolylineOptions() {
	}

	/** @param width the line width in pixels */
	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	/** @param color an ARGB colour */
	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	/** @param textureIndex a texture index for each point */
	public PolylineOptions textureIndex(List<Integer> textureIndex) {
		this.textureIndex = textureIndex;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Polyline(points, width, color);
	}
}
