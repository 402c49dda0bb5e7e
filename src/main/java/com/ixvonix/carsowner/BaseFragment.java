/*
 * Base for the app's fragments: each one gets a BaseNetWorker, parses replies with that worker's
 * Gson, and passes server failures and confirm dialogs to its hosting activity. The hosting
 * activity must be a BaseFragmentActivity, or the casts below throw ClassCastException. The user
 * and user detail are read from BaseApplication on every call, so they follow login and logout
 * without being refreshed here. ImageTask shows a default drawable until its image loads, and
 * again if loading fails.
 */
package com.ixvonix.carsowner;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixvonix.carsowner.entity.response.ResponseAppLoginEntity;
import com.ixvonix.carsowner.model.User;
import com.zsapp.zs_FrameWork.ZSFragment;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSNetWorker;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog.OnSingleButtonListener;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.lang.reflect.Type;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomImageUtil;

/**
 * Fragment基类：
 * <p>对Session超时的全局处理，对用户信息的统一获取。子类在super.onCreate之前调用setContentView。
 */
public abstract class BaseFragment extends ZSFragment {

	/**
	 * 获取json内容转换的数据（使用网络工具的Gson）
	 * @param json 要转换的json数据
	 * @param typeOfT 泛型的类型，可以使用TypeToken<T>
	 */
	public <T> T getResponseData(String json, Type typeOfT) {
		// Reuses the net worker's Gson instead of building a new one. Json that does not fit
		// typeOfT makes Gson throw rather than return null.
		return getNetWorker().getGson().fromJson(json, typeOfT);
	}

	@Override
	protected ZSNetWorker initNetWorker() {
		// getNetWorker below casts whatever this returns, so it must keep returning a
		// BaseNetWorker.
		return new BaseNetWorker(getActivity());
	}

	@Override
	public BaseNetWorker getNetWorker() {
		return (BaseNetWorker) super.getNetWorker();
	}

	/**
	 * 服务器返回失败的处理，与所在的BaseFragmentActivity相同：登录超时时提示重新登录，否则显示返回信息
	 */
	@Override
	protected void callBackForServerFailed(ZSNetTask netTask, ZSBaseResult baseResult) {
		((BaseFragmentActivity) getActivity()).callBackForServerFailed(netTask, baseResult);
	}

	/**
	 * 显示一个带确认的对话框（所在的BaseFragmentActivity的对话框）
	 */
	public void showConfirmButtonDialog(Context context, int msgId, OnSingleButtonListener listener) {
		((BaseFragmentActivity) getActivity()).showConfirmButtonDialog(context, msgId, listener);
	}

	/**
	 * 当前登录用户，未登录时为null
	 */
	public User getUser() {
		return BaseApplication.getInstance().getUser();
	}

	/**
	 * 当前登录用户的详细信息，未登录时为null
	 */
	public ResponseAppLoginEntity.UserDetail getUserDetail() {
		return BaseApplication.getInstance().getUserDetail();
	}

	/**
	 * 加载网络图片的任务：加载前和失败时显示默认图片
	 */
	public class ImageTask extends XtomImageTask {

		/**
		 * The same drawable serves as the placeholder and as the failure image. Call
		 * setDefaultImageResource before beforeload runs, or the placeholder still shows the old
		 * drawable.
		 */
		private int defaultImageResource = R.drawable.rz_1;

		public ImageTask(ImageView imageView, URL url, Object context,
				XtomImageTask.Size size) {
			super(imageView, url, context, size);
		}

		@Override
		public void beforeload() {
			// 加载之前显示默认图片
			imageView.setImageResource(defaultImageResource);
		}

		@Override
		public void failed() {
			// 加载失败,显示默认图片
			imageView.setImageResource(defaultImageResource);
		}

		@Override
		public void setBitmap(Bitmap bitmap) {
			super.setBitmap(XtomImageUtil.getRoundedCornerBitmap(bitmap, 0));
		}

		public void setDefaultImageResource(int resId) {
			defaultImageResource = resId;
		}
	}
}
