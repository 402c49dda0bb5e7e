/*
 * Shows the splash screen and decides where the app goes next. The logo animation runs first; when
 * it ends, autoLogin reads stored credentials and either sends a login request or, with none
 * saved, opens the main screen or the intro screen depending on a saved flag. A successful login
 * stores the user and starts a version check, whose reply either goes to the main screen or builds
 * an UpGrade dialog with this activity's own listener. Any network or server failure in this
 * activity falls back to the main screen.
 */
package com.ixvonix.carsowner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.UpGrade;
import com.ixvonix.carsowner.entity.request.RequestAppLoginEntity;
import com.ixvonix.carsowner.entity.request.RequestCheckVersionEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppLoginEntity;
import com.ixvonix.carsowner.entity.response.ResponseCheckVersionEntity;
import com.ixvonix.carsowner.model.User;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSUtil;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomDeviceUuidFactory;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 启动界面ACTIVITY
 * 
 */
public class LogoActivity extends BaseActivity {
	/**
	 * Credentials read in autoLogin and kept here so the login reply can build the User from them.
	 */
	private String username;
	private String password;
	private View imageView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_logo);
		super.onCreate(savedInstanceState);
		// init animates imageView, which only findView assigns, so findView must have run before
		// this call.
		init();

	}
	/**
	 * 检测新版本
	 */
	private void checkVersion() {
		BaseNetWorker netWorker = this.getNetWorker();
		RequestCheckVersionEntity entity = new RequestCheckVersionEntity();
		// This runs only after the login reply has stored a user, so the uid is that of the login
		// just made.
		entity.setUid(getUser().getUid());
		netWorker.request(BaseHttpInformation.CLIENT_CHECK_VERSION, entity);
	}
	/**
	 * 动画初始化
	 */
	private void init() {
		Animation  mAnimation = AnimationUtils.loadAnimation(this, R.anim.logo);
		mAnimation.setAnimationListener(new StartAnimationListener());
		imageView.startAnimation(mAnimation);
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
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_APP_LOGIN:
			ResponseAppLoginEntity loginEntity = getResponseData(
					baseResult.getmJsonStr(), ResponseAppLoginEntity.class);
			User user = new User(username, password, loginEntity.getToken(),
					loginEntity.getUid());
			// The user and detail must be stored before checkVersion, which reads the uid through
			// getUser.
			getApplicationContext().setUser(user);
			getApplicationContext().setUserDetail(
					loginEntity.getData().getUserDetail());
			// 检测新版本
			checkVersion();
			break;
		case CLIENT_CHECK_VERSION:
			ResponseCheckVersionEntity entity = getResponseData(
					baseResult.getmJsonStr(), ResponseCheckVersionEntity.class);
			// The reply data is the server's latest version string, compared with the installed
			// version below.
			String version = entity.getData();
			// 获取当前版本
			String currVersion =ZSUtil.getAppVersion(this.mContext);
			// 开始比较版本号
			int updateFlag = ZSUtil.isNeedUpDate(currVersion, version);
			// A flag of 0 means up to date; any other value is passed to UpGrade as its isMust
			// string, where 1 is optional and 2 forced.
			if (updateFlag == 0) {
				// 当前版本号最新
				toMain();
			} else {
				// 进行提示升级
				new UpGrade(this.mContext, version,String.valueOf(updateFlag),
						new ZSButtonDialog.OnButtonListener() {
							@Override
							public void onRightButtonClick(ZSButtonDialog dialog) {
								dialog.cancel();
								Uri uri = Uri
										.parse("http://app.download-site.example");
								Intent t = new Intent(Intent.ACTION_VIEW, uri);
								mContext.startActivity(t);
							}
							@Override
							public void onLeftButtonClick(ZSButtonDialog dialog) {
								dialog.cancel();
								// updateFlag is captured from the enclosing method, so the choice
								// uses the flag from this same reply.
								if (2 == updateFlag) {
									// 强制更新,退出应用
									XtomActivityManager.finishAll();
								}else{
									toMain();
								}
							}
						});
			}
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// A failed request at either step, login or version check, still lets the user into the
		// main screen rather than leaving them on the splash.
		toMain();
	}

	@Override
	protected void callBackForServerFailed(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		toMain();
	}

	/**
	 * 动画监听
	 */
	private class StartAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Login starts only after the animation ends, so the splash plays out before any
			// navigation.
			autoLogin();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	@Override
	protected void getExras() {
	}

	/**
	 * 自动登录，如果有用户名密码，则自动帮助登陆
	 */
	private void autoLogin() {
		username = XtomSharedPreferencesUtil.get(this, "username");
		password = XtomSharedPreferencesUtil.get(this, "password");
		// Both stored values must pass isNull; otherwise no login is attempted and the user goes
		// on as logged out.
		if (!isNull(username) && !isNull(password)) {
			BaseNetWorker netWorker = getNetWorker();
			RequestAppLoginEntity entity = new RequestAppLoginEntity(username,
					password, "0", XtomDeviceUuidFactory.get(this.mContext));
			netWorker.formatRequestEntity(entity);
			netWorker.request(BaseHttpInformation.CLIENT_APP_LOGIN, entity);
		}
		else {
			String isIndexShowed = XtomSharedPreferencesUtil.get(this,
					"isIndexShowed");
			// Only a stored "1" skips ShowActivity; any other value, including none, opens it
			// first.
			if ("1".equals(isIndexShowed)) {
				toMain();
			} else {
				Intent i = new Intent(this.mContext, ShowActivity.class);
				startActivity(i);
				finish();
			}
		}

	}
	/**
	 * 跳转到主界面
	 */
	private void toMain(){
		// Clearing every tracked activity first means back from MainActivity won't return to the
		// splash or an upgrade dialog's screen.
		XtomActivityManager.finishAll();
		Intent mainIntent = new Intent(this.mContext, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}
	@Override
	protected void findView() {
		imageView =findViewById(R.id.imageview);
	}
	@Override
	protected void setListener() {
		
	}

}
