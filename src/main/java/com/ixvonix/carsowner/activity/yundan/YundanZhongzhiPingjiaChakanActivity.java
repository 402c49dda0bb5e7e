/*
 * Shows the detail of one evaluation, fetched from the server for the id passed in the intent
 * extras and the current user's uid, as a read-only screen with two tabs. Each onResume sends the
 * detail request. The network callbacks show a progress dialog before the reply, close it
 * afterwards, and on success parse the JSON into responseEntity. updateView then selects the tab
 * that matches the returned "pj" value and fills the text view with the returned content. Tab
 * colouring is redrawn after every tab change.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestGetZzPingjiaDetailEntity;
import com.ixvonix.carsowner.entity.response.ResponseGetZzPingjiaDetailEntity;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

public class YundanZhongzhiPingjiaChakanActivity extends BaseActivity {
	private TextView left;
	private Button right;
	private TextView title;
	
	private TabHost tabHost;
	private TextView pingjiaEditText;

	/**
	 * Left null when no user is logged in, in which case the request is built with a null uid.
	 */
	private String uId;
	private String yundanId;
	
	private ResponseGetZzPingjiaDetailEntity responseEntity;
	

	public ResponseGetZzPingjiaDetailEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(
			ResponseGetZzPingjiaDetailEntity responseEntity) {
		this.responseEntity = responseEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yundan_zhongzhi_pingjia_chakan);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_GET_ZZ_PINGJIA_DETAIL:
			
			// The progress dialog is opened only for this request type, but callAfterDataBack
			// cancels it for every request.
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
		
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_GET_ZZ_PINGJIA_DETAIL:

			// The whole JSON object of the result is mapped onto the response entity, which
			// updateView then reads.
			setResponseEntity(getNetWorker().getGson().fromJson(baseResult.getmJsonObject().toString(), ResponseGetZzPingjiaDetailEntity.class));
			updateView();
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_APP_GET_ZZ_PINGJIA_DETAIL:
		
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
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost); 
		pingjiaEditText = (TextView) findViewById(R.id.editText_pingjia_content);
		
		
		// A TabHost obtained through findViewById needs setup() before tabs can be added.
		tabHost.setup();
		addTab();
		
		// Colours the indicators once so the starting tab is highlighted before any change event
		// fires.
		updateTab(tabHost);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The tab ids are the strings "0" and "1" given in addTab, so parsing them yields
				// the tab index directly.
				tabHost.setCurrentTab(Integer.parseInt(tabId));
				updateTab(tabHost);
				
			}
		});
		
		tabHost.setCurrentTab(0);
		
	}

	@Override
	protected void getExras() {
		Bundle bundle =  getIntent().getExtras();
		if (BaseApplication.getInstance().getUser() != null) {
			uId = BaseApplication.getInstance().getUser().getUid();
		}
		// The waybill id is read from the intent extras under this key.
		yundanId = bundle.getString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID");
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title.setText("");
		
		right.setText("+");
		// The right title button is hidden and its click handler does nothing.
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				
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
		
		
		// Requesting on every resume refreshes the evaluation whenever the screen comes back to
		// the front.
		getPingjia();
	}
	
	
	
	
	private void updateTab(TabHost tabHost){
        // Walks every tab indicator: the current one gets the theme colour, and all others get
        // grey.
        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++){
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView_title);
        if(tabHost.getCurrentTab() == i){//查看是否为当前的标签
                tv.setTextColor(this.getResources().getColorStateList(R.color.theme_color_1));
        }else{
                tv.setTextColor(this.getResources().getColorStateList(R.color.theme_font_color_grey)); //Unselected Tabs
        }
      }
    }
	private void addTab(){
        View viewTab1 = LayoutInflater.from(this).inflate(R.layout.public_tab_item_view, null);
        ((TextView) viewTab1.findViewById(R.id.textView_title)).setText("谅解");
        View viewTab2 = LayoutInflater.from(this).inflate(R.layout.public_tab_item_view, null);
        ((TextView) viewTab2.findViewById(R.id.textView_title)).setText("不谅解");
        // Both tabs point at the same content layout, so switching tabs changes only which
        // indicator is highlighted.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator(viewTab1).setContent(R.id.relativeLayout_content));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(viewTab2).setContent(R.id.relativeLayout_content));
    }
	private void getPingjia() {
		RequestGetZzPingjiaDetailEntity requestEntity = new RequestGetZzPingjiaDetailEntity(uId, yundanId);
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_APP_GET_ZZ_PINGJIA_DETAIL, requestEntity);
	}
	
	
	
	
	private void updateView() {
		if (responseEntity != null) {
			// "pj" is one-based: "1" selects tab 0 and "2" selects tab 1. Calling updateTab
			// afterwards makes the colours match the chosen tab.
			tabHost.setCurrentTab(Integer.parseInt(responseEntity.getData().getPj()) - 1);
			pingjiaEditText.setText(responseEntity.getData().getPjnr());
			updateTab(tabHost);
		}
	}

}
