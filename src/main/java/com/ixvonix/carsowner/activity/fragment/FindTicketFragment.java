/*
 * Shows the signed-in user's cars as a paged list with pull-to-refresh and load-more, and opens
 * other screens for a chosen car. Every fetch goes through getAllCar, which sends the current page
 * number. The base fragment's callbacks then bracket the request with a progress dialog, parse a
 * successful reply into responseAppAllCarEntity and pass it to updateListView. That method either
 * replaces or extends dataList, depending on page. The page counter is shared by the refresh,
 * load-more, resume and failure paths, so each of them must set it before a request is sent or
 * correct it after one fails.
 */
package com.ixvonix.carsowner.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseFragment;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.Constants;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.carmanage.CarInfoEditActivity;
import com.ixvonix.carsowner.activity.carmanage.CarWenduAndLocationctivity;
import com.ixvonix.carsowner.activity.verify.CarVerifyActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.YuyueHuodanActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.ZhaohuodanHuodanListActivity;
import com.ixvonix.carsowner.adapter.CarlistAdapter;
import com.ixvonix.carsowner.adapter.CarlistAdapter.CarListAdapterListener;
import com.ixvonix.carsowner.entity.request.RequestAppAllCarEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppAllCarEntity.ResponseAppAllCarCarListEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog.OnButtonListener;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog.OnSingleButtonListener;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

public class FindTicketFragment extends BaseFragment{

	private Context mContext;
	private TextView left;
	private Button right;
	private TextView title;
	
	private XtomListView carListView;
	
	private View cheliangBiaoshiTipView;
	
	private RefreshLoadmoreLayout loadMoreLayout;
	/**
	 * One-based page number sent with each request. Refresh and onResume reset it to 1, load-more
	 * raises it before requesting, and a failed load-more lowers it again.
	 */
	private int page = 1;
	
	private CarlistAdapter carlsitAdapter;
	
	private ResponseAppAllCarEntity responseAppAllCarEntity;
	public ResponseAppAllCarEntity getResponseAppAllCarEntity() {
		return responseAppAllCarEntity;
	}
	public void setResponseAppAllCarEntity(
			ResponseAppAllCarEntity responseAppAllCarEntity) {
		this.responseAppAllCarEntity = responseAppAllCarEntity;
	}

