/*
 * Wraps a non-cancelable Android dialog holding a title, a free-text field and a
 * province/city/county picker. Callers build it with a confirm callback, optionally set the title,
 * default text or hide the text field, then call show with the ids to preselect. The left button
 * only closes the dialog; the right button reads the three codes from the picker plus the typed
 * text, hands them to the callback, then closes.
 */
package com.ixvonix.carsowner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.interf.IOnAddressInputDialogConfirm;
import com.ixvonix.carsowner.view.citypicker.CountryPicker;

import xtom.frame.XtomObject;

public class AddressInputDialog extends XtomObject{
	
	private Dialog mDialog;
	
	private TextView mTitleTextView;
	private EditText mInputEditText;
	
	private CountryPicker countryPicker;
	
	public AddressInputDialog(Context context, final IOnAddressInputDialogConfirm callback){
		mDialog = new Dialog(context,R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_address_input, null);
		
		mTitleTextView = (TextView)view.findViewById(R.id.titleTextView);
		mInputEditText = (EditText)view.findViewById(R.id.inputEditText);
		
		countryPicker = (CountryPicker)view.findViewById(R.id.citypicker);
		// Back key and outside taps do nothing, so only the two buttons can close the dialog.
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
				String detailAddStr = mInputEditText.getText().toString();

				// The codes are read at click time, so they reflect the picker's current
				// selection, not the ids that were passed to show.
				callback.onAddressInputDialogConfirm(countryPicker.getProvince_code_string(),
						countryPicker.getCity_code_string(), countryPicker.getCounty_code_string(), detailAddStr);
				mDialog.cancel();
			}
		});
	}
	
	public void setTitle(int resid){
		mTitleTextView.setText(resid);
	}
	
	public void setInputDefaultText(String s){
		mInputEditText.setText(s);
	}
	
	public void setInputEditTextShow(boolean isShow){
		if(isShow){
			mInputEditText.setVisibility(View.VISIBLE);
		}else{
			mInputEditText.setVisibility(View.GONE);
		}
	}
	
	public void show(String provinceId, String cityId,String countyId){
		mDialog.show();
		countryPicker.show(provinceId, cityId, countyId);
	}

	public void dismiss(){
		mDialog.dismiss();
	}
}
