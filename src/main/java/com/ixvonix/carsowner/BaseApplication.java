package com.ixvonix.carsowner;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.ixvonix.carsowner.entity.response.ResponseAppLoginEntity;
import com.ixvonix.carsowner.model.User;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 应用：保存当前登录的用户。
 * The user and its detail live in memory; setUser also saves the login in the preferences
 * ("username", "password", "token", "uid"), which LogoActivity uses to log in again at the next
 * start.
 */
public class BaseApplication extends Application {

	private static BaseApplication application;

	private User user;// 当前用户，未登录时为 null
	private ResponseAppLoginEntity.UserDetail userDetail;// 登录返回的用户详情，未登录时为 null

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		PushManager.getInstance().initialize(this);
	}

	public static BaseApplication getInstance() {
		return application;
	}

	/**
	 * null when nobody is logged in.
	 */
	public User getUser() {
		return user;
	}

	/**
	 * Keeps the user and saves its login (the password as its md5) for the next start.
	 */
	public void setUser(User user) {
		this.user = user;
		XtomSharedPreferencesUtil.save(this, "username", user.getUsername());
		XtomSharedPreferencesUtil.save(this, "password", user.getPassword());
		XtomSharedPreferencesUtil.save(this, "token", user.getToken());
		XtomSharedPreferencesUtil.save(this, "uid", user.getUid());
	}

	/**
	 * null when nobody is logged in.
	 */
	public ResponseAppLoginEntity.UserDetail getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(ResponseAppLoginEntity.UserDetail userDetail) {
		this.userDetail = userDetail;
	}

	/**
	 * 退出程序：只清除内存中的用户，保存的登录信息保留，下次启动时自动登录。
	 */
	public void clearSession() {
		user = null;
		userDetail = null;
	}

	/**
	 * 退出登录：解除推送别名，清除内存中的用户，以及保存的 token、密码和 uid。
	 * The username stays, so the login screen can fill it in.
	 */
	public void logout() {
		String uid = XtomSharedPreferencesUtil.get(this, "uid");
		PushManager.getInstance().unBindAlias(this, uid, true);
		clearSession();
		XtomSharedPreferencesUtil.save(this, "token", "");
		XtomSharedPreferencesUtil.save(this, "password", "");
		XtomSharedPreferencesUtil.save(this, "uid", "");
	}

}
