/*
 * Gives activities built on this base a shortcut to the logged-in user's detail, read from
 * BaseApplication on every call rather than kept here.
 */
package com.ixvonix.carsowner;

import com.ixvonix.carsowner.entity.response.ResponseAppLoginEntity;

/**
 * Activity基类：与BaseViewPagerActivity相同（状态栏颜色、页面切换动画、服务器失败的统一处理、返回键两次退出、
 * 点击空白处隐藏键盘、当前用户、ImageTask），页签只在调用setPager时才有；另外提供当前用户的详细信息。
 */
public abstract class BaseActivity extends BaseViewPagerActivity {

	/**
	 * 当前登录用户的详细信息，未登录时为null
	 */
	public ResponseAppLoginEntity.UserDetail getUserDetail() {
		return BaseApplication.getInstance().getUserDetail();
	}
}
