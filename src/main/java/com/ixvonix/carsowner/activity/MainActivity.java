/*
 * Hosts the four main tabs and swaps the shown fragment with ChangeFragment. currentTab changes
 * only when a switch is allowed. Every tab except the home tab needs BaseApplication to hold a
 * user; otherwise the login prompt opens. The tab bar is synced after every attempt, so a refused
 * tap, which has already checked its radio button, is undone. The network callbacks are left
 * empty.
 */
package com.ixvonix.carsowner.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseFragmentActivity;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.ToLogin;
import com.ixvonix.carsowner.activity.fragment.FindTicketFragment;
import com.ixvonix.carsowner.activity.fragment.HomeFragment;
import com.ixvonix.carsowner.activity.fragment.PersonalCenterFragment;
import com.ixvonix.carsowner.activity.fragment.YundanGuanliFragment;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

/**
 * 主界面：首页、找货单、运单管理、个人中心4个标签，除首页外都需要登录
 */
public class MainActivity extends BaseFragmentActivity {

	/** 各标签对应的Fragment，下标即标签序号 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static final Class<? extends Fragment>[] TAB_FRAGMENTS = new Class[] {
			HomeFragment.class, FindTicketFragment.class,
			YundanGuanliFragment.class, PersonalCenterFragment.class };

	/**
	 * findView fills these in the same order as TAB_FRAGMENTS, so an index names the same tab in
	 * both arrays.
	 */
	private RadioButton[] tabButtons = new RadioButton[4];
	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		// Starts on the home tab, the only tab that needs no login.
		setSelectedTab(0);
	}

	/**
	 * 切换到指定标签。未登录时，除首页外的标签提示登录并停留在当前标签。
	 * @param index 标签序号：0首页 1找货单 2运单管理 3个人中心
	 */
	public void setSelectedTab(int index) {
		if (index != 0 && BaseApplication.getInstance().getUser() == null) {
			// Example: a logged-out tap on tab 2 opens the login prompt and leaves currentTab, and
			// the shown fragment, as they were.
			ToLogin.showLogin(this);
		} else {
			currentTab = index;
			ChangeFragment(TAB_FRAGMENTS[index]);
		}
		updateTabBar();
	}

	/**
	 * 标签栏与当前标签同步：选中状态和文字颜色
	 */
	private void updateTabBar() {
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setChecked(i == currentTab);
			// Only the current tab gets the theme color; every other tab is reset to grey,
			// including one that was just refused.
			tabButtons[i].setTextColor(getResources().getColor(
					i == currentTab ? R.color.theme_color_1
							: R.color.theme_font_color_grey));
		}
	}

	@Override
	protected void findView() {
		tabButtons[0] = (RadioButton) findViewById(R.id.main_tab_home);
		tabButtons[1] = (RadioButton) findViewById(R.id.main_tab_find_ticket);
		tabButtons[2] = (RadioButton) findViewById(R.id.main_tab_yundan);
		tabButtons[3] = (RadioButton) findViewById(R.id.main_tab_personal);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		for (int i = 0; i < tabButtons.length; i++) {
			// Copied into a final local so each listener keeps its own tab index.
			final int index = i;
			tabButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedTab(index);
				}
			});
		}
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

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
	}
}
