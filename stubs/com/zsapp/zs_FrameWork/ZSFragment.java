/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zsapp.zs_FrameWork.result.ZSBaseResult;

/**
 * Base fragment. A subclass calls setContentView(layout) before super.onCreate; onCreate
 * inflates that layout and runs findView() and setListener(), and onCreateView returns it.
 * Requests sent through getNetWorker() report back to the call.../callBack... methods on the
 * main thread.
 */
public abstract class ZSFragment extends Fragment {

	private int layoutResId;
	private View rootView;
	private ZSNetWorker netWorker;
	private final OwnerSupport support = new OwnerSupport();

	/** The layout onCreate inflates; call before super.onCreate. */
	public void setContentView(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(layoutResId, null);
		findView();
		setListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void onDestroy() {
		support.dismissAll();
		super.onDestroy();
	}

	/** Looks the view up in the layout set by setContentView. */
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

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

	/** The fragment's worker, made once through initNetWorker(), reporting to this fragment. */
	public ZSNetWorker getNetWorker() {
		if (netWorker == null) {
			netWorker = initNetWorker();
			netWorker.setOnTaskExecuteListener(new ZSNetTaskExecuteListener(getActivity()) {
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

	public void showProgressDialog(String text) {
		support.showProgressDialog(getActivity(), text);
	}

	public void showProgressDialog(int textResId) {
		showProgressDialog(getString(textResId));
	}

	public void cancelProgressDialog() {
		support.cancelProgressDialog();
	}

	public void showTextDialog(String text) {
		support.showTextDialog(getActivity(), text);
	}

	public void showTextDialog(int textResId) {
		showTextDialog(getString(textResId));
	}

	/** @return true for null or "" */
	public boolean isNull(String s) {
		return OwnerSupport.isNull(s);
	}
}
