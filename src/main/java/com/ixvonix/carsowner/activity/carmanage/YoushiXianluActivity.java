/*
 * Lets the user edit a list of cities shown as deletable tags and returns it as one comma-joined
 * string. The incoming "citys" extra is given a trailing comma, so every entry reads "name,", and
 * init splits it into tags. Adding a city through the picker and deleting a tag both update that
 * string and cityCount together. showOrHideAddBtn then hides the add control once there are five
 * cities. The back key and the left title button both trim the last comma and return the string
 * with RESULT_OK.
 */
package com.ixvonix.carsowner.activity.carmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.dialog.CityPickerDialog;
import com.ixvonix.carsowner.interf.IOnCitySelectDialogConfirm;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.view.tagclouds.Tag;
import com.ixvonix.carsowner.view.tagclouds.TagCloudLinkView;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

@SuppressLint("NewApi")
public class YoushiXianluActivity extends BaseActivity {
	
	private TextView left;
	private Button right;
	private TextView title;
	
	private TagCloudLinkView tagView;
	private LinearLayout addLayout;
	
	/**
	 * 事件路径
	 */
	public static final String CLICK_PATH_ADD = "addImageClick";
	
	/**
	 * 城市选择器
	 */
	private CityPickerDialog cityPickerDialog = null;
	
	/**
	 * 优势线路城市标签
	 * 格式为：北京,上海,广东,
	 */
	private String citys = "";
	
	/**
	 * 标签个数
	 */
	private int cityCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_youshi_xianlu);
		super.onCreate(savedInstanceState);
	
		init();
	}

	@Override
	protected void findView() {
		left = (TextView)findViewById(R.id.title_btn_left);
		right = (Button)findViewById(R.id.title_btn_right);
		
		title = (TextView)findViewById(R.id.title_text);
		
		tagView = (TagCloudLinkView)findViewById(R.id.tagView);
		addLayout = (LinearLayout)findViewById(R.id.addLayout);
	}

	@Override
	protected void getExras() {
		citys = getIntent().getStringExtra("citys");
		//方便便于处理，最后加上“,”
		if(!isNull(citys))
		{
			citys += ",";
		}else
		{
			// An empty string rather than null lets the later appends and contains checks run on
			// an activity opened without the extra.
			citys = "";
		}
	}

	@Override
	protected void setListener() {
		title.setText(R.string.car_youshixianlu);
		right.setVisibility(View.GONE);
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//关闭页面
				Intent it = new Intent();
				//去掉最后的“，”
				it.putExtra("citys", Util.removeLastChar(citys, ","));
				setResult(RESULT_OK, it);
				finish();
			}
		});
		
		
		addLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				showCityPicker();
			}
		});
		
		tagView.setOnTagDeleteListener(new TagCloudLinkView.OnTagDeleteListener() {
			
			@Override
			public void onTagDeleted(Tag tag, int position) 
			{
				// The count must move in step with the string, or the five-tag limit in
				// showOrHideAddBtn would drift.
				cityCount--;
				
				// Each city is stored as "name,", so deleting 上海 from "北京,上海," leaves "北京,". A
				// leading comma keeps the match to whole entries, so 鞍山 leaves 马鞍山 alone.
				citys = ("," + citys).replace("," + tag.getText() + ",", ",").substring(1);
				showOrHideAddBtn();
			}
		});
	}
	
	/**
	 * 当标签个数大于等于5个时，隐藏“+”号，否则，显示“+”号
	 */
	private void showOrHideAddBtn()
	{
		// This only hides the add control; an incoming list with more than five cities is still
		// loaded in full by init.
		if(cityCount >= 5)
		{
			addLayout.setVisibility(View.GONE);
		}else
		{
			addLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化:显示标签
	 */
	private void init() {
		if(!isNull(citys)){
			// String.split drops trailing empty strings, so "北京,上海," gives two items and cityCount
			// becomes 2, not 3.
			String[] citysArray = citys.split(",");
			cityCount = citysArray.length;
			
			for(int i=0;i<cityCount;i++)
			{
				// Tags loaded here use their index as the id, while tags added from the picker use
				// the city code.
				tagView.add(new Tag(i + "" ,citysArray[i]));
			}
			
			//绘制所有标签（注意必须调用）
			tagView.drawTags();
			
			showOrHideAddBtn();
		}
	}
	
	/**
	 * 显示城市拾取对话框
	 */
	private void showCityPicker() {
		
		// The dialog is built once and reused; its listener reads the current citys field on each
		// confirm, so later additions are still checked against the latest list.
		if(cityPickerDialog == null)
		{
			cityPickerDialog = new CityPickerDialog(mContext, 
					R.string.public_select_please, 
					new IOnCitySelectDialogConfirm() {
						
				@Override
				public void onCitySelectConfirm(String provinceCode, String cityCode, 
						String cityName) {
					// As with deletion, the leading comma makes only whole entries match; a
					// duplicate shows a dialog and leaves the string, tags and count unchanged.
					if(("," + citys).contains("," + cityName + ","))
					{
						//本地已经存在
						showConfirmButtonDialog(mContext,
								R.string.public_cant_add_repeat, null);
					}else {
						citys += cityName + ",";
						tagView.add(new Tag(cityCode, cityName));
						
						//绘制所有标签（注意必须调用）
						tagView.drawTags();
						
						cityCount++;
						showOrHideAddBtn();
					}
				}
			});
		}
		
		cityPickerDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			//关闭页面
			Intent it = new Intent();
			//去掉最后的“，”
			it.putExtra("citys", Util.removeLastChar(citys, ","));
			setResult(RESULT_OK, it);
			finish();
		}
		
		// Returning false for every key, including back after finish, leaves the event unconsumed
		// here.
		return false;
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		showTextDialog(R.string.public_request_data_fail);
	}

}
