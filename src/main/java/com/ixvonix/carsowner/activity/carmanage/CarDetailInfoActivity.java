/*
 * Shows one car's details and its ratings, which are split over four tabs. Once the layout is
 * bound, getCarDetail asks the server for the car; its reply fills the text, rating bar and
 * pictures through showCarInfo, then checks the first tab, whose listener asks for page 1 of that
 * tab's ratings through getCarPingjia. Rating replies come back to callBackForServerSuccess and go
 * to refreshList, which picks the tab from currentPjTab, the field getCarPingjia set when it sent
 * the request. Each tab keeps its own list, adapter and page number. One refresh/load-more layout
 * and two radio bars, inline and floating and kept in step, are shared by all four tabs.
 */
package com.ixvonix.carsowner.activity.carmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.Constants;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.adapter.CarPingjiaListAdapter;
import com.ixvonix.carsowner.entity.request.RequestAppCarDetailEntity;
import com.ixvonix.carsowner.entity.request.RequestGetTruckPjListEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppCarDetailEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetTruckPjListEntity;
import com.ixvonix.carsowner.util.ConvertUtil;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.ViewUtil;
import com.ixvonix.carsowner.view.ListeningScrollView;
import com.ixvonix.carsowner.view.StaticXtomListView;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;
import com.zsapp.zs_FrameWork.view.ShowLargeImageView;

import java.net.URL;
import java.util.ArrayList;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * <b>功能描述：</b> 车辆信息详情页面<br>
 */
public class CarDetailInfoActivity extends BaseActivity
{
	private TextView left;
	private Button right;
	private TextView title;
	private LinearLayout tabLayout;
	/**
	 * Second copy of the tab bar, shown only while the scroll is past tabLayout's top; see the
	 * scroll listener in setListener.
	 */
	private LinearLayout tabFloatLayout;
	private ListeningScrollView scrollView;
	private RadioGroup radioGroup;
	private RadioGroup radioGroupFloat;
	/**
	 * Inline tab buttons textView1 to textView4; the floating bar's textView5 to textView8 below
	 * mirror them one for one.
	 */
	private RadioButton henhaoRb = null, haixingRb = null, chapingRb = null, weiyueRb = null;
	private RadioButton henhaoFloatRb = null, haixingFloatRb = null, chapingFloatRb = null, weiyueFloatRb = null;
	private StaticXtomListView henhaoListView;
	private StaticXtomListView haixingListView;
	private StaticXtomListView chapingListView;
	private StaticXtomListView weiyueListView;
	/**
	 * Rating rows, one list per tab; in refreshList page 1 replaces a list's contents and later
	 * pages append to it.
	 */
	private ArrayList<ResponseGetTruckPjListEntity.PjContent> henhaoList = new ArrayList<ResponseGetTruckPjListEntity.PjContent>();
	private ArrayList<ResponseGetTruckPjListEntity.PjContent> haixingList = new ArrayList<ResponseGetTruckPjListEntity.PjContent>();
	private ArrayList<ResponseGetTruckPjListEntity.PjContent> chapingList = new ArrayList<ResponseGetTruckPjListEntity.PjContent>();
	private ArrayList<ResponseGetTruckPjListEntity.PjContent> weiyueList = new ArrayList<ResponseGetTruckPjListEntity.PjContent>();
	/**
	 * One pull layout serves all four tabs; which tab a pull belongs to is read from currentPjTab.
	 */
	private XtomRefreshLoadmoreLayout loadMoreLayout;
	private CarPingjiaListAdapter henhaoAdapter;
	private CarPingjiaListAdapter haixingAdapter;
	private CarPingjiaListAdapter chapingAdapter;
	private CarPingjiaListAdapter weiyueAdapter;
	/**
	 * Last page asked for in each tab, counted from 1; a refresh resets it to 1 and a load-more
	 * adds one before sending.
	 */
	private int henhaoPage = 1;
	private int haixingPage = 1;
	private int chapingPage = 1;
	private int weiyuePage = 1;
	/**
	 * Tab of the last rating request, 1 to 4, as set by getCarPingjia; replies, failures and pulls
	 * are all routed by it.
	 */
	private int currentPjTab = 1;
	/**
	 * Set from the intent in getExras and sent with both the detail and the rating requests.
	 */
	private String carId;

