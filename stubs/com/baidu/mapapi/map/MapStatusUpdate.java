/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): a change of camera. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

	/** The new camera, or null to change only the zoom. */
	private final MapStatus status;
	private final float zoom;

	MapStatusUpdate(MapStatus status, float zoom) {
		this.status = status;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		return status != null ? status : new MapStatus(current.target, zoom);
	}
}
