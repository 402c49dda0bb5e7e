/*
 * Lists cargo orders for one car, in one of three kinds chosen by huodanType: destination orders,
 * along-route orders and return orders. getExras reads the car, order id and kind from the Intent.
 * findView and findAndInitTabView then build the list, the pull-to-refresh layout and the tabs.
 * onResume, refresh, tab switches and a completed block all go through getData, which starts again
 * from the first page. getPageData picks the request by kind, and for destination orders also by
 * noneHuodanState; each successful list response is parsed into responseEntity and shown by
 * updateListView. When destination orders come back empty, noneHuodanState steps from 0 up to 3,
 * and the empty panel's button runs the next, wider search.
 */
package com.ixvonix.carsowner.activity.zhaohuodan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.Constants;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.ZhaohuodanHuodanAdapter;
import com.ixvonix.carsowner.adapter.ZhaohuodanHuodanAdapter.ZhaohuodanHuodanAdapterListener;
import com.ixvonix.carsowner.entity.request.RequestAppHuiChengCargoEntity;
import com.ixvonix.carsowner.entity.request.RequestAppYanTuCargoEntity;
import com.ixvonix.carsowner.entity.request.RequestCarCargoListEntity;
import com.ixvonix.carsowner.entity.request.RequestForbideCarOrCargoEntity;
import com.ixvonix.carsowner.entity.request.RequestGetMoreHDListEntity;
import com.ixvonix.carsowner.entity.request.RequestHotCityCarCargoListEntity;
import com.ixvonix.carsowner.entity.response.ResponseCarCargoListEntity;
import com.ixvonix.carsowner.entity.response.ResponseCarCargoListEntity.Hdlist;
import com.ixvonix.carsowner.util.ViewUtil;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.RefreshLoadmoreLayout;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

public class ZhaohuodanHuodanListActivity extends BaseActivity {

	/**
	 * 回程单，延途单类型 回程单
	 */
	public static final int HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUICHENGDAN = 2;
	/**
	 * 回程单类型 延途单
	 */
	public static final int HUODAN_HUICHENGDAN_YANTUDAN_TYPE_YANTU = 3;
	/**
	 * 回程单类型 货单
	 */
	public static final int HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUODAN = 1;

	private TextView left;
	private Button right;
	private TextView title;
	private XtomListView listView;
	private RefreshLoadmoreLayout loadMoreLayout;

	private View noneHuodanView;
	private TextView noneHuodanTextView;
	private Button noneHuodanButton;
	/**
	 * 0 means the normal list; 1 to 3 mark which widened search the empty panel offers next. Only
	 * setNoneHuodanState redraws the panel, and every change in this class goes through it.
	 */
	private int noneHuodanState;

	private ZhaohuodanHuodanAdapter lsitAdapter;

	private String carId;
	private String uId;
	/**
	 * True on the along-route and return tabs; it is forwarded to the detail screen with each
	 * tapped row.
	 */
	private boolean isYantuHuichengDan;
	private int huodanType;
	/**
	 * Only compared with "3" when the tabs are built, to decide whether the tab bar is shown.
	 */
	private String carState;
	/**
	 * Sent only with the return and along-route requests.
	 */
	private String hdId;

	/**
	 * Only getAllCarCargoList sends this value as it stands; every other list request first sets
	 * it back to 1, so those lists always replace their rows rather than append.
	 */
	private int page = 1;

	/**
	 * Rows on screen; this same list object is handed to the adapter through setMarkerData after
	 * each change.
	 */
	private List<Hdlist> dataList = new ArrayList<Hdlist>();

	/**
	 * Last parsed list response, read by updateListView; it is not cleared between requests.
	 */
	private ResponseCarCargoListEntity responseEntity;
	private TabHost tabHost;
	private View tabView;

	public int getNoneHuodanState() {
		return noneHuodanState;
	}