	/**
	 * Rows gathered across every loaded page; this same list instance is handed to the adapter in
	 * updateListView.
	 */
	private ArrayList<ResponseAppAllCarCarListEntity> dataList = new ArrayList<ResponseAppAllCarEntity.ResponseAppAllCarCarListEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_find_ticket);
		
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	
	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
        right = (Button)findViewById(R.id.title_btn_right);
        title = (TextView)findViewById(R.id.title_text);
        
        cheliangBiaoshiTipView=findViewById(R.id.relativeLayout_cheliang_biaoshi_tip_view);
        // The tip view starts hidden, is shown by the adapter's shouldShowCheliangBiaoshiTipView
        // callback, and hides again when tapped.
        cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
        cheliangBiaoshiTipView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
			}
		});
        
		carListView = (XtomListView) findViewById(R.id.listView_carlist);
		carlsitAdapter = new CarlistAdapter(getActivity());
		carlsitAdapter.setEmptyString(R.string.car_manage_no_car);
		carListView.setAdapter(carlsitAdapter);
		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps are ignored until at least one page has put rows into dataList.
				if (dataList.size() > 0) {
					ResponseAppAllCarCarListEntity item = carlsitAdapter
							.getItem(position);
					String dispatchPlace = item.getDddd();
					// A car whose getDddd value fails the base isNull check gets a notice dialog
					// instead of opening the list screen.
					if (isNull(dispatchPlace)) {
						showConfirmButtonDialog(mContext, R.string.huodan_car_no_dddd, null);
					} else {
						Intent intent = new Intent(getActivity(), ZhaohuodanHuodanListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ACTIVITY_INTENT_ARG_KEY_CARID", item.getCarID());
						// The flag and type constant open ZhaohuodanHuodanListActivity in its
						// plain HUODAN mode rather than the return or along-route mode; the car
						// state and getLastHdId go along with the car id.
						bundle.putBoolean("ACTIVITY_INTENT_ARG_KEY_IS_HUICHENG_YANTU", false);
						bundle.putInt("ACTIVITY_INTENT_ARG_KEY_HUICHENG_YANTU_TYPE", ZhaohuodanHuodanListActivity.HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUODAN);
						bundle.putString("ACTIVITY_INTENT_ARG_KEY_CAR_STATE", item.getCarState());
						bundle.putString("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID", item.getLastHdId());
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					}
				}
			}
		});
		
		carlsitAdapter.setCarListAdapterListener(new CarListAdapterListener() {

			@Override
			public void shouldHideTipXinxiShixiaoView(int position) {
				View itemView=carListView.findViewById(position);
				if(itemView!=null)
				{
					itemView.findViewById(R.id.relativeLayout_tip).setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void shouldGotoYuyuehuodanView(int position) {
				ResponseAppAllCarCarListEntity item=carlsitAdapter.getItem(position);
				
				Intent intent=new Intent(getActivity(), YuyueHuodanActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("ACTIVITY_INTENT_ARG_KEY_CARID", item.getCarID());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}

			@Override
			public void shouldGotoLocationView(int position) {
				ResponseAppAllCarCarListEntity item=carlsitAdapter.getItem(position);
				// Either flag equal to "1", compared case-insensitively, opens
				// CarWenduAndLocationctivity; any other value builds a dialog whose right button
				// opens CarVerifyActivity on tab 1.
				if(item.getIsBiao().equalsIgnoreCase("1")||item.getIsZhuanChe().equalsIgnoreCase("1"))
				{
					Intent intent=new Intent(getActivity(), CarWenduAndLocationctivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("ACTIVITY_INTENT_ARG_KEY_CARID", item.getCarID());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
				else {
					ZSButtonDialog buttonDialog=new ZSButtonDialog(mContext);
					buttonDialog.setText(R.string.car_not_zhuanche_tip);
					buttonDialog.setLeftButtonText(R.string.public_cancel);
					buttonDialog.setRightButtonText(R.string.public_go_to_verify);
					buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.theme_color_1));
			    	buttonDialog.setButtonListener(new OnButtonListener() 
			    	{
						@Override
						public void onRightButtonClick(ZSButtonDialog dialog) 
						{
							dialog.cancel();
							Intent carVerifyIntent=new Intent(mContext, CarVerifyActivity.class);
		    				carVerifyIntent.putExtra("defaultTab", 1);
		    				startActivity(carVerifyIntent);
						}

						@Override
						public void onLeftButtonClick(ZSButtonDialog dialog) 
						{
							dialog.cancel();
						}
					});
				}
			}

			@Override
			public void shouldShowCheliangBiaoshiTipView() {
				cheliangBiaoshiTipView.setVisibility(View.VISIBLE);
			}
		});
		
		loadMoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
		// Refresh sets page to 1 before requesting, so updateListView replaces the list. Load-more
		// increments first, so the request asks for the next page and the result is appended.
		loadMoreLayout.setOnStartListener(new OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				page=1;
				getAllCar();
				Log.i("loadMoreLayout", "onStartRefresh");
			}
			
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				Log.i("loadMoreLayout", "onStartLoadmore");
				getAllCar();
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	protected void setListener() {
		// The left title button is hidden, and the right one opens CarInfoEditActivity through
		// addCar.
		left.setVisibility(View.INVISIBLE);
		title.setText("找货单");
		right.setBackgroundResource(R.drawable.carlist_top_add_button);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addCar();
			}
		});
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation(); 
		// Only car list requests show a progress dialog; other request types start without one.
		switch (info) {
		case CLIENT_DRIVER_APP_ALL_CAR:
			showProgressDialog("正在获取");
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Closes the progress dialog opened in callBeforeDataBack and stops the refresh indicator.
		cancelProgressDialog();
		loadMoreLayout.refreshSuccess();
		Log.i("", "callAfterDataBack");
	}
	
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		loadMoreLayout.refreshSuccess();
		Log.i("", "callBackForServerSuccess");
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
		switch (info) {
		case CLIENT_DRIVER_APP_ALL_CAR:
			// The reply's JSON object is converted with the net worker's Gson and stored first,
			// because updateListView reads the car list from this field.
			setResponseAppAllCarEntity(getNetWorker().getGson()
					.fromJson(baseResult.getmJsonObject().toString(), ResponseAppAllCarEntity.class));
			updateListView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
		switch (info) {
		case CLIENT_DRIVER_APP_ALL_CAR:
			// Only a failed car list request shows this message. Other request types fail
			// silently. A failed load-more page is asked again by the next load-more.
			if (1 < page) {
				page--;
				loadMoreLayout.loadmoreFailed();
			}
			// This message also appears when page 1 fails, and page is not changed in that case.
			showTextDialog("获取失败");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override  
	public void onHiddenChanged(boolean hidden) {  
	    super.onHiddenChanged(hidden);  
	} 
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts again from page 1, so returning from the add-car or detail screens
		// reloads the first page and replaces what was shown.
		page=1;
		getAllCar();
	}

	private void getAllCar()
	{
		// The page travels as a string, together with the user's uid and the fixed page size from
		// Constants.
		RequestAppAllCarEntity requestEntity = new RequestAppAllCarEntity(getUser().getUid(),page+"",Constants.COUNT_OF_ITEM_PER_PAGE);
		BaseNetWorker net = getNetWorker();
		net.request(BaseHttpInformation.CLIENT_DRIVER_APP_ALL_CAR, requestEntity);
	}
	
	private void addCar()
	{
		Intent carInfoEditIntent=new Intent(mContext, CarInfoEditActivity.class);
		startActivity(carInfoEditIntent);
	}
	
	private void gotoCarDiaoduView()
	{
		
	}
	
	private void updateListView()
	{
		ArrayList<ResponseAppAllCarCarListEntity> pageList=responseAppAllCarEntity.getCarlist();
		// Example: after pages 1 to 3 are loaded, a refresh sets page to 1, so this branch clears
		// the three pages and shows only the fresh first page. For page 3, the new rows are
		// appended after those of pages 1 and 2.
		if(1==page)
		{
			loadMoreLayout.refreshSuccess();
			dataList.clear();
			dataList.addAll(pageList);
		}
		else
		{
			loadMoreLayout.loadmoreSuccess();
			dataList.addAll(pageList);
		}
		
		carlsitAdapter.setMarkerData(dataList);
		carlsitAdapter.notifyDataSetChanged();
		// An empty combined list means the user has no cars, so a dialog is built whose single
		// button opens CarInfoEditActivity.
		if(dataList==null||dataList.size()==0)
		{
			ZSConfirmButtonDialog buttonDialog=new ZSConfirmButtonDialog(mContext);
			buttonDialog.setText(R.string.user_first_login_notice);
			buttonDialog.setRightButtonText(R.string.user_to_add_car);
			buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.theme_color_1));
			buttonDialog.setButtonListener(new OnSingleButtonListener() {
				
				@Override
				public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
					dialog.cancel();
					Intent it=new Intent(mContext, CarInfoEditActivity.class);
					startActivity(it);
				}
			});
		}
		// The parsed reply's list is emptied only after addAll has copied its element references
		// into dataList, so the displayed rows stay intact.
		pageList.clear();
	}
}
