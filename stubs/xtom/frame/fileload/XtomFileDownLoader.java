/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.fileload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Downloads one URL into a file on a background thread. The listener is called on the
 * main thread: onStart, onLoading repeatedly while bytes arrive, then one of onSuccess,
 * onFailed, or onStop (after stop()). A stopped or failed download leaves no file.
 */
public class XtomFileDownLoader {

	private static final int TIMEOUT = 15000;
	/** Least time between two onLoading calls, in milliseconds. */
	private static final long LOADING_INTERVAL = 200;

	/** Listener events. */
	private static final int START = 0;
	private static final int LOADING = 1;
	private static final int SUCCESS = 2;
	private static final int FAILED = 3;
	private static final int STOP = 4;

	private final String url;
	private final String savePath;
	private final FileInfo fileInfo = new FileInfo();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private XtomDownLoadListener listener;
	private volatile boolean stopped;

	public XtomFileDownLoader(Context context, String url, String savePath) {
		this.url = url;
		this.savePath = savePath;
	}

	/** The download uses a single connection, so the count is not used. */
	public void setThreadCount(int threadCount) {
	}

	public void setXtomDownLoadListener(XtomDownLoadListener listener) {
		this.listener = listener;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void start() {
		stopped = false;
		post(START);
		new Thread("XtomFileDownLoader") {
			@Override
			public void run() {
				download();
			}
		}.start();
	}

	/** Ends the download; the listener then gets onStop. */
	public void stop() {
		stopped = true;
	}

	private void download() {
		File file = new File(savePath);
		HttpURLConnection conn = null;
		int result;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode());
			fileInfo.setContentLength(conn.getContentLength());
			fileInfo.setCurrentLength(0);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long lastPost = 0;
				int n;
				while (!stopped && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					fileInfo.setCurrentLength(fileInfo.getCurrentLength() + n);
					long now = System.currentTimeMillis();
					if (now - lastPost >= LOADING_INTERVAL) {
						lastPost = now;
						post(LOADING);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			result = stopped ? STOP : SUCCESS;
		} catch (IOException e) {
			result = stopped ? STOP : FAILED;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		if (result == SUCCESS)
			post(LOADING);
		else
			file.delete();
		post(result);
	}

	private void post(final int event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				switch (event) {
				case START:
					listener.onStart(XtomFileDownLoader.this);
					break;
				case LOADING:
					listener.onLoading(XtomFileDownLoader.this);
					break;
				case SUCCESS:
					listener.onSuccess(XtomFileDownLoader.this);
					break;
				case FAILED:
					listener.onFailed(XtomFileDownLoader.this);
					break;
				case STOP:
					listener.onStop(XtomFileDownLoader.this);
					break;
				}
			}
		});
	}

	public interface XtomDownLoadListener {
		void onStart(XtomFileDownLoader loader);

		void onLoading(XtomFileDownLoader loader);

		void onSuccess(XtomFileDownLoader loader);

		void onFailed(XtomFileDownLoader loader);

		void onStop(XtomFileDownLoader loader);
	}
}