	private View rootView;

	private TextView plateNumberTv;
	private TextView carTypeTv;
	private TextView lengjipinpaiTv;
	private TextView zuidizhilengTv;
	private TextView chexiangpinpaiTv;
	private RatingBar ratingBar;

	private ImageView carPic1Iv;
	private ImageView carPic2Iv;
	private View cheliangBiaoshiTipView;// 车辆标识说明

	/**
	 * Picture addresses kept for the large-image view; each stays empty unless the server's value
	 * parses as a URL.
	 */
	private String carPic1Path = "";
	private String carPic2Path = "";

	@Override
	protected void onCreate(
			Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate and the detail request goes out last;
		// getCarDetail sends carId, which only getExras assigns, so that must have run by then.
		setContentView(R.layout.activity_car_detail_info);
		super.onCreate(savedInstanceState);
		getCarDetail();
	}

	/**
	 * Sends the detail request for carId and the signed-in user; the reply is handled in
	 * callBackForServerSuccess, which then starts the first ratings load.
	 */
	private void getCarDetail()
	{
		BaseNetWorker netWorker = getNetWorker();
		RequestAppCarDetailEntity entity = new RequestAppCarDetailEntity();
		entity.setCarID(carId);
		entity.setUid(getUser().getUid());
		netWorker.formatRequestEntity(entity);
		netWorker.request(
				BaseHttpInformation.CLIENT_DRIVER_APP_CAR_DETAIL,
				entity);
	}

	/**
	 * Asks for one page of one tab's ratings; type is the tab number as text, "1" to "4", and
	 * Integer.parseInt throws on anything that is not a number.
	 */
	private void getCarPingjia(
			String type,
			int page)
	{
		// Recorded before sending so refreshList and pingjiaFailed know which tab the reply
		// belongs to.
		currentPjTab = Integer.parseInt(type);
		BaseNetWorker netWorker = getNetWorker();
		RequestGetTruckPjListEntity entity = new RequestGetTruckPjListEntity();
		entity.setUid(getUser().getUid());
		entity.setCarid(carId);
		entity.setType(type);
		// The page goes out as text, so page 3 becomes "3", together with a fixed page size from
		// Constants.
		entity.setFyys("" + page);
		entity.setMysl(Constants.COUNT_OF_ITEM_PER_PAGE);
		netWorker.formatRequestEntity(entity);
		netWorker.request(
				BaseHttpInformation.CLIENT_DRIVER_CAR_PINGJIA,
				entity);
	}

