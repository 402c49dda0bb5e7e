/*
 * Lets the user rate a yundan by picking one of three tabs, setting a star rating and typing text,
 * then sends it all as one request. The tab host, rating bar and text field are read only when the
 * bottom action is tapped, together with uId and yundanId taken from the user and intent extras in
 * getExras. The network callbacks filter on CLIENT_DRIVER_YUNDAN_PINGJIA to show a progress
 * dialog, close the screen on success or show a failure dialog.
 */
package com.ixvonix.carsowner.activity.yundan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestYdPingjiaEntity;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.util.XtomToastUtil;

public class YundanPingjiaActivity extends BaseActivity {
	
	private TextView left;
	private TextView title;
	private Button right;

	private TextView bottomActionTextView;
	private TextView bottomFirstTextView;
	private TextView bottomSecondTextView;
	
	private RatingBar pingjiaRatingBar;
	
	private TabHost tabHost;
	
	private String uId;
	private String yundanId;
	
	private EditText pingjiaEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yundan_pingjia);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		// Only the rating request gets a progress dialog; other request types pass through without
		// one.
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_YUNDAN_PINGJIA:
			showProgressDialog("正在提交");
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		// Runs for every finished task, whatever its type, so the dialog opened in
		// callBeforeDataBack is dismissed on both success and failure.
		cancelProgressDialog();
	}
	
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_YUNDAN_PINGJIA:
			XtomToastUtil.showLongToast(mContext, "提交成功");
			// Closing on success means a second submission from this screen is not possible.
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case CLIENT_DRIVER_YUNDAN_PINGJIA:
			// On failure the screen stays open with the user's input intact, so the submission can
			// be retried.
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
		
		pingjiaRatingBar = (RatingBar) findViewById(R.id.ratingBar_pingjia);
		pingjiaEditText = (EditText) findViewById(R.id.editText_pingjia_content_pingjia);
		
		bottomActionTextView = (TextView) findViewById(R.id.textView_bottom_action);
		bottomActionTextView.setText("提交");
		bottomActionTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tijiaoPingjiAction();
			}
		});
		
		// setup() must run before addTab, since this TabHost is found by id rather than hosted by
		// a TabActivity.
		tabHost.setup();
		addTab();
		// The first updateTab call colors the titles for the initial tab before any change event
		// has fired.
		updateTab(tabHost);
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// Tab ids are the strings "0" to "2" set in addTab, so parsing the id gives the
				// tab index directly.
				tabHost.setCurrentTab(Integer.parseInt(tabId));
				updateTab(tabHost);
			}
		});
		tabHost.setCurrentTab(0);
	}
	
	
	@Override
	protected void getExras() {
		Bundle b = getIntent().getExtras();
		// With no logged-in user, uId stays null and is sent as such in the request.
		if (BaseApplication.getInstance().getUser() != null) {
			uId = BaseApplication.getInstance().getUser().getUid();
		}
		yundanId = b.getString("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID");
	}

	@Override
	protected void setListener() {
		left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The title bar is left blank and the right button is hidden, so only the left back action
		// is usable.
		title.setText("");
		
		right.setText("+");
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		pingjiaRatingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Enforces a minimum of one star: dragging to 0 snaps back to 1, so the value sent
				// is never below 1.
				if (rating < 1) {
					pingjiaRatingBar.setRating(1);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void updateTab(TabHost tabHost) {
		// Highlights only the current tab's title and greys the rest; it must run after every tab
		// change.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView_title);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(getResources().getColorStateList(R.color.theme_color_1));
			}else {
				tv.setTextColor(getResources().getColorStateList(R.color.theme_font_color_grey));
			}
		}
	}
	
	private void addTab() {
		View viewTab1 = LayoutInflater.from(this).inflate(R.layout.public_tab_item_view, null);
		TextView tv = (TextView) viewTab1.findViewById(R.id.textView_title);
		tv.setText("好评");
		
		View viewTab2 = LayoutInflater.from(this).inflate(R.layout.public_tab_item_view, null);
		TextView tv2 = (TextView) viewTab2.findViewById(R.id.textView_title);
		tv2.setText("还行");
		
		View viewTab3 = LayoutInflater.from(this).inflate(R.layout.public_tab_item_view, null);
		TextView tv3 = (TextView) viewTab3.findViewById(R.id.textView_title);
		tv3.setText("差评");
		
		// All three tabs share one content view, so switching tabs changes only the title
		// highlight and the type code sent, not the visible form.
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator(viewTab1).setContent(R.id.relativeLayout_content));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(viewTab2).setContent(R.id.relativeLayout_content));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator(viewTab3).setContent(R.id.relativeLayout_content));
		
	}
	
	//提交评价按钮事件
	private void tijiaoPingjiAction() {
		RequestYdPingjiaEntity entity = null;
		// The tab index maps to the type code as index + 1, so the middle tab (index 1) sends "2".
		switch (tabHost.getCurrentTab()) {
		case 0:
			// The float rating is truncated by the int cast, so 3.5 stars would be sent as "3";
			// the text is passed through Util.UTF8Encoding before being sent.
			entity = new RequestYdPingjiaEntity(uId, yundanId, "1",Integer.toString((int)pingjiaRatingBar.getRating()), 
					Util.UTF8Encoding(pingjiaEditText.getText().toString()));
			break;
		case 1:
			entity = new RequestYdPingjiaEntity(uId, yundanId, "2",Integer.toString((int)pingjiaRatingBar.getRating()), 
					Util.UTF8Encoding(pingjiaEditText.getText().toString()));
			break;

		case 2:
			entity = new RequestYdPingjiaEntity(uId, yundanId, "3",Integer.toString((int)pingjiaRatingBar.getRating()), 
					Util.UTF8Encoding(pingjiaEditText.getText().toString()));
			break;
		}
		// The request is sent right away, with no check that the text is non-empty.
		BaseNetWorker netWorker = getNetWorker();
		netWorker.request(BaseHttpInformation.CLIENT_DRIVER_YUNDAN_PINGJIA, entity);
	}

}
