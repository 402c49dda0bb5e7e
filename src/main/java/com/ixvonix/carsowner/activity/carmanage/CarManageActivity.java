/*
 * Shows the user's cars as a paged list that can be pulled down to reload from page one or pulled
 * up to load the next page, and lets checked cars be deleted or a car be opened for editing. Every
 * list or delete request goes out through getCarList or delCars to the base networker, and each
 * reply comes back by its endpoint key into callBackForServerSuccess or one of the two failure
 * callbacks. The page field is the state they share: it is 1 for a reload and higher for a
 * load-more, and the callbacks read it to choose between replacing and appending and to pick which
 * indicator to stop. After a delete, an add or a reload, page is set back to 1 and the first page
 * is fetched again; an edit instead patches its one row in place.
 */
package com.ixvonix.carsowner.activity.carmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.Constants;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.CarManageListAdapter;
import com.ixvonix.carsowner.entity.request.RequestAppAllCarEntity;
import com.ixvonix.carsowner.entity.request.RequestAppCarDelEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity.ResponseAppAllCarCarListEntity;
import com.ixvonix.carsowner.interf.IOnMultiCheckListItemChangeListener;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

@SuppressLint("NewApi")
public class CarManageActivity extends BaseActivity {
	
	//新增车辆回调请求码
	private final static int REQUEST_CODE_CARADD = 0;
	//修改车辆回调请求码
	private final static int REQUEST_CODE_CAREDIT = 1;
	
	private TextView left;
	private Button right;
	private TextView title;
	
	private XtomListView listView;
	private XtomRefreshLoadmoreLayout loadMoreLayout;

	/**
	 * Filled with the first page on each reload; item clicks and onActivityResult look rows up in
	 * it by list position.
	 */
	private ArrayList<ResponseAppAllCarCarListEntity> dataList = new ArrayList<ResponseAppAllCarCarListEntity>();
	/**
	 * Built by refreshList on the first successful first-page load and null until then, which
	 * onStartLoadmore checks before paging.
	 */
	private CarManageListAdapter adapter = null;

