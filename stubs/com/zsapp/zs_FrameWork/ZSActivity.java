/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageWorker;

/**
 * Base activity. A subclass calls setContentView before super.onCreate; onCreate then runs
 * getExras(), findView() and setListener(). Requests sent through getNetWorker() report back
 * to the call.../callBack... methods on the main thread.
 */
public abstract class ZSActivity extends FragmentActivity {

	protected Context mContext;
	/** A color value (not a resource id), set before super.onCreate; 0 leaves the status bar alone. */
	protected int statusBarColor;
	public XtomImageWorker imageWorker;

	private ZSNetWorker netWorker;
	private final OwnerSupport support = new OwnerSupport();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		OwnerSupport.applyStatusBarColor(this, statusBarColor);
		XtomActivityManager.add(this);
		imageWorker = new XtomImageWorker(this);
		getExras();
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		XtomActivityManager.remove(this);
		support.dismissAll();
		super.onDestroy();
	}

	/** Reads the intent extras; runs before findView. */
	protected abstract void getExras();

	protected abstract void findView();

	protected abstract void setListener();

	/** Main thread, before the request goes out. */
	protected abstract void callBeforeDataBack(ZSNetTask netTask);

	/** Main thread, once the request has ended, before its result callback. */
	protected abstract void callAfterDataBack(ZSNetTask netTask);

	/** The reply's fhz is 1. */
	protected abstract void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult);

	/** The reply's fhz is not 1. */
	protected abstract void callBackForServerFailed(ZSNetTask netTask, ZSBaseResult baseResult);

	/** No usable reply (network, HTTP status or a body that is not JSON). */
	protected abstract void callBackForGetDataFailed(ZSNetTask netTask, int failedType);

	/** Makes the worker getNetWorker() hands out. */
	protected abstract ZSNetWorker initNetWorker();

	/** The activity's worker, made once through initNetWorker(), reporting to this activity. */
	public ZSNetWorker getNetWorker() {
		if (netWorker == null) {
			netWorker = initNetWorker();
			netWorker.setOnTaskExecuteListener(new ZSNetTaskExecuteListener(this) {
				@Override
				public void onPreExecute(ZSNetWorker worker, ZSNetTask task) {
					callBeforeDataBack(task);
				}

				@Override
				public void onPostExecute(ZSNetWorker worker, ZSNetTask task) {
					callAfterDataBack(task);
				}

				@Override
				public void onServerSuccess(ZSNetWorker worker, ZSNetTask task, ZSBaseResult result) {
					callBackForServerSuccess(task, result);
				}

				@Override
				public void onServerFailed(ZSNetWorker worker, ZSNetTask task, ZSBaseResult result) {
					callBackForServerFailed(task, result);
				}

				@Override
				public void onExecuteFailed(ZSNetWorker worker, ZSNetTask task, int failedType) {
					callBackForGetDataFailed(task, failedType);
				}
			});
		}
		return netWorker;
	}

	/** Hook for a failed automatic login; true if handled. */
	public boolean onAutoLoginFailed(ZSNetWorker netWorker, ZSNetTask netTask, int failedType,
			ZSBaseResult baseResult) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack())
			return true;
		if (keyCode == KeyEvent.KEYCODE_MENU && onKeyMenu())
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/** @return true if the back key was handled here; false lets the activity finish */
	protected boolean onKeyBack() {
		return false;
	}

	/** @return true if the menu key was handled here */
	protected boolean onKeyMenu() {
		return false;
	}

	/** Starts for a result with the given enter and exit animations. */
	public void startActivityForResult(Intent intent, int requestCode, int enterAnim, int exitAnim) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(enterAnim, exitAnim);
	}

	public void showProgressDialog(String text) {
		support.showProgressDialog(this, text);
	}

	public void showProgressDialog(int textResId) {
		showProgressDialog(getString(textResId));
	}

	public void cancelProgressDialog() {
		support.cancelProgressDialog();
	}

	public void showTextDialog(String text) {
		support.showTextDialog(this, text);
	}

	public void showTextDialog(int textResId) {
		showTextDialog(getString(textResId));
	}

	/** @return true for null or "" */
	public boolean isNull(String s) {
		return OwnerSupport.isNull(s);
	}

	public void log_i(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	public void log_e(String msg) {
		Log.e(getClass().getSimpleName(), String.valueOf(msg));
	}
}
