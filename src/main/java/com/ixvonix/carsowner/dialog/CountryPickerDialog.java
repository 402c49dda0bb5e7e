/*
 * Shows a non-cancelable dialog with a title and a province/city/county picker, sized to 90% of
 * screen width and half its height. The confirm button sends the picker's three codes and its city
 * string to the nested callback interface and closes; the left button closes only. The picker
 * field is exposed through a getter and setter.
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
import com.ixvonix.carsowner.view.citypicker.CountryPicker;

import xtom.frame.XtomObject;

public class CountryPickerDialog extends XtomObject {

	private Dialog mDialog;

	public CountryPicker getCityPicker() {
		return cityPicker;
	}

	/**
	 * The confirm handler reads this field when clicked, so a picker set here is the one queried,
	 * even though the inflated picker stays in the layout.
	 */
	public void setCityPicker(CountryPicker cityPicker) {
		this.cityPicker = cityPicker;
	}

	private TextView mTitleTextView;
	private CountryPicker cityPicker;

	@SuppressWarnings("deprecation")
	public CountryPickerDialog(Context context, int titleRid,
			final IOnCountrySelectDialogConfirm callback) {
		mDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_country_select, null);

		mTitleTextView = (TextView) view.findViewById(R.id.titleTextView);
		cityPicker = (CountryPicker) view.findViewById(R.id.citypicker);

		mTitleTextView.setText(titleRid);
		mDialog.setCancelable(false);
		mDialog.setContentView(view);
		view.findViewById(R.id.leftBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.cancel();
					}
				});
		view.findViewById(R.id.rightBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onCitySelectConfirm(
								cityPicker.getProvince_code_string(),
								cityPicker.getCity_code_string(),
								cityPicker.getCounty_code_string(),
								cityPicker.getCity_string());
						mDialog.cancel();
					}
				});
		// 控制dialog尺寸
		WindowManager m = mDialog.getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		mDialog.getWindow().setAttributes(p); // 设置生效

	}

	public void show() {
		mDialog.show();
		// The picker is shown with three empty strings rather than caller-supplied ids.
		cityPicker.show("", "", "");
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	/**
	 * 确定接口
	 */
	public interface IOnCountrySelectDialogConfirm {
		/**
		 * placeName receives the picker's getCity_string value, not a county name.
		 */
		public void onCitySelectConfirm(String provinceId, String cityId,
				String countyId, String placeName);
	}

}
