/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): an image for a marker. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	/** The drawable resource the image comes from. */
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
