/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.XtomObject;

/**
 * Sends ZSNetTasks by HTTP POST on a background thread and reports to its
 * ZSNetTaskExecuteListener on the main thread. Several tasks may be in flight at once.
 * <p>
 * A plain task goes as an application/x-www-form-urlencoded body; a task with files goes as
 * multipart/form-data, each parameter a text part and each file a file part named by its key.
 */
public abstract class ZSNetWorker extends XtomObject {

	/** No reply, or an HTTP status other than 2xx. */
	private static final int FAILED_HTTP = 1;
	/** The reply is not a JSON object. */
	private static final int FAILED_PARSE = 2;
	private static final int TIMEOUT = 30000;
	private static final String BOUNDARY = "----ZSNetWorkerBoundary7MA4YWxk";

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "ZSNetWorker");
					thread.setDaemon(true);
					return thread;
				}
			});

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ZSNetTaskExecuteListener listener;
	private boolean addJsonInURL;

	public ZSNetWorker(Context context) {
	}

	/**
	 * @param add true when the caller has already URL-encoded the parameter values (the app puts
	 *            its JSON, encoded, into the "json" parameter), so they are sent as they are;
	 *            false to have them encoded here
	 */
	public void setAddJsonInURL(boolean add) {
		addJsonInURL = add;
	}

	public void setOnTaskExecuteListener(ZSNetTaskExecuteListener listener) {
		this.listener = listener;
	}

	/** Saving a third-party login; the app's worker defines it. */
	public abstract boolean thirdSave();

	/** Logging in again with the saved account; the app's worker defines it. */
	public abstract void clientLogin();

	/**
	 * Sends the task in the background. onPreExecute is posted to the main thread first; after
	 * the HTTP call come onPostExecute and then the result callback.
	 */
	public void executeTask(final ZSNetTask task) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onPreExecute(ZSNetWorker.this, task);
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				ZSBaseResult result = null;
				int failedType = 0;
				try {
					String body = send(task);
					if (body == null)
						failedType = FAILED_HTTP;
					else
						result = new ZSBaseResult(body);
				} catch (IOException e) {
					log_e("request failed: " + task.getHttpInformation().getUrlPath() + " " + e);
					failedType = FAILED_HTTP;
				} catch (JSONException e) {
					log_e("reply is not JSON: " + task.getHttpInformation().getUrlPath());
					failedType = FAILED_PARSE;
				}
				deliver(task, result, failedType);
			}
		});
	}

	private void deliver(final ZSNetTask task, final ZSBaseResult result, final int failedType) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				listener.onPostExecute(ZSNetWorker.this, task);
				if (result == null)
					listener.onExecuteFailed(ZSNetWorker.this, task, failedType);
				else if (result.getFhz() == 1)
					listener.onServerSuccess(ZSNetWorker.this, task, result);
				else
					listener.onServerFailed(ZSNetWorker.this, task, result);
			}
		});
	}

	/**
	 * @return the reply body (UTF-8), or null if the HTTP status is not 2xx
	 */
	private String send(ZSNetTask task) throws IOException {
		String url = task.getHttpInformation().getUrlPath();
		log_i("request: " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			HashMap<String, String> params = task.getParams();
			OutputStream out;
			if (task.getFiles() == null) {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				out = conn.getOutputStream();
				out.write(formBody(params).getBytes("UTF-8"));
			} else {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				out = conn.getOutputStream();
				writeMultipart(out, params, task.getFiles());
			}
			out.close();

			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				log_e("HTTP " + code + ": " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				String body = new String(readAll(in), "UTF-8");
				log_i("reply: " + body);
				return body;
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** k=v&amp;k=v; values are encoded here only when the caller has not done it. */
	private String formBody(HashMap<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			body.append(param.getKey()).append('=').append(addJsonInURL ? param.getValue()
					: URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return body.toString();
	}

	/**
	 * Text parts carry the parameter values exactly as given (for the app's worker, the
	 * URL-encoded JSON, which the server decodes as it does for a form body). A file that is not
	 * there (nothing was picked) goes without its part, so the server answers for it.
	 */
	private void writeMultipart(OutputStream out, HashMap<String, String> params,
			HashMap<String, String> files) throws IOException {
		for (Map.Entry<String, String> param : params.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, String> file : files.entrySet()) {
			File f = new File(file.getValue());
			if (!f.isFile())
				continue;
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ file.getKey() + "\"; filename=\"" + f.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(f);
			try {
				out.write(readAll(in));
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}
}
