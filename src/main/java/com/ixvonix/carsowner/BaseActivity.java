package com.ixvonix.carsowner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.igexin.sdk.PushManager;
import com.ixvonix.carsowner.activity.user.UserLoginActivity;
import com.ixvonix.carsowner.entity.response.ResponseAppLoginEntity;
import com.ixvonix.carsowner.model.User;
import com.zsapp.zs_FrameWork.ZSActivity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSNetWorker;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.lang.reflect.Type;
import java.net.URL;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * Activity基类：
 * <p>状态栏颜色、页面切换动画、服务器失败（登录超时）的统一处理、返回键两次退出、点击空白处隐藏键盘，
 * 以及当前用户信息的获取。子类在super.onCreate之前调用setContentView。
 */
public abstract class BaseActivity extends ZSActivity implements
		View.OnTouchListener {
	private ZSConfirmButtonDialog confirmButtonDialog;
	private long time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, which applies it to the status bar.
		statusBarColor = getResources().getColor(R.color.theme_color_1);
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			int enterAnim, int exitAnim) {
		super.startActivityForResult(intent, requestCode, enterAnim, exitAnim);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

	/**
	 * 获取json内容转换的数据（使用网络工具的Gson）
	 * @param json 要转换的json数据
	 * @param typeOfT 泛型的类型，可以使用TypeToken<T>
	 */
	public <T> T getResponseData(String json, Type typeOfT) {
		return getNetWorker().getGson().fromJson(json, typeOfT);
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {

	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {

	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {

	}

	/**
	 * 服务器返回失败的处理：登录超时（fhz为2）时解绑推送别名并提示重新登录，否则显示返回信息
	 */
	@Override
	protected void callBackForServerFailed(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		if (2 == baseResult.getFhz()) {
			String uid = XtomSharedPreferencesUtil.get(mContext, "uid");
			PushManager.getInstance().unBindAlias(mContext, uid, true);
			showConfirmButtonDialog(mContext, R.string.user_login_timout, new ZSConfirmButtonDialog.OnSingleButtonListener() {
				@Override
				public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
					Intent it = new Intent(mContext, UserLoginActivity.class);
					startActivity(it);
				}
			});
		} else {
			showTextDialog(baseResult.getFhxx());
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {

	}

	@Override
	protected ZSNetWorker initNetWorker() {
		return new BaseNetWorker(mContext);
	}

	@Override
	public BaseNetWorker getNetWorker() {
		return (BaseNetWorker) super.getNetWorker();
	}

	@Override
	public BaseApplication getApplicationContext() {
		return (BaseApplication) super.getApplicationContext();
	}

	/**
	 * 显示一个带确认的对话框。对话框只创建一次，之后的调用更换文字和按钮监听。
	 * @param context 对话框所在的上下文
	 * @param msgId 对话框的内容
	 * @param listener 按钮点击监听，传null时点击只关闭对话框
	 */
	public void showConfirmButtonDialog(Context context, int msgId,
			ZSConfirmButtonDialog.OnSingleButtonListener listener) {
		if (confirmButtonDialog == null) {
			confirmButtonDialog = new ZSConfirmButtonDialog(context);
			confirmButtonDialog.setText(msgId);
			confirmButtonDialog.setRightButtonText(R.string.public_confirm);
			confirmButtonDialog.setRightButtonTextColor(getResources()
					.getColor(R.color.theme_color_1));
			if (listener == null) {
				confirmButtonDialog
						.setButtonListener(new ZSConfirmButtonDialog.OnSingleButtonListener() {

							@Override
							public void onRightButtonClick(
									ZSConfirmButtonDialog dialog) {
								dialog.cancel();
							}
						});
			} else {
				confirmButtonDialog.setButtonListener(listener);
			}
		} else {
			confirmButtonDialog.setText(msgId);
			confirmButtonDialog.setButtonListener(listener);
			confirmButtonDialog.show();
		}
	}

	/**
	 * 加载网络图片的任务：加载前和失败时显示默认图片
	 */
	public class ImageTask extends XtomImageTask {

		public ImageTask(ImageView imageView, URL url, Object context,
				XtomImageTask.Size size) {
			super(imageView, url, context, size);
		}

		private int defaultImageResource = R.drawable.rz_1;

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

	@Override
	protected void onResume() {
		// Only layouts that contain inputMethodScrollView get tap-to-hide-keyboard.
		ScrollView inputMethodSV = (ScrollView) findViewById(R.id.inputMethodScrollView);
		if (inputMethodSV != null) {
			inputMethodSV.setOnTouchListener(this);
		}
		super.onResume();
	}

	/**
	 * 隐藏软键盘
	 */
	public void dismissInputMethod() {
		// getCurrentFocus() is null when nothing has focus; the call then does nothing.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (R.id.inputMethodScrollView == v.getId()) {
			dismissInputMethod();
		}
		return false;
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

	@Override
	protected boolean onKeyBack() {
		boolean isHandled = false;
		// 只有第一个界面处理：2秒内按两次返回键退出程序
		if (XtomActivityManager.getFirstActivity() == this) {
			if (System.currentTimeMillis() - time >= 2000) {
				XtomToastUtil.showShortToast(mContext, "再按一次返回键退出程序");
				time = System.currentTimeMillis();
			} else {
				BaseNetWorker netWorker = getNetWorker();
				netWorker.clientLogout();
				BaseApplication.getInstance().clearSession();
				XtomActivityManager.finishAll();
			}
			isHandled = true;
		}
		return isHandled;
	}

}
