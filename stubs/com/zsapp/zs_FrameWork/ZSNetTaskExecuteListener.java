/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import android.content.Context;

import com.zsapp.zs_FrameWork.result.ZSBaseResult;

/**
 * Receives a ZSNetWorker's progress, always on the main thread: onPreExecute, then (after the
 * HTTP call) onPostExecute followed by exactly one of onServerSuccess, onServerFailed or
 * onExecuteFailed.
 */
public abstract class ZSNetTaskExecuteListener {

	protected Context mContext;

	public ZSNetTaskExecuteListener(Context context) {
		mContext = context;
	}

	public abstract void onPreExecute(ZSNetWorker netWorker, ZSNetTask netTask);

	public abstract void onPostExecute(ZSNetWorker netWorker, ZSNetTask netTask);

	/** The reply was read and its fhz is 1. */
	public abstract void onServerSuccess(ZSNetWorker netWorker, ZSNetTask netTask, ZSBaseResult baseResult);

	/** The reply was read and its fhz is not 1. */
	public abstract void onServerFailed(ZSNetWorker netWorker, ZSNetTask netTask, ZSBaseResult baseResult);

	/** No usable reply: network error, HTTP status other than 2xx, or a body that is not JSON. */
	public abstract void onExecuteFailed(ZSNetWorker netWorker, ZSNetTask netTask, int failedType);

	/**
	 * Hook for a failed automatic login; returns true if handled. This worker never logs in on its
	 * own (clientLogin is the app's), so it does not call this.
	 */
	public boolean onAutoLoginFailed(ZSNetWorker netWorker, ZSNetTask netTask, int failedType,
			ZSBaseResult baseResult) {
		return false;
	}
}
