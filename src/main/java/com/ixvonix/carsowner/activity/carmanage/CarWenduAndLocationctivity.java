/*
 * Shows a car's recorded positions and temperature readings on a Baidu map. On every resume it
 * requests the car's temperature records for a time window, and a successful reply is parsed by
 * Gson into ResponseCarTemperatureEntity and drawn by updateView. updateView puts a marker on the
 * last record, draws a track through all records with usable coordinates, and starts a reverse
 * geocode of the marker's position. The geocoder listener stores the resulting address in
 * poiInfoStr, which the marker-click handler shows in an info window next to the record kept in
 * the marker's extra bundle. The title bar's right button opens the temperature-curve screen for
 * the same car and time range.
 */
package com.ixvonix.carsowner.activity.carmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestCarTemperatureEntity;
import com.ixvonix.carsowner.entity.response.ResponseCarTemperatureEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarWenduAndLocationctivity extends BaseActivity {
	private TextView left;
	private Button right;
	private TextView title;
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;
	GeoCoder mSearch ;
	private String carId;
	/**
	 * Latest reverse-geocoded address; it stays null, or keeps the previous address, until the
	 * asynchronous geocode reply arrives.
	 */
	private String poiInfoStr;
	/**
	 * Marker from the most recent updateView; the click handler reads its data from this field,
	 * not from the marker that was tapped.
	 */
	Marker marker ;
	private String uId;
	private String startTime;
	private String endTime;
	
	/**
	 * Last parsed server reply; updateView reads only this field, so it must be set before
	 * updateView is called.
	 */
	private ResponseCarTemperatureEntity responseCarTemperatureEntity;

	public ResponseCarTemperatureEntity getResponseCarTemperatureEntity() {
		return responseCarTemperatureEntity;
	}

	public void setResponseCarTemperatureEntity(
			ResponseCarTemperatureEntity responseCarTemperatureEntity) {
		this.responseCarTemperatureEntity = responseCarTemperatureEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Baidu SDK must be initialized before a layout holding a MapView is inflated, so this
		// call comes before setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_car_wendu_and_locationctivity);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information;
		information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CLIENT_DRIVER_CAR_TEMPERATURE:
				// The progress dialog is shown only for the temperature request, but
				// callAfterDataBack cancels it after any request.
				showProgressDialog("正在获取");
			break;
			default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		// 网络请求成功时的回调
		BaseHttpInformation information;
		information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_CAR_TEMPERATURE:
			// The raw JSON object is turned back into a string and mapped onto the response
			// entity, which replaces any earlier reply before the map is redrawn.
			setResponseCarTemperatureEntity(getNetWorker()
					.getGson()
					.fromJson(baseResult.getmJsonObject().toString(),
							ResponseCarTemperatureEntity.class));
			updateView();
			break;
		default:
			break;
		}
	
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// 网络请求失败时的回调
		BaseHttpInformation information;
		information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_CAR_TEMPERATURE:
			// A failed request leaves the previous reply and the map untouched and only shows a
			// text dialog.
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
		mMapView = (MapView) findViewById(R.id.bmapsView);
		mBaiduMap = mMapView.getMap();
		// 普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 开启交通图
		mBaiduMap.setTrafficEnabled(true);
		// Starting zoom level; once data arrives, updateView animates to zoom 16 centred on the
		// car.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
		mBaiduMap.setMapStatus(msu);
		//获取地址
		findAndInitJiansuoView();
		
	}
	/**
	 * Creates the GeoCoder used by updateView and registers a listener whose only effect is to
	 * store the reverse-geocode address; forward geocode results are ignored.
	 */
	private void findAndInitJiansuoView(){
		// 初始化搜索模块，注册事件监听	
		mSearch = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					//详细地址获取失败
					return;
				}
			}
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					//反地理编码失败，查询失败
					return;
				}
				//反地理编码成功，查询成功
				poiInfoStr = result.getAddress();
			}
		};
		// 通过反地理编码获取车所在的详细地址
		mSearch.setOnGetGeoCodeResultListener(listener);		
	}

	@Override
	protected void getExras() {
		// The start and end times may be absent; getCarLocation treats null or empty values as
		// "use the default 48-hour window".
		Bundle bundle = getIntent().getExtras();
		// The user id comes from the logged-in user held by the application, not from the intent.
		uId = BaseApplication.getInstance().getUser().getUid();
		carId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_CARID");
		startTime = bundle.getString("ACTIVITY_INTENT_ARG_KEY_WENKONG_START_TIME");
		endTime = bundle.getString("ACTIVITY_INTENT_ARG_KEY_WENKONG_END_TIME");

	}

	@SuppressLint("NewApi")
	@Override
	protected void setListener() {
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The right title button gets the curve icon as its background and opens the temperature
		// curve screen.
		right.setBackgroundResource(R.drawable.yundanguanli_quxiantu_btn);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoQuxiantuView();
			}
		});
		
		/**
		 * 
		* 点击车辆标记时显示InfoWindow的回调函数。
		 */
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
		      // Builds a fresh popup for each click from the Data record stored under "arg" in the
		      // marker's extra bundle; temperature and speed are set only when not null, and the
		      // address comes from poiInfoStr.
		      public boolean onMarkerClick(Marker arg0) {
		    	//创建InfoWindow展示的view
			      View popView = getLayoutInflater().inflate(com.ixvonix.carsowner.R.layout.car_luxian_location_view_item, null);
			      TextView    wenduTextView = (TextView) popView.findViewById(R.id.textView_car_wendu);
			      TextView    suduTextView = (TextView) popView.findViewById(R.id.textView_car_sudu);
			      TextView    didianTextView = (TextView) popView.findViewById(R.id.textView_car_didian);
			      TextView    shijianTextView = (TextView) popView.findViewById(R.id.textView_time);
			      ResponseCarTemperatureEntity.Data data = (ResponseCarTemperatureEntity.Data) marker.getExtraInfo().get("arg");
			      if (data.getTemperature()!=null) {
			    	  wenduTextView.setText("温度："+data.getTemperature());
			      }
			      if (data.getSpeed() !=null) {
			    	  suduTextView.setText("速度："+ data.getSpeed()+"km/h");
				}
			      didianTextView.setText(poiInfoStr);
			      shijianTextView.setText(data.getTime());
			      LatLng ll = marker.getPosition();
			        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
			        p.y -= 47;
			        mBaiduMap.getProjection().fromScreenLocation(p);
			        //创建InfoWindow 
			        InfoWindow mInfoWindow = new InfoWindow(popView, ll, -47);
			        //显示InfoWindow
			        mBaiduMap.showInfoWindow(mInfoWindow);
			        // Tapping the popup hides it; a new window is created on every marker click.
			        popView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// 隐藏InfoWindow
							mBaiduMap.hideInfoWindow();
						}
					});
		          // Returning true consumes the click so the map does not handle it further.
		          return true;
		    }
		});
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		// 获取车的实时位置信息
		getCarLocation();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// Releases the GeoCoder created in findView; findView must have run, or mSearch is null
		// here.
		mSearch.destroy(); // 释放搜索资源
		super.onDestroy();
	}

	/**
	 * 获取车的实时位置
	 */
	@SuppressLint("SimpleDateFormat")
	private void getCarLocation() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		String tempendTime = df.format(new Date()); // 当前时间
		// Default window start: 48 * 60 * 60 * 1000 = 172,800,000 ms before now, which fits in an
		// int; for example, at 2:00 PM it is two days earlier at 2:00 PM.
		String tempstartTime = df.format(new Date(System.currentTimeMillis()- 48 * 60 * 60 * 1000)); // 48小时前的时间
		// Times passed in the intent override the defaults only when non-empty; each bound is
		// checked on its own, so one can come from the intent and the other from the default.
		if (startTime != null && startTime.length() >0) {
			tempstartTime = startTime;
		}
		
		if (endTime != null && endTime.length() >0) {
			tempendTime = endTime;
		}
		
		RequestCarTemperatureEntity entity = new RequestCarTemperatureEntity(uId, carId, tempstartTime, tempendTime);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_CAR_TEMPERATURE, entity);
	}

	/**
	 * 更新view
	 */
	private void updateView() {
		// Each reply draws the marker and the track anew (onResume asks again), so the last
		// reply's are cleared first.
		mBaiduMap.clear();
		boolean nullData = true;
		if (responseCarTemperatureEntity != null && responseCarTemperatureEntity.getData()!=null) {
			if (responseCarTemperatureEntity.getData().size() > 0) {
				// 当获取的数据 有值得时候就不需要提示框了
				nullData = false;
				
				try {
					// The last record in the list is treated as the car's current position.
					ResponseCarTemperatureEntity.Data data = responseCarTemperatureEntity.getData().get(responseCarTemperatureEntity.getData().size()-1);
					if (data.getLatitude() != null && data.getLongitude() != null ) {
						// 获取当前的车的位置
						LatLng point = new LatLng(Float.parseFloat(data.getLatitude()),Float.parseFloat(data.getLongitude()));
						BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.yundanguanli_location_icon);
						OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
						marker =  (Marker) (mBaiduMap.addOverlay(option));
						Bundle bundle = new Bundle();
						// The record rides along in the marker's extra bundle so the click handler
						// can fill the popup without looking it up again.
						bundle.putSerializable("arg", data);
						marker.setExtraInfo(bundle);
				        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
				        mBaiduMap.animateMapStatus(mMapStatusUpdate);
				        //初始化查询条件
						ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
						// Starts an asynchronous address lookup; the result lands in poiInfoStr
						// through the listener set in findAndInitJiansuoView.
						reverseGeoCodeOption.location(point);
						//获取详细地址
						mSearch.reverseGeoCode(reverseGeoCodeOption);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			//获取历史路线
			//路线点
			List<LatLng> points = new ArrayList<LatLng>() ;
			List<Integer> index = new ArrayList<Integer>(); 
			// Each record is parsed on its own, so one bad coordinate only drops that point and
			// the track still uses the rest.
			for(int i = 0 ; i<responseCarTemperatureEntity.getData().size(); i++){
				try {
					ResponseCarTemperatureEntity.Data data = responseCarTemperatureEntity.getData().get(i);
					if (data.getLatitude() != null && data.getLongitude() != null) {
						// 纬度  经度  地图定位采用的是百度经纬度
						LatLng pt1 = new LatLng(Float.parseFloat(data.getLatitude()),Float.parseFloat(data.getLongitude()));  
						// Logs the coordinates multiplied by 1e6, i.e. in micro-degrees.
						Log.i("", "getLongitude:"+Float.parseFloat(data.getLongitude())*1e6+"\ngetLatitude:"+Float.parseFloat(data.getLatitude())*1e6);
						points.add(pt1);
						// One texture index per point added to the track.
						index.add(0);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			int pointsSize = points.size();
			// A polyline needs at least two points, so a reply with a single usable point shows
			// only the marker.
			if (pointsSize >=2) {
				//限制经纬度点集合大小
				if(pointsSize > 10000){
					int count = pointsSize - 10000;
					for (int i = 0; i < count; i++) {
						points.remove(0);
					}
				}
				// Width 15 with the ARGB colour 0xAAFF0000, a partly transparent red.
				OverlayOptions	ooPolyline = new PolylineOptions().width(15).color(0xAAFF0000).points(points).textureIndex(index); 
				mBaiduMap.addOverlay(ooPolyline);
			}
		}
		// 当没有数据的时候 提示用户没有数据
		if(nullData){
			ZSConfirmButtonDialog buttonDialog = new ZSConfirmButtonDialog(mContext);
			buttonDialog.setText(R.string.public_null_gps_data);
			buttonDialog.setRightButtonText(R.string.public_confirm);
			buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.theme_color_1));
			// The dialog's single button both cancels the dialog and closes this screen.
			buttonDialog.setButtonListener(new ZSConfirmButtonDialog.OnSingleButtonListener() {
				
				@Override
				public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
					dialog.cancel();
					finish();
				}
			});
		}
		
	}
	
	/**
	 * 跳转温度曲线界面
	*/
	private void gotoQuxiantuView(){
		// Passes the time bounds exactly as received from the intent (possibly null), not the
		// 48-hour defaults getCarLocation computes, and finishes this screen so back does not
		// return here.
		Log.i("gotoQuxiantuView", "gotoQuxiantuView :"+carId);
		Intent intent = new Intent(this, CarWenduQuxianActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_CARID", carId);
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_WENKONG_START_TIME", startTime);
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_WENKONG_END_TIME", endTime);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
}
