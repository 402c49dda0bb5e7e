/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): the map's state (type, traffic layer, camera, overlays, info window), drawing the overlays and taking taps on markers. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView mapView;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private OnMarkerClickListener onMarkerClickListener;
	private View infoWindowView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	/** Moves the camera at once: nothing is animated here. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	MapStatus getMapStatus() {
		return mapStatus;
	}

	MapView getMapView() {
		return mapView;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	/**
	 * Adds a marker or a line to the map.
	 * 
	 * @return the new overlay: a Marker for MarkerOptions
	 */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	/**
	 * Shows the window's view above its position, replacing any window already shown.
	 */
	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		View view = window.getView();
		Point p = getProjection().toScreenLocation(window.getPosition());
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT);
		params.leftMargin = Math.max(0, p.x - view.getMeasuredWidth() / 2);
		params.topMargin = Math.max(0, p.y + window.getYOffset() - view.getMeasuredHeight());
		mapView.addView(view, params);
		infoWindowView = view;
	}

	/** Draws the overlays in the order they were added. */
	void draw(Canvas canvas) {
		Projection projection = getProjection();
		for (Overlay overlay : overlays)
			overlay.draw(canvas, projection, mapView.getResources());
	}

	/**
	 * A tap on the view at the point: the marker drawn topmost there goes to the marker click
	 * listener.
	 * 
	 * @return true if the listener handled it
	 */
	boolean tap(float x, float y) {
		Projection projection = getProjection();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof Marker && overlay.contains(x, y, projection, mapView.getResources()))
				return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick((Marker) overlay);
		}
		return false;
	}

	public void hideInfoWindow() {
		if (infoWindowView != null) {
			mapView.removeView(infoWindowView);
			infoWindowView = null;
		}
	}

	public interface OnMarkerClickListener {
		/** @return true if the click was handled */
		boolean onMarkerClick(Marker marker);
	}
}
