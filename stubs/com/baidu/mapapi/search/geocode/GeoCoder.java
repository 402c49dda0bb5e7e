/* Plain stand-in for the Baidu map SDK (a map renderer and geocoding service whose served build needs native libraries that cannot load here): there is no geocoding service, so every address lookup answers "not found". */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks up the address of a position. The listener then gets, on the main thread, a
	 * result with error RESULT_NOT_FOUND and no address.
	 */
	public void reverseGeoCode(ReverseGeoCodeOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
							SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
			}
		});
	}

	/** Releases the coder: no result is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
