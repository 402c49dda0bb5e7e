/*
 * Shows one cargo owner's profile for a car and owner id, plus that owner's evaluations split
 * across four tabs, each with its own list view, backing list, page counter and adapter. At
 * creation it requests the detail; the detail response fills name, rating, avatar, two badges and
 * the tab labels, then checks the first inline tab button. Tab changes from either of two mirrored
 * radio rows reset that tab's page to 1 and request its list. Pull-to-refresh and load-more on the
 * shared layout act on whichever tab currentPjTab names. List responses and failures are routed by
 * currentPjTab, so getHuozhuPingjia sets it before each list request.
 */
package com.ixvonix.carsowner.activity;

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
import com.ixvonix.carsowner.adapter.HuozhuPingjiaListAdapter;
import com.ixvonix.carsowner.entity.request.RequestAppHuoZhuDetailEntity;
import com.ixvonix.carsowner.entity.request.RequestGetCargoOwnerPjListEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppHuoZhuDetailEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetCargoOwnerPjListEntity;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.ViewUtil;
import com.ixvonix.carsowner.view.ListeningScrollView;
import com.ixvonix.carsowner.view.StaticXtomListView;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.net.URL;
import java.util.ArrayList;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class HuoZhuInfoActivity extends BaseActivity {
    private TextView left;
    private Button right;
    private TextView title;
    private LinearLayout tabLayout, tabFloatLayout;
    private ListeningScrollView scrollView;
    private RadioGroup radioGroup, radioGroupFloat;
    private RadioButton henhaoRb = null;
    private RadioButton haixingRb = null;
    private RadioButton chapingRb = null;
    private RadioButton weiyueRb = null;
    private RadioButton henhaoFloatRb = null;
    private RadioButton haixingFloatRb = null;
    private RadioButton chapingFloatRb = null;
    private RadioButton weiyueFloatRb = null;

    /**
     * One list view per tab type "1" to "4"; the checked-change listener hides all four, and
     * refreshList shows only the one whose response arrives.
     */
    private StaticXtomListView henhaoListView, haixingListView, chapingListView, weiyueListView;
    /**
     * A single refresh and load-more layout serves all four tabs, so whether refreshSuccess or
     * loadmoreSuccess is called depends on the current tab's page counter.
     */
    private XtomRefreshLoadmoreLayout loadMoreLayout;
    /**
     * Backing lists per tab, handed to the adapters. They are cleared and refilled for page 1 and
     * appended to for later pages.
     */
    private ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent> henhaoList = new ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent>(), haixingList = new ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent>(), chapingList = new ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent>(), weiyueList = new ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent>();
    /**
     * Next page to ask for, counted from 1 per tab. A tab change or pull-to-refresh sets it back
     * to 1, and load-more increments it before the request.
     */
    private int henhaoPage = 1, haixingPage = 1, chapingPage = 1, weiyuePage = 1;
    private HuozhuPingjiaListAdapter henhaoAdapter, haixingAdapter, chapingAdapter, weiyueAdapter;
    /**
     * Type of the last list request, 1 to 4, matching the type strings "1" to "4". refreshList and
     * the failure callback use it to pick the tab, and it starts at 1.
     */
    private int currentPjTab = 1;
    /**
     * Both ids are sent with every request. getExras overwrites the empty defaults with the
     * "carId" and "huozhuId" extras, which are null when an extra is absent.
     */
    private String carId = "", huozhuId = "";

    private TextView huozhuNameTv, zhifuTv, realNameTv;
    private ImageView huozhuImgIv, zhifuIv, realNameIv;
    private RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView looks every view up by id, which only finds them once this layout is set.
        setContentView(R.layout.activity_huozhu_info);
        super.onCreate(savedInstanceState);
        // Only the detail request is sent here; the first list request follows from the tab check
        // in the detail response.
        getHuozhuInfo();
    }

    /**
     * Sends carId, huozhuId and the logged-in user's uid. The answer comes back through
     * callBackForServerSuccess under CLIENT_DRIVER_APP_HUOZHU_DETAIL.
     */
    private void getHuozhuInfo() {
        BaseNetWorker netWorker = getNetWorker();
        RequestAppHuoZhuDetailEntity entity = new RequestAppHuoZhuDetailEntity();
        entity.setCarid(carId);
        entity.setHzID(huozhuId);
        entity.setUid(getUser().getUid());
        netWorker.formatRequestEntity(entity);
        netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_HUOZHU_DETAIL, entity);
    }

    private void getHuozhuPingjia(String type, int page) {
        // Recorded before sending, so the response is appended to this tab's list. A type that is
        // not a number throws NumberFormatException here, before any request.
        currentPjTab = Integer.parseInt(type);
        BaseNetWorker netWorker = getNetWorker();
        RequestGetCargoOwnerPjListEntity entity = new RequestGetCargoOwnerPjListEntity();
        entity.setUid(getUser().getUid());
        entity.setCarid(carId);
        entity.setHzid(huozhuId);
        entity.setType(type);
        // The page goes out as a decimal string, so page 3 is sent as "3", with the page size from
        // Constants.
        entity.setFyys(page + "");
        entity.setMysl(Constants.COUNT_OF_ITEM_PER_PAGE);
        netWorker.formatRequestEntity(entity);
        netWorker.request(BaseHttpInformation.CLIENT_DRIVER_HUOZHU_PINGJIA, entity);
    }

    @Override
    protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
        // Responses are told apart by the request's enum value; values not listed fall to default
        // and are ignored.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_DRIVER_APP_HUOZHU_DETAIL:
                ResponseAppHuoZhuDetailEntity entity = getResponseData(baseResult.getmJsonStr(), ResponseAppHuoZhuDetailEntity.class);
                // henhaoRb is only assigned inside showPingjiaTab, which initHuozhuInfo calls, so
                // this must run before henhaoRb.setChecked.
                initHuozhuInfo(entity.getData());
                // Checking this inline button fires onCheckedChangeListener, which sets henhaoPage
                // to 1 and requests type "1". That is how the first list gets loaded.
                henhaoRb.setChecked(true);
                break;
            case CLIENT_DRIVER_HUOZHU_PINGJIA:
                ResponseGetCargoOwnerPjListEntity pjEntity = getResponseData(baseResult.getmJsonStr(), ResponseGetCargoOwnerPjListEntity.class);
                // The data goes to the tab named by currentPjTab, which is the tab of the most
                // recent list request.
                refreshList(pjEntity.getData());
                break;
            default:
                break;
        }
    }

    /**
     * For the current tab, page 1 ends a refresh and replaces the list, while any later page ends
     * a load-more and appends. For example, henhaoPage 2 with ten new items keeps the first page's
     * items and adds the ten after them.
     */
    private void refreshList(ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent> dataList) {
        switch (currentPjTab) {
            case 1:
                // Undoes the hiding done in onCheckedChanged, so only the tab being answered
                // becomes visible.
                henhaoListView.setVisibility(View.VISIBLE);
                if (1 == henhaoPage) {
                    loadMoreLayout.refreshSuccess();
                    henhaoList.clear();
                    henhaoList.addAll(dataList);
                    refreshHenhaoList();
                } else {
                    loadMoreLayout.loadmoreSuccess();
                    henhaoList.addAll(dataList);
                    refreshHenhaoList();
                }
                break;
            case 2:
                haixingListView.setVisibility(View.VISIBLE);
                if (1 == haixingPage) {
                    loadMoreLayout.refreshSuccess();
                    haixingList.clear();
                    haixingList.addAll(dataList);
                    refreshHaixingList();
                } else {
                    loadMoreLayout.loadmoreSuccess();
                    haixingList.addAll(dataList);
                    refreshHaixingList();
                }
                break;
            case 3:
                chapingListView.setVisibility(View.VISIBLE);
                if (1 == chapingPage) {
                    loadMoreLayout.refreshSuccess();
                    chapingList.clear();
                    chapingList.addAll(dataList);
                    refreshChapingList();
                } else {
                    loadMoreLayout.loadmoreSuccess();
                    chapingList.addAll(dataList);
                    refreshChapingList();
                }
                break;
            case 4:
                weiyueListView.setVisibility(View.VISIBLE);
                if (1 == weiyuePage) {
                    loadMoreLayout.refreshSuccess();
                    weiyueList.clear();
                    weiyueList.addAll(dataList);
                    refreshWeiyueList();
                } else {
                    loadMoreLayout.loadmoreSuccess();
                    weiyueList.addAll(dataList);
                    refreshWeiyueList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is built on the first response for this tab and bound to henhaoList. Later
     * responses change that same list field and only call notifyDataSetChanged.
     */
    private void refreshHenhaoList() {
        if (null == henhaoAdapter) {
            henhaoAdapter = new HuozhuPingjiaListAdapter(mContext, henhaoList);
            henhaoAdapter.setEmptyString(R.string.car_no_pingjia);
            henhaoListView.setAdapter(henhaoAdapter);
        } else {
            henhaoAdapter.setEmptyString(R.string.car_no_pingjia);
            henhaoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as refreshHenhaoList, for tab type "2" and haixingList.
     */
    private void refreshHaixingList() {
        if (null == haixingAdapter) {
            haixingAdapter = new HuozhuPingjiaListAdapter(mContext, haixingList);
            haixingAdapter.setEmptyString(R.string.car_no_pingjia);
            haixingListView.setAdapter(haixingAdapter);
        } else {
            haixingAdapter.setEmptyString(R.string.car_no_pingjia);
            haixingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for tab type "3" and chapingList.
     */
    private void refreshChapingList() {
        if (null == chapingAdapter) {
            chapingAdapter = new HuozhuPingjiaListAdapter(mContext, chapingList);
            chapingAdapter.setEmptyString(R.string.car_no_pingjia);
            chapingListView.setAdapter(chapingAdapter);
        } else {
            chapingAdapter.setEmptyString(R.string.car_no_pingjia);
            chapingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for tab type "4" and weiyueList.
     */
    private void refreshWeiyueList() {
        if (null == weiyueAdapter) {
            weiyueAdapter = new HuozhuPingjiaListAdapter(mContext, weiyueList);
            weiyueAdapter.setEmptyString(R.string.car_no_pingjia);
            weiyueListView.setAdapter(weiyueAdapter);
        } else {
            weiyueAdapter.setEmptyString(R.string.car_no_pingjia);
            weiyueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header from the detail data, then calls showPingjiaTab, which assigns the radio
     * button fields that the caller checks next.
     */
    private void initHuozhuInfo(ResponseAppHuoZhuDetailEntity.ResponseData data) {
        huozhuNameTv.setText(data.getHzxm());
        // Util.getRating turns the detail's rating value into the number of stars to show.
        ratingBar.setRating(Util.getRating(data.getPj()));
        // A missing or malformed avatar address makes the URL constructor throw. The catch then
        // shows the default image, as does any other exception while starting the load.
        try {
            URL url = new URL(data.getHztx());
            ImageTask imageTask = new ImageTask(huozhuImgIv, url, mContext, null);
            imageTask.setDefaultImageResource(R.drawable.mr_user);
            imageWorker.loadImage(imageTask);
        } catch (Exception e) {
            e.printStackTrace();
            huozhuImgIv.setImageResource(R.drawable.mr_user);
        }
        // A badge shows only for the exact string "1"; any other value, null included, hides it.
        // INVISIBLE hides it but keeps its space in the layout, so the rows around it do not
        // shift.
        if("1".equals(data.getAuth24())){
            zhifuTv.setVisibility(View.VISIBLE);
            zhifuIv.setVisibility(View.VISIBLE);
        }else{
            zhifuTv.setVisibility(View.INVISIBLE);
            zhifuIv.setVisibility(View.INVISIBLE);
        }
        if("1".equals(data.getIdentityAuth())){
            realNameTv.setVisibility(View.VISIBLE);
            realNameIv.setVisibility(View.VISIBLE);
        }else{
            realNameTv.setVisibility(View.INVISIBLE);
            realNameIv.setVisibility(View.INVISIBLE);
        }
        // Each of the four counts is shown as "0" when isNull reports it missing. The order is
        // type "1" to "4", matching the parameter order of showPingjiaTab.
        showPingjiaTab(isNull(data.getPositivecomment())?"0":data.getPositivecomment(), isNull(data.getModeratecomment())?"0":data.getModeratecomment(), isNull(data.getNegativecomment())?"0":data.getNegativecomment(), isNull(data.getBreakcomment())?"0":data.getBreakcomment());
    }

    @Override
    protected void findView() {
        // The eight tab radio buttons are not looked up here; showPingjiaTab assigns them.
        left = (TextView) findViewById(R.id.title_btn_left);
        right = (Button) findViewById(R.id.title_btn_right);
        title = (TextView) findViewById(R.id.title_text);
        tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        tabFloatLayout = (LinearLayout) findViewById(R.id.tabFloatLayout);
        scrollView = (ListeningScrollView) findViewById(R.id.inputMethodScrollView);
        radioGroup = (RadioGroup) findViewById(R.id.pingjiaRadioGroup);
        radioGroupFloat = (RadioGroup) findViewById(R.id.pingjiaFloatRadioGroup);
        henhaoListView = (StaticXtomListView) findViewById(R.id.henhaoListView);
        loadMoreLayout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);

        haixingListView = (StaticXtomListView) findViewById(R.id.haixingListView);
        chapingListView = (StaticXtomListView) findViewById(R.id.chapingListView);
        weiyueListView = (StaticXtomListView) findViewById(R.id.weiyueListView);

        huozhuNameTv = (TextView) findViewById(R.id.huozhuTv);
        zhifuTv = (TextView) findViewById(R.id.zhifuTv);
        realNameTv = (TextView) findViewById(R.id.realNameTv);
        huozhuImgIv = (ImageView) findViewById(R.id.huozhuPicIv);
        zhifuIv = (ImageView) findViewById(R.id.zhifuIv);
        realNameIv = (ImageView) findViewById(R.id.realNameIv);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
    }

    @Override
    protected void getExras() {
        // Read once per activity; every request reads these fields afterwards.
        carId = getIntent().getStringExtra("carId");
        huozhuId = getIntent().getStringExtra("huozhuId");
    }

    @Override
    protected void setListener() {
        // The title bar's right button is hidden, and its left button closes the screen.
        title.setText(R.string.public_huozhu_info);
        right.setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollView.setOnScrollListener(new ListeningScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int x, int y, int oldxX, int oldY) {
                // The floating tab row appears once the scroll offset passes the top of the inline
                // tab row. For example, with tabLayout at top 400, y = 401 shows it and y = 400
                // hides it.
                tabFloatLayout.setVisibility((y>tabLayout.getTop())?View.VISIBLE:View.GONE);
            }
        });
        loadMoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {

                // Pull-to-refresh reloads only the current tab from page 1, so refreshList
                // replaces that tab's list.
                switch (currentPjTab) {
                    case 1:
                        henhaoPage = 1;
                        getHuozhuPingjia("1", henhaoPage);
                        break;
                    case 2:
                        haixingPage = 1;
                        getHuozhuPingjia("2", haixingPage);
                        break;
                    case 3:
                        chapingPage = 1;
                        getHuozhuPingjia("3", chapingPage);
                        break;
                    case 4:
                        weiyuePage = 1;
                        getHuozhuPingjia("4", weiyuePage);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // Load-more asks for the next page of the current tab only. For example,
                // henhaoPage 1 becomes 2 and type "1" page "2" is requested, which refreshList
                // then appends.
                switch (currentPjTab) {
                    case 1:
                        // The counter is incremented before the request; a failed load-more puts it
                        // back.
                        getHuozhuPingjia("1", ++henhaoPage);
                        break;
                    case 2:
                        getHuozhuPingjia("2", ++haixingPage);
                        break;
                    case 3:
                        getHuozhuPingjia("3", ++chapingPage);
                        break;
                    case 4:
                        getHuozhuPingjia("4", ++weiyuePage);
                        break;

                    default:
                        break;
                }
            }
        });
        // Both rows share one listener, which uses the group argument to decide which run sends
        // the request.
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        radioGroupFloat.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 显示评价信息
     */
    public void showPingjiaTab(String henhao, String haixing, String chaping, String weiyue) {
        // Each format string takes its tab's count as its argument, so the count appears in the
        // tab's label.
        String henhaoFormat = getString(R.string.public_pingjia_henhao);
        String haixingFormat = getString(R.string.public_pingjia_haixing);
        String chapingFormat = getString(R.string.public_pingjia_chaping);
        String weiyueFormat = getString(R.string.public_pingjia_weiyue);

        // henhaoRb to weiyueRb belong to the inline group and henhaoFloatRb to weiyueFloatRb to
        // the floating group. They are looked up here rather than in findView, so they stay null
        // until the detail response arrives.
        henhaoRb = (RadioButton) findViewById(R.id.textView1);
        haixingRb = (RadioButton) findViewById(R.id.textView2);
        chapingRb = (RadioButton) findViewById(R.id.textView3);
        weiyueRb = (RadioButton) findViewById(R.id.textView4);
        henhaoFloatRb = (RadioButton) findViewById(R.id.textView5);
        haixingFloatRb = (RadioButton) findViewById(R.id.textView6);
        chapingFloatRb = (RadioButton) findViewById(R.id.textView7);
        weiyueFloatRb = (RadioButton) findViewById(R.id.textView8);
        // 设置选项卡显示文字
        henhaoRb.setText(String.format(henhaoFormat, henhao));
        haixingRb.setText(String.format(haixingFormat, haixing));
        chapingRb.setText(String.format(chapingFormat, chaping));
        weiyueRb.setText(String.format(weiyueFormat, weiyue));

        // The floating row gets the same labels, so the two rows read alike whichever is visible.
        henhaoFloatRb.setText(String.format(henhaoFormat, henhao));
        haixingFloatRb.setText(String.format(haixingFormat, haixing));
        chapingFloatRb.setText(String.format(chapingFormat, chaping));
        weiyueFloatRb.setText(String.format(weiyueFormat, weiyue));
    }
    
    /**
     * Handles checks from both radio rows. It hides every list, checks the matching button in both
     * rows and, on the inline row's run only, reloads that tab from page 1.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        	// All lists are hidden until a response arrives; if the request fails, the list stays
        	// hidden.
        	henhaoListView.setVisibility(View.GONE);
        	haixingListView.setVisibility(View.GONE);
        	chapingListView.setVisibility(View.GONE);
        	weiyueListView.setVisibility(View.GONE);
            switch (checkedId) {
                case R.id.textView1:

                case R.id.textView5:
                    // Both buttons of the pair are checked so the inline and floating rows stay in
                    // sync. Checking the other row runs this listener once more, so only the inline
                    // row's run asks for the tab, from page 1, so its list is replaced.
                    henhaoRb.setChecked(true);
                    henhaoFloatRb.setChecked(true);
                    if (group == radioGroup) {
                        henhaoPage = 1;
                        getHuozhuPingjia("1", henhaoPage);
                    }
                    break;

                case R.id.textView2:
                case R.id.textView6:
                    haixingRb.setChecked(true);
                    haixingFloatRb.setChecked(true);
                    if (group == radioGroup) {
                        haixingPage = 1;
                        getHuozhuPingjia("2", haixingPage);
                    }
                    
                    break;

                case R.id.textView3:
                case R.id.textView7:
                	 chapingRb.setChecked(true);
                	 chapingFloatRb.setChecked(true);
                    if (group == radioGroup) {
                        chapingPage = 1;
                        getHuozhuPingjia("3", chapingPage);
                    }
                    break;
                case R.id.textView4:
                case R.id.textView8:
                    weiyueRb.setChecked(true);
                    weiyueFloatRb.setChecked(true);
                    if (group == radioGroup) {
                        weiyuePage = 1;
                        getHuozhuPingjia("4", weiyuePage);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void callBeforeDataBack(ZSNetTask netTask) {
        // Shown before each request, whether detail or list, and dismissed in callAfterDataBack.
        showProgressDialog(R.string.public_request_data_ing);
    }

    @Override
    protected void callAfterDataBack(ZSNetTask netTask) {
        cancelProgressDialog();
    }

    /**
     * Runs for a failed detail request and a failed list request alike. ViewUtil.pageAfterFailure
     * gets the shared layout and the current tab's page counter, then the tab picked by
     * currentPjTab keeps the value it returns.
     */
    @Override
    protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
        // A failed load-more page is asked again by the next load-more.
        switch (currentPjTab) {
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

            default:
                break;
        }
        // The failure dialog is shown after the page counter has been adjusted, for every tab
        // value including ones outside 1 to 4.
        showTextDialog(R.string.public_request_data_fail);
    }
}