	@Override
	protected void callBackForServerSuccess(
			ZSNetTask netTask,
			ZSBaseResult baseResult)
	{
		// Each successful reply is routed by the request type stored on its task.
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information)
		{
			case CLIENT_DRIVER_APP_CAR_DETAIL:// 车辆详情
				ResponseAppCarDetailEntity entity = getResponseData(
						baseResult.getmJsonStr(),
						ResponseAppCarDetailEntity.class);
				showCarInfo(entity.getData());
				// Checking the first inline tab fires onCheckedChangeListener, which loads page 1
				// of tab 1; if that button is already checked, no change event fires and nothing
				// is requested.
				henhaoRb.setChecked(true);
				break;
			case CLIENT_DRIVER_CAR_PINGJIA:// 车辆评价
				ResponseGetTruckPjListEntity pjEntity = getResponseData(
						baseResult.getmJsonStr(),
						ResponseGetTruckPjListEntity.class);
				// Which tab receives these rows comes from currentPjTab, not from anything in the
				// reply.
				refreshList(pjEntity.getData());
				break;
		}
	}

	/**
	 * Puts a page of rows into the current tab; that tab's page number picks the mode, so page 1
	 * ends a refresh and replaces the list, while page 2, for example, ends a load-more and
	 * appends. The list view is made visible here because the tab listener hid all four. addAll
	 * needs a non-null list.
	 */
	private void refreshList(
			ArrayList<ResponseGetTruckPjListEntity.PjContent> dataList)
	{
		switch (currentPjTab)
		{
			case 1:
				henhaoListView.setVisibility(View.VISIBLE);
				if (1 == henhaoPage)
				{
					loadMoreLayout.refreshSuccess();
					henhaoList.clear();
					henhaoList.addAll(dataList);
					refreshHenhaoList();
				}
				else
				{
					loadMoreLayout.loadmoreSuccess();
					henhaoList.addAll(dataList);
					refreshHenhaoList();
				}
				break;
			case 2:
				haixingListView.setVisibility(View.VISIBLE);
				if (1 == haixingPage)
				{
					loadMoreLayout.refreshSuccess();
					haixingList.clear();
					haixingList.addAll(dataList);
					refreshHaixingList();
				}
				else
				{
					loadMoreLayout.loadmoreSuccess();
					haixingList.addAll(dataList);
					refreshHaixingList();
				}
				break;
			case 3:
				chapingListView.setVisibility(View.VISIBLE);
				if (1 == chapingPage)
				{
					loadMoreLayout.refreshSuccess();
					chapingList.clear();
					chapingList.addAll(dataList);
					refreshChapingList();
				}
				else
				{
					loadMoreLayout.loadmoreSuccess();
					chapingList.addAll(dataList);
					refreshChapingList();
				}
				break;
			case 4:
				weiyueListView.setVisibility(View.VISIBLE);
				if (1 == weiyuePage)
				{
					loadMoreLayout.refreshSuccess();
					weiyueList.clear();
					weiyueList.addAll(dataList);
					refreshWeiyueList();
				}
				else
				{
					loadMoreLayout.loadmoreSuccess();
					weiyueList.addAll(dataList);
					refreshWeiyueList();
				}
				break;
		}
	}

	/**
	 * The first call builds the adapter over henhaoList and attaches it to the list view; later
	 * calls only set the empty text again and notify the adapter. The three refresh methods below
	 * follow the same pattern for their own tab.
	 */
	private void refreshHenhaoList()
	{
		if (null == henhaoAdapter)
		{
			henhaoAdapter = new CarPingjiaListAdapter(
					mContext,
					henhaoList);
			henhaoAdapter.setEmptyString(R.string.car_no_pingjia);
			henhaoListView.setAdapter(henhaoAdapter);
		}
		else
		{
			henhaoAdapter.setEmptyString(R.string.car_no_pingjia);
			henhaoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same pattern as refreshHenhaoList, for weiyueList and its list view.
	 */
	private void refreshWeiyueList()
	{
		if (null == weiyueAdapter)
		{
			weiyueAdapter = new CarPingjiaListAdapter(
					mContext,
					weiyueList);
			weiyueAdapter.setEmptyString(R.string.car_no_pingjia);
			weiyueListView.setAdapter(weiyueAdapter);
		}
		else
		{
			weiyueAdapter.setEmptyString(R.string.car_no_pingjia);
			weiyueAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same pattern as refreshHenhaoList, for chapingList and its list view.
	 */
	private void refreshChapingList()
	{
		if (null == chapingAdapter)
		{
			chapingAdapter = new CarPingjiaListAdapter(
					mContext,
					chapingList);
			chapingAdapter.setEmptyString(R.string.car_no_pingjia);
			chapingListView.setAdapter(chapingAdapter);
		}
		else
		{
			chapingAdapter.setEmptyString(R.string.car_no_pingjia);
			chapingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same pattern as refreshHenhaoList, for haixingList and its list view.
	 */
	private void refreshHaixingList()
	{
		if (null == haixingAdapter)
		{
			haixingAdapter = new CarPingjiaListAdapter(
					mContext,
					haixingList);
			haixingAdapter.setEmptyString(R.string.car_no_pingjia);
			haixingListView.setAdapter(haixingAdapter);
		}
		else
		{
			haixingAdapter.setEmptyString(R.string.car_no_pingjia);
			haixingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fills the car's fields from the detail reply, sets the tab counts, then starts loading both
	 * pictures.
	 */
	private void showCarInfo(
			ResponseAppCarDetailEntity.AppCarDetailData data)
	{
		// The length text from the format resource is followed by the type name from ConvertUtil,
		// joined with no separator.
		carTypeTv.setText(String.format(
				getString(R.string.car_car_length_format),
				data.getCxcd())
				+ ConvertUtil.getCarTypeFromCarTypeId(data.getCllx()));
		plateNumberTv.setText(data.getCph());
		lengjipinpaiTv.setText(data.getLjpp());
		// The degree sign is appended here, so a value of -18 shows as -18℃.
		zuidizhilengTv.setText(data.getZdzl() + "℃");
		chexiangpinpaiTv.setText(data.getBoxbrand());

		// Badges come from four flags; tapping this layout opens the tip view, as wired in
		// setListener.
		ViewUtil.showCarVerifyInfo(
				findViewById(R.id.car_verify_layout),
				data.getIsxsz(),
				data.getIsgps(),
				data.getIshsx(),
				data.getIszhuanche());

		ratingBar.setRating(Util.getRating(data.getPj()));

		// Any missing count shows as "0" in the tab titles.
		showPingjiaTab(
				isNull(data.getPositivecomment()) ? "0" : data.getPositivecomment(),
				isNull(data.getModeratecomment()) ? "0" : data.getModeratecomment(),
				isNull(data.getNegativecomment()) ? "0" : data.getNegativecomment(),
				isNull(data.getBreakcomment()) ? "0" : data.getBreakcomment());

		try
		{
			// new URL throws on a null or malformed address, which lands in the catch and shows
			// the default car picture; the path is stored only after parsing succeeds.
			URL carPic1Url = new URL(data.getCarimg());
			carPic1Path = data.getCarimg();
			ImageTask imageTask = new ImageTask(
					carPic1Iv,
					carPic1Url,
					mContext,
					null);
			imageTask.setDefaultImageResource(R.drawable.mr_car);
			imageWorker.loadImageWithoutCache(imageTask);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			carPic1Iv.setImageResource(R.drawable.mr_car);
		}

		try
		{
			// Same handling for the second picture: the path is kept only if the address parses,
			// otherwise the default picture is shown.
			URL carPic2Url = new URL(data.getCarbodyimg());
			carPic2Path = data.getCarbodyimg();
			ImageTask imageTask = new ImageTask(
					carPic2Iv,
					carPic2Url,
					mContext,
					null);
			imageTask.setDefaultImageResource(R.drawable.mr_car);
			imageWorker.loadImageWithoutCache(imageTask);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			carPic2Iv.setImageResource(R.drawable.mr_car);
		}
	}

	/**
	 * Looks up every view this screen uses; the view fields stay null until this runs.
	 */
	@Override
	protected void findView()
	{
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
		tabFloatLayout = (LinearLayout) findViewById(R.id.tabFloatLayout);
		scrollView = (ListeningScrollView) findViewById(R.id.inputMethodScrollView);
		radioGroup = (RadioGroup) findViewById(R.id.pingjiaRadioGroup);
		radioGroupFloat = (RadioGroup) findViewById(R.id.pingjiaFloatRadioGroup);
		henhaoRb = (RadioButton) findViewById(R.id.textView1);
		haixingRb = (RadioButton) findViewById(R.id.textView2);
		chapingRb = (RadioButton) findViewById(R.id.textView3);
		weiyueRb = (RadioButton) findViewById(R.id.textView4);

		henhaoFloatRb = (RadioButton) findViewById(R.id.textView5);
		haixingFloatRb = (RadioButton) findViewById(R.id.textView6);
		chapingFloatRb = (RadioButton) findViewById(R.id.textView7);
		weiyueFloatRb = (RadioButton) findViewById(R.id.textView8);
		henhaoListView = (StaticXtomListView) findViewById(R.id.henhaoListView);
		loadMoreLayout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		haixingListView = (StaticXtomListView) findViewById(R.id.haixingListView);
		chapingListView = (StaticXtomListView) findViewById(R.id.chapingListView);
		weiyueListView = (StaticXtomListView) findViewById(R.id.weiyueListView);
		rootView = findViewById(R.id.linearlayout);

		plateNumberTv = (TextView) findViewById(R.id.plateNumberTv);
		carTypeTv = (TextView) findViewById(R.id.carTypeTv);
		lengjipinpaiTv = (TextView) findViewById(R.id.lengjipinpaiTv);
		zuidizhilengTv = (TextView) findViewById(R.id.zuidizhilengTv);
		chexiangpinpaiTv = (TextView) findViewById(R.id.chexiangpinpaiTv);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		carPic1Iv = (ImageView) findViewById(R.id.carPic1Iv);
		carPic2Iv = (ImageView) findViewById(R.id.carPic2Iv);

		// The tip starts hidden; tapping the verify layout shows it and tapping the tip hides it
		// again.
		cheliangBiaoshiTipView = findViewById(R.id.relativeLayout_cheliang_biaoshi_tip_view);
		cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void getExras()
	{
		// Null when the intent carries no "carId" extra; the value is sent unchanged in both
		// requests.
		carId = getIntent().getStringExtra("carId");
	}

	@Override
	protected void setListener()
	{
		// Both bars share one listener, which is what keeps their checked buttons in step.
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		radioGroupFloat.setOnCheckedChangeListener(onCheckedChangeListener);

		title.setText(R.string.car_detail);
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(
					View v)
			{
				finish();
			}
		});

		scrollView.setOnScrollListener(new ListeningScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(
					int x,
					int y,
					int oldxX,
					int oldY)
			{
				// The floating bar appears once the scroll passes the inline bar's top: with
				// tabLayout at 600, y = 601 shows it and y = 600 hides it.
				tabFloatLayout.setVisibility(y > tabLayout.getTop() ? View.VISIBLE
						: View.GONE);
			}
		});

		// Both pull actions work on whichever tab currentPjTab holds.
		loadMoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(
					XtomRefreshLoadmoreLayout v)
			{
				// A refresh restarts the tab at page 1, so refreshList will replace its rows
				// instead of appending.
				switch (currentPjTab)
				{
					case 1:
						henhaoPage = 1;
						getCarPingjia(
								"1",
								henhaoPage);
						break;
					case 2:
						haixingPage = 1;
						getCarPingjia(
								"2",
								haixingPage);
						break;
					case 3:
						chapingPage = 1;
						getCarPingjia(
								"3",
								chapingPage);
						break;
					case 4:
						weiyuePage = 1;
						getCarPingjia(
								"4",
								weiyuePage);
						break;
				}
			}

			@Override
			public void onStartLoadmore(
					XtomRefreshLoadmoreLayout v)
			{
				// A load-more bumps the tab's page before sending, for example from 2 to 3, so the
				// reply appends in refreshList.
				switch (currentPjTab)
				{
					case 1:
						henhaoPage++;
						getCarPingjia(
								"1",
								henhaoPage);
						break;
					case 2:
						haixingPage++;
						getCarPingjia(
								"2",
								haixingPage);
						break;
					case 3:
						chapingPage++;
						getCarPingjia(
								"3",
								chapingPage);
						break;
					case 4:
						weiyuePage++;
						getCarPingjia(
								"4",
								weiyuePage);
						break;
				}
			}
		});

		carPic1Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(
					View v)
			{
				// The large view is shown before its URL is set; the URL is whatever showCarInfo
				// stored, which is empty if no picture address parsed.
				ShowLargeImageView mView = new ShowLargeImageView(
						CarDetailInfoActivity.this.mContext,
						rootView);
				mView.show();
				log_e("" + carPic1Iv.getTag());
				mView.setImageURL(carPic1Path);
			}
		});

		carPic2Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(
					View v)
			{
				// Same as for the first picture, using the second stored path.
				ShowLargeImageView mView = new ShowLargeImageView(
						CarDetailInfoActivity.this.mContext,
						rootView);
				mView.show();
				mView.setImageURL(carPic2Path);
			}
		});

		cheliangBiaoshiTipView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(
					View v)
			{
				cheliangBiaoshiTipView.setVisibility(View.INVISIBLE);
			}
		});

		findViewById(R.id.car_verify_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(
					View v)
			{
				cheliangBiaoshiTipView.setVisibility(View.VISIBLE);
			}
		});
	}

	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(
				RadioGroup group,
				int checkedId)
		{
			// All four lists are hidden first; the chosen one reappears when its first page
			// arrives in refreshList.
			henhaoListView.setVisibility(View.GONE);
			haixingListView.setVisibility(View.GONE);
			chapingListView.setVisibility(View.GONE);
			weiyueListView.setVisibility(View.GONE);

			// Keep the inline tabs and the floating tabs in sync. Checking the other bar runs
			// this listener once more, so only the inline bar's run asks for the tab; the tab
			// starts again at page 1, so its list is replaced rather than appended to.
			switch (checkedId)
			{
				case R.id.textView1:
				case R.id.textView5:
					henhaoRb.setChecked(true);
					henhaoFloatRb.setChecked(true);
					if (group == radioGroup)
					{
						henhaoPage = 1;
						getCarPingjia(
								"1",
								henhaoPage);
					}
					break;
				case R.id.textView2:
				case R.id.textView6:
					haixingRb.setChecked(true);
					haixingFloatRb.setChecked(true);
					if (group == radioGroup)
					{
						haixingPage = 1;
						getCarPingjia(
								"2",
								haixingPage);
					}
					break;
				case R.id.textView3:
				case R.id.textView7:
					chapingRb.setChecked(true);
					chapingFloatRb.setChecked(true);
					if (group == radioGroup)
					{
						chapingPage = 1;
						getCarPingjia(
								"3",
								chapingPage);
					}
					break;
				case R.id.textView4:
				case R.id.textView8:
					weiyueRb.setChecked(true);
					weiyueFloatRb.setChecked(true);
					if (group == radioGroup)
					{
						weiyuePage = 1;
						getCarPingjia(
								"4",
								weiyuePage);
					}
					break;
			}
		}
	};

	/**
	 * Puts each tab's count into its format string and gives the inline and floating button of
	 * that tab the same text, so both bars read alike.
	 */
	public void showPingjiaTab(
			String henhao,
			String haixing,
			String chaping,
			String weiyue)
	{
		/**
		 * 评价
		 */
		String henhaoFormat = getString(R.string.public_pingjia_henhao);
		String haixingFormat = getString(R.string.public_pingjia_haixing);
		String chapingFormat = getString(R.string.public_pingjia_chaping);
		String weiyueFormat = getString(R.string.public_pingjia_weiyue);

		henhaoRb.setText(String.format(
				henhaoFormat,
				henhao));
		haixingRb.setText(String.format(
				haixingFormat,
				haixing));
		chapingRb.setText(String.format(
				chapingFormat,
				chaping));
		weiyueRb.setText(String.format(
				weiyueFormat,
				weiyue));

		henhaoFloatRb.setText(String.format(
				henhaoFormat,
				henhao));
		haixingFloatRb.setText(String.format(
				haixingFormat,
				haixing));
		chapingFloatRb.setText(String.format(
				chapingFormat,
				chaping));
		weiyueFloatRb.setText(String.format(
				weiyueFormat,
				weiyue));
	}

	@Override
	protected void callBeforeDataBack(
			ZSNetTask netTask)
	{
		// A progress dialog opens before each request of this screen and is closed in
		// callAfterDataBack.
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(
			ZSNetTask netTask)
	{
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerFailed(
			ZSNetTask netTask,
			ZSBaseResult baseResult)
	{
		// The base handling runs first, then a failed ratings request ends its pull.
		super.callBackForServerFailed(netTask, baseResult);
		pingjiaFailed(netTask);
	}

	@Override
	protected void callBackForGetDataFailed(
			ZSNetTask netTask,
			int failedType)
	{
		// Shows a failure dialog instead of calling the base method, then ends any ratings pull
		// the same way.
		showTextDialog(R.string.public_request_data_fail);
		pingjiaFailed(netTask);
	}

	/**
	 * A failed rating page ends the pull that asked for it: the tab's page tells a refresh from a
	 * load-more, as in refreshList. A failed load-more goes back a page, so the next one asks for
	 * the same page again.
	 */
	private void pingjiaFailed(
			ZSNetTask netTask)
	{
		// Only rating requests touch the pull layout and the page counters; a failed detail
		// request stops here.
		if (BaseHttpInformation.CLIENT_DRIVER_CAR_PINGJIA != netTask.getHttpInformation())
		{
			return;
		}
		switch (currentPjTab)
		{
			case 1:
				henhaoPage = ViewUtil.pageAfterFailure(loadMoreLayout, henhaoPage);
				break;
			case 2:
				haixingPage = ViewUtil.pageAfterFailure(loadMoreLayout, haixingPage);
				break;
			case 3:
				chapingPage = ViewUtil.pageAfterFailure(loadMoreLayout, chapingPage);
				break;
			case 4:
				weiyuePage = ViewUtil.pageAfterFailure(loadMoreLayout, weiyuePage);
				break;
		}
	}
}