	/**
	 * Setting the state redraws the empty panel at once, so the panel's text and the button's
	 * action stay in step.
	 */
	public void setNoneHuodanState(int noneHuodanState) {
		this.noneHuodanState = noneHuodanState;
		updateNonoHuodanView();
	}

	public ResponseCarCargoListEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(ResponseCarCargoListEntity responseEntity) {
		this.responseEntity = responseEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zhaohuodan_huodan_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Picks a waiting message by request kind: blocking and the main car list use the progress
		// dialog, and the other four requests use a text dialog.
		switch (information) {
		case CLIENT_FORBIDCAR_OR_CARGO:
			showProgressDialog("正在屏蔽");
			break;
		case CLIENT_DRIVER_CAR_CARGO_LIST:
			showProgressDialog("正在获取");

			break;
		case CLIENT_DRIVER_HOT_CITY_CAR_CARGO_LIST:
			showTextDialog("正在获取");
			break;

		case CLIENT_DRIVER_APP_GET_MORE_HDLIST:
			showTextDialog("正在获取");
			break;

		case CLIENT_DRIVER_APP_GET_HUICHENG_HUODAN:
			showTextDialog("正在获取");
			break;
		case CLIENT_DRIVER_APP_GET_YANTU_HUODAN:
			showTextDialog("正在获取");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Closes the progress dialog opened in callBeforeDataBack.
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		// This runs for every successful response, including the block request. The lists that
		// always ask for page 1 end a load-more here too.
		loadMoreLayout.refreshSuccess();
		loadMoreLayout.loadmoreSuccess();
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_FORBIDCAR_OR_CARGO:
			showProgressDialog("屏蔽成功");
			// After a block succeeds, getData reloads the current kind from page 1 with
			// noneHuodanState back at 0.
			page = 1;
			getData();
			break;
		case CLIENT_DRIVER_CAR_CARGO_LIST:
			Log.i("CLIENT_DRIVER_CAR_CARGO_LIST", baseResult.getmJsonObject()
					.toString());
			// Every list kind parses into ResponseCarCargoListEntity and shares updateListView,
			// which decides between replacing, appending and the empty panel.
			setResponseEntity(getNetWorker().getGson().fromJson(
					baseResult.getmJsonObject().toString(),
					ResponseCarCargoListEntity.class));
			updateListView();
			break;
		case CLIENT_DRIVER_HOT_CITY_CAR_CARGO_LIST:

			setResponseEntity(getNetWorker().getGson().fromJson(
					baseResult.getmJsonObject().toString(),
					ResponseCarCargoListEntity.class));

			updateListView();

			break;

		case CLIENT_DRIVER_APP_GET_MORE_HDLIST:

			setResponseEntity(getNetWorker().getGson().fromJson(
					baseResult.getmJsonObject().toString(),
					ResponseCarCargoListEntity.class));

			updateListView();

			break;

		case CLIENT_DRIVER_APP_GET_HUICHENG_HUODAN:

			setResponseEntity(getNetWorker().getGson().fromJson(
					baseResult.getmJsonObject().toString(),
					ResponseCarCargoListEntity.class));

			updateListView();
			break;
		case CLIENT_DRIVER_APP_GET_YANTU_HUODAN:

			setResponseEntity(getNetWorker().getGson().fromJson(
					baseResult.getmJsonObject().toString(),
					ResponseCarCargoListEntity.class));

			updateListView();
			break;
		default:
			break;

		}

	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_FORBIDCAR_OR_CARGO:
			showTextDialog("屏蔽失败");
			break;
		case CLIENT_DRIVER_CAR_CARGO_LIST:
			// The gesture in progress is ended, and a failed load-more page is asked again next time.
			page = ViewUtil.pageAfterFailure(loadMoreLayout, page);
			showTextDialog("获取失败");

			break;
		case CLIENT_DRIVER_HOT_CITY_CAR_CARGO_LIST:
			// The widened lists are reached by a load-more, which is ended.
			loadMoreLayout.loadmoreFailed();
			showTextDialog("获取失败");

			break;

		case CLIENT_DRIVER_APP_GET_MORE_HDLIST:
			loadMoreLayout.loadmoreFailed();
			showTextDialog("获取失败");
			break;
		case CLIENT_DRIVER_APP_GET_HUICHENG_HUODAN:
			// The return and along-route lists always ask for page 1: a refresh or a load-more in
			// progress is ended.
			loadMoreLayout.refreshFailed();
			loadMoreLayout.loadmoreFailed();
			showTextDialog("获取失败");
			break;
		case CLIENT_DRIVER_APP_GET_YANTU_HUODAN:
			loadMoreLayout.refreshFailed();
			loadMoreLayout.loadmoreFailed();
			showTextDialog("获取失败");
			break;

		default:
			break;

		}
	}

	@Override
	protected void findView() {

		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);

		listView = (XtomListView) findViewById(R.id.listView_huodan);

		// The adapter reports a block request by row position; a confirm dialog opens first, and
		// only its right button sends forbidHuodan.
		lsitAdapter = new ZhaohuodanHuodanAdapter(this);
		lsitAdapter
				.setZhaohuodanHuodanAdapterListener(new ZhaohuodanHuodanAdapterListener() {

					@Override
					public void shouldDeleteHuodan(final int position) {
						ZSButtonDialog buttonDialog = new ZSButtonDialog(
								mContext);
						buttonDialog.setText("确定屏蔽？");
						buttonDialog.setLeftButtonText(R.string.public_cancel);
						buttonDialog.setRightButtonText(R.string.public_confirm);
						buttonDialog.setRightButtonTextColor(mContext
								.getResources().getColor(R.color.theme_color_1));
						buttonDialog
								.setButtonListener(new ZSButtonDialog.OnButtonListener() {

									@Override
									public void onRightButtonClick(
											ZSButtonDialog dialog) {
										dialog.cancel();
										forbidHuodan(position);
									}

									@Override
									public void onLeftButtonClick(
											ZSButtonDialog dialog) {
										dialog.cancel();
									}
								});
					}
				});
		listView.setAdapter(lsitAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Taps are ignored while no rows are loaded.
				if (dataList.size() > 0) {

					Hdlist entity = lsitAdapter.getItem(position);

					Intent intent = new Intent(
							ZhaohuodanHuodanListActivity.this,
							HuodanDetailActivity.class);

					// The detail screen gets the tapped row's id and state, plus this screen's car
					// id and the current tab's along-route/return flag.
					Bundle bundle = new Bundle();
					bundle.putString(
							"ACTIVITY_INTENT_ARG_KEY_HUODAN_ID",
							entity.getHdid());
					bundle.putString(
							"ACTIVITY_INTENT_ARG_KEY_CARID",
							carId);
					bundle.putBoolean(
							"ACTIVITY_INTENT_ARG_KEY_IS_HUICHENG_YANTU",
							isYantuHuichengDan);

					bundle.putString("state", entity.getState());

					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});

		// 加载更多
		loadMoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		loadMoreLayout.setOnStartListener(new OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {

				page = 1;

				getData();

				Log.i("loadMoreLayout", "onStartRefresh");
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {

				// Load-more asks for the next page of the same search, which updateListView adds
				// below the rows already shown.
				page += 1;
				Log.i("loadMoreLayout", "onStartLoadmore");
				// With page raised, a destination list in state 0 fetches pages 2, 3 and so on; in
				// states 1 to 3 and on the other tabs the request resets page to 1, and the answer
				// replaces the rows.
				getPageData();
			}
		});

		noneHuodanView = findViewById(R.id.relaitveLayout_none_huodan);

		noneHuodanTextView = (TextView) findViewById(R.id.textView_none_hudoan);

		noneHuodanButton = (Button) findViewById(R.id.noneBtn);

		// Starts with the empty panel hidden; the setter needs the panel views found just above.
		setNoneHuodanState(0);

		// Reads huodanType and carState, so getExras must already have run.
		findAndInitTabView();
	}

	private void findAndInitTabView() {

		tabView = findViewById(R.id.relativeLayout_tab);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		// Tabs are added before the change listener is set below, so building them cannot trigger
		// a reload.
		addTab();

		updateTab(tabHost);

		// 标签转改变

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				tabHost.setCurrentTab(Integer.parseInt(tabId));

				updateTab(tabHost);

				// Tab tags are "0" to "2", as set in addTab; tab 1 is along-route (kind 3) and tab
				// 2 is return (kind 2).
				switch (Integer.parseInt(tabId)) {
				case 0:
					// 货单
					huodanType = HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUODAN;
					isYantuHuichengDan = false;

					break;
				case 1:
					// 延途单
					huodanType = HUODAN_HUICHENGDAN_YANTUDAN_TYPE_YANTU;
					isYantuHuichengDan = true;

					break;
				case 2:
					// 回程单
					huodanType = HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUICHENGDAN;
					isYantuHuichengDan = true;

					break;

				default:
					break;
				}

				// Any tab change reloads from page 1 into the shared content view.
				getData();

			}
		});

		tabHost.setCurrentTab(0);

		// The tab bar shows only when the screen was opened for destination orders and carState is
		// "3"; otherwise the kind from the Intent stays fixed.
		if (huodanType == HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUODAN
				&& carState != null && carState.equalsIgnoreCase("3")) {
			tabView.setVisibility(View.VISIBLE);
		} else {
			tabView.setVisibility(View.GONE);
		}
	}

	// 添加tab标签
	private void addTab() {

		View viewTab1 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab1.findViewById(R.id.textView_title)).setText("目的地单");

		View viewTab2 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab2.findViewById(R.id.textView_title)).setText("沿途单");

		View viewTab3 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab3.findViewById(R.id.textView_title)).setText("回程单");

		// All three tabs share relativeLayout_content as their content, so a switch shows the same
		// list view and only the data reload changes what it holds.
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator(viewTab1)
				.setContent(R.id.relativeLayout_content));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(viewTab2)
				.setContent(R.id.relativeLayout_content));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator(viewTab3)
				.setContent(R.id.relativeLayout_content));

	}

	/**
	 * 标签改变时调用
	 * 
	 * @param tabHost
	 */
	private void updateTab(TabHost tabHost) {

		// Each indicator is an inflated public_tab_item_view, so every child has textView_title;
		// the current tab gets the theme colour and the rest are grey.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.textView_title);

			if (tabHost.getCurrentTab() == i) {

				tv.setTextColor(getResources().getColorStateList(
						R.color.theme_color_1));

			} else {

				tv.setTextColor(getResources().getColorStateList(
						R.color.theme_font_color_grey));
			}
		}

	}

	@Override
	protected void getExras() {
		Bundle bundle = getIntent().getExtras();

		// The user id comes from the logged-in user, the rest from the Intent extras.
		uId = getUser().getUid();
		carId = bundle
				.getString("ACTIVITY_INTENT_ARG_KEY_CARID");

		isYantuHuichengDan = bundle
				.getBoolean("ACTIVITY_INTENT_ARG_KEY_IS_HUICHENG_YANTU");

		// Bundle.getInt gives 0 when the key is missing, and 0 matches no case in getPageData, so
		// then no list request is sent.
		huodanType = bundle
				.getInt("ACTIVITY_INTENT_ARG_KEY_HUICHENG_YANTU_TYPE");

		hdId = bundle
				.getString("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID");

		carState = bundle
				.getString("ACTIVITY_INTENT_ARG_KEY_CAR_STATE");
	}

	@Override
	protected void setListener() {

		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The title is blanked and the right button is hidden with an empty handler.
		title.setText("");
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		noneHuodanButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button runs the widened search that matches the state the last empty answer
				// set: states 1 and 2 pass that number as the search type, and state 3 asks for
				// the hot-city list.
				switch (noneHuodanState) {
				case 1:
					getMoreHDList("1");
					break;
				case 2:
					getMoreHDList("2");
					break;
				case 3:
					getYoushiXianluHuodanList();
					break;
				default:
					break;

				}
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
		// Each return to the screen reloads from page 1, including the first showing after
		// creation.
		getData();
	}

	private void getData() {
		// Each load starts from page 1 and state 0 with an empty list, so refresh, a tab switch and
		// a return to the screen drop any widened search; load-more keeps them (getPageData).
		page = 1;
		setNoneHuodanState(0);
		dataList.clear();
		lsitAdapter.setMarkerData(dataList);
		lsitAdapter.notifyDataSetChanged();
		getPageData();
	}

	private void getPageData() {
		switch (huodanType) {
		case HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUODAN:
			getHuodanList();
			break;
		case HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUICHENGDAN:

			getHuichengDanList();
			break;
		case HUODAN_HUICHENGDAN_YANTUDAN_TYPE_YANTU:
			getYantuDanList();
			break;
		default:
			break;

		}
	}

	/**
	 * 获取货单列表
	 */
	private void getHuodanList() {
		// In state 0 the full car list is requested; states 1 to 3 repeat the widened search the
		// user last chose, so a load-more inside a widened search stays in it.
		switch (noneHuodanState) {
		case 0:
			// 全部货单
			getAllCarCargoList();
			break;
		case 1:

			getMoreHDList("1");
			break;
		case 2:

			getMoreHDList("2");
			break;
		case 3:

			getYoushiXianluHuodanList();
			break;
		default:
			break;

		}

	}

	/**
	 * 获取回程单列表
	 */
	private void getHuichengDanList() {
		page = 1;
		// Always asks for page 1, sending hdId along with the user and car.
		RequestAppHuiChengCargoEntity entity = new RequestAppHuiChengCargoEntity(
				uId, carId, hdId, Constants.COUNT_OF_ITEM_PER_PAGE, page + "");
		getNetWorker().request(
				BaseHttpInformation.CLIENT_DRIVER_APP_GET_HUICHENG_HUODAN,
				entity);

	}

	/**
	 * 获取延途单列表
	 */
	private void getYantuDanList() {

		page = 1;
		RequestAppYanTuCargoEntity entity = new RequestAppYanTuCargoEntity(uId,
				carId, hdId, Constants.COUNT_OF_ITEM_PER_PAGE, page + "");
		getNetWorker().request(
				BaseHttpInformation.CLIENT_DRIVER_APP_GET_YANTU_HUODAN, entity);
	}

	/**
	 * 获取车的所有货源列表
	 */
	private void getAllCarCargoList() {

		// Hides the empty panel before the main list loads.
		noneHuodanView.setVisibility(View.INVISIBLE);

		RequestCarCargoListEntity entity = new RequestCarCargoListEntity(uId,
				carId, page + "", Constants.COUNT_OF_ITEM_PER_PAGE);
		getNetWorker().request(
				BaseHttpInformation.CLIENT_DRIVER_CAR_CARGO_LIST, entity);
	}

	private void getMoreHDList(String type) {

		// type is "1" or "2", matching noneHuodanState as passed by the button handler and
		// getHuodanList.
		page = 1;
		RequestGetMoreHDListEntity entity = new RequestGetMoreHDListEntity(uId,
				carId, type, Constants.COUNT_OF_ITEM_PER_PAGE, page + "");

		getNetWorker()
				.request(BaseHttpInformation.CLIENT_DRIVER_APP_GET_MORE_HDLIST,
						entity);

	}

	private void getYoushiXianluHuodanList() {
		page = 1;
		// The car id comes before the user id in this constructor, unlike the other request
		// entities.
		RequestHotCityCarCargoListEntity entity = new RequestHotCityCarCargoListEntity(
				carId, uId, Constants.COUNT_OF_ITEM_PER_PAGE, page + "");
		getNetWorker()
				.request(BaseHttpInformation.CLIENT_DRIVER_HOT_CITY_CAR_CARGO_LIST,
						entity);

	}

	private void forbidHuodan(int position) {

		// The row is taken by the position captured when the dialog opened; a null row sends
		// nothing.
		Hdlist entity = lsitAdapter.getItem(position);
		if (entity != null) {
			RequestForbideCarOrCargoEntity requestEntity = new RequestForbideCarOrCargoEntity(
					uId, carId, entity.getHdid());
			getNetWorker().request(
					BaseHttpInformation.CLIENT_FORBIDCAR_OR_CARGO,
					requestEntity);
		}
	}

	private void updateListView() {

		boolean none = false;

		// none is true for a missing response or for a null or empty hdlist.
		if (responseEntity == null) {
			none = true;
		} else {
			if (responseEntity.getHdlist() == null
					|| responseEntity.getHdlist().size() == 0) {
				none = true;
			}
		}

		if (!none) {
			if (responseEntity != null) {
				List<Hdlist> tempList = responseEntity.getHdlist();

				// Page 1 replaces the rows, and a later page appends to them.
				if (1 == page) {
					// 下拉刷新完成
					loadMoreLayout.refreshSuccess();
					dataList.clear();
					dataList.addAll(tempList);
				} else {
					/** 加载更多完成 */
					loadMoreLayout.loadmoreSuccess();
					dataList.addAll(tempList);
				}
				lsitAdapter.setMarkerData(dataList);
				lsitAdapter.notifyDataSetChanged();
			}
			noneHuodanView.setVisibility(View.INVISIBLE);
		} else {
			// 浏览更多页,没有数据
			if (page > 1) {
				loadMoreLayout.loadmoreSuccess();
				if (dataList.size() > 0) {
					none = false;
				}
			}
		}
		// An empty first page, or an empty later page with no rows, clears the list; only the
		// destination kind then advances noneHuodanState, so return and along-route lists show no
		// panel.
		if (none) {
			dataList.clear();
			lsitAdapter.setMarkerData(dataList);
			lsitAdapter.notifyDataSetChanged();

			if (huodanType == HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUODAN) {

				// Example: state 0 comes back empty and gives 1; pressing the button runs
				// getMoreHDList("1"); an empty answer gives 2, then 3, and 3 stays at 3 since no
				// wider search is left.
				switch (noneHuodanState) {
				case 0:

					setNoneHuodanState(1);

					break;
				case 1:

					// 检索更多
					setNoneHuodanState(2);

					break;
				case 2:

					// 优势线路
					setNoneHuodanState(3);

					break;
				case 3:

					setNoneHuodanState(3);

					break;
				default:
					break;

				}

			}

		}
	}

	private void updateNonoHuodanView() {
		// Each state shows its own message and button label, and state 0 hides the panel; states 2
		// and 3 share the message and differ only in the button.
		switch (noneHuodanState) {
		case 0:
			noneHuodanView.setVisibility(View.INVISIBLE);

			break;
		case 1:

			noneHuodanView.setVisibility(View.VISIBLE);
			noneHuodanTextView.setText(R.string.huodan_meiyouhuodan);
			noneHuodanButton
					.setText(R.string.huodan_kuoda_fanshi_shishikan);

			break;
		case 2:

			noneHuodanView.setVisibility(View.VISIBLE);
			noneHuodanTextView.setText(R.string.huodan_haimeiyou_huodan);
			noneHuodanButton
					.setText(R.string.huodan_meiyouzuida_zhiyougengda);
			break;
		case 3:

			noneHuodanView.setVisibility(View.VISIBLE);
			noneHuodanTextView.setText(R.string.huodan_haimeiyou_huodan);
			noneHuodanButton.setText(R.string.huodan_kankan_youshixianlu_huodan);
			break;
		default:
			break;

		}

	}
}
