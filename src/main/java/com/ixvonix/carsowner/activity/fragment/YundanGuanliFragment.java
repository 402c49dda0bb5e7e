/*
 * Shows the driver's waybill list in three tabs (in progress, delivered, terminated) and loads it
 * from the server one page at a time. findView builds the list, the tabs and the pull-to-refresh
 * layout. Switching tabs or pulling down resets page to 1 and requests again; load-more raises
 * page and requests the next page. Replies come back through the data callbacks, which parse the
 * JSON and hand it to updateListView. updateListView either replaces or extends dataList,
 * depending on the shared page counter. Tapping a row stores that entry in a static field and
 * opens the detail screen with the waybill id.
 */
package com.ixvonix.carsowner.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseFragment;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.Constants;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.yundan.YundanXiangQingActivity;
import com.ixvonix.carsowner.adapter.YundanListAdapter;
import com.ixvonix.carsowner.entity.request.RequestGetYdlistEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetYdlistEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetYdlistEntity.Data;
import com.ixvonix.carsowner.util.ViewUtil;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.RefreshLoadmoreLayout;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 运单管理界面。
 */
public class YundanGuanliFragment extends BaseFragment {

	// 控件成员。
	private TextView left;
	private Button right;
	private TextView title;
	/** 列表框。 */
	private XtomListView listView;
	/** 列表适配器。 */
	private YundanListAdapter yundanListAdapter;
	/** 运单列表刷新试图布局。 */
	private RefreshLoadmoreLayout loadMoreLayout;
	/**
	 * The current tab index picks which waybill status is requested; see getYnWithSelectedIndex.
	 */
	private TabHost tabHost;


	// 成员变量。
	private ResponseGetYdlistEntity responseEntity;

	/**
	 * 1-based page of the most recent request. updateListView reads it to decide between replacing
	 * and appending, so it must hold the page being answered.
	 */
	private int page = 1;
	/**
	 * Rows gathered across every page loaded for the current tab; this is the list the adapter
	 * displays.
	 */
	private List<Data> dataList = new ArrayList<Data>();



	// 点击跳转详情。
	// 点击的运单， 传递给详情界面。
	private static Data selectedYdEntity;

	public ResponseGetYdlistEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(ResponseGetYdlistEntity responseEntity) {
		this.responseEntity = responseEntity;
	}

	/**
	 * Static, so the value is shared by all instances and can be read without a fragment
	 * reference. It holds the entry last tapped in the list, or null before any tap.
	 */
	public static Data getSelectedYdEntity() {
		return selectedYdEntity;
	}

	public static void setSelectedYdEntity(Data selectedYdEntity) {
		YundanGuanliFragment.selectedYdEntity = selectedYdEntity;
	}





