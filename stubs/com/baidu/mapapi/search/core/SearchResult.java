/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): the outcome of a search. */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}
}
