/*
 * Drives the home tab of the main activity: on creation it requests the banner list, builds the
 * menu grid and, when logged in, checks the app version. Every server reply arrives in
 * callBackForServerSuccess, which dispatches by request type. The summary reply fills the four msg
 * fields, which initHomePage turns into two progress-wheel arcs, and the summary is requested
 * again on each resume while logged in. The banner reply fills adImages and wires the
 * auto-changing pager, whose rotation the stop, destroy, hide, configuration and resume callbacks
 * stop and start. Menu and wheel taps switch MainActivity tabs or start activities, most only
 * after isLogin() passes.
 */
package com.ixvonix.carsowner.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseFragment;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.ToLogin;
import com.ixvonix.carsowner.UpGrade;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.ShowInternetPageActivity;
import com.ixvonix.carsowner.activity.ShowInternetPageHoriActivity;
import com.ixvonix.carsowner.activity.carmanage.CarInfoEditActivity;
import com.ixvonix.carsowner.activity.carmanage.CarManageActivity;
import com.ixvonix.carsowner.activity.verify.CarVerifyActivity;
import com.ixvonix.carsowner.adapter.ImageViewPager180Adapter;
import com.ixvonix.carsowner.adapter.MenuGridViewAdapter;
import com.ixvonix.carsowner.entity.request.RequestCheckVersionEntity;
import com.ixvonix.carsowner.entity.request.RequestHomeSummaryEntity;
import com.ixvonix.carsowner.entity.request.RequestSuperEntity;
import com.ixvonix.carsowner.entity.response.ResponseCheckVersionEntity;
import com.ixvonix.carsowner.entity.response.ResponseHomeBannerEntity;
import com.ixvonix.carsowner.entity.response.ResponseHomeSummaryEntity;
import com.ixvonix.carsowner.getuipush.PushUtil;
import com.ixvonix.carsowner.util.ConvertUtil;
import com.ixvonix.carsowner.view.AutoChangeViewPager;
import com.ixvonix.carsowner.view.ProgressWheel;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSUtil;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.model.Image;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.ZSGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

public class HomeFragment extends BaseFragment {

	private ArrayList<Image> adImages = new ArrayList<Image>();//轮播图
	/**
	 * Interval handed to adPager.setTime; it is applied only when initAdPager finds at least one
	 * image.
	 */
	private int adTime = 3000;

	/**
	 * Positions in the menu grid, compared with the click position in onMenuGridViewItemClick, so
	 * their order must follow array_main_menu_title and iconsIdArray. MENU_INDEX_WAYBILL_MANAGE is
	 * also reused as a MainActivity tab index by the wheel listeners.
	 */
	private final static int MENU_INDEX_FIND_TICKET = 0;// 找货源
	private final static int MENU_INDEX_WAYBILL_MANAGE = 1;// 运单管理
	private final static int MENU_INDEX_CAR_MANAGE = 2;// 车辆管理
	private final static int MENU_INDEX_FREIGHT_INDEX = 3;// 运价指数
	private final static int MENU_INDEX_CAR_VERIFY = 4;// 车辆认证
	private final static int MENU_INDEX_PERSONAL_CENTER = 5;// 个人中心
	private final static int MENU_INDEX_USE_GUIDE = 6;// 使用指南

	/**
	 * Raw strings from the summary reply; msg1/msg2 and msg3/msg4 are numerator/denominator pairs
	 * for the two wheels in initHomePage, and msg1 also feeds the no-car check.
	 */
	private String msg1 = "";
	private String msg2 = "";
	private String msg3 = "";
	private String msg4 = "";

	/** 导航栏相关控件 */
	private TextView titleLeftButton;
	private TextView titleTextView;
	private Button titleRightButton;

	/** 主页控件 */
	private ScrollView inputMethodScrollView;// 滚动视图
	private AutoChangeViewPager adPager;// 广告页
	private RelativeLayout adLayout;// 广告布局
	private ZSGridView menuGridView;// 菜单gridView
	private ProgressWheel waitingCarProgress; // 等待车主比例
	private ProgressWheel underWaybillProgress; // 运单中比例
	private ProgressWheel addCar; // 添加车辆

