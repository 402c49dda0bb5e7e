/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): nothing to initialise. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** Called before a layout with a MapView is inflated; this stand-in needs no set-up. */
	public static void initialize(Context context) {
	}
}
