/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.image.load;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

/**
 * Loads images over HTTP on a background thread. Each task's beforeload() runs first, on
 * the calling (main) thread; then setBitmap(Bitmap) or failed() runs on the main thread.
 */
public class XtomImageWorker {

	private static final int TIMEOUT = 15000;

	/** The last images loaded with loadImage, by URL. */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public XtomImageWorker(Context context) {
	}

	/**
	 * Loads the task's image, using and filling the in-memory cache.
	 */
	public void loadImage(XtomImageTask task) {
		load(task, true);
	}

	/**
	 * Loads the task's image from the network, bypassing the cache.
	 */
	public void loadImageWithoutCache(XtomImageTask task) {
		load(task, false);
	}

	private void load(final XtomImageTask task, final boolean useCache) {
		task.beforeload();
		final URL url = task.getUrl();
		if (url == null) {
			task.failed();
			return;
		}
		final String key = url.toString();
		if (useCache) {
			Bitmap cached = cache.get(key);
			if (cached != null) {
				task.setBitmap(cached);
				return;
			}
		}
		new Thread("XtomImageWorker") {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap != null && useCache)
					cache.put(key, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null)
							task.failed();
						else
							task.setBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	/**
	 * @return the decoded image, or null if it could not be fetched or decoded
	 */
	private static Bitmap fetch(URL url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
