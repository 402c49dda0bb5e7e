/*
 * Shows one freight order to a vehicle owner and lets them quote a price, grab the order, or
 * withdraw either. The order id, car id and return/along-route flag come from the intent extras,
 * and the user id comes from the application. Every onResume sends a detail request. The server
 * reply is parsed into responseAppHuoDanDetailEntity and drawn by updateView, which then refreshes
 * the stop list and the bottom bar. Quote and grab requests come from two input panels that are
 * shown over the page, and a successful submit hides the panel and reloads the detail. A cancel
 * request closes the screen one second after it succeeds.
 */
package com.ixvonix.carsowner.activity.zhaohuodan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.LengyunTongConfig;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.HuoZhuInfoActivity;
import com.ixvonix.carsowner.adapter.HuodanZhuanghuodiXiehuodiListAdapter;
import com.ixvonix.carsowner.entity.request.RequestAppCheZhuQiangDanEntity;
import com.ixvonix.carsowner.entity.request.RequestAppHuoDanBaoJiaEntity;
import com.ixvonix.carsowner.entity.request.RequestAppHuoDanDetailEntity;
import com.ixvonix.carsowner.entity.request.RequestCancelOfferEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppHuoDanDetailEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity;
import com.ixvonix.carsowner.util.DensityUtil;
import com.ixvonix.carsowner.util.ReMesureListViewHeight;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.view.ImageCircleView;
import com.ixvonix.carsowner.view.RemesureHeightListView;
import com.ixvonix.carsowner.viewholder.PublicDateTimePickerViewHolder;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomToastUtil;

public class HuodanDetailActivity extends BaseActivity {

	private TextView left;

	private Button right;

	private TextView title;
	
	private ScrollView detailScrollView;
	
	/**
	 * Last parsed detail reply, replaced on every successful detail request. The click and
	 * bottom-bar handlers that check it for null do nothing until the first reply arrives; the
	 * others assume a reply has already been drawn.
	 */
	private ResponseAppHuoDanDetailEntity responseAppHuoDanDetailEntity;
	//状态
	private View huodanzhuangtaiView;
	/**
	 * Status block views, filled from the bjzt state in updateView; findView hides the block until
	 * a reply arrives.
	 */
	private ImageView huodanzhuangtaiImageView;
	private TextView huodanzhuangtaiTextView;
	private TextView huodandescriptionTextVie;
	
	/**
	 * Shown only for states 2 and 3, together with the deal-price views; states 0 and 1 hide it.
	 */
	private View nullView;
	
	// 货单基础信息
	private TextView huodanchengjiaojiaTextView, huodanchengjiaojiaTitleTextView;
	
	/**
	 * The price line's weight comes from hdzl when hzbj is non-zero and from cyl when hzbj is
	 * zero.
	 */
	private TextView huodanjiageTextView, huodanshijianTextView;
	private View huozhuInfoView;
	private ImageCircleView huozhutouxiangImageView;
	private TextView huozhuxingmingTextView;
	/**
	 * Verification and 24-hour-payment tags start INVISIBLE so they keep their layout space.
	 * updateView switches each one to GONE or VISIBLE from its flag.
	 */
	private View tag24xiaoshizhifuView,tagshimingrenzhengView;
	
	// 货单详细信息
	private TextView huodanMingchengShuliangLeixingTextView, huodanLuxianTextView;
	private TextView huodanZhuanguoshijianTextView, huodanChezhubaojiaTextView;
	private TextView huodanWenduTextView, huodanShifoupincheTextView,
			huodanHuozhiTextView;
	// 装货地卸货地列表
	private RemesureHeightListView zhuanghuodiListView;
	private HuodanZhuanghuodiXiehuodiListAdapter huodanZhuanghuodiXiehuodiListAdapter;
	
	// 货单底部信息
	private View bottomActionView;  //底部布局view //bjzt  0未报价  1报价  2报价失败，车主只能看到状态 3 报价成功
	private TextView bottomFirstTextView, bottomSecondTextView; //回程单，沿途单
	private TextView bottomActionTextView;
	/**
	 * Numeric bjzt, set only in updateView when bjzt is non-null. updateBottomView and
	 * bottomAction read it later, so it keeps the previous reply's value, or 0 before any reply,
	 * whenever bjzt is null.
	 */
	private int baojiaZhuangtaiTag;

	String[] baojiastateStr = { "报价","撤销报价",
			"", "" };
	String[] dingjiastateStr = { "报价", "撤销报价",
			"", "" };
	
	/**
	 * uId comes from the logged-in user; hdId and carId come from the intent. All three are sent
	 * with every request.
	 */
	private String uId, hdId, carId;
	
	/**
	 * Holders and root views for the quote panel and the grab panel; both panels start INVISIBLE
	 * and are shown by bottomAction.
	 */
	private ChezhuTijiaobaojiaViewHolder chezhuTijiaobaojiaViewHolder;
	private ChezhuTijiaoQiangdanViewHolder chezhuTijiaoQiangdanViewHolder;
	private View chezhuTijiaobaojiaView, chezhuTijiaoQiangdanView;
	
	 /**
	  * Loading stops followed by unloading stops, rebuilt from scratch on each updateView and
	  * handed to the list adapter.
	  */
	 List<ResponsePublicZhuanghuodiXiehuodiEntity> zhxhList;
	 
