/*
 * Base activity for pages with two or three tabs held in a ViewPager, where a cursor image slides
 * under the selected tab title. It also supplies slide transitions for every open and close, maps
 * server failures to dialogs, exits the app on a double back press, hides the keyboard on touch,
 * and stores city and district in shared preferences. Requests go through the BaseNetWorker that
 * initNetWorker creates, and replies are parsed with that worker's Gson. Subclasses must assign
 * pager, cursor, the title views and page views before calling setPager.
 */
package com.ixvonix.carsowner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.ixvonix.carsowner.activity.user.UserLoginActivity;
import com.ixvonix.carsowner.adapter.ViewPagerAdapter;
import com.ixvonix.carsowner.model.User;
import com.zsapp.zs_FrameWork.ZSActivity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSNetWorker;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

public abstract class BaseViewPagerActivity extends ZSActivity implements
		View.OnTouchListener {
	protected ViewPager pager = null;
	protected ImageView cursor;
	protected TextView textView1;
	protected TextView textView2;
	protected TextView textView3;
	/**
	 * Left margin of the cursor inside one tab's width, set in setPager.
	 */
	protected int offset = 0;
	/**
	 * Page selected last; the next cursor animation starts from it.
	 */
	protected int currIndex = 0;
	/**
	 * Cursor width in pixels, equal to the screen width divided by tabCount.
	 */
	protected int bmpW;
	protected View view1, view2, view3;
	protected ArrayList<View> viewContainter = new ArrayList<View>();
	protected int tabCount = 2;
	private TextView bt_ok;
	private TextView content;
	private PopupWindow mWindow_exit;
	private ViewGroup mViewGroup_exit;
	/**
	 * Time of the back press that last showed the exit toast. It starts at 0, so the first press
	 * always falls outside the 2000 ms window.
	 */
	private long time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The color is assigned before super.onCreate, so anything the base class does during
		// creation already sees the theme color.
		statusBarColor = getResources().getColor(R.color.theme_color_1);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			int enterAnim, int exitAnim) {
		super.startActivityForResult(intent, requestCode, enterAnim, exitAnim);
		// Opening any activity slides it in from the right; finish plays the reverse.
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
	 * Parses a reply with the net worker's shared Gson; typeOfT can be a generic type such as a
	 * list of entities.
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

	@Override
	protected void callBackForServerFailed(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		// A result code of 2 unbinds the push alias stored under "uid" and shows a dialog whose
		// confirm button opens the login screen. Any other code shows the server's message text.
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
		// The cast holds because initNetWorker always returns a BaseNetWorker.
		return (BaseNetWorker) super.getNetWorker();
	}

	@Override
	public BaseApplication getApplicationContext() {
		return (BaseApplication) super.getApplicationContext();
	}

	private ZSConfirmButtonDialog confirmButtonDialog;

	public void showConfirmButtonDialog(Context context, int msgId,
			ZSConfirmButtonDialog.OnSingleButtonListener listener) {
		// The dialog is built once and reused. Later calls change the text and the listener; the
		// context from the first call stays.
		if (confirmButtonDialog == null) {
			confirmButtonDialog = new ZSConfirmButtonDialog(context);
			confirmButtonDialog.setText(msgId);
			confirmButtonDialog.setRightButtonText(R.string.public_confirm);
			confirmButtonDialog.setRightButtonTextColor(getResources()
					.getColor(R.color.theme_color_1));
			// On the first build with no listener, the button only closes the dialog.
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
			// On reuse, the listener is replaced exactly as passed in.
			confirmButtonDialog.setButtonListener(listener);
			confirmButtonDialog.show();
		}
	}

	/**
	 * Loads an image into a view, showing a default drawable before loading and on failure. The
	 * bitmap is rounded before it is set. Call setDefaultImageResource before the load starts so
	 * the first placeholder uses the new drawable.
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

		// 画圆角
		@Override
		public void setBitmap(Bitmap bitmap) {
			super.setBitmap(XtomImageUtil.getRoundedCornerBitmap(
				bitmap,0));
		}

		public void setDefaultImageResource(int resId) {
			defaultImageResource = resId;
		}
	}

	@Override
	protected void onResume() {
		// Only layouts that contain a ScrollView with this id get keyboard dismissal on touch;
		// other layouts are left alone.
		ScrollView inputMethodSV = (ScrollView) findViewById(R.id.inputMethodScrollView);
		if (inputMethodSV != null) {
			inputMethodSV.setOnTouchListener(this);
		}
		super.onResume();
	}

	@Override
	public boolean onAutoLoginFailed(ZSNetWorker netWorker, ZSNetTask netTask,
			int failedType, ZSBaseResult baseResult) {
		// Only failedType 0 with message "0003" is handled: every activity is finished, login
		// opens, and true is returned. All other cases return false.
		boolean result = false;
		switch (failedType) {
		case 0:
			String error_code = baseResult.getFhxx();
			if ("0003".equals(error_code)) {
				XtomActivityManager.finishAll();
				Intent it = new Intent(mContext, UserLoginActivity.class);
				startActivity(it);
				result = true;
			}
			break;

		default:
			break;
		}
		return result;
	}

	public void dismissInputMethod() {
		// getCurrentFocus returns null when no view has focus, and the resulting
		// NullPointerException is swallowed here along with any other failure.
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
		// Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
		return false;
	}

	// 保存和获取城市信息
	public void saveCityName(String cityName) {
		// The city name, city id and district name are stored under their own preference keys and
		// read back by the matching getters.
		XtomSharedPreferencesUtil.save(this, "city_name", cityName);
	}

	public String getCityName() {
		return XtomSharedPreferencesUtil.get(this, "city_name");
	}

	public void saveCityId(String cityId) {
		XtomSharedPreferencesUtil.save(this, "city_id", cityId);
	}

	public String getCityId() {
		return XtomSharedPreferencesUtil.get(this, "city_id");
	}

	public void saveDistrictName(String districtName) {
		XtomSharedPreferencesUtil.save(this, "district_name", districtName);
	}

	public String getDistrictName() {
		return XtomSharedPreferencesUtil.get(this, "district_name");
	}

	public User getUser() {
		return BaseApplication.getInstance().getUser();
	}

	/**
	 * Any tabSum other than 3 builds two pages, but tabCount still takes tabSum and so still sets
	 * the cursor width. Pages are appended to viewContainter without clearing it, so a second call
	 * adds them again. For three tabs, view3 and textView3 must also be set.
	 */
	protected void setPager(int defaultTab, int tabSum) {
		tabCount = tabSum;
		viewContainter.add(view1);
		viewContainter.add(view2);
		textView1.setOnClickListener(new MyOnClickListener(0));
		textView2.setOnClickListener(new MyOnClickListener(1));
		if (3 == tabSum) {
			viewContainter.add(view3);
			textView3.setOnClickListener(new MyOnClickListener(2));
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// For example, a 1080 px screen with 3 tabs gives bmpW 360; the cursor is 10 px high.
		bmpW = screenW / tabCount;
		cursor.setLayoutParams(new LinearLayout.LayoutParams(bmpW, 10));
		// Because bmpW is exactly screenW / tabCount, this is (360 - 360) / 2 = 0 in the example
		// above.
		offset = (screenW / tabCount - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置

		pager.setAdapter(new ViewPagerAdapter(viewContainter));
		pager.setCurrentItem(0);
		// The listener is attached after the move to page 0, so only the jump to defaultTab
		// reaches onPageSelected.
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		pager.setCurrentItem(defaultTab);
	}

	// 标题栏点击监听器
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			pager.setCurrentItem(index);
		}
	};

	// 页卡滑动监听器
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These initializers run when setPager creates the listener, after bmpW and offset are
		 * computed. With 1080 px and 3 tabs, one = 0 * 2 + 360 = 360 and two = 720.
		 */
		int one = offset * (tabCount - 1) + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * (tabCount - 1);// 页卡1 -> 页卡3 偏移量

		public void onPageSelected(int arg0) {
			// The cursor moves from one * currIndex to one * arg0. Going from tab 0 to tab 2 with
			// one = 360 moves it from 0 to 720 px. fillAfter keeps it at the end position.
			Animation animation = new TranslateAnimation(one * currIndex,
					one * arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);

			// The selected title gets the theme color and the others turn grey. textView3 is
			// checked for null on two-tab pages.
			switch (arg0) {
			case 0:
				textView1.setTextColor(getResources().getColor(
						R.color.theme_color_1));
				textView2.setTextColor(getResources().getColor(
						R.color.theme_font_color_grey));
				if (textView3 != null) {
					textView3.setTextColor(getResources().getColor(
							R.color.theme_font_color_grey));
				}
				break;
			case 1:
				textView1.setTextColor(getResources().getColor(
						R.color.theme_font_color_grey));
				textView2.setTextColor(getResources().getColor(
						R.color.theme_color_1));
				if (textView3 != null) {
					textView3.setTextColor(getResources().getColor(
							R.color.theme_font_color_grey));
				}
				break;
			case 2:
				textView1.setTextColor(getResources().getColor(
						R.color.theme_font_color_grey));
				textView2.setTextColor(getResources().getColor(
						R.color.theme_font_color_grey));
				if (textView3 != null) {
					textView3.setTextColor(getResources().getColor(
							R.color.theme_color_1));
				}
				break;
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	protected boolean onKeyBack() {
		boolean processed = false;
		// Only the first activity on the stack handles back; the others return false. A press 2000
		// ms or more after the last toast shows the toast again and restarts the timer. A press
		// sooner than that logs out, clears the session and finishes all activities. For example,
		// presses at t and t+1500 exit, while a press at t+2500 shows the toast again.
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
			processed = true;
		}
		return processed;
	}

}
