/*
 * Shows a non-cancelable dialog with a fixed title and a province/city picker, sized relative to
 * the screen. Confirm passes the picker's province code, city code and city name to the callback
 * and closes; the left button closes without calling back. show opens the dialog and then calls
 * the picker's own show.
 */
package com.ixvonix.carsowner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.interf.IOnCitySelectDialogConfirm;
import com.ixvonix.carsowner.view.citypicker.CityPicker;

import xtom.frame.XtomObject;

public class CityPickerDialog extends XtomObject{
	
	private Dialog mDialog;
	
	private TextView mTitleTextView;
	private CityPicker cityPicker;
	
	/**
	 * Suppresses the deprecation warning for Display.getWidth and getHeight, which the sizing
	 * below uses.
	 */
	@SuppressWarnings("deprecation")
	public CityPickerDialog(Context context,int titleRid, final IOnCitySelectDialogConfirm callback){
		mDialog = new Dialog(context,R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_select, null);
		
		mTitleTextView = (TextView)view.findViewById(R.id.titleTextView);
		cityPicker = (CityPicker)view.findViewById(R.id.citypicker);

		mTitleTextView.setText(titleRid);
		mDialog.setCancelable(false);
		mDialog.setContentView(view);
		view.findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
		view.findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCitySelectConfirm(cityPicker.getProvince_code_string(),cityPicker.getCity_code_string(),cityPicker.getCityName());
				mDialog.cancel();
			}
		});
		//控制dialog尺寸
		WindowManager m = mDialog.getWindow().getWindowManager();  
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值  
		
		// Sizes come from the default display at construction time; on a 1080x1920 screen this
		// gives 960 px high and 972 px wide, truncated by the int cast.
		p.height = (int) (d.getHeight() * 0.5);   //高度设置为屏幕的0.5  
		p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9    
		mDialog.getWindow().setAttributes(p);     //设置生效  
		
	}
	
	public void show(){
		mDialog.show();
		cityPicker.show();
	}

	public void dismiss(){
		mDialog.dismiss();
	}
}
