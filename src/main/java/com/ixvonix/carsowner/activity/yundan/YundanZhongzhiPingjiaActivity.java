/*
 * Screen where the user submits a verdict with a comment for the waybill passed in through the
 * launching intent. The verdict is picked from two tabs whose pages share one content view, so the
 * same text box serves both. Pressing the bottom action builds a request from the current tab, the
 * signed-in user's id, the waybill id and the encoded text. The request goes through the base
 * network worker, and the base callbacks show a progress dialog, then a toast and close on
 * success, or an error dialog on failure.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestZzPingjiaEntity;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.util.XtomToastUtil;

public class YundanZhongzhiPingjiaActivity extends BaseActivity {
    
	private TextView left;
	private Button right;
	private TextView title;
	private TabHost tabHost;
	private EditText liaojieEditText;
    private TextView bottomActionTextView,bottomFirstTextView,bottomSecondTextView;
    /**
     * Read from the intent extras in getExras and sent with every submission.
     */
    private String yundanId;
	/**
	 * Stays null when no user is signed in; the request is still built with it.
	 */
	private String uId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yundan_zhongzhi_pingjia);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		// The progress dialog is shown only for this screen's submit request.
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_YUNDAN_ZHONGZHI_PINGJIA:
			showProgressDialog("正在提交");
			break;
		default:
			break;
		}

	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Dismissed for every finished request, whatever its outcome.
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_YUNDAN_ZHONGZHI_PINGJIA:
			XtomToastUtil.showLongToast(mContext, "提交成功");
			// The screen closes only after the server reports success.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_YUNDAN_ZHONGZHI_PINGJIA:
			// The screen stays open on failure, so the user can press submit again.
			showTextDialog("提交失败");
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
		liaojieEditText = (EditText) findViewById(R.id.editText_liangjie_content);
		
		bottomActionTextView = (TextView) findViewById(R.id.textView_bottom_action);
		bottomActionTextView.setText("提交");
		bottomActionTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tijiaoPingjiAction();
			}
		});
		
		// Setup must run before tabs are added, because this TabHost is looked up by id.
		tabHost.setup();
		addTab();
		// Colours the indicators once here, before any tab change has fired.
		updateTab(tabHost);

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Tab tags "0" and "1" are added in that order, so parsing a tag gives its tab
				// index.
				tabHost.setCurrentTab(Integer.parseInt(tabId));
				updateTab(tabHost);
			}
		});
		tabHost.setCurrentTab(0);
	}

	@Override
	protected void getExras() {
		Bundle bundle = getIntent().getExtras();
		if (BaseApplication.getInstance().getUser() != null) {
			uId = BaseApplication.getInstance().getUser().getUid();
		}
		
		yundanId = bundle
				.getString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID");
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				YundanZhongzhiPingjiaActivity.this.finish();
			}
		});

		title.setText("");
		right.setText("+");
		// The right title button is hidden and its click handler does nothing.
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 更新Tab的样式
	 * 
	 * @param tabHost
	 */
	private void updateTab(TabHost tabHost) {
		// Each indicator's textView_title gets theme_color_1 if it is the current tab and grey
		// otherwise. For example, with tab 1 selected, index 0 turns grey and index 1 takes the
		// theme colour.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.textView_title);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(
						R.color.theme_color_1));
			} else {
				tv.setTextColor(this.getResources().getColorStateList(
						R.color.theme_font_color_grey));
			}

		}
	}

	/**
	 * 添加两个tab
	 */
	private void addTab() {
		View viewTab1 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab1.findViewById(R.id.textView_title)).setText("谅解");

		View viewTab2 = LayoutInflater.from(this).inflate(
				R.layout.public_tab_item_view, null);
		((TextView) viewTab2.findViewById(R.id.textView_title)).setText("不谅解");

		// Both tabs point to relativeLayout_content, so switching tabs leaves the text box and
		// what was typed in place.
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator(viewTab1)
				.setContent(R.id.relativeLayout_content));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(viewTab2)
				.setContent(R.id.relativeLayout_content));
		
		
	}
	
	/**
	 * 提交评价action
	 */
	private void tijiaoPingjiAction(){
		
		RequestZzPingjiaEntity entity = null;
		// Only two tabs exist, so the index is 0 or 1. Tab 0 sends type "1" and tab 1 sends type
		// "2", each with the same UTF-8 encoded text.
		switch (tabHost.getCurrentTab()) {
		case 0:
			entity = new RequestZzPingjiaEntity(uId,yundanId, "1", Util.UTF8Encoding(liaojieEditText.getText()
					.toString()));
			break;
		case 1:
			entity = new RequestZzPingjiaEntity(uId,yundanId, "2", Util.UTF8Encoding(liaojieEditText.getText()
					.toString()));
			break;
		default:
			break;
		}

		BaseNetWorker netWorkder = getNetWorker();
		netWorkder.request(BaseHttpInformation.CLIENT_YUNDAN_ZHONGZHI_PINGJIA, entity);
	}
}
