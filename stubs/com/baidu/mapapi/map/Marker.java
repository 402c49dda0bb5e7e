/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): a marker at a position, with the caller's extra data. */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;
	private Bundle extraInfo;

	Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
		this.icon = icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	/** The icon's place on the view: its bottom centre is on the position. */
	private Rect bounds(Projection projection, Drawable image) {
		Point p = projection.toScreenLocation(position);
		int w = image.getIntrinsicWidth(), h = image.getIntrinsicHeight();
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	@Override
	void draw(Canvas canvas, Projection projection, Resources res) {
		Drawable image = res.getDrawable(icon.resourceId);
		image.setBounds(bounds(projection, image));
		image.draw(canvas);
	}

	@Override
	boolean contains(float x, float y, Projection projection, Resources res) {
		return bounds(projection, res.getDrawable(icon.resourceId)).contains((int) x, (int) y);
	}
}
