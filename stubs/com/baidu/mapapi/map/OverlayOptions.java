/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): the description of an overlay to add. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** Makes the overlay that BaiduMap.addOverlay adds. */
	abstract Overlay createOverlay();
}