	/**----------------------------------------------------------- 覆写方法。 start ------------------------------------------------------------- */
	/**
	 * 界面创建通用接口。
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yundan_guanli);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 数据通信前调用接口。
	 * @param netTask 网络任务。
	 */
	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information =
				(BaseHttpInformation) netTask.getHttpInformation();
		// Only the waybill-list request shows a progress dialog; other request types pass through
		// silently.
		switch (information) 
		{
		case CLIENT_DRIVER_GET_YDLIST:
			showProgressDialog("正在获取");
			break;
		default:
			break;
		}
	}

	/**
	 * 数据通信后调用接口。
	 * @param netTask 网络任务。
	 */
	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Runs for every request, whether it succeeded or failed, so the dialog is always
		// dismissed.
		cancelProgressDialog();
	}

	/**
	 * 请求服务器数据成功处理。
	 * @param netTask 网络任务。
	 * @param baseResult 请求结果。
	 */
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {

		loadMoreLayout.refreshSuccess();

		BaseHttpInformation information =
				(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_GET_YDLIST:
			// Parses the reply JSON with the worker's Gson into the response entity. It is stored
			// first because updateListView reads responseEntity rather than taking a parameter.
			this.setResponseEntity(getNetWorker().getGson().fromJson(baseResult.getmJsonObject().toString(), ResponseGetYdlistEntity.class));
			updateListView();
			break;
		default:
			break;
		}

	}

	/**
	 * 请求服务器数据失败处理。
	 * @param netTask 网络任务。
	 * @param failedType 错误类型。
	 */
	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information =
				(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_GET_YDLIST:
			// The page number tells whether a refresh or a load-more failed; a failed load-more
			// goes back a page, so the next one asks for the same page again.
			page = ViewUtil.pageAfterFailure(loadMoreLayout, page);
			showTextDialog("获取失败");
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化视图控件
	 */
	@Override
	protected void findView() {

		// title。
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);

		// 运单列表。
		listView = (XtomListView) findViewById(R.id.listView_jinxing_yundan);
		yundanListAdapter = new YundanListAdapter(getActivity());
		listView.setAdapter(yundanListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Data entity = yundanListAdapter.getItem(position);

				Intent intent = new Intent(getActivity(), YundanXiangQingActivity.class);
				Bundle bundle = new Bundle();
				// Only the waybill id travels in the intent; the full entry is reachable through
				// the static selectedYdEntity set on the next line.
				bundle.putString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", entity.getYdid());
				setSelectedYdEntity(entity);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

		// tab。
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is looked up by id rather than hosted by
		// a TabActivity.
		tabHost.setup();
		addTab();
		updateTab(tabHost);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Tab tags are "0", "1" and "2" (see addTab), so parsing the tag gives the tab
				// index.
				tabHost.setCurrentTab(Integer.parseInt(tabId));
				updateTab(tabHost);
				// A tab change restarts from page 1 with an emptied adapter for the newly selected
				// status.
				showView();
			}
		});
		tabHost.setCurrentTab(0);

		// Initial load for tab 0 (in-progress waybills).
		showView();

		// 运单下拉刷新视图布局。
		loadMoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout_jinxing_yundan);
		loadMoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Pull-down restarts at page 1, so updateListView replaces the list instead of
				// appending to it.
				page = 1;
				getYnWithSelectedIndex();

				Log.i("loadMoreLayout", "onStartRefresh");
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {

				Log.i("loadMoreLayout", "onStartLoadmore");
				// Load-more asks for the following page; because page is now above 1,
				// updateListView appends the reply.
				page ++;

				getYnWithSelectedIndex();
			}
		});

	}

	/**
	 * 为控件设置监听器。
	 */
	@Override
	protected void setListener() {
		left.setVisibility(View.INVISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		title.setText("运单管理");
	}
	/**----------------------------------------------------------- 覆写方法。 end ------------------------------------------------------------- */



	/**----------------------------------------------------------- 成员方法。 start ------------------------------------------------------------- */

	private void showView() {
		page = 1;
		// Empties the adapter so rows from the previous tab are not shown while the new page
		// loads. dataList itself is cleared only when the page-1 reply arrives.
		initListView();
		getYnWithSelectedIndex();
	}

	/**
	 * 根据选择的标签，获取对应运单。
	 */
	private void getYnWithSelectedIndex() {
		// Maps tab index to the server's status type. For example, tab 1 sends type 3, delivered
		// waybills, with the current page.
		switch (tabHost.getCurrentTab()) {
		case 0:
			getYundanList(2, page);
			break;
		case 1:
			getYundanList(3, page);
			break;
		case 2:
			getYundanList(4, page);
			break;
		default:
			break;
		}
	}

	/**
	 * 跟新运单列表。
	 */
	private void updateListView() {

		List<Data> pageList = responseEntity.getData();

			// Page 1 means a fresh load after a tab change or pull-down, so earlier rows are
			// discarded.
			if (1 == page) {
				loadMoreLayout.refreshSuccess();
				dataList.clear();
				dataList.addAll(pageList);
			}
			else {
				// Later pages extend the list. For example, after page 2 returns, dataList holds
				// page 1's rows followed by page 2's.
				loadMoreLayout.loadmoreSuccess();
				dataList.addAll(pageList);
			}
			yundanListAdapter.setMarkerData(dataList);
			yundanListAdapter.notifyDataSetChanged();

		// The entries were already copied into dataList by addAll, so clearing the
		// response's list leaves the shown list intact.
		pageList.clear();
	}

	private void addTab() {
		// Each indicator is inflated from the same layout. updateTab later finds textView_title
		// inside each one to recolor it.
		View viewTab1 = LayoutInflater.from(getActivity())
				.inflate(R.layout.public_tab_item_view, null);
		TextView textView1 = (TextView) viewTab1.findViewById(R.id.textView_title);
		textView1.setText("进行运单");

		View viewTab2 = LayoutInflater.from(getActivity())
				.inflate(R.layout.public_tab_item_view, null);
		TextView textView2 = (TextView) viewTab2.findViewById(R.id.textView_title);
		textView2.setText("送达运单");

		View viewTab3 = LayoutInflater.from(getActivity())
				.inflate(R.layout.public_tab_item_view, null);
		TextView textView3 = (TextView) viewTab3.findViewById(R.id.textView_title);
		textView3.setText("终止运单");

		// All three tabs point at the same content view; only the list data differs between them.
		tabHost.addTab(tabHost.newTabSpec("0")
				.setIndicator(viewTab1).setContent(R.id.relativeLayout_content));

		tabHost.addTab(tabHost.newTabSpec("1")
				.setIndicator(viewTab2).setContent(R.id.relativeLayout_content));

		tabHost.addTab(tabHost.newTabSpec("2")
				.setIndicator(viewTab3).setContent(R.id.relativeLayout_content));
	}

	private void updateTab(TabHost tabHost) {
		// Colors the selected tab's title with theme_color_1 and every other tab grey. It is
		// re-run on each tab change.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView_title);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(R.color.theme_color_1));
			} else {
				tv.setTextColor(this.getResources().getColorStateList(R.color.theme_font_color_grey));
			}
		}
	}

	/**
	 * 获取运单列表。
	 * @param type 根据这个类型获取不同状态的运单。
	 * 		2 进行运单；
	 * 		3 送达运单；
	 * 		4 终止运单；
	 * @param page 页码。
	 */
	private void getYundanList (int type, int page) {
		// Builds the request from the logged-in user's uid, the status type and page as strings,
		// and the fixed page size from Constants.
		RequestGetYdlistEntity entity = new RequestGetYdlistEntity(
				BaseApplication.getInstance().getUser().getUid(),
				Integer.toString(type),
				Integer.toString(page),
				Constants.COUNT_OF_ITEM_PER_PAGE);
		BaseNetWorker netWorker = getNetWorker();

		// The reply is delivered to the callbacks above, which recognize it by
		// CLIENT_DRIVER_GET_YDLIST.
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_GET_YDLIST, entity);
	}

	/**
	 * 初始化界面。
	 */
	private void initListView () {
		// Passing null clears the adapter's rows; notifyDataSetChanged makes the list redraw
		// empty.
		yundanListAdapter.setMarkerData(null);
		yundanListAdapter.notifyDataSetChanged();
	}
	/**----------------------------------------------------------- 成员方法。 end ------------------------------------------------------------- */



}
