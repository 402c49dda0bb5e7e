/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): something drawn on the map. */
package com.baidu.mapapi.map;

public class Overlay {

	Overlay() {
	}
}
