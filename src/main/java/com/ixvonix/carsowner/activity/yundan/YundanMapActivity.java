/*
 * Shows the owner's vehicles in a list. onCreate sets the layout before the base onCreate runs,
 * then requests the first page of all cars using the logged-in user's token. The base activity's
 * network callbacks branch on the request's BaseHttpInformation. Before the request a progress
 * dialog appears, and afterwards it is dismissed. On success the JSON is parsed into a
 * ResponseAppAllCarEntity whose car list feeds the adapter; on failure a text dialog is shown.
 */
package com.ixvonix.carsowner.activity.yundan;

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

public class YundanMapActivity extends BaseActivity {
	
    private XtomListView listView;
    private CarlistAdapter carlsitAdapter;
    
	private TextView left,title;
	private Button right;
	
	/**
	 * Holds the last parsed response and stays null until the first successful request, which is
	 * why updateListView is only called after it is set.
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
		setContentView(R.layout.activity_yundan_map);
		super.onCreate(savedInstanceState);
		getAllCar();
	}
	
	@Override
	protected void callBeforeDataBack(ZSNetTask netTask){
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		// Only the all-car request shows a progress dialog; any other request type passes through
		// unchanged.
		switch(information){
		case CLIENT_DRIVER_APP_ALL_CAR:{
			showProgressDialog("正在获取");

			break;
		}
			
		default:
			break;
		}	
	}
	
	@Override
	protected void callAfterDataBack(ZSNetTask netTask){
		// The dialog is dismissed without checking the request type.
		cancelProgressDialog();
	}
	
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,ZSBaseResult baseResult){
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information){
			case CLIENT_DRIVER_APP_ALL_CAR:{
				// The result's JSON object is turned back into a string and parsed with the
				// worker's Gson into the response entity, then the list is refreshed from it.
				setResponseAppAllCarEntity (getNetWorker().getGson().fromJson(baseResult.getmJsonObject().toString(), ResponseAppAllCarEntity.class));
				updateListView();
				break;
			}
		default:
			break;		
		}
	}
	
	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		case CLIENT_DRIVER_APP_ALL_CAR: {
			showTextDialog("获取失败");
			break;
		}
		default:
			break;

		}
	}

	@Override
	protected void findView() {
		
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);

		listView = (XtomListView)findViewById(R.id.listView_carlist);
		
		// The adapter is attached before any data arrives, so the list stays empty until
		// updateListView supplies cars.
		carlsitAdapter = new CarlistAdapter(this);
		listView.setAdapter(carlsitAdapter);
		// Every callback is empty, so row actions raised by the adapter have no effect on this
		// screen.
		carlsitAdapter.setCarListAdapterListener(new CarlistAdapter.CarListAdapterListener(){
			
			@Override
			public void shouldHideTipXinxiShixiaoView(int row) {
			}
			@Override
			public void shouldGotoYuyuehuodanView(int row) {
			}

			@Override
			public void shouldGotoLocationView(int row) {

			}
			
			@Override
			public void shouldShowCheliangBiaoshiTipView() {
			}			
		});
	}


	@Override
	protected void getExras() {}

	@Override
	protected void setListener() {
		
		// Both scroll callbacks are empty, so scrolling never loads further pages.
		listView.setXtomScrollListener(new XtomListView.XtomScrollListener() {
			
			@Override
			public void onStop(XtomListView arg0) {
				
			}
			
			@Override
			public void onStart(XtomListView arg0) {
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title.setText("找货单");
		
		right.setText("+");
		// The button is hidden, and its click listener does nothing.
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
	
	// 取得车主所有车辆
	private void getAllCar(){
		
		// Asks for page "1" with Constants.COUNT_OF_ITEM_PER_PAGE items; no other page is
		// requested from this screen.
		RequestAppAllCarEntity  requestAppAllCarEntity = new RequestAppAllCarEntity(BaseApplication.getInstance().getUser().getToken(),
				"1",Constants.COUNT_OF_ITEM_PER_PAGE);
		BaseNetWorker baseNetWorker = getNetWorker();
		baseNetWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_ALL_CAR, requestAppAllCarEntity);
	}
	
	//添加车辆
	private void addCar(){
	}
	private void updateListView(){
		// Replaces the adapter's data with the car list, then notifies it so the rows are redrawn.
		carlsitAdapter.setMarkerData(responseAppAllCarEntity.getCarlist());
		carlsitAdapter.notifyDataSetChanged();
	}
	
}
