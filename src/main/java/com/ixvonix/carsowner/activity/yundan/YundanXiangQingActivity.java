/*
 * Shows one waybill to a driver and lets the driver move it along: the id comes from the launching
 * intent, and each resume fetches the detail through the network worker. The detail-fetch success
 * stores the parsed entity and redraws the car info, badges, merged loading and unloading list,
 * stop button and bottom bar. Stop, load and finish successes each fetch again, so the screen is
 * always redrawn from the server's answer. The numeric state string, 0 to 5, together with zzflag
 * and finishuid, decides both the bottom labels set in updateButtonActionView and what
 * bottomAction, bottom1Action and bottom2Action do, so those methods must stay in step. The
 * receipt choice view appears only after a successful finish, and the rating and receipt screens
 * receive the waybill id as an extra.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.carmanage.CarDetailInfoActivity;
import com.ixvonix.carsowner.activity.carmanage.CarWenduAndLocationctivity;
import com.ixvonix.carsowner.activity.fragment.YundanGuanliFragment;
import com.ixvonix.carsowner.activity.verify.CarVerifyActivity;
import com.ixvonix.carsowner.adapter.YundanDetailZhuanghuodiXiehuodiListAdapter;
import com.ixvonix.carsowner.adapter.YundanDetailZhuanghuodiXiehuodiListAdapter.YundanDetailZhuanghuodiXiehuodiListAdapterListener;
import com.ixvonix.carsowner.entity.request.RequestGetYddetailEntity;
import com.ixvonix.carsowner.entity.request.RequestYdFinishEntity;
import com.ixvonix.carsowner.entity.request.RequestYdImbarkEntity;
import com.ixvonix.carsowner.entity.request.RequestYdStopEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetYddetailEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.XiehuodiEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.ZhuanghuodiEntity;
import com.ixvonix.carsowner.viewholder.PublicCarYanBiaoBaoZhuanTagViewHolder;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog.OnButtonListener;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomToastUtil;

/**
 * Fills in BaseActivity's overridden hooks: findView, getExras and setListener wire the views, and
 * the callBeforeDataBack, callAfterDataBack, callBackForServerSuccess and callBackForGetDataFailed
 * hooks react to each request by its BaseHttpInformation kind.
 */
public class YundanXiangQingActivity extends BaseActivity {

	// top
	private TextView left;
	private Button right;
	private TextView title;
	// list
	private ListView listView;
	/**
	 * Shared by the row click listener, the adapter's call callback and updateView; row positions
	 * index into the merged list that updateView hands over through setMarkerData, loading places
	 * first and unloading places after.
	 */
	private YundanDetailZhuanghuodiXiehuodiListAdapter zhuanghuoXiehuoDiListAdapter;
	// 出发地和目的地
	private List<ResponsePublicZhuanghuodiXiehuodiEntity> zhxhDEntityList = new ArrayList<ResponsePublicZhuanghuodiXiehuodiEntity>();
	// 车辆的信息相关
	private TextView chepaihaoTextView;
	private ImageView carImageView;
	/**
	 * Holds four badge images whose enabled state updateView sets from string flags: carBiaoIv
	 * from gbyz, carYanIv from xszyz, carZhuanIv from specialcarauth and carBaoIv from cargoauth.
	 */
	private PublicCarYanBiaoBaoZhuanTagViewHolder publicCarYanBiaoBaoZhuanTagViewHolder;
	private RatingBar pingfenRatingBar;
	/**
	 * Tip overlay that starts invisible, is revealed by tapping the badge row and hides again when
	 * tapped itself.
	 */
	private View cheliangBiaoshiTipView;

	// 电话
	private ImageButton callHuozhuPhoneImageButton;
	// 运单号 和 用户id
	private String yundanId;
	/**
	 * Taken from the logged-in user in getExras and left null when no user is set; it goes into
	 * every request and is compared with finishuid to decide who finished a stopped waybill.
	 */
	private String uId;
	// 返回的实体
	private ResponseGetYddetailEntity responseGetYddetailEntity;

	// 车辆温控
	private TextView wendujiankongTextView;

	// bottom
	private View bottomView;
	/**
	 * Main bottom button; its label starts from stateStr by state and its tap goes to
	 * bottomAction, which switches on the same state.
	 */
	private TextView bottomActionTextView;

	/**
	 * Both secondary labels are cleared on each update and filled only for states 3, 4 and 5;
	 * their taps go to bottom1Action and bottom2Action.
	 */
	private TextView bottomFirstTextView;
	private TextView bottomSecondTextView;

