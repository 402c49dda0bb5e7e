/*
 * Shows, read-only, a RatingBar value, a text and a selected tab for the item whose id arrives in
 * the intent. On every resume it sends a CLIENT_GET_YD_PINGJIA_DETAIL request built from uId and
 * yundanId, and shows a progress dialog until the reply. On success it parses the JSON into
 * responseEntity and calls updateView to fill the views. The three tabs share one content view, so
 * they only act as a selector whose titles updateTab recolours. findView must set up the TabHost
 * before updateView or the tab listener touch it.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestGetYdPingjiaDetailEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetYdPingjiaDetailEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

public class YundanPingjiaChakanActivity extends BaseActivity {

	private TextView left;
	private Button right;
	private TextView title;

	private TabHost tabHost;

	private RatingBar pingjiaRatingBar;
	private TextView pingjiaEditText;

	/**
	 * Holds the latest parsed reply. It stays null until the first successful request, and
	 * updateView skips all work while it is null.
	 */
	private ResponseGetYdPingjiaDetailEntity responseEntity;

	private String uId;
	private String yundanId;

	public ResponseGetYdPingjiaDetailEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(
			ResponseGetYdPingjiaDetailEntity responseEntity) {
		this.responseEntity = responseEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before the base class's creation runs, so this layout is in place for
		// whatever that creation does.
		this.setContentView(R.layout.activity_yundan_pingjia_chakan);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation httpInformation = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (httpInformation) {
		case CLIENT_GET_YD_PINGJIA_DETAIL:
			this.showProgressDialog("正在获取");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// This runs for every request, not only the detail one, so any progress dialog is
		// dismissed whatever the outcome.
		this.cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult result) {
		BaseHttpInformation httpInformation = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (httpInformation) {
		case CLIENT_GET_YD_PINGJIA_DETAIL:
			// Replaces any earlier entity, so each resume shows the newest server data.
			this.setResponseEntity(this
					.getNetWorker()
					.getGson()
					.fromJson(result.getmJsonObject().toString(),
							ResponseGetYdPingjiaDetailEntity.class));
			this.updateView();
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int resultCode) {
		BaseHttpInformation httpInformation = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (httpInformation) {
		case CLIENT_GET_YD_PINGJIA_DETAIL:
			this.showTextDialog("获取失败");
			break;
		}
	}

	@Override
	protected void findView() {
		this.left = (TextView) this.findViewById(R.id.title_btn_left);
		this.right = (Button) this.findViewById(R.id.title_btn_right);
		this.title = (TextView) this.findViewById(R.id.title_text);

		this.tabHost = (TabHost) this.findViewById(android.R.id.tabhost);

		this.pingjiaRatingBar = (RatingBar) this
				.findViewById(R.id.ratingBar_pingjia);
		this.pingjiaEditText = (TextView) this
				.findViewById(R.id.editText_pingjia_content_pingjia);

		// setup() is required before addTab when a TabHost is not hosted by a TabActivity. Without
		// it, adding tabs fails.
		this.tabHost.setup();
		this.addTab();
		this.updateTab(tabHost);
		// Tab ids are "0", "1" and "2", so parsing the id gives the tab's index. Setting the tab
		// that is already current changes nothing, and the real work is the recolouring.
		this.tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				tabHost.setCurrentTab(Integer.parseInt(tabId));
				YundanPingjiaChakanActivity.this.updateTab(tabHost);
			}
		});

		// If tab 0 is already current, no change event fires. The earlier updateTab call has
		// already coloured the titles.
		tabHost.setCurrentTab(0);
	}

	@Override
	protected void getExras() {
		Bundle bundle = this.getIntent().getExtras();

		if (BaseApplication.getInstance().getUser() != null) {
			// With no logged-in user, uId stays null and is sent as null.
			this.uId = BaseApplication.getInstance().getUser().getUid();
		}

		this.yundanId = bundle
				.getString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID");
	}

	@Override
	protected void setListener() {
		this.left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				YundanPingjiaChakanActivity.this.finish();
			}
		});

		this.title.setText("");
		this.right.setText("+");
		this.right.setVisibility(View.INVISIBLE);
		this.right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calling the request here rather than in onCreate refetches the data each time the screen
		// returns to the foreground.
		this.getPingjia();
	}

	private void updateTab(TabHost tabHost) {
		// Only the selected tab's title gets the theme colour. Every other title turns grey, so
		// exactly one tab looks active.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.textView_title);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(
						R.color.theme_color_1));
			} else {
				tv.setTextColor(this.getResources().getColorStateList(
						R.color.theme_font_color_grey));
			}
		}

	}

	private void addTab() {

		View viewTab1 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab1.findViewById(R.id.textView_title)).setText("好评");

		View viewTab2 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab2.findViewById(R.id.textView_title)).setText("还行");

		View viewTab3 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab3.findViewById(R.id.textView_title)).setText("差评");

		// All three specs point at the same relativeLayout_content. Switching tabs therefore
		// leaves the shown content unchanged and only moves the highlight.
		this.tabHost.addTab(this.tabHost.newTabSpec("0").setIndicator(viewTab1)
				.setContent(R.id.relativeLayout_content));
		this.tabHost.addTab(this.tabHost.newTabSpec("1").setIndicator(viewTab2)
				.setContent(R.id.relativeLayout_content));
		this.tabHost.addTab(this.tabHost.newTabSpec("2").setIndicator(viewTab3)
				.setContent(R.id.relativeLayout_content));
	}

	private void getPingjia() {
		RequestGetYdPingjiaDetailEntity requestEntity = new RequestGetYdPingjiaDetailEntity(
				this.uId, this.yundanId);
		BaseNetWorker netWorker = this.getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_GET_YD_PINGJIA_DETAIL,
				requestEntity);
	}

	private void updateView() {
		if (this.responseEntity != null) {
			// The RatingBar value is the payment field parsed as a float. For example, "4.5" gives
			// four and a half stars.
			this.pingjiaRatingBar.setRating(Float.parseFloat(this.responseEntity.getData().getPayment()));
			this.pingjiaEditText.setText(this.responseEntity.getData().getPjnr());
			this.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// The server's pj value counts from 1 while tab indices count from 0. For
					// example, "3" selects index 2, the third tab.
					tabHost.setCurrentTab(Integer.parseInt((YundanPingjiaChakanActivity.this
							.responseEntity.getData().getPj())) - 1); // 注意Tab是从0开始的
					// Recolouring is needed here too, because setting the tab from code must leave
					// the highlight matching the selection.
					updateTab(tabHost);
				}
				
			});
		}
	}
}
