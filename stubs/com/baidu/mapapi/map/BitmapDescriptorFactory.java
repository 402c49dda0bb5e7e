/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): makes marker images. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
