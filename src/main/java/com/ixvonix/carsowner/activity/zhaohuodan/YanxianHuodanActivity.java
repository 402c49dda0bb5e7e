/*
 * Fetches the logged-in user's cars from the server and shows them in a list under the title
 * "找货单". Once creation finishes, getAllCar sends a single CLIENT_DRIVER_APP_ALL_CAR request for
 * the first page. The callbacks then run for that request: callBeforeDataBack shows a progress
 * dialog, and callAfterDataBack closes it. On success the JSON is parsed into
 * responseAppAllCarEntity, and updateListView passes its car list to the adapter. On failure a
 * text dialog appears instead.
 */
package com.ixvonix.carsowner.activity.zhaohuodan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.Constants;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.CarlistAdapter;
import com.ixvonix.carsowner.entity.request.RequestAppAllCarEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.view.XtomListView;

/**
 * @description 延线找货单列表页面
 */
public class YanxianHuodanActivity extends BaseActivity 
{
	
	private TextView left;
	private TextView title;
	private Button right;
	private XtomListView listView;
	private CarlistAdapter carlsitAdapter;
	/**
	 * Holds the last successful server response and stays null until the first one arrives;
	 * updateListView reads its car list, so this field must be set first.
	 */
	private ResponseAppAllCarEntity responseAppAllCarEntity;

	
	
	public ResponseAppAllCarEntity getResponseAppAllCarEntity() {
		return responseAppAllCarEntity;
	}

	public void setResponseAppAllCarEntity(
			ResponseAppAllCarEntity responseAppAllCarEntity) {
		this.responseAppAllCarEntity = responseAppAllCarEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yanxian_huodan);
		super.onCreate(savedInstanceState);
		getAllCar();
	}

	/**
	 * Only the all-car request shows a progress dialog; any other request type passes through
	 * without one.
	 */
	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) 
		{
		case CLIENT_DRIVER_APP_ALL_CAR:
			showProgressDialog("正在获取");
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the progress dialog without checking which request finished.
	 */
	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) 
		{
		case CLIENT_DRIVER_APP_ALL_CAR:
			// Converts the result's JSON object back to a string and parses it with the network
			// worker's Gson. The result is stored before updateListView runs, because that method
			// reads the field.
			this.setResponseAppAllCarEntity(getNetWorker().getGson().fromJson(baseResult.getmJsonObject().toString(), ResponseAppAllCarEntity.class));
			
			this.updateListView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) 
		{
		// The same fixed message is shown for every failure; failedType is not inspected.
		case CLIENT_DRIVER_APP_ALL_CAR:
			this.showTextDialog("获取失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView()
	{
		left = (TextView) this.findViewById(R.id.title_btn_left);
		right = (Button) this.findViewById(R.id.title_btn_right);
		title = (TextView) this.findViewById(R.id.title_text);
		listView = (XtomListView) this.findViewById(R.id.listView_carlist);
		
		// Each row callback below has an empty body, so tip and navigation requests from list rows
		// have no effect on this screen.
		this.carlsitAdapter = new CarlistAdapter(this);
		listView.setAdapter(this.carlsitAdapter);
		this.carlsitAdapter.setCarListAdapterListener(new CarlistAdapter.CarListAdapterListener() {
			
			@Override
			public void shouldShowCheliangBiaoshiTipView() {
				
			}
			
			@Override
			public void shouldHideTipXinxiShixiaoView(int index) {
				
			}
			
			@Override
			public void shouldGotoYuyuehuodanView(int index) {
				
			}
			
			@Override
			public void shouldGotoLocationView(int index) {
				
			}
		});
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() 
	{
		// Both scroll callbacks are empty, so scrolling never loads anything beyond the first
		// page.
		listView.setXtomScrollListener(new XtomListView.XtomScrollListener() {
			
			@Override
			public void onStop(XtomListView mod) {
			}
			
			@Override
			public void onStart(XtomListView mod) {
				
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YanxianHuodanActivity.this.finish();
			}
		});
		title.setText("找货单");
		right.setText("+");
		// The right button gets the "+" label but stays invisible, and its click handler is empty.
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * @description 获取当前账号下的所有的车辆
	 */
	private void getAllCar()
	{
		// Asks for page "1", with the page size taken from Constants.COUNT_OF_ITEM_PER_PAGE, using
		// the logged-in user's token; getUser() must be non-null here or this throws.
		RequestAppAllCarEntity requestAppAllCarEntity = new RequestAppAllCarEntity(BaseApplication.getInstance().getUser().getToken(), "1", Constants.COUNT_OF_ITEM_PER_PAGE);
		BaseNetWorker netWorker = this.getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_ALL_CAR, requestAppAllCarEntity);
	}
	
	private void addCar()
	{
	}
	
	/**
	 * @description 更新表格列表
	 */
	private void updateListView()
	{
		// Replaces the adapter's data with the new car list; notifyDataSetChanged then makes the
		// list redraw with it.
		this.carlsitAdapter.setMarkerData(responseAppAllCarEntity.getCarlist());
		this.carlsitAdapter.notifyDataSetChanged();
	}
}
