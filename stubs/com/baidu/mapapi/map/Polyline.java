/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): a line through points. */
package com.baidu.mapapi.map;

import java.util.List;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Polyline extends Overlay {

	private final List<LatLng> points;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Polyline(List<LatLng> points, int width, int color) {
		this.points = points;
		paint.setStrokeWidth(width);
		paint.setColor(color);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/** One straight segment from each point to the next. */
	@Override
	void draw(Canvas canvas, Projection projection, Resources res) {
		for (int i = 1; i < points.size(); i++) {
			Point a = projection.toScreenLocation(points.get(i - 1));
			Point b = projection.toScreenLocation(points.get(i));
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
	}
}