	/**
	 * Page number sent with each list request; 1 means a reload and anything higher a load-more,
	 * and the callbacks branch on this.
	 */
	private Integer page = 1;
	private View bottomActionView;
	private TextView bottomActionTextView;
	/**
	 * Tip overlay that findView hides at start, a tap on a car's verify layout shows, and a tap on
	 * the overlay itself hides again.
	 */
	private View cheliangBiaoshiTipView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_manage);
		super.onCreate(savedInstanceState);
		// The first page is requested as soon as the screen is created, while page still holds its
		// starting value of 1.
		getCarList();
	}
	
	/**
	 * 初使化列表数据
	 */
	private void getCarList() {
		BaseNetWorker netWorker = getNetWorker();
		// The page goes as a string with the shared per-page count from Constants; the reply is
		// handled under CLIENT_DRIVER_APP_ALL_CAR in callBackForServerSuccess.
		RequestAppAllCarEntity allCarEntity = new RequestAppAllCarEntity(
				getUser().getUid(),
				page + "", 
				Constants.COUNT_OF_ITEM_PER_PAGE);
		netWorker.formatRequestEntity(allCarEntity);
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_ALL_CAR, allCarEntity);
	}
	
	private IOnMultiCheckListItemChangeListener onCheckboxCheckedChangeListener = new IOnMultiCheckListItemChangeListener() {
		
		@Override
		public void onCheckboxCheckedChange(int listviewItemIndex, String selectedId) {
			// Any checkbox change only recounts the selection for the delete label; the index and
			// id are not used here.
			showOrHideBottomActionView();
		}

		@Override
		public void onCarVerifyLayoutClick() {
			cheliangBiaoshiTipView.setVisibility(View.VISIBLE);
			
		}

		@Override
		public void onCarRatingBarClick(String carid) {
			Intent carDetailIntent = new Intent(mContext, CarDetailInfoActivity.class);
			carDetailIntent.putExtra("carId", carid);
			startActivity(carDetailIntent);	
		}
		
	};
	
	
	//删除车辆
	private void delCars(){
		BaseNetWorker netWorker = getNetWorker();
		RequestAppCarDelEntity entity = new RequestAppCarDelEntity();
		entity.setUid(getUser().getUid());
		// The ids come from the adapter's current selection; the bottom button only calls this
		// once that selection string is not empty and the user has confirmed.
		entity.setCarIDs(adapter.getSelectDataStr());
		netWorker.formatRequestEntity(entity);
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_CAR_DEL, entity);
	}
	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// The first call builds the adapter on dataList and attaches it to the list; later calls
		// hand the same dataList to refresh and redraw.
		if (null == adapter) {
			adapter = new CarManageListAdapter(mContext, dataList, onCheckboxCheckedChangeListener);
			adapter.setEmptyString(R.string.car_manage_no_car);
			listView.setAdapter(adapter);
		}else {
			adapter.setEmptyString(R.string.car_manage_no_car);
			adapter.refresh(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		// Every request, list or delete, shows the progress dialog, and callAfterDataBack cancels
		// it.
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		// The endpoint key of the finished task picks which reply is being handled.
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_ALL_CAR:
			ResponseAppAllCarEntity appAllCarResponse = getResponseData(baseResult.getmJsonStr(), ResponseAppAllCarEntity.class);
			ArrayList<ResponseAppAllCarCarListEntity> tempList = appAllCarResponse.getCarlist();
			// Example: a pull-down sets page to 1, so the old rows are dropped and replaced by the
			// reply; a pull-up that has raised page to 3 instead appends the reply through the
			// adapter.
			if (1 == page) {
				loadMoreLayout.refreshSuccess();
				dataList.clear();
				dataList.addAll(tempList);
				refreshList();
			}else {
				loadMoreLayout.loadmoreSuccess();
				adapter.addData(tempList);
			}
			tempList.clear();
			// Runs after refreshList or addData, so the adapter exists by now and the delete label
			// shows the current selection count.
			showOrHideBottomActionView();
			break;
		case CLIENT_DRIVER_APP_CAR_DEL:
			XtomToastUtil.showLongToast(mContext, R.string.car_del_success);
			// After a delete the list is reloaded from page 1, so removed cars drop out and paging
			// starts over.
			page = 1;
			getCarList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// The page number tells whether a refresh or a load-more was in progress, so the matching
		// indicator is stopped. A failed load-more of the list goes back a page, so the next one
		// asks for the same page again.
		if (1 == page) {
			loadMoreLayout.refreshFailed();
		}else {
			loadMoreLayout.loadmoreFailed();
			if (BaseHttpInformation.CLIENT_DRIVER_APP_ALL_CAR == netTask.getHttpInformation()) {
				page--;
			}
		}
		showTextDialog(R.string.public_request_data_fail);
	}
	
	@Override
	protected void callBackForServerFailed(ZSNetTask netTask, ZSBaseResult baseResult) {
		// Same indicator handling and page rollback as callBackForGetDataFailed, after the base
		// class has handled the server error.
		super.callBackForServerFailed(netTask, baseResult);
		if (1 == page) {
			loadMoreLayout.refreshFailed();
		}else {
			loadMoreLayout.loadmoreFailed();
			if (BaseHttpInformation.CLIENT_DRIVER_APP_ALL_CAR == netTask.getHttpInformation()) {
				page--;
			}
		}
	}

	@Override
	protected void findView() {
		left = (TextView)findViewById(R.id.title_btn_left);
		right = (Button)findViewById(R.id.title_btn_right);
		title = (TextView)findViewById(R.id.title_text);
		
		listView = (XtomListView)findViewById(R.id.listView);
		loadMoreLayout = (XtomRefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
		
		bottomActionView = findViewById(R.id.bottomView);
		bottomActionTextView = (TextView) findViewById(R.id.textView_bottom_action);
		cheliangBiaoshiTipView = findViewById(R.id.relativeLayout_cheliang_biaoshi_tip_view);
		cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
	}
	

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		title.setText(R.string.car_manage_title);
		right.setBackgroundResource(R.drawable.carlist_top_add_button);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent carInfoEditIntent = new Intent(mContext, CarInfoEditActivity.class);
				// Adding a car uses its own request code, so onActivityResult reloads the whole
				// list instead of patching a row.
				startActivityForResult(carInfoEditIntent, REQUEST_CODE_CARADD);
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		loadMoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// A pull-down always restarts at page 1, which makes the success handler replace
				// the rows rather than append to them.
				page = 1;
				getCarList();
			}
			
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				// Until a first page has arrived there is nothing to add to; a pull down asks
				// for it again.
				if (null == adapter) {
					v.loadmoreFailed();
					return;
				}
				page++;
				getCarList();
			}
		});
		
		bottomActionTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty selection string means no car is checked, so only a toast is shown;
				// otherwise the delete waits for the dialog's confirm button.
				if("".equals(adapter.getSelectDataStr())){
					XtomToastUtil.showShortToast(mContext, "请选择要删除的车辆");
				}else{
					ZSButtonDialog buttonDialog = new ZSButtonDialog(mContext);
					buttonDialog.setText(R.string.car_del_confirm_msg);
					buttonDialog.setLeftButtonText(R.string.public_cancel);
					buttonDialog.setRightButtonText(R.string.public_confirm);
					buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.theme_color_1));
					buttonDialog.setButtonListener(new ZSButtonDialog.OnButtonListener() {
						
						@Override
						public void onRightButtonClick(ZSButtonDialog dialog) {
							dialog.cancel();
							// Only the right-hand confirm button sends the delete request; the
							// left one just closes the dialog.
							delCars();
						}
						
						@Override
						public void onLeftButtonClick(ZSButtonDialog dialog) {
							dialog.cancel();
						}
					});
				}
				
				
			}
		});
		
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no rows loaded a click opens nothing; otherwise the edit screen gets the
				// car id and this position, which it hands back so the row can be updated.
				if(dataList.size() > 0 ){
					Intent carInfoEditIntent = new Intent(mContext, CarInfoEditActivity.class);
					carInfoEditIntent.putExtra("isModify", true);
					carInfoEditIntent.putExtra("carId", dataList.get(position).getCarID());
					carInfoEditIntent.putExtra("position", position);
					// notYan is true only when the row's isYan value is the string "0".
					carInfoEditIntent.putExtra("notYan", "0".equals(dataList.get(position).getIsYan()));
					startActivityForResult(carInfoEditIntent, REQUEST_CODE_CAREDIT);
					
				}
			}});
		
		cheliangBiaoshiTipView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
			}
		});
	}

	
	private void showOrHideBottomActionView(){
		// Example: with two cars checked, the count 2 is formatted into the delete label; the
		// bottom bar is made visible on every call.
		int selectedSize = adapter.getSelectDataList().size();
		bottomActionTextView.setText(String.format(getString(R.string.public_delete_number), selectedSize) );
		bottomActionView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a RESULT_OK reply is handled, and the base class is called only in that case as
		// well.
		if(resultCode == Activity.RESULT_OK){
			if(REQUEST_CODE_CAREDIT == requestCode){
				// The position defaults to 0 when the result lacks it; the returned car type,
				// plate and length are copied onto that row and redrawn without a new request.
				int position = data.getIntExtra("position", 0);
				dataList.get(position).setClll(data.getStringExtra("carType"));
				dataList.get(position).setCph(data.getStringExtra("plateName"));
				dataList.get(position).setCxcd(data.getStringExtra("chexiangchangdu"));
				adapter.notifyDataSetChanged();
				
			}else if(requestCode == REQUEST_CODE_CARADD){
				page = 1;
				getCarList();
				
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
