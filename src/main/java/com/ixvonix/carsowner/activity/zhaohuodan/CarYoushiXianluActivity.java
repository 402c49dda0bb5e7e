/*
 * Shows a paged list of cargo orders on matching routes for the car whose id arrives in the intent
 * extras, and lets the user delete an order from that list. Every request goes through the net
 * worker. The base class callbacks show a progress dialog before each request, close it after, and
 * route success or failure by request type. The page field is shared state: refresh and resume set
 * it to 1, load-more increments it, and updateListView reads it when the reply arrives to decide
 * whether to replace or extend dataList. A successful delete starts a fresh page-1 load.
 */
package com.ixvonix.carsowner.activity.zhaohuodan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.Constants;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.ZhaohuodanHuodanAdapter;
import com.ixvonix.carsowner.entity.request.RequestCarCargoListEntity;
import com.ixvonix.carsowner.entity.request.RequestDelHdEntity;
import com.ixvonix.carsowner.entity.response.ResponseCarCargoListEntity;
import com.ixvonix.carsowner.util.ViewUtil;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.RefreshLoadmoreLayout;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 车主有适线路
 */
public class CarYoushiXianluActivity extends BaseActivity {

	private TextView left;
	private Button right;
	private TextView title;
	private XtomListView listView;
	private ZhaohuodanHuodanAdapter lsitAdapter;
	private String uId;
	private String carId;
	/**
	 * Page number of the most recent list request, starting at 1. It is read again when the reply
	 * arrives, so it must still hold the requested page at that time.
	 */
	private int page = 1;
	private RefreshLoadmoreLayout loadMoreLayout;
	
	public ResponseCarCargoListEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(
			ResponseCarCargoListEntity responseEntity) {
		this.responseEntity = responseEntity;
	}

	private ResponseCarCargoListEntity responseEntity;
	/**
	 * Rows gathered across pages and handed to the adapter. A page-1 reply replaces its contents,
	 * and any later page appends to them.
	 */
	private List<ResponseCarCargoListEntity.Hdlist> dataList=new ArrayList<ResponseCarCargoListEntity.Hdlist>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_youshi_xianlu);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		// Picks the progress text by request type. Other request types show no dialog.
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CLIENT_DRIVER_CAR_CARGO_LIST:
			this.showProgressDialog("正在获取");
			break;
		case CLIENT_DRIVER_DELL_HD:
			this.showProgressDialog("正在删除");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Runs for every request type and closes whatever progress dialog callBeforeDataBack
		// opened.
		this.cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
		// Ends any pull gesture on every successful request, including a delete.
		loadMoreLayout.refreshSuccess();
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CLIENT_DRIVER_CAR_CARGO_LIST:
			Log.i("CLIENT_DRIVER_CAR_CARGO_LIST", baseResult.getmJsonObject().toString());
			// The reply's JSON object is turned into a string and parsed with the worker's Gson
			// into the response entity, which updateListView then reads.
			setResponseEntity(this.getNetWorker()
					.getGson()
					.fromJson(baseResult.getmJsonObject().toString(), ResponseCarCargoListEntity.class));
			updateListView();
			break;
		case CLIENT_DRIVER_DELL_HD: 
			this.showProgressDialog("删除成功");
			// Reloads from page 1, so the deleted order leaves the list and no page is added twice.
			page = 1;
			getAllCarCargoList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CLIENT_DRIVER_CAR_CARGO_LIST:
			// The gesture in progress is ended, and a failed load-more page is asked again next time.
			page = ViewUtil.pageAfterFailure(loadMoreLayout, page);
			this.showTextDialog("获取失败");
			break;
		case CLIENT_DRIVER_DELL_HD:
			this.showTextDialog("删除失败");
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
		listView=(XtomListView) findViewById(R.id.listView_huodan);
		lsitAdapter=new ZhaohuodanHuodanAdapter(this);
		lsitAdapter.setZhaohuodanHuodanAdapterListener(new ZhaohuodanHuodanAdapter.ZhaohuodanHuodanAdapterListener(){

			@Override
			public void shouldDeleteHuodan(int position) {
			    // Delete requests come from the adapter's per-row action, which passes the row
			    // position.
			    deleteHuodan(position);		
			}			
		});
		listView.setAdapter(lsitAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		loadMoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		loadMoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				page=1;
				getAllCarCargoList();
				Log.i("loadMoreLayout", "onStartRefresh");
			}
			
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				// Incremented before the request so the next page is fetched. For example, after
				// page 2 is shown, this asks for page 3.
				page++;
				Log.i("loadMoreLayout", "onStartLoadmore");
				getAllCarCargoList();
			}
		});
	}

	@Override
	protected void getExras() {
		Bundle bundle = this.getIntent().getExtras();
		// The user id comes from the application's current user, not from the intent.
		uId = BaseApplication.getInstance().getUser().getUid();
		carId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_CARID");
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is blanked and the right button is hidden. Its click listener does nothing.
		title.setText("");
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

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
		// The list is requested again from page 1 each time the activity comes back to the
		// foreground.
		page = 1;
		getAllCarCargoList();
	}

	/**
	 * 请求车主有适线路的货单列表（当前页，每页10条）
	 */
	private void getAllCarCargoList(){
		// The page is sent as a string, so page 3 becomes "3", along with the per-page count from
		// Constants.
		RequestCarCargoListEntity mEntity = new RequestCarCargoListEntity(uId,carId,page+"",Constants.COUNT_OF_ITEM_PER_PAGE);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_CAR_CARGO_LIST,
				mEntity);
	}
	
	/**
	 * 删除货单
	 * @param position 位置
	 */
	private void deleteHuodan(int position){
		// If the adapter returns no item for this position, no delete request is sent.
		ResponseCarCargoListEntity.Hdlist hdlist = lsitAdapter.getItem(position);
		if (hdlist != null) {
			RequestDelHdEntity mEntity = new RequestDelHdEntity(uId, hdlist.getHdid());
			BaseNetWorker netWorker = getNetWorker();
			netWorker.request(BaseHttpInformation.CLIENT_DRIVER_DELL_HD,
					mEntity);
		}
	}
	
	/**
	 * 更新列表数据
	 */
	private void updateListView(){
		List<ResponseCarCargoListEntity.Hdlist> list = null;
		if (responseEntity!=null) {
			list = responseEntity.getHdlist();
			// On page 1 the old rows are dropped, so a refresh or resume shows only fresh data.
			// With 10 rows per page, loading page 1 and then page 2 leaves 20 rows.
			if (page==1) {
				loadMoreLayout.refreshSuccess();
				dataList.clear();
				dataList.addAll(list);
				
			}else{
				loadMoreLayout.loadmoreSuccess();
                dataList.addAll(list);
			}
		    // The adapter gets the same accumulated list each time and is then redrawn.
		    lsitAdapter.setMarkerData(dataList);
		    lsitAdapter.notifyDataSetChanged();
		}
	}
}