	/**
	 * Main button labels indexed by the numeric state: 0 stopped, 1 loaded, 2 delivered, 3
	 * awaiting confirmation, 4 rate, 5 view rating. For example state "1" shows 已装货, and tapping
	 * it asks to confirm loading.
	 */
	String[] stateStr = { "已终止", "已装货", "已送达", "等待确认", "评价", "查看评价" };

	public ResponseGetYddetailEntity getResponseGetYddetailEntity() {
		return responseGetYddetailEntity;
	}

	/**
	 * Called only from the detail-fetch success; the stored entity is what every later redraw and
	 * most taps read.
	 */
	public void setResponseGetYddetailEntity(
			ResponseGetYddetailEntity responseGetYddetailEntity) {
		this.responseGetYddetailEntity = responseGetYddetailEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yundan_xiang_qing);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Opens a busy indicator matching the request before it goes out: a progress dialog for the
	 * detail fetch and a text dialog for stop, load and finish.
	 */
	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_GET_YDDETAIL:
			showProgressDialog("正在获取");
			break;
		case CLIENT_DRIVER_YUNDAN_STOP:
			showTextDialog("正在终止");
			break;
		case CLIENT_DRIVER_YUNDAN_ZHUANGHUO:
			showTextDialog("正在提交");
			break;
		case CLIENT_DRIVER_YUNDAN_FINISH:
			showTextDialog("正在提交");
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Dismisses the progress dialog opened for the detail fetch in callBeforeDataBack.
		cancelProgressDialog();
	}

	/**
	 * Only the detail fetch parses the JSON body, into ResponseGetYddetailEntity through the
	 * worker's Gson, and then redraws. Stop, load and finish responses are not parsed; each
	 * triggers a fresh detail fetch so the new state comes from the server.
	 */
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_GET_YDDETAIL:
			setResponseGetYddetailEntity(getNetWorker()
					.getGson()
					.fromJson(baseResult.getmJsonObject().toString(),
							ResponseGetYddetailEntity.class));
			updateView();
			break;
		case CLIENT_DRIVER_YUNDAN_STOP:
			getYundanDetail();
			break;
		case CLIENT_DRIVER_YUNDAN_ZHUANGHUO:
			getYundanDetail();
			break;
		case CLIENT_DRIVER_YUNDAN_FINISH:
			// After a successful finish, the detail is fetched again and the choice between "上传回单"
			// and "没有回单" is shown.
			getYundanDetail();
			
			//显示二选一的"上传回单/没有回单"
			huidanSelectView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows one failure message per request kind; the stored entity and the views stay as they
	 * were.
	 */
	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_GET_YDDETAIL:
			showTextDialog("获取失败");
			break;
		case CLIENT_DRIVER_YUNDAN_STOP:
			showTextDialog("终止失败");
			break;
		case CLIENT_DRIVER_YUNDAN_ZHUANGHUO:
			showTextDialog("提交装货失败");
			break;
		case CLIENT_DRIVER_YUNDAN_FINISH:
			showTextDialog("提交已送达失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		Log.i("", "findView 1");
		// top
		left = (TextView) findViewById(R.id.title_btn_left);// 返回上一级
		right = (Button) findViewById(R.id.title_btn_right);// 终止运单
		title = (TextView) findViewById(R.id.title_text);// 标题栏

		// list
		listView = (ListView) findViewById(R.id.listView_zhuanghuodi);
		// Tapping a row with a number dials it with ACTION_CALL, which places the call directly
		// and needs the CALL_PHONE permission; when isNull finds no number, the ZSButtonDialog
		// branch runs instead.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// zhxhDEntityList is replaced on every updateView, so this check reads the latest
				// merged list and ignores taps while it is empty.
				if (zhxhDEntityList.size() > 0) {
					if (isNull(zhuanghuoXiehuoDiListAdapter.getItem(position)
							.getDh())) {
						ZSButtonDialog buttonDialog = new ZSButtonDialog(
								YundanXiangQingActivity.this);
						buttonDialog.setText("没有电话");
						buttonDialog.setRightButtonText(R.string.public_confirm);
						buttonDialog.setRightButtonTextColor(getResources()
								.getColor(R.color.theme_color_1));
						buttonDialog
								.setButtonListener(new OnButtonListener() {

									@Override
									public void onRightButtonClick(
											ZSButtonDialog dialog) {
										// 确定
										dialog.cancel();
									}

									@Override
									public void onLeftButtonClick(
											ZSButtonDialog dialog) {
										dialog.cancel();
									}
								});

					} else {
						// The number is appended unchanged after "tel:", so a value such as 12345
						// becomes tel:12345.
						Intent intent = new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:"
										+ (zhuanghuoXiehuoDiListAdapter
												.getItem(position).getDh())));
						startActivity(intent);
					}
				}
			}
		});
		// Created before setAdapter; both the row tap and the adapter callback read rows from it
		// by position.
		zhuanghuoXiehuoDiListAdapter = new YundanDetailZhuanghuodiXiehuodiListAdapter(
				this);
		zhuanghuoXiehuoDiListAdapter
				.setYundanDetailZhuanghuodiXiehuodiListAdapterListener(new YundanDetailZhuanghuodiXiehuodiListAdapterListener() {

					@Override
					public void shouldCallTheHuozhu(int position) {
						Intent intent = new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:"
										+ (zhuanghuoXiehuoDiListAdapter
												.getItem(position).getDh())));
						startActivity(intent);
					}
				});
		listView.setAdapter(zhuanghuoXiehuoDiListAdapter);

		Log.i("", "findView 2");
		// 车辆相关信息
		carImageView = (ImageView) findViewById(R.id.imageView_che);
		chepaihaoTextView = (TextView) findViewById(R.id.textView_chepaihao);
		pingfenRatingBar = (RatingBar) findViewById(R.id.ratingBar);
		// One listener serves the rating bar, car image and plate text, so a tap on any of them
		// opens CarDetailInfoActivity with the fetched car id under "carId".
		OnClickListener cheXiangqingOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the first successful fetch there is no car to show, so the tap does nothing.
				if (responseGetYddetailEntity == null) {
					return;
				}
				Intent carDetailInfoIntent = new Intent(mContext,
						CarDetailInfoActivity.class);
				carDetailInfoIntent.putExtra("carId",
						responseGetYddetailEntity.getData().getCarid());
				YundanXiangQingActivity.this.startActivity(carDetailInfoIntent);
			}
		};
		pingfenRatingBar.setOnClickListener(cheXiangqingOnClickListener);
		carImageView.setOnClickListener(cheXiangqingOnClickListener);
		chepaihaoTextView.setOnClickListener(cheXiangqingOnClickListener);
		// Tapping the badge row only reveals the tip overlay; nothing is requested.
		findViewById(R.id.relativeLayout_yan_biao_bao_zhuang).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						cheliangBiaoshiTipView.setVisibility(View.VISIBLE);
						
					}
				});

		// The holder is filled from this layout's four image ids, and updateView later toggles
		// each image's enabled state.
		publicCarYanBiaoBaoZhuanTagViewHolder = new PublicCarYanBiaoBaoZhuanTagViewHolder();
		publicCarYanBiaoBaoZhuanTagViewHolder.carYanIv = (ImageView) findViewById(R.id.carYanIv);
		publicCarYanBiaoBaoZhuanTagViewHolder.carBiaoIv = (ImageView) findViewById(R.id.carBiaoIv);
		publicCarYanBiaoBaoZhuanTagViewHolder.carBaoIv = (ImageView) findViewById(R.id.carBaoIv);
		publicCarYanBiaoBaoZhuanTagViewHolder.carZhuanIv = (ImageView) findViewById(R.id.carZhuanIv);

		Log.i("", "findView 3");
		// 电话
		callHuozhuPhoneImageButton = (ImageButton) findViewById(R.id.imageButton_call_the_chezhu);

		Log.i("", "findView 4");
		// 车辆温控 查看
		wendujiankongTextView = (TextView) findViewById(R.id.textView_wendujiankong);

		// bottom
		bottomView = findViewById(R.id.bottom_view);
		// The bottom bar stays invisible until updateButtonActionView runs after the first stored
		// detail; Android sends no touches to invisible views, so the bottom handlers that read
		// the entity are not reached before that.
		bottomView.setVisibility(View.INVISIBLE);
		bottomActionTextView = (TextView) findViewById(R.id.textView_bottom_action);

		bottomActionTextView.setText("");
		bottomActionTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomAction();
			}
		});

		bottomFirstTextView = (TextView) findViewById(R.id.textView_title);
		bottomFirstTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bottom1Action();
			}
		});

		bottomSecondTextView = (TextView) findViewById(R.id.textView_title2);
		bottomSecondTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bottom2Action();
			}
		});
		// Must run here so huidanSelectView exists before any finish request can succeed and show
		// it.
		findAndInitHuidanXuanzeView();
		cheliangBiaoshiTipView = findViewById(R.id.relativeLayout_cheliang_biaoshi_tip_view);
		cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
		cheliangBiaoshiTipView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * 送达后显示的"上传回单/没有回单"选择view
	 * */
	private View huidanSelectView;
	/**
	 * Each of the three choice buttons hides the view; only the upload button goes on, to the
	 * receipt upload screen.
	 */
	private Button shangchuanhuidanButton;
	private Button meiyouhuidanButton;
	private Button quxiaoButton;
	
	/**
	 * Looks up the receipt choice view and wires its buttons; the view starts invisible and is
	 * made visible only by a successful finish request.
	 */
	private void findAndInitHuidanXuanzeView() {
		huidanSelectView = findViewById(R.id.huidan_select_view);
		shangchuanhuidanButton = (Button) findViewById(R.id.button_shangchuan_huidan);
		shangchuanhuidanButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The upload screen opens only if the waybill has unloading places, otherwise a
				// toast appears; the choice view is hidden either way.
				gotoTijiaoHuidanView();
				huidanSelectView.setVisibility(View.INVISIBLE);
			}
		});
		meiyouhuidanButton = (Button) findViewById(R.id.button_meiyou_huidan);
		meiyouhuidanButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The finish (with no photos) already succeeded before this view was shown, so
				// having no receipt sends nothing more and only closes the view.
				huidanSelectView.setVisibility(View.INVISIBLE);
			}
		});
		quxiaoButton = (Button) findViewById(R.id.button_quxiao);
		quxiaoButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel, like having no receipt, only hides the choice view.
				huidanSelectView.setVisibility(View.INVISIBLE);
			}
		});
		huidanSelectView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void getExras() {
		// The extras bundle must exist, since getString is called on it without a check; yundanId
		// is then sent with every request this screen makes.
		Bundle bundle = getIntent().getExtras();

		if (BaseApplication.getInstance().getUser() != null) {
			uId = BaseApplication.getInstance().getUser().getUid();
		}
		yundanId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID");
	}

	@Override
	protected void setListener() {
		// The title bar, call button and temperature link are wired here; the stop button starts
		// visible with 终止, and updateView later hides it for states other than 1 and 2.
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		right.setText("终止");
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongzhiyundan();
			}
		});

		callHuozhuPhoneImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number comes through YundanGuanliFragment's static getSelectedYdEntity, not
				// from this screen's fetched detail, so it depends on a selection made on that
				// list.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ (YundanGuanliFragment.getSelectedYdEntity().getPhone())));
				startActivity(intent);
			}
		});
		wendujiankongTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the first successful fetch the tap does nothing. The temperature and
				// location screen opens only for cars with gbyz or specialcarauth equal to "1".
				// Other cars are offered verification, which opens on tab 1.
				if (responseGetYddetailEntity == null) {
					return;
				}
				// Both flags are compared as strings, so getGbyz and getSpecialcarauth must not be
				// null; gbyz "0" with specialcarauth "1" still opens the screen, and gbyz "1"
				// skips the second check.
				if (responseGetYddetailEntity.getData().getGbyz()
						.equalsIgnoreCase("1")|| responseGetYddetailEntity.getData()
								.getSpecialcarauth().equalsIgnoreCase("1")) {
					Intent intent = new Intent(
							YundanXiangQingActivity.this,
							CarWenduAndLocationctivity.class);
					Bundle bundle = new Bundle();
					// The car id and the waybill's start and end times are passed as strings under
					// the temperature screen's keys.
					bundle.putString(
							"ACTIVITY_INTENT_ARG_KEY_CARID",
							responseGetYddetailEntity.getData().getCarid());
					bundle.putString(
							"ACTIVITY_INTENT_ARG_KEY_WENKONG_START_TIME",
							responseGetYddetailEntity.getData().getStarttime());
					bundle.putString(
							"ACTIVITY_INTENT_ARG_KEY_WENKONG_END_TIME",
							responseGetYddetailEntity.getData().getEndtime());
					intent.putExtras(bundle);
					startActivity(intent);
				}else {
					ZSButtonDialog buttonDialog = new ZSButtonDialog(
							mContext);
					buttonDialog.setText(R.string.car_not_zhuanche_tip);
					buttonDialog.setLeftButtonText(R.string.public_cancel);
					buttonDialog.setRightButtonText(R.string.public_go_to_verify);
					buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.theme_color_1));
					buttonDialog.setButtonListener(new OnButtonListener() {
						
						@Override
						public void onRightButtonClick(ZSButtonDialog dialog) {
							//确定去认证
							dialog.cancel();
							Intent carVerifyIntent = new Intent(
									mContext,
									CarVerifyActivity.class);
							carVerifyIntent.putExtra("defaultTab", 1);
							YundanXiangQingActivity.this.startActivity(carVerifyIntent);
						}
						
						@Override
						public void onLeftButtonClick(ZSButtonDialog dialog) {
							dialog.cancel();
						}
					});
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
		// Fetching on each resume covers the first display and every return from the rating,
		// receipt, car and verify screens started here.
		getYundanDetail();
	}

	/**
	 * Sends the detail request for uId and yundanId; the answer arrives in
	 * callBackForServerSuccess, which stores it and calls updateView.
	 */
	private void getYundanDetail() {
		RequestGetYddetailEntity entity = new RequestGetYddetailEntity(uId,
				yundanId);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_GET_YDDETAIL,
				entity);
	}

	/*
	 * 更新view数据
	 */
	private void updateView() {
		// Redraws car plate, rating, badges, merged places, car picture, stop button and bottom
		// bar from the stored entity. The pj and state strings are parsed without checks, so the
		// data must carry numbers; pj "4.5" becomes the rating 4.5.
		Log.i("", "updateView 1");
		// With nothing stored or no data object, the method returns before touching any view, so
		// the previous display stays.
		if (responseGetYddetailEntity == null
				|| responseGetYddetailEntity.getData() == null) {
			return;
		}
		// 车辆信息相关
		chepaihaoTextView.setText(responseGetYddetailEntity.getData().getCph());
		// 评分最多5颗星
		pingfenRatingBar.setMax(5);
		// 将后台返回的分数转为数字
		pingfenRatingBar.setRating(Float.parseFloat(responseGetYddetailEntity
				.getData().getPj()));
		
		// Each badge is disabled first and enabled only for a flag equal to "1" ignoring case, so
		// an enabled badge from an earlier fetch does not carry over.
		publicCarYanBiaoBaoZhuanTagViewHolder.carBiaoIv.setEnabled(false);
		if (responseGetYddetailEntity.getData().getGbyz()
			.equalsIgnoreCase("1")) {
			publicCarYanBiaoBaoZhuanTagViewHolder.carBiaoIv.setEnabled(true);
		}
		
		publicCarYanBiaoBaoZhuanTagViewHolder.carYanIv.setEnabled(false);
		if(responseGetYddetailEntity.getData().getXszyz().equalsIgnoreCase("1")){
			publicCarYanBiaoBaoZhuanTagViewHolder.carYanIv.setEnabled(true);
		}
		
		publicCarYanBiaoBaoZhuanTagViewHolder.carZhuanIv.setEnabled(false);
		if(responseGetYddetailEntity.getData().getSpecialcarauth().equalsIgnoreCase("1")){
			publicCarYanBiaoBaoZhuanTagViewHolder.carZhuanIv.setEnabled(true);
		}
		
		publicCarYanBiaoBaoZhuanTagViewHolder.carBaoIv.setEnabled(false);
		if(responseGetYddetailEntity.getData().getCargoauth().equalsIgnoreCase("1")){
			publicCarYanBiaoBaoZhuanTagViewHolder.carBaoIv.setEnabled(true);
		}
		Log.i("", "updateView 2");
		// 将装货地和卸货地合并到一个列表
		zhxhDEntityList = new ArrayList<ResponsePublicZhuanghuodiXiehuodiEntity>();
		// Within each group the first entry gets an empty index and later ones their 1-based
		// position: three loading places are labelled "", "2", "3", and numbering restarts for the
		// unloading places.
		int i;
		// A null list adds nothing, so a waybill without unloading places yields only loading
		// rows.
		if (responseGetYddetailEntity.getData().getZhlist() != null) {
			for (i = 0; i < responseGetYddetailEntity.getData().getZhlist()
					.size(); i++) {
				ZhuanghuodiEntity zh = responseGetYddetailEntity.getData()
						.getZhlist().get(i);
				ResponsePublicZhuanghuodiXiehuodiEntity entity = new ResponsePublicZhuanghuodiXiehuodiEntity(
						zh);
				entity.setIndexStr(i == 0 ? "" : String.valueOf(i + 1));
				zhxhDEntityList.add(entity);
			}
		}
		if (responseGetYddetailEntity.getData().getXhlist() != null) {
			for (i = 0; i < responseGetYddetailEntity.getData().getXhlist()
					.size(); i++) {
				XiehuodiEntity xh = responseGetYddetailEntity.getData()
						.getXhlist().get(i);
				ResponsePublicZhuanghuodiXiehuodiEntity entity = new ResponsePublicZhuanghuodiXiehuodiEntity(
						xh);
				entity.setIndexStr(i == 0 ? "" : String.valueOf(i + 1));
				zhxhDEntityList.add(entity);
			}
		}
		Log.i("", "updateView 3");
		// The adapter receives the new list object, the same one the row tap's size check now
		// reads.
		zhuanghuoXiehuoDiListAdapter.setMarkerData(zhxhDEntityList);
		zhuanghuoXiehuoDiListAdapter.notifyDataSetChanged();
		showCarPic();
		// 单独设置右上角的终止
		int state = Integer.parseInt(responseGetYddetailEntity.getData()
				.getState());
		// Only states 1 and 2 show "终止"; every other state clears the text and hides the button.
		right.setText("");
		// state must parse as an integer; "2" sets the text 终止 while "3" hides the button.
		switch (state) {
		case 1:
			right.setText("终止");
			break;
		case 2:
			// 还有可能被中止
			right.setText("终止");
			break;
		default:
			right.setVisibility(View.INVISIBLE);
			break;
		}

		// 设置底部的action view
		updateButtonActionView();
	}

	/**
	 * Loads getCarimage into carImageView through imageWorker without caching, with mr_user as the
	 * default image. A string the URL constructor rejects throws, and the catch shows mr_user
	 * directly.
	 */
	private void showCarPic() {
		URL url;
		try {
			url = new URL(responseGetYddetailEntity.getData().getCarimage());
			ImageTask imageTask = new ImageTask(carImageView, url,
					mContext, null);
			// 设置默认图片
			imageTask.setDefaultImageResource(R.drawable.mr_user);
			imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {

			e.printStackTrace();
			carImageView.setImageResource(R.drawable.mr_user);
		}
	}

	/**
	 * 根据运单状态更新下方按钮显示
	 * */
	private void updateButtonActionView() {
		// The bar is shown, the main label is taken from stateStr and both secondary labels are
		// cleared before the state switch fills what the state needs.
		bottomView.setVisibility(View.VISIBLE);
		if (responseGetYddetailEntity.getData().getState() != null) {
			int state = Integer.parseInt(responseGetYddetailEntity.getData()
					.getState());
			// state indexes stateStr directly, so it must lie between 0 and 5; "3" gives 等待确认.
			bottomActionTextView.setText(stateStr[state]);
			bottomFirstTextView.setText("");
			bottomSecondTextView.setText("");
			switch (state) {
			// A null zzflag or null finishuid keeps the default 已终止 label, and the bar is hidden
			// only when finishuid equals uId ignoring case.
			case 0: // 已经终止
				/*
				 * zzflag 0还没有互相评价 1 互相评价了
				 */
				if (responseGetYddetailEntity.getData().getZzflag() != null) {
					int zzFlag = Integer.parseInt(responseGetYddetailEntity
							.getData().getZzflag());
					switch (zzFlag) {
					case 0:
						/*
						 * finishuid如果是自己的uid，则不允许评价、查看评价操作
						 */
						if (responseGetYddetailEntity.getData().getFinishuid() != null
								&& !responseGetYddetailEntity.getData()
										.getFinishuid().equalsIgnoreCase(uId)) {
							bottomActionTextView.setText("评价");
						}

						break;
					case 1:
						/*
						 * finishuid如果是自己的uid，则不允许评价、查看评价操作
						 */
						if (responseGetYddetailEntity.getData().getFinishuid() != null
								&& !responseGetYddetailEntity.getData()
										.getFinishuid().equalsIgnoreCase(uId)) {
							bottomActionTextView.setText("查看评价");
						}
						break;

					default:
						break;
					}
				}
				// 当该运单是自己结束的，则隐藏底部的bottomView
				if (responseGetYddetailEntity.getData().getFinishuid() != null
						&& responseGetYddetailEntity.getData().getFinishuid()
								.equalsIgnoreCase(uId)) {
					bottomView.setVisibility(View.INVISIBLE);
				}
				break;
			// Only state 3 uses both secondary labels; states 4 and 5 use the first one, and
			// states 1 and 2 leave both empty.
			case 3: // 等待确认
				bottomFirstTextView.setText("添加回单");
				bottomSecondTextView.setText("查看回单");
				break;
			case 4: // 评价
				bottomFirstTextView.setText("查看回单");
				break;
			case 5: // 查看评价
				bottomFirstTextView.setText("查看回单");
				break;
			default:
				break;
			}
		}
	}

	// 底部主button的响应操作
	private void bottomAction() {
		// Does what the main label shows, switching on the same state, zzflag and finishuid checks
		// as updateButtonActionView, so both must change together. State 3 has no main action.
		if (responseGetYddetailEntity.getData().getState() != null) {
			int state = Integer.parseInt(responseGetYddetailEntity.getData()
					.getState());
			switch (state) {
			case 0: // 已经终止
				/*
				 * zzflag 0还没有互相评价 1 互相评价了
				 */
				if (responseGetYddetailEntity.getData().getZzflag() != null) {
					int zzFlag = Integer.parseInt(responseGetYddetailEntity
							.getData().getZzflag());
					switch (zzFlag) {
					case 0:
						/*
						 * finishuid如果是自己的uid，则不允许评价、查看评价操作
						 */
						if (responseGetYddetailEntity.getData().getFinishuid() != null
								&& !responseGetYddetailEntity.getData()
										.getFinishuid().equalsIgnoreCase(uId)) {
							// 点击评价
							pingjiaAction();
						}

						break;
					case 1:
						/*
						 * finishuid如果是自己的uid，则不允许评价、查看评价操作
						 */
						if (responseGetYddetailEntity.getData().getFinishuid() != null
								&& !responseGetYddetailEntity.getData()
										.getFinishuid().equalsIgnoreCase(uId)) {
							// 查看评价
							chakanPingjiaAction();
						}
						break;

					default:
						break;
					}
				}
				break;
			case 1: // 已装货
			{
				// The load request is sent only from the confirm button; its success redraws the
				// screen from the server's new state.
				ZSButtonDialog buttonDialog = new ZSButtonDialog(mContext);
				buttonDialog.setText("确定已装货？");
				buttonDialog.setLeftButtonText(R.string.public_cancel);
				buttonDialog.setRightButtonText(R.string.public_confirm);
				buttonDialog.setRightButtonTextColor(mContext.getResources()
						.getColor(R.color.theme_color_1));
				buttonDialog.setButtonListener(new OnButtonListener() {

					@Override
					public void onRightButtonClick(ZSButtonDialog dialog) {
						// 确定
						dialog.cancel();
						yizhuanghuoAction();
					}

					@Override
					public void onLeftButtonClick(ZSButtonDialog dialog) {
						dialog.cancel();
					}
				});
			}
				break;
			case 2: // 已送达
			{
				// Confirming delivery sends the finish request; on success
				// callBackForServerSuccess also shows the receipt choice view.
				ZSButtonDialog yisongdaButtonDialog = new ZSButtonDialog(mContext);
				yisongdaButtonDialog.setText("确定货物已送达？");
				yisongdaButtonDialog.setLeftButtonText(R.string.public_cancel);
				yisongdaButtonDialog.setRightButtonText(R.string.public_confirm);
				yisongdaButtonDialog.setRightButtonTextColor(mContext.getResources()
						.getColor(R.color.theme_color_1));
				yisongdaButtonDialog.setButtonListener(new OnButtonListener() {

					@Override
					public void onRightButtonClick(ZSButtonDialog dialog) {
						// 确定
						dialog.cancel();
						yisongDaAction();
					}

					@Override
					public void onLeftButtonClick(ZSButtonDialog dialog) {
						dialog.cancel();
					}
				});
			}
				break;
			case 4: // 评价
				// 点击评价
				pingjiaAction();
				break;
			case 5: // 查看评价
				// 查看评价
				chakanPingjiaAction();
				break;
			default:
				break;
			}
		}
	}

	// 底部第一个按钮点击
	private void bottom1Action() {
		// Matches the first secondary label: state 3 uploads a receipt, states 4 and 5 view
		// receipts, other states do nothing.
		if (responseGetYddetailEntity.getData().getState() != null) {
			int state = Integer.parseInt(responseGetYddetailEntity.getData()
					.getState());
			switch (state) {
			case 3: // 等待确认
			{
				// 直接去上传回单
				gotoTijiaoHuidanView();
			}
				break;
			case 4: // 评价
				// 跳转到查看回单
				gotoChakanHuidanView();
				break;
			case 5: // 查看评价
				// 跳转到查看回单
				gotoChakanHuidanView();
				break;
			default:
				break;
			}
		}
	}

	// 底部第二个按钮点击
	private void bottom2Action() {
		// Only state 3 gives the second label an action, viewing receipts.
		if (responseGetYddetailEntity.getData().getState() != null) {
			int state = Integer.parseInt(responseGetYddetailEntity.getData()
					.getState());
			switch (state) {
			case 3: // 等待确认
			{
				gotoChakanHuidanView();
			}
				break;
			default:
				break;
			}
		}
	}

	private void gotoTijiaoHuidanView() {
		// The number of unloading places is passed as LIMIT_COUNT, so two unloading places pass 2;
		// with no detail, no data or no unloading list the count stays 0 and only a toast appears.
		int limitCount = 0;
		if (responseGetYddetailEntity != null
				&& responseGetYddetailEntity.getData() != null
				&& responseGetYddetailEntity.getData().getXhlist() != null) {
			limitCount = responseGetYddetailEntity.getData().getXhlist().size();
		}

		if (limitCount == 0) {
			// 无卸货地时无法添加回单
			XtomToastUtil.showLongToast(mContext, "没有卸货地，不能添加回单");
		} else {
			Intent intent = new Intent(YundanXiangQingActivity.this,
					YundanHuidanActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", yundanId);
			bundle.putInt("ACTIVITY_INTENT_ARG_KEY_YUNDAN_LIMIT_COUNT",
					responseGetYddetailEntity.getData().getXhlist().size());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void gotoChakanHuidanView() {
		// Same guard as the upload path: without unloading places only a toast appears, otherwise
		// just the waybill id is passed on.
		int limitCount = 0;
		if (responseGetYddetailEntity != null
				&& responseGetYddetailEntity.getData() != null
				&& responseGetYddetailEntity.getData().getXhlist() != null) {
			limitCount = responseGetYddetailEntity.getData().getXhlist().size();
		}

		if (limitCount == 0) {
			// 无卸货地时无法查看回单
			XtomToastUtil.showLongToast(mContext, "没有卸货地，无法查看回单");
		} else {
			Intent intent = new Intent(YundanXiangQingActivity.this,
					YundanHuidanChakanActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", yundanId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 确定终止运单
	 * */
	private void zhongzhiyundan() {
		// Only the confirm button sends the stop request; its success fetches the detail again and
		// failure shows 终止失败.
		ZSButtonDialog buttonDialog = new ZSButtonDialog(mContext);
		buttonDialog.setText("终止运单管理前，应告知对方，取得对方的谅解。");
		buttonDialog.setLeftButtonText(R.string.public_cancel);
		buttonDialog.setRightButtonText(R.string.public_confirm);
		buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(
				R.color.theme_color_1));
		buttonDialog.setButtonListener(new OnButtonListener() {

			@Override
			public void onRightButtonClick(ZSButtonDialog dialog) {
				// 确定
				dialog.cancel();
				RequestYdStopEntity entity = new RequestYdStopEntity(uId,
						yundanId);
				BaseNetWorker netWorker = getNetWorker();
				netWorker.request(
						BaseHttpInformation.CLIENT_DRIVER_YUNDAN_STOP, entity);
			}

			@Override
			public void onLeftButtonClick(ZSButtonDialog dialog) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 装货完成状态，点击装货后的服务器动作
	 * */
	private void yizhuanghuoAction() {
		// Sends the load request for uId and yundanId; callBeforeDataBack shows 正在提交 and success
		// fetches the detail again.
		RequestYdImbarkEntity entity = new RequestYdImbarkEntity(uId,
				yundanId);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_YUNDAN_ZHUANGHUO,
				entity);
	}
	
	private void yisongDaAction() {
		// Sends the finish request with an empty third argument; success fetches again and shows
		// the receipt choice, failure shows 提交已送达失败.
		RequestYdFinishEntity entity = new RequestYdFinishEntity(uId,
				yundanId,"");
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_YUNDAN_FINISH,
				entity);
	}

	// 送达完成请求
	private void yisongdaRequest() {
		// Builds the same finish request as yisongDaAction.
		RequestYdFinishEntity entity = new RequestYdFinishEntity(uId,
				yundanId,"");
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_YUNDAN_FINISH,
				entity);
	}

	private void pingjiaAction() {
		// Chooses the rating screen by state: "0" opens YundanZhongzhiPingjiaActivity, and any
		// other state, such as "4", opens YundanPingjiaActivity; both receive only the waybill id.
		if (responseGetYddetailEntity.getData().getState()
				.equalsIgnoreCase("0")) {
			// 终止的评价
			Intent intent = new Intent(this,
					YundanZhongzhiPingjiaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", yundanId);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// 送达评价
			Intent intent = new Intent(this, YundanPingjiaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", yundanId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void chakanPingjiaAction() {
		// Same split for viewing: state "0" goes through chakanZZPingjiaAction, and any other
		// state, such as "5", opens YundanPingjiaChakanActivity.
		if (responseGetYddetailEntity.getData().getState()
				.equalsIgnoreCase("0")) {
			// 终止的评价
			chakanZZPingjiaAction();
		} else {
			// 送达的评价
			Intent intent = new Intent(this, YundanPingjiaChakanActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", yundanId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 终止后查看评价
	 */
	private void chakanZZPingjiaAction() {
		// Reached only from chakanPingjiaAction when the state is "0"; the waybill id is the only
		// extra.
		Intent intent = new Intent(this,
				YundanZhongzhiPingjiaChakanActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", yundanId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