	 /**
	  * Intent flag; when true, updateBottomView hides the whole bottom bar, including the two
	  * count links.
	  */
	 private boolean isYantuHuichengDan;
	 
	 
	public ResponseAppHuoDanDetailEntity getResponseAppHuoDanDetailEntity() {
		return responseAppHuoDanDetailEntity;
	}
	public void setResponseAppHuoDanDetailEntity(
			ResponseAppHuoDanDetailEntity responseAppHuoDanDetailEntity) {
		this.responseAppHuoDanDetailEntity = responseAppHuoDanDetailEntity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs.
		setContentView(R.layout.activity_huodan_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so the page also refreshes after returning from the
		// owner-info or order-list screens it opens.
		getHuodanDetail();
	}
	
	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation methodName = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (methodName) {
		case CLIENT_DRIVER_APP_HUODAN_DETAIL: {
			showProgressDialog("正在获取");
			break;
		}
		case CLIENT_DRIVER_HUODAN_BAOJIA: {
			showProgressDialog("正在报价");
			break;
		}
		
		case CLIENT_DRIVER_CHEZHU_QIANGDAN: {
			showProgressDialog("正在抢单");
			break;
		}
		case CLIENT_DRIVER_CHEZHU_QUXIAO_BAOJIA_QIANGDAN: {
			showProgressDialog("正在撤销");
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}
	
	@SuppressWarnings("static-access")
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult result) {
		BaseHttpInformation methodName = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (methodName) {
		case CLIENT_DRIVER_APP_HUODAN_DETAIL:
			// Gson maps the raw JSON string onto the response entity, and updateView then redraws
			// the whole page from it.
			setResponseAppHuoDanDetailEntity(getNetWorker().getGson()
					.fromJson(result.getmJsonStr(),
							ResponseAppHuoDanDetailEntity.class));
			updateView();
			break;
		case CLIENT_DRIVER_HUODAN_BAOJIA:
			// After a quote or grab succeeds, the panel closes and the detail is fetched again, so
			// the status and bottom bar switch to state 1 from the server's answer.
			hideBaojiaView();
			getHuodanDetail();
			break;
		case CLIENT_DRIVER_CHEZHU_QIANGDAN:
			hideQiangdanView();
			getHuodanDetail();
			break;
		case CLIENT_DRIVER_CHEZHU_QUXIAO_BAOJIA_QIANGDAN:
			// A successful cancel closes the screen after 1000 ms. The scroll view's handler only
			// serves to post the delayed finish.
			detailScrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation methodName = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (methodName) {
		case CLIENT_DRIVER_APP_HUODAN_DETAIL: {
			showTextDialog("获取失败");
			break;
		}
		case CLIENT_DRIVER_HUODAN_BAOJIA: {

			showTextDialog("报价失败");
			break;
		}
	
		case CLIENT_DRIVER_CHEZHU_QIANGDAN: {
			showTextDialog("抢单失败");
			break;
		}
		case CLIENT_DRIVER_CHEZHU_QUXIAO_BAOJIA_QIANGDAN: {

			showTextDialog("撤销失败");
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
		detailScrollView = (ScrollView) findViewById(R.id.scrollView_detail);
		
		huodanzhuangtaiImageView = (ImageView) findViewById(R.id.imageView_huodan_zhuangtai_icon);
		huodanzhuangtaiTextView = (TextView) findViewById(R.id.textView_huodan_zhuangtai);
		huodanzhuangtaiView = findViewById(R.id.relativeLayout_hudodan_zhuangtai);
		// The status block stays GONE until updateView knows the state.
		huodanzhuangtaiView.setVisibility(View.GONE);
		huodandescriptionTextVie = (TextView) findViewById(R.id.textView_huodan_zhuangtai_description);
		nullView = findViewById(R.id.relativeLayout_null);
		
		huodanchengjiaojiaTitleTextView = (TextView) findViewById(R.id.textView_huodan_chengjiaojia_title);
		huodanchengjiaojiaTextView = (TextView) findViewById(R.id.textView_huodan_chengjiaojia);
		huodanjiageTextView = (TextView) findViewById(R.id.textView_huodan_jiage);
		huodanshijianTextView = (TextView) findViewById(R.id.textView_huodan_shijian);
		
		huozhuInfoView = findViewById(R.id.relativeLayout_huozhu_info);
		huozhutouxiangImageView = (ImageCircleView) findViewById(R.id.imageView_touxiang);
		huozhuxingmingTextView = (TextView) findViewById(R.id.textView_xingming);
		
		tag24xiaoshizhifuView = findViewById(R.id.relativeLayout_24xiaoshizhifu);
		tag24xiaoshizhifuView.setVisibility(View.INVISIBLE);
		tagshimingrenzhengView = findViewById(R.id.relativeLayout_shimingrenzheng);
		tagshimingrenzhengView.setVisibility(View.INVISIBLE);
		
		huodanMingchengShuliangLeixingTextView = (TextView) findViewById(R.id.textView_huodan_mingcheng_shuliang_leixing);
		huodanLuxianTextView = (TextView) findViewById(R.id.textView_huodan_luxian);
		huodanZhuanguoshijianTextView = (TextView) findViewById(R.id.textView_huodan_zhuanguoshijian);
		huodanChezhubaojiaTextView = (TextView) findViewById(R.id.textView_huodan_chezhubaojia);
		huodanWenduTextView = (TextView) findViewById(R.id.textView_huodan_wendu);
		huodanShifoupincheTextView = (TextView) findViewById(R.id.textView_huodan_shifoupinche);
		huodanHuozhiTextView = (TextView) findViewById(R.id.textView_huodan_huozhi);
		
		zhuanghuodiListView = (RemesureHeightListView) findViewById(R.id.listView_zhuanghuodi);
		// The adapter is created empty and receives zhxhList in udpateHuodanListView.
		huodanZhuanghuodiXiehuodiListAdapter = new HuodanZhuanghuodiXiehuodiListAdapter(
				this);
		zhuanghuodiListView
				.setAdapter(huodanZhuanghuodiXiehuodiListAdapter);
	
		bottomActionView = findViewById(R.id.relativeLayout_bottom_action);
		bottomFirstTextView = (TextView) findViewById(R.id.textView_title);
		// The two count links open the return-order and along-route-order lists; the main action
		// text runs the state-dependent action in bottomAction.
		bottomFirstTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bottom1Action();
			}
		});
		bottomSecondTextView = (TextView) findViewById(R.id.textView_title2);
		bottomSecondTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bottom2Action();
			}
		});
		bottomActionTextView = (TextView) findViewById(R.id.textView_bottom_action);
		bottomActionTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bottomAction();
			}
		});
		// Kept INVISIBLE until updateBottomView decides it from the loaded state.
		bottomActionView.setVisibility(View.INVISIBLE);
		
		
		
		
		// Both panels must exist before any reply arrives, since updateBottomView, bottomAction
		// and dispatchKeyEvent read their visibility.
		findAndInitChezhuTijiaobaojiaView();
		findAndInitChezhuTijiaoQiangdanView();
	}
	
	private void findAndInitChezhuTijiaobaojiaView() {
		
		chezhuTijiaobaojiaView = findViewById(R.id.relativeLayout_baojia);

		chezhuTijiaobaojiaViewHolder = new ChezhuTijiaobaojiaViewHolder();
		
		chezhuTijiaobaojiaViewHolder.hideView = chezhuTijiaobaojiaView.findViewById(R.id.relativeLayout_hide_view);
		// Tapping the panel's hide area closes the quote panel without sending anything; typed
		// values stay in the fields.
		chezhuTijiaobaojiaViewHolder.hideView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				chezhuTijiaobaojiaView.setVisibility(View.INVISIBLE);
				
			}
		});
		
		chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaBaojiaEditText = (EditText) chezhuTijiaobaojiaView.findViewById(R.id.editText_chezhu_baojia_yunjia);
		chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaChengyunliangEditText = (EditText) chezhuTijiaobaojiaView.findViewById(R.id.editText_chezhu_baojia_chengyunliang);
		chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaSongdashijianEditText = (TextView) chezhuTijiaobaojiaView.findViewById(R.id.editText_chezhu_baojia_songdashijian);
		// The delivery-time field is filled by a date-time picker rather than by typing.
		chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaSongdashijianEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PublicDateTimePickerViewHolder dateTimePicKDialog = new PublicDateTimePickerViewHolder(
						HuodanDetailActivity.this, "");
					dateTimePicKDialog
						.dateTimePicKDialog(chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaSongdashijianEditText);
			}
		});
		
		
		chezhuTijiaobaojiaViewHolder.tijiaobaojiaButton = (Button) chezhuTijiaobaojiaView.findViewById(R.id.companySubmitBtn);
		// The submit button validates the three fields first and sends nothing if one is empty.
		chezhuTijiaobaojiaViewHolder.tijiaobaojiaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tijiaoBaojia();
			}
		});
		
		chezhuTijiaobaojiaView.setVisibility(View.INVISIBLE);
	}
	
	private void findAndInitChezhuTijiaoQiangdanView() {
		chezhuTijiaoQiangdanView = findViewById(R.id.relativeLayout_qiangdan);
		chezhuTijiaoQiangdanViewHolder = new ChezhuTijiaoQiangdanViewHolder();
		
		Log.i("findAndInitChezhuTijiaoQiangdanView", "findAndInitChezhuTijiaoQiangdanView 1");
		chezhuTijiaoQiangdanViewHolder.hideView = chezhuTijiaoQiangdanView.findViewById(R.id.relativeLayout_qiangdan_hide_view);
		chezhuTijiaoQiangdanViewHolder.hideView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				chezhuTijiaoQiangdanView.setVisibility(View.INVISIBLE);
				
			}
		});
		Log.i("findAndInitChezhuTijiaoQiangdanView", "findAndInitChezhuTijiaoQiangdanView 2");
	
		chezhuTijiaoQiangdanViewHolder.chezhuTijiaoQiangdanSongdashijianEditText = (EditText) chezhuTijiaoQiangdanView.findViewById(R.id.editText_chezhu_qiangdan_songdashijian);
		Log.i("findAndInitChezhuTijiaoQiangdanView", "findAndInitChezhuTijiaoQiangdanView 3");
	
		// Returning true consumes every touch, so the EditText never handles touches itself. Only
		// ACTION_UP opens the picker, so one tap opens one dialog and not one per move event.
		chezhuTijiaoQiangdanViewHolder.chezhuTijiaoQiangdanSongdashijianEditText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Focus is requested by hand because the consumed touch would otherwise not
					// move focus to this field.
					chezhuTijiaoQiangdanViewHolder.chezhuTijiaoQiangdanSongdashijianEditText.requestFocus();
					PublicDateTimePickerViewHolder dateTimePicKDialog = new PublicDateTimePickerViewHolder(
							HuodanDetailActivity.this, "");
						dateTimePicKDialog
								.dateTimePicKDialog(chezhuTijiaoQiangdanViewHolder.chezhuTijiaoQiangdanSongdashijianEditText);
		 		}
				return true;
			}
		});
		
		Log.i("findAndInitChezhuTijiaoQiangdanView", "findAndInitChezhuTijiaoQiangdanView 4");
	
		chezhuTijiaoQiangdanViewHolder.tijiaoQiangdanButton = (Button) chezhuTijiaoQiangdanView.findViewById(R.id.companySubmitBtn_qiangdan);
		chezhuTijiaoQiangdanViewHolder.tijiaoQiangdanButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tijiaoQiangdan();
			}
		});
		
		
		
		chezhuTijiaoQiangdanView.setVisibility(View.INVISIBLE);
	}
	
	private View setVisible(int invisible) {
		return null;
	}
	@Override
	protected void getExras() {
		// getExtras is assumed non-null: the caller must pass the order id, car id and
		// return/along-route flag under these keys. A missing boolean reads as false.
		Bundle bundle = getIntent().getExtras(); 
		uId = BaseApplication.getInstance().getUser().getUid();
		hdId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID");
		carId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_CARID");
		isYantuHuichengDan = bundle.getBoolean("ACTIVITY_INTENT_ARG_KEY_IS_HUICHENG_YANTU");
		
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The right title button is hidden and its click does nothing.
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		// Tapping the owner block opens that owner's profile, using hzid from the loaded reply.
		huozhuInfoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gotoHuozhuDetailActivity();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	
	private void getHuodanDetail() {
		// Sends the user, order and car ids. The reply comes back through callBackForServerSuccess
		// or callBackForGetDataFailed.
		RequestAppHuoDanDetailEntity requestAppHuoDanDetailEntity = new RequestAppHuoDanDetailEntity(
				uId, hdId, carId);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_HUODAN_DETAIL,
				requestAppHuoDanDetailEntity);
	}

	private void updateView() {
		Log.i("Huodandetail", "updateView 305");
		// Nothing is redrawn until a reply has been parsed.
		if (responseAppHuoDanDetailEntity == null) {
			return;
		}
			
		// These views are reset to hidden before the switch, so a refresh that moves from state 3
		// back to 0 or 1 hides the deal price again.
		huodanchengjiaojiaTextView.setVisibility(View.INVISIBLE);
		huodanchengjiaojiaTitleTextView.setVisibility(View.INVISIBLE);
		bottomActionView.setVisibility(View.INVISIBLE);
		
		float hzbj = 0;
		if (responseAppHuoDanDetailEntity.getData().getBjzt() != null) {
			// bjzt must be a decimal integer string for parseInt.
			baojiaZhuangtaiTag = Integer.parseInt(responseAppHuoDanDetailEntity.getData().getBjzt());
			
			// hzbj decides between the grab flow and the quote flow in this method,
			// updateBottomView and bottomAction. For example, "1500" parses to 1500f, which
			// selects the grab texts, while null or "abc" leaves 0 and selects the quote texts.
			if (responseAppHuoDanDetailEntity.getData().getHzbj() != null) {
				try {
				hzbj = Float.parseFloat(responseAppHuoDanDetailEntity.getData().getHzbj());
				}catch (NumberFormatException ne) {
					ne.printStackTrace();
				}
			}

			// State 0 hides the status block; states 1 to 3 show it with the icon and texts set
			// below.
			huodanzhuangtaiView.setVisibility(baojiaZhuangtaiTag == 0 ? View.GONE :View.VISIBLE);
			switch (baojiaZhuangtaiTag) {
			case 0: 
				huodanzhuangtaiImageView.setImageResource(R.drawable.huodan_detail_weichengjiao_icon);
				nullView.setVisibility(View.GONE);
				
				if (hzbj != 0) {
					
					huodanzhuangtaiTextView.setText("未抢单");
					huodandescriptionTextVie.setText("请抢单");
				}else {
					huodanzhuangtaiTextView.setText("未报价");
					huodandescriptionTextVie.setText("请报价");
					
				}
				break;
			case 1:
				huodanzhuangtaiImageView.setImageResource(R.drawable.huodan_detail_yibaojia_icon);
				
				if (hzbj != 0) {
					
					huodanzhuangtaiTextView.setText("已抢单");
				}else {
					huodanzhuangtaiTextView.setText("已报价");
				}
				huodandescriptionTextVie.setText("请耐心等待");
				nullView.setVisibility(View.GONE);
				break;
			case 2:
				huodanzhuangtaiImageView.setImageResource(R.drawable.huodan_detail_weichengjiao_icon);
				if (hzbj != 0) {
					
					huodanzhuangtaiTextView.setText("抢单失败");
				}else {
					huodanzhuangtaiTextView.setText("报价失败");
				}
				// States 2 and 3 also show the deal-price line and nullView.
				huodandescriptionTextVie.setText("车主选择了其他车辆");
				nullView.setVisibility(View.VISIBLE);
				huodanchengjiaojiaTextView.setVisibility(View.VISIBLE);
				huodanchengjiaojiaTitleTextView.setVisibility(View.VISIBLE);
				break;
			case 3:
				huodanzhuangtaiImageView.setImageResource(R.drawable.huodan_detail_yibaojia_icon);
				if (hzbj == 0) {
					huodanzhuangtaiTextView.setText("报价成功");
				}else {
					
					huodanzhuangtaiTextView.setText("抢单成功");
				}
				huodandescriptionTextVie.setText("");
				nullView.setVisibility(View.VISIBLE);
				huodanchengjiaojiaTextView.setVisibility(View.VISIBLE);
				huodanchengjiaojiaTitleTextView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		Log.i("Huodandetail", "updateView 347");
		
		// The deal-price line uses the jg price with the hdzl weight in every state; it is only
		// visible in states 2 and 3.
		huodanchengjiaojiaTextView.setText("¥" + Util.numberFormatWithComma(responseAppHuoDanDetailEntity.getData().getJg())
				+ "--"
				+  responseAppHuoDanDetailEntity.getData().getHdzl() + "吨");
		if (hzbj != 0) {
			
			huodanjiageTextView.setText("¥"
					+ Util.numberFormatWithComma(responseAppHuoDanDetailEntity.getData().getJg())
					+ "--"
					+ responseAppHuoDanDetailEntity.getData().getHdzl() + "吨");
		}else {
			huodanjiageTextView.setText("¥"
					+ Util.numberFormatWithComma(responseAppHuoDanDetailEntity.getData().getJg())
					+ "--"
					+ responseAppHuoDanDetailEntity.getData().getCyl() + "吨");
		} 
		huodanshijianTextView.setText(responseAppHuoDanDetailEntity.getData().getSdsj() + "送达");
		
		
		huozhuxingmingTextView.setText(responseAppHuoDanDetailEntity.getData().getHzxm());
		// The avatar loads from hztx; a bad address falls back to the default image.
		showUserPic();
		
		// The flags are compared as strings, so "0" hides a tag and any other non-null value shows
		// it.
		if (responseAppHuoDanDetailEntity.getData().getAuth().equalsIgnoreCase("0")) {
			tagshimingrenzhengView.setVisibility(View.GONE);
		}else {
			tagshimingrenzhengView.setVisibility(View.VISIBLE);
		}
		
		if (responseAppHuoDanDetailEntity.getData().getDayauth().equalsIgnoreCase("0")) {
			tag24xiaoshizhifuView.setVisibility(View.GONE);
		}else {
			tag24xiaoshizhifuView.setVisibility(View.VISIBLE);
		}
		
		// Joins goods, weight with the ton suffix, and bz, separated by dashes.
		huodanMingchengShuliangLeixingTextView.setText(responseAppHuoDanDetailEntity.getData().getHdhw()
				+ "-" 
				+ responseAppHuoDanDetailEntity.getData().getHdzl() + "吨"
				+ "-"
				+ responseAppHuoDanDetailEntity.getData().getBz() );
		huodanLuxianTextView.setText(responseAppHuoDanDetailEntity.getData().getSfd()
				+ "-"
				+ responseAppHuoDanDetailEntity.getData().getMdd());
		
		huodanZhuanguoshijianTextView.setText("装货时间 " +responseAppHuoDanDetailEntity.getData().getFhsj());
		String jiage;
		// With no hzbj the price slot shows a quote label; otherwise it shows hzbj formatted with
		// commas.
		if (hzbj == 0) {
			jiage = "车主报价";
		}else {
			jiage = "¥" + Util.numberFormatWithComma(responseAppHuoDanDetailEntity.getData().getHzbj());
		}
		huodanChezhubaojiaTextView.setText(jiage +
				 "-" + LengyunTongConfig.getPayType(Integer.parseInt(responseAppHuoDanDetailEntity.getData().getPaytype())));
		huodanWenduTextView.setText(responseAppHuoDanDetailEntity.getData().getCargotemper1()
				+ "℃" 	+ "至" + responseAppHuoDanDetailEntity.getData().getCargotemper2() + "℃");
		
		// mixlimit "0" means no shared load, and any other value allows it.
		if(responseAppHuoDanDetailEntity.getData().getMixlimit().equalsIgnoreCase("0")) {
			huodanShifoupincheTextView.setText("不拼车");
		}else {
			huodanShifoupincheTextView.setText("可以拼车");
		}
		
		huodanHuozhiTextView.setText("¥" + Util.numberFormatWithComma( responseAppHuoDanDetailEntity.getData().getHz()));
		
		// 装货地卸货地
	
		zhxhList = new ArrayList<ResponsePublicZhuanghuodiXiehuodiEntity>();
		// Index strings restart for each list. The first stop gets "" and later ones get their
		// 1-based position, so three loading stops get "", "2", "3", followed by the unloading
		// stops numbered the same way.
		if (responseAppHuoDanDetailEntity.getData().getZhlist() != null) {
			for (int i = 0; i < responseAppHuoDanDetailEntity.getData().getZhlist().size(); i++) {
				ResponsePublicZhuanghuodiXiehuodiEntity.ZhuanghuodiEntity zh = responseAppHuoDanDetailEntity.getData().getZhlist().get(i);
				ResponsePublicZhuanghuodiXiehuodiEntity responsePublicZhuanghuodiXiehuodiEntity = 
				new ResponsePublicZhuanghuodiXiehuodiEntity(zh);
				responsePublicZhuanghuodiXiehuodiEntity.setIndexStr(i == 0 ? "": (i+1) + "");
				zhxhList.add(responsePublicZhuanghuodiXiehuodiEntity);
			}
		}
		
		if (responseAppHuoDanDetailEntity.getData().getXhlist() != null) {
			for (int i = 0; i < responseAppHuoDanDetailEntity.getData().getXhlist().size(); i++) {
				ResponsePublicZhuanghuodiXiehuodiEntity.XiehuodiEntity xh = responseAppHuoDanDetailEntity.getData().getXhlist().get(i);
				ResponsePublicZhuanghuodiXiehuodiEntity responsePublicZhuanghuodiXiehuodiEntity = 
				new ResponsePublicZhuanghuodiXiehuodiEntity(xh);
				responsePublicZhuanghuodiXiehuodiEntity.setIndexStr(i == 0 ? "": (i+1) + "");
				zhxhList.add(responsePublicZhuanghuodiXiehuodiEntity);
			}
		}
		
		// The stop list must be filled before updateBottomView runs; both need the reply parsed
		// above.
		udpateHuodanListView();
		
		updateBottomView();
		
	}

	private void showUserPic() {
		try {
			// Any failure building the URL, such as a null or malformed address, lands in the
			// catch and shows the default avatar.
			URL url = new URL(responseAppHuoDanDetailEntity.getData().getHztx());
			ImageTask task = new ImageTask(huozhutouxiangImageView, url, mContext, null);
			task.setDefaultImageResource(R.drawable.mr_user);
			imageWorker.loadImageWithoutCache(task);
		}catch (Exception e) {
			e.printStackTrace();
			huozhutouxiangImageView.setImageResource(R.drawable.mr_user);
		}
	}

	private void udpateHuodanListView() {
			// The adapter receives the newly built list, replacing the previous one.
			huodanZhuanghuodiXiehuodiListAdapter
					.setMarkerData(zhxhList);
			huodanZhuanghuodiXiehuodiListAdapter.notifyDataSetChanged();
			// Re-measuring is posted 100 ms later on the list's handler, after the adapter change.
			// It passes 113 dp converted to pixels, then scrolls the page back to the top.
			zhuanghuodiListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					ReMesureListViewHeight.setListViewHeightBasedOnChildren(
							zhuanghuodiListView,
							DensityUtil.dip2px(mContext, 113));
					detailScrollView.scrollTo(0, 0);
				}
			}, 100);
	}
	
	
	private void updateBottomView() {
	
			if (responseAppHuoDanDetailEntity.getData().getBjzt() != null) {
				float hzbj = 0;
				if (responseAppHuoDanDetailEntity.getData().getHzbj() != null) {
					try {
						// hzbj is parsed again the same way as in updateView; a missing or
						// non-numeric value counts as 0.
						hzbj = Float.parseFloat(responseAppHuoDanDetailEntity.getData().getHzbj());
					}catch (NumberFormatException ne) {
						ne.printStackTrace();
					}
				}
				switch (baojiaZhuangtaiTag) {
				// State 0 offers to grab when hzbj is non-zero and to quote when it is zero; state
				// 1 offers to withdraw the grab or the quote; states 2 and 3 hide the bar.
				case 0:
					showBottomView();
					
					if (hzbj != 0) {
						bottomActionView.setVisibility(View.VISIBLE);
						bottomActionTextView.setText("抢单");
					}else {
						bottomActionView.setVisibility(View.VISIBLE);
						bottomActionTextView.setText("报价");
					}
					break;
				case 1:
					showBottomView();
					
					if (hzbj != 0) {
						bottomActionTextView.setText("撤销抢单");
					}else {
						bottomActionTextView.setText("撤销报价");
					}
					break;
				case 2:
					hideBottomView();
					break;
				case 3:
					hideBottomView();
					break;
				default:
					break;
				}
			}
		
		// This check runs last and sets the bar's final visibility. A return/along-route order
		// hides the bar and both links. Any other order shows the bar whatever the state chose
		// above.
		if (isYantuHuichengDan) {
			bottomFirstTextView.setVisibility(View.INVISIBLE);
			bottomSecondTextView.setVisibility(View.INVISIBLE);
			hideBottomView();
		}else {
			bottomFirstTextView.setVisibility(View.VISIBLE);
			bottomSecondTextView.setVisibility(View.VISIBLE);
			showBottomView();
		}
		
		// The links show the hcd and ytd counts from the reply in parentheses.
		bottomFirstTextView.setText("回程单(" + responseAppHuoDanDetailEntity.getData().getHcd() + ")");
		bottomSecondTextView.setText("沿途单(" + responseAppHuoDanDetailEntity.getData().getYtd() + ")");
	}

	/**
	 * Runs the bottom action for the current state and flow; states other than 0 and 1 do nothing.
	 */
	private void bottomAction() {
		if (responseAppHuoDanDetailEntity.getData().getBjzt() != null) {
			float hzbj = 0;
			if (responseAppHuoDanDetailEntity.getData().getHzbj() != null) {
				try {
					hzbj = Float.parseFloat(responseAppHuoDanDetailEntity.getData().getHzbj());
				}catch (NumberFormatException ne) {
					ne.printStackTrace();
				}
			}
			
			
			switch (baojiaZhuangtaiTag) {
			
			case 0:
				// State 0 opens the grab panel when hzbj is non-zero and the quote panel
				// otherwise, so the choice matches the text set in updateBottomView.
				if (hzbj != 0) {
					showQiangdanView();
				}else {
					showBaojiaView();
				}
				break;
			case 1:
				// Copied into a final local so the dialog's anonymous listener can read it after
				// this method returns.
				final float hzbjLocal = hzbj;
				String message;
				if (hzbj != 0) {
					message = "确定撤销抢单吗？";
				}else {
					message = "确定撤销报价吗？";
				}
				ZSButtonDialog dialog = new ZSButtonDialog(mContext);
				dialog.setText(message);
				dialog.setLeftButtonText(R.string.public_cancel);
				dialog.setRightButtonText(R.string.public_confirm);
				dialog.setRightButtonTextColor(mContext.getResources().getColor(
						R.color.theme_color_1));
				// Only the confirm button sends a request; cancel just closes the dialog.
				dialog.setButtonListener(new ZSButtonDialog.OnButtonListener() {
					@Override
					public void onRightButtonClick(ZSButtonDialog dialog) {
						dialog.cancel();
						if (hzbjLocal != 0) {
							chexiaoQiangdan();
						}else {
							
							chexiaoBaojia();
						}
					}

					@Override
					public void onLeftButtonClick(ZSButtonDialog dialog) {
						dialog.cancel();
					}
				});
				
				break;
			default:
				break;
			}
			
		}
		
	}
	
	private void showBottomView() {
		bottomActionView.setVisibility(View.VISIBLE);
	}

	private void hideBottomView() {
		bottomActionView.setVisibility(View.INVISIBLE);
	}

	private void showBaojiaView() {
		chezhuTijiaobaojiaView.setVisibility(View.VISIBLE);
	}
	
	private void hideBaojiaView() {
		chezhuTijiaobaojiaView.setVisibility(View.INVISIBLE);
	}
	
	private void showQiangdanView() {
		chezhuTijiaoQiangdanView.setVisibility(View.VISIBLE);
	}
	
	private void hideQiangdanView() {
		chezhuTijiaoQiangdanView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Checks price, then quantity, then delivery time, and shows only the first missing one's
	 * message. It returns true only when all three are non-empty.
	 */
	private boolean checkTijiaobaojiaInput() {
		boolean result = false;
		if (isNull(chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaBaojiaEditText.getText().toString())) {
			showConfirmButtonDialog(mContext, R.string.huodan_qingshurubaojia, null);
		}else if (isNull(chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaChengyunliangEditText.getText().toString())) {
			showConfirmButtonDialog(mContext, R.string.huodan_qingshuruchengyunliang, null);
		}else if (isNull(chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaSongdashijianEditText.getText().toString())) {
			
			showConfirmButtonDialog(mContext, R.string.huodan_qingxuanzesongdashijian, null);
		}else {
			result = true;
		}
		return result;
	}
	
	private void tijiaoBaojia() {
		if (checkTijiaobaojiaInput()) {
			// The order id comes from the reply's hdid, not from the intent's hdId, together with
			// the three panel fields as entered.
			RequestAppHuoDanBaoJiaEntity requestAppHuoDanBaoJiaEntity = new RequestAppHuoDanBaoJiaEntity(
					uId, carId, responseAppHuoDanDetailEntity.getData().getHdid(),
					chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaBaojiaEditText.getText().toString(),
					chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaChengyunliangEditText.getText().toString(),
					chezhuTijiaobaojiaViewHolder.chezhuTijiaobaojiaSongdashijianEditText.getText().toString());
			BaseNetWorker netWorker = getNetWorker();
			netWorker.request(
					BaseHttpInformation.CLIENT_DRIVER_HUODAN_BAOJIA,
					requestAppHuoDanBaoJiaEntity);
		}
	}
	
	/**
	 * The grab panel only requires a delivery time.
	 */
	private boolean checkTijiaoqingdanInput() {
		boolean result = false;
		if (isNull(chezhuTijiaoQiangdanViewHolder.chezhuTijiaoQiangdanSongdashijianEditText.getText().toString())) {
			showConfirmButtonDialog(mContext, R.string.huodan_qingxuanzesongdashijian, null);
		}else {
			result = true;
		}
		return result;
	}
	
	private void tijiaoQiangdan() {
		if (checkTijiaoqingdanInput()) {
			// Grabbing sends the intent's hdId with the chosen delivery time.
			RequestAppCheZhuQiangDanEntity requestAppCheZhuQiangDanEntity = new
					RequestAppCheZhuQiangDanEntity(uId, carId, hdId,
							chezhuTijiaoQiangdanViewHolder.chezhuTijiaoQiangdanSongdashijianEditText.getText().toString());
			BaseNetWorker netWorker = getNetWorker();
			netWorker
					.request(BaseHttpInformation.CLIENT_DRIVER_CHEZHU_QIANGDAN,
							requestAppCheZhuQiangDanEntity);
		}
	}
	
	
	// 取消报价（未抢单）
	private void chexiaoBaojia() {
		// Sends the shared cancel request with the user, order and car ids. Success finishes the
		// screen after one second.
		RequestCancelOfferEntity requestCancelOfferEntity = 
				new RequestCancelOfferEntity(uId, hdId, carId);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(
				BaseHttpInformation.CLIENT_DRIVER_CHEZHU_QUXIAO_BAOJIA_QIANGDAN,
				requestCancelOfferEntity);
	}
	


	// 撤销抢单（已抢单）
	private void chexiaoQiangdan() {
		// Builds the same request as chexiaoBaojia; only the confirm dialog's text differs between
		// the two flows.
		RequestCancelOfferEntity requestCancelOfferEntity = new 
				RequestCancelOfferEntity(uId, hdId, carId);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(
				BaseHttpInformation.CLIENT_DRIVER_CHEZHU_QUXIAO_BAOJIA_QIANGDAN,
				requestCancelOfferEntity);
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of the back key is handled. An open quote panel closes first,
		// otherwise an open grab panel, and the event is consumed. With neither open, the screen
		// finishes and the event still reaches the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// 报价或抢单view显示时，先隐藏该view
			if (chezhuTijiaobaojiaView.getVisibility() == View.VISIBLE) {
					chezhuTijiaobaojiaView.setVisibility(View.INVISIBLE);
					return true;
			} else if (chezhuTijiaoQiangdanView.getVisibility() == View.VISIBLE) {
				chezhuTijiaoQiangdanView.setVisibility(View.INVISIBLE);
					return true;
			}else {
				finish();	
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Holds the quote panel's views: hide area, price and quantity inputs, the picker-filled
	 * delivery-time field, and the submit button.
	 */
	private class ChezhuTijiaobaojiaViewHolder {
		public View hideView;
		public EditText chezhuTijiaobaojiaBaojiaEditText, chezhuTijiaobaojiaChengyunliangEditText;
		public TextView chezhuTijiaobaojiaSongdashijianEditText;
		
		public Button tijiaobaojiaButton;
	}
	
	/**
	 * Holds the grab panel's views: hide area, delivery-time field and submit button.
	 */
	private class ChezhuTijiaoQiangdanViewHolder {
		public View hideView;
		public EditText chezhuTijiaoQiangdanSongdashijianEditText;
		public Button tijiaoQiangdanButton;
	}
	
	
	/**
	 * hcd must parse as an integer. A positive count opens the return-order list; zero or less
	 * shows a toast. Nothing happens before a reply is loaded.
	 */
	private void bottom1Action() {
		if (responseAppHuoDanDetailEntity != null && responseAppHuoDanDetailEntity.getData() != null
				&& responseAppHuoDanDetailEntity.getData().getHcd() != null) {
			int hcd = Integer.parseInt(responseAppHuoDanDetailEntity.getData().getHcd());
			if (hcd > 0) {
				gotoHuichengdan();
			}else {
				XtomToastUtil.showLongToast(mContext, "没有回程单");
			}
			
		}
	}
	
	/**
	 * Same as bottom1Action but for the ytd count and the along-route list.
	 */
	private void bottom2Action() {
		if (responseAppHuoDanDetailEntity != null && responseAppHuoDanDetailEntity.getData() != null
				&& responseAppHuoDanDetailEntity.getData().getYtd() != null) {
			int ytd = Integer.parseInt(responseAppHuoDanDetailEntity.getData().getYtd());
			if (ytd > 0) {
				gotoYntuDan();

			}else {
				XtomToastUtil.showLongToast(mContext, "没有沿途单");
			}
			
		}
	}
	
	/**
	 * Passes the car id and the owner id hzid to the profile screen.
	 */
	private void gotoHuozhuDetailActivity() {
		Intent intent = new Intent(this, HuoZhuInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("carId", carId);
		bundle.putString("huozhuId",responseAppHuoDanDetailEntity.getData().getHzid());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Uses the same extra keys that getExras reads, with the flag set to true and the type
	 * constant choosing the return-order list.
	 */
	private void gotoHuichengdan() {
		Intent intent = new Intent(this, ZhaohuodanHuodanListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_CARID", carId);
		bundle.putBoolean("ACTIVITY_INTENT_ARG_KEY_IS_HUICHENG_YANTU", true);
		bundle.putInt("ACTIVITY_INTENT_ARG_KEY_HUICHENG_YANTU_TYPE", ZhaohuodanHuodanListActivity.HUODAN_HUICHENGDAN_YANTUDAN_TYPE_HUICHENGDAN);
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID", hdId);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
	
	/**
	 * Same bundle as gotoHuichengdan, but the type constant chooses the along-route list.
	 */
	private void gotoYntuDan() {
		Intent intent = new Intent(this, ZhaohuodanHuodanListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_CARID", carId);
		bundle.putBoolean("ACTIVITY_INTENT_ARG_KEY_IS_HUICHENG_YANTU", true);
		bundle.putInt("ACTIVITY_INTENT_ARG_KEY_HUICHENG_YANTU_TYPE", ZhaohuodanHuodanListActivity.HUODAN_HUICHENGDAN_YANTUDAN_TYPE_YANTU);
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID", hdId);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
}