	private Context mContext;// 上下文

	private ImageViewPager180Adapter adAdapter;
	/**
	 * One-shot flag: cleared after the first summary reply, so later summaries, such as those from
	 * each resume, skip the no-car check.
	 */
	private boolean showNoCarNotify = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_home);
		super.onCreate(savedInstanceState);
		// 初始化控件和对象
		mContext = getActivity();

		// 检测版本
		if (isLogin()) {
			// The summary for a logged-in user is requested from the version reply, not here, when
			// no update is needed, and again from onResume.
			checkVersion();
		}

		// 后台请求数据
		requestHomeBanner();

		// 初始化菜单GridView
		initMenuGridView();
	}

	/**
	 * 检测版本
	 */
	private void checkVersion() {
		BaseNetWorker netWorker = getNetWorker();
		RequestCheckVersionEntity entity = new RequestCheckVersionEntity();
		entity.setUid(getUser().getUid());
		netWorker.request(
				BaseHttpInformation.CLIENT_CHECK_VERSION, entity);
	}

	/**
	 * 后台首页数据显示
	 */
	private void requestHomeSummary() {
		// Skipped without a uid, so the wheels keep the zeros set in findView.
		if (getUser() != null && !isNull(getUser().getUid())) {
			BaseNetWorker netWorker = getNetWorker();
			RequestHomeSummaryEntity entity = new RequestHomeSummaryEntity();
			entity.setUid(getUser().getUid());
			netWorker.formatRequestEntity(entity);
			netWorker.request(BaseHttpInformation.CLIENT_HOME_SUMMARY,
					entity);
		}
	}

	/**
	 * 后台首页广告请求banner
	 */
	private void requestHomeBanner() {
		BaseNetWorker netWorker = getNetWorker();
		RequestSuperEntity entity = new RequestSuperEntity();
		netWorker.formatRequestEntity(entity);
		netWorker.request(BaseHttpInformation.CLIENT_HOME_BANNER, entity);
	}

	/**
	 * 处理推送
	 */
	private void handelPush() {
		// The stored message is handed to PushUtil only when the flag is exactly "1"; neither
		// value is cleared here, so each summary reply repeats the check.
		String pushFlag = XtomSharedPreferencesUtil.get(mContext, "push_flag");
		String pushMsg = XtomSharedPreferencesUtil.get(mContext, "push_msg");
		if("1".equals(pushFlag)){
			PushUtil pushUtil = new PushUtil();
			pushUtil.handlePush(mContext, pushMsg);
		}
	}

	/**
	 * Maps each count pair onto a 360-step wheel: step is 360 divided by the denominator, and the
	 * arc is step times the numerator, rounded. With msg2 "4" and msg1 "3", step is 90 and the
	 * progress is 270.
	 */
	private void initHomePage() {
		// The guard matches only the exact string "0"; any other denominator text goes through
		// ConvertUtil.
		if ("0".equals(msg2)) {
			// 除数为0防护
			waitingCarProgress.setProgress(0);
		} else {
			float step1 = 360 / ConvertUtil.objToFloatDefault1(msg2);
			// 四舍五入
			int progress1 = Math.round(step1 * ConvertUtil.objToInteger(msg1));
			waitingCarProgress.setProgress(progress1);
		}
		// The wheel's label shows the raw numerator, not the ratio.
		if(msg1 != null){
			waitingCarProgress.setText(msg1);
		}
		if ("0".equals(msg4)) {
			// 除数为0防护
			underWaybillProgress.setProgress(0);
		} else {
			float step2 = 360 / ConvertUtil.objToFloatDefault1(msg4);
			// 四舍五入
			int progress2 = Math.round(step2 * ConvertUtil.objToInteger(msg3));
			underWaybillProgress.setProgress(progress2);
		}
		if(msg3 != null){
			underWaybillProgress.setText(msg3);
		}
	}

	/** 显示无车辆警告 **/
	private void showNoCarNotify() {
		// The flag is cleared whether or not msg1 is "0", so only the first summary reply can
		// reach the dialog setup.
		if (showNoCarNotify) {
			if ("0".equals(msg1)) {
				ZSConfirmButtonDialog buttonDialog = new ZSConfirmButtonDialog(
						mContext);
				buttonDialog.setText(R.string.user_first_login_notice);
				buttonDialog.setRightButtonText(R.string.user_to_add_car);
				buttonDialog.setRightButtonTextColor(mContext.getResources()
						.getColor(R.color.theme_color_1));
				buttonDialog
						.setButtonListener(new ZSConfirmButtonDialog.OnSingleButtonListener() {
							@Override
							public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
								dialog.cancel();
								Intent it = new Intent(mContext,
										CarInfoEditActivity.class);
								startActivity(it);
							}
						});
			}
			showNoCarNotify = false;
		}
	}

	/**
	 * Binds the views and sets both wheels to zero, so they show a defined state before any
	 * summary reply arrives.
	 */
	@Override
	protected void findView() {

		//标题栏
		titleLeftButton = (TextView) findViewById(R.id.title_btn_left);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleRightButton = (Button) findViewById(R.id.title_btn_right);


		//控件
		inputMethodScrollView = (ScrollView) findViewById(R.id.inputMethodScrollView);
		adPager = (AutoChangeViewPager) findViewById(R.id.adViewpager);
		adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		menuGridView = (ZSGridView) findViewById(R.id.menuGridView);
		waitingCarProgress = (ProgressWheel) findViewById(R.id.progressBar1);
		underWaybillProgress = (ProgressWheel) findViewById(R.id.progressBar2);
		addCar = (ProgressWheel) findViewById(R.id.addCar);

		//初始化标题栏
		titleLeftButton.setVisibility(View.GONE);
		titleTextView.setText(R.string.public_home);

		//初始化控件
		addCar.setText("+");
		waitingCarProgress.setProgress(0);
		waitingCarProgress.setText("0");
		underWaybillProgress.setProgress(0);
		underWaybillProgress.setText("0");
	}

	@Override
	protected void setListener() {
		menuGridView.setOnItemClickListener(onMenuGridViewItemClick);
		addCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin()) {
					Intent carInfoEditIntent = new Intent(mContext, CarInfoEditActivity.class);
					startActivity(carInfoEditIntent);
				} else {
					ToLogin.showLogin(getActivity());
				}
			}
		});
		// Both wheels pass MENU_INDEX_WAYBILL_MANAGE-based values to setSelectedTab, selecting
		// tabs 1 and 2; the cast assumes the host activity is MainActivity.
		waitingCarProgress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin()) {
					// 待匹配车辆
					((MainActivity) getActivity()).setSelectedTab(MENU_INDEX_WAYBILL_MANAGE);
				} else {
					ToLogin.showLogin(getActivity());
				}
			}
		});
		underWaybillProgress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin()) {
					// 运单中
					((MainActivity) getActivity())
							.setSelectedTab(MENU_INDEX_WAYBILL_MANAGE + 1);
				} else {
					ToLogin.showLogin(getActivity());
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK never reach super; every RESULT_OK request code falls to
		// default and is passed on.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				default:
					super.onActivityResult(requestCode, resultCode, data);
					break;
			}
		}
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

			case CLIENT_HOME_SUMMARY:
				ResponseHomeSummaryEntity entity = getResponseData(
						baseResult.getmJsonStr(),
						ResponseHomeSummaryEntity.class);
				// The fields are copied before showNoCarNotify and initHomePage, which both read
				// them.
				msg1 = entity.getData().getMsg1();
				msg2 = entity.getData().getMsg2();
				msg3 = entity.getData().getMsg3();
				msg4 = entity.getData().getMsg4();
				// 处理无车辆提示
				showNoCarNotify();
				// 初始化首页
				initHomePage();

				// 处理推送
				handelPush();
				break;
			case CLIENT_HOME_BANNER:
				ResponseHomeBannerEntity banners = getResponseData(
						baseResult.getmJsonStr(),
						ResponseHomeBannerEntity.class);
				// Each banner reply appends to adImages rather than replacing it.
				initAdPager(banners.getData());
				break;
			case CLIENT_CHECK_VERSION:
				ResponseCheckVersionEntity versionEntity = getResponseData(
						baseResult.getmJsonStr(), ResponseCheckVersionEntity.class);
				String version = versionEntity.getData();
				String currVersion = ZSUtil.getAppVersion(mContext);
				// A result of 0 goes straight on to the summary; any other value opens the UpGrade
				// dialog, and 2 makes declining close the app.
				final int updateFlag = ZSUtil.isNeedUpDate(currVersion, version);
				if(updateFlag == 0){
					requestHomeSummary();
				}else{
					new UpGrade(mContext, version, String.valueOf(updateFlag), new ZSButtonDialog.OnButtonListener() {

						@Override
						public void onRightButtonClick(ZSButtonDialog dialog) {
							dialog.cancel();
							// Accepting opens the page in an external viewer; the summary is not
							// requested on this path.
							Uri uri = Uri.parse("http://app.coldfreight.example");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							mContext.startActivity(intent);
						}

						@Override
						public void onLeftButtonClick(ZSButtonDialog dialog) {
							dialog.cancel();
							// 2为强制更新，取消则退出应用
							if(2 == updateFlag){
								// finishAll closes every activity tracked by XtomActivityManager,
								// so declining a forced update ends the app.
								XtomActivityManager.finishAll();
							}else{
								requestHomeSummary();
							}
						}
					});
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		// adPager is null until findView binds it, hence the check before stopping the carousel
		// timer.
		if (adPager != null) {
			adPager.stopNext();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		if (adPager != null) {
			adPager.stopNext();
		}
		super.onStop();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// A hidden tab stops rotating and starts again when it is shown.
		if (hidden) {
			if (adPager != null) {
				adPager.stopNext();
			}
		} else {
			if (adPager != null) {
				adPager.startNext();
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rotation stops in landscape and starts in any other orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (adPager != null) {
				adPager.stopNext();
			}
		} else {
			if (adPager != null) {
				adPager.startNext();
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		// 请求UI数据
		if (isLogin()) {
			// Re-requested on each resume while logged in, so returning from another screen
			// reloads the wheels.
			requestHomeSummary();
		}

		// 回滚到顶部
		inputMethodScrollView.scrollTo(0, 0);

		// 开始自动轮播
		if (adPager != null) {
			adPager.startNext();
		}
		super.onResume();
	}

	/**
	 * Builds one map per title under the keys textViewItem, imageViewItem and tag. The loop is
	 * bounded by the titles array, so iconsIdArray must have at least as many entries or indexing
	 * throws.
	 */
	private void initMenuGridView() {
		int[] iconsIdArray = { R.drawable.index_ic_1, R.drawable.index_ic_2,
				R.drawable.index_ic_3, R.drawable.index_ic_4,
				R.drawable.index_ic_5, R.drawable.index_ic_6,
				R.drawable.index_ic_7, R.drawable.index_ic_8 };
		String[] titlesArray = getResources().getStringArray(R.array.array_main_menu_title);
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = null;
		for (int i = 0, length = titlesArray.length; i < length; i++) {
			map = new HashMap<String, Object>();
			map.put("textViewItem", titlesArray[i]);
			map.put("imageViewItem", iconsIdArray[i]);
			map.put("tag", titlesArray[i]);
			data.add(map);
		}

		MenuGridViewAdapter adapter = new MenuGridViewAdapter(mContext, data);
		menuGridView.setAdapter(adapter);
	}

	/**
	 * 判断是否登陆
	 */
	private boolean isLogin() {
		String token = XtomSharedPreferencesUtil.get(mContext, "token");
		// Logged in means a non-empty token in preferences plus a cached user detail; either one
		// alone is not enough.
		return !isNull(token) && getUserDetail() != null;
	}

	/**
	 * 初始化广告页
	 */
	private void initAdPager(List<ResponseHomeBannerEntity.Banner> banners) {
		// A null list adds nothing; the pager is then stopped unless earlier replies already
		// filled adImages.
		if(banners != null){
			int bannersSize = banners.size();
			for (int i = 0; i < bannersSize; i++) {
				ResponseHomeBannerEntity.Banner banner = banners.get(i);
				// Text, link and image URL come from the banner; the image URL fills two slots and
				// the other slots are empty strings.
				Image image = new Image("","",banner.getImgtxt(),banner.getHref(),banner.getImgurl(),banner.getImgurl(),"");

				adImages.add(image);
			}
		}
		if (adImages == null || adImages.size() == 0) {
			adPager.stopNext();
		}
		// The adapter, interval and page listener are set only when there are images; the adapter
		// gets adLayout, whose indicator PageChangeListener later reads.
		if (adImages.size() > 0) {
			adAdapter = new ImageViewPager180Adapter(getActivity(), adImages, adLayout);
			adPager.setAdapter(adAdapter);
			adPager.setTime(adTime);// 设置自动滚动时间间隔
			adPager.setOnPageChangeListener(new PageChangeListener(adAdapter));
		}
	}

	private AdapterView.OnItemClickListener onMenuGridViewItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// 使用指南不需要登陆
			if(MENU_INDEX_USE_GUIDE == position){
				final Intent i = new Intent(mContext, ShowInternetPageActivity.class);
				i.putExtra("name", "使用指南");
				i.putExtra("path", "http://api.coldfreight.example/html/Help.html");
				startActivity(i);
			}else if (isLogin()) {
				switch (position) {
				case MENU_INDEX_FIND_TICKET:
					// 找货源
					((MainActivity) getActivity()).setSelectedTab(1);
					break;
				case MENU_INDEX_WAYBILL_MANAGE:
					// 运单管理
					((MainActivity) getActivity()).setSelectedTab(2);
					break;
				case MENU_INDEX_CAR_MANAGE:
					// 车辆管理
					Intent carManageIntent = new Intent(mContext, CarManageActivity.class);
					startActivity(carManageIntent);
					break;
				case MENU_INDEX_FREIGHT_INDEX:
					// 运价指数
					final Intent i = new Intent(mContext, ShowInternetPageHoriActivity.class);
					i.putExtra("name", "运价指数");
					i.putExtra("path", "http://api.coldfreight.example/html/FreightIndex.html");
					startActivity(i);
					break;
				case MENU_INDEX_CAR_VERIFY:
					Intent carVerifyIntent = new Intent(mContext,CarVerifyActivity.class);
					startActivity(carVerifyIntent);
					break;
				case MENU_INDEX_PERSONAL_CENTER:
					// 个人中心
					((MainActivity) getActivity()).setSelectedTab(3);
					break;
				// Any logged-in position without a case, including any past MENU_INDEX_USE_GUIDE,
				// does nothing.
				default:
					break;
				}
			} else {
				ToLogin.showLogin(getActivity());
			}
		}
	};

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		// Each request from this fragment, the banner load included, shows the progress dialog
		// until callAfterDataBack closes it.
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// Any failed request, whatever its type, shows the same generic failure dialog.
		showTextDialog(R.string.public_request_data_fail);
	}

	/**
	 * Keeps the banner indicator in step with the pager by checking the indicator child at the
	 * selected position.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		ImageViewPager180Adapter mAdapter;

		public PageChangeListener(ImageViewPager180Adapter adapter) {
			this.mAdapter = adapter;
		}

		/**
		 * position:当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比
		 * offsetPixels:当前页面偏移的像素位置
		 */
		public void onPageScrolled(int position, float offset, int offsetPixels) {

		}

		public void onPageSelected(int position) {

			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getIndicator();
				if (indicator != null) {
					// getChildAt returns null for a position past the indicator's children, which
					// the next check absorbs.
					RadioButton rbt = (RadioButton) indicator.getChildAt(position);
					if (rbt != null) {
						rbt.setChecked(true);
					}
				}
			}

		}

		public void onPageScrollStateChanged(int state) {

		}

	}
}
