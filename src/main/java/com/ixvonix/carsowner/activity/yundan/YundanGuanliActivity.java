/*
 * Shows a screen with a list of cars under three tabs, filled from the result of a
 * CLIENT_DRIVER_APP_ALL_CAR network task. The base class hands each task's progress to
 * callBeforeDataBack, then either callBackForServerSuccess or callBackForGetDataFailed, plus
 * callAfterDataBack. On success, the JSON result becomes a ResponseAppAllCarEntity, which
 * updateListView passes to the CarlistAdapter. findView wires the views, the adapter and the tabs,
 * and setListener sets up the title bar.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.CarlistAdapter;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.RefreshLoadmoreLayout;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class YundanGuanliActivity extends BaseActivity
{
	private TextView					left;
	private Button						right;
	private TextView					title;
	private RefreshLoadmoreLayout		loadMoreLayout;
	private XtomListView				listView;
	private CarlistAdapter				carlsitAdapter;
	/**
	 * Holds the last successful response; it stays null until the first CLIENT_DRIVER_APP_ALL_CAR
	 * success.
	 */
	private ResponseAppAllCarEntity		responseAppAllCarEntity;
	/**
	 * Paging counter that starts at 0 as an int field and is changed only by the refresh and
	 * load-more callbacks.
	 */
	private int							page;
	private TabHost		tabHost;
	public ResponseAppAllCarEntity getResponseAppAllCarEntity()
	{
		return responseAppAllCarEntity;
	}

	public void setResponseAppAllCarEntity( ResponseAppAllCarEntity responseAppAllCarEntity )
	{
		this.responseAppAllCarEntity = responseAppAllCarEntity;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// The layout is inflated before super.onCreate, so it is already in place whenever the
		// base class's creation logic runs.
		setContentView(R.layout.activity_yundan_guanli);
		super.onCreate(savedInstanceState);	
	}

	@Override
	protected void callBeforeDataBack( ZSNetTask zsNetTask )
	{
		BaseHttpInformation information = (BaseHttpInformation) zsNetTask
				.getHttpInformation();
		// Only CLIENT_DRIVER_APP_ALL_CAR opens a progress dialog; other tasks run without one.
		switch (information) {
		case CLIENT_DRIVER_APP_ALL_CAR:
			showProgressDialog("正在获取");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack( ZSNetTask zsNetTask )
	{
		// Runs for every task without checking its type, closing any progress dialog opened in
		// callBeforeDataBack.
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess( ZSNetTask zsNetTask,
			ZSBaseResult zsBaseResult )
	{
		BaseHttpInformation information = (BaseHttpInformation) zsNetTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_ALL_CAR:
			// The result's JSON object is turned back into a string and parsed with the network
			// worker's Gson, then stored before the list is refreshed from it.
			setResponseAppAllCarEntity(getNetWorker().getGson()
					.fromJson(zsBaseResult.getmJsonObject().toString(),
							ResponseAppAllCarEntity.class));
			updateListView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed( ZSNetTask zsNetTask, int failedType )
	{
		BaseHttpInformation information = (BaseHttpInformation) zsNetTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_ALL_CAR:
			// A failure only shows a text dialog; the stored response and the list keep their
			// previous contents.
			showTextDialog("获取失败");
			break;
		default:
			break;
		}
	}
	@Override
	protected void findView()
	{
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		loadMoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		// Pulling down resets page to 0 and scrolling past the end adds one; after two load-mores
		// and then a refresh, page goes 1, 2, 0.
		loadMoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener()
		{
			@Override
			public void onStartLoadmore( XtomRefreshLoadmoreLayout loadmoreLayout )
			{
				page++;
				Log.i("loadMoreLayout", "onStartLoadmore");
			}

			@Override
			public void onStartRefresh( XtomRefreshLoadmoreLayout loadmoreLayout )
			{
				page = 0;
				Log.i("loadMoreLayout", "onStartRefresh");
			}
		});
		listView=(XtomListView) findViewById(R.id.listView_carlist);
		// The adapter gets this activity as its context, and the list is bound to it before any
		// data arrives.
		carlsitAdapter=new CarlistAdapter(this);
		listView.setAdapter(carlsitAdapter);
		carlsitAdapter.setCarListAdapterListener(new CarlistAdapter.CarListAdapterListener()
		{
			
			@Override
			public void shouldShowCheliangBiaoshiTipView()
			{
				
			}
			
			@Override
			public void shouldHideTipXinxiShixiaoView(int position)
			{
				
			}
			
			@Override
			public void shouldGotoYuyuehuodanView(int position)
			{
				
			}
			
			@Override
			public void shouldGotoLocationView(int position)
			{
				
			}
		});
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// TabHost needs setup() before tabs can be added when it is not hosted by a TabActivity,
		// so this must come before addTab.
		tabHost.setup();
		addTab();
		tabHost.setBackgroundColor(getResources().getColor(R.color.theme_color_1));
		// Selects the first of the three tabs added just above.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			
			@Override
			public void onTabChanged(String tabId)
			{
			

			}
		});
	}
	
	

	@Override
	protected void getExras()
	{

	}

	@Override
	protected void setListener()
	{
		listView.setXtomScrollListener(new XtomListView.XtomScrollListener()
		{
			
			// 1-当前滚动状态stop的回调
			@Override
			public void onStop( XtomListView listView )
			{
			}

			// 1-当前滚动状态start的回调
			@Override
			public void onStart( XtomListView listView )
			{
			}
		});
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The left title button closes this screen and returns to the previous activity.
				YundanGuanliActivity.this.finish();
			}
		});
		title.setText("找货单");
		right.setText("+");
		// INVISIBLE hides the button but keeps its space in the title bar, unlike GONE.
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{

			}
		});
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	 private void updateListView()
     {
             // Uses the car list of the response stored just before this call in
             // callBackForServerSuccess.
             carlsitAdapter
                             .setMarkerData(responseAppAllCarEntity.getCarlist());

     }
	 private void addTab(){
			// All three tabs use the same refreshLoadmoreLayout as content, so switching tabs
			// shows the same list; the tags tab1 to tab3 are what onTabChanged would receive.
			tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("进行运单", getResources().getDrawable(R.drawable.ic_launcher)).setContent(R.id.refreshLoadmoreLayout));
			tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("送达运单", getResources().getDrawable(R.drawable.ic_launcher)).setContent(R.id.refreshLoadmoreLayout));
			tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("终止运单", getResources().getDrawable(R.drawable.ic_launcher)).setContent(R.id.refreshLoadmoreLayout));
	 }
}
