/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): the result of a position-to-address search. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	private final String address;

	ReverseGeoCodeResult(ERRORNO error, String address) {
		this.error = error;
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
