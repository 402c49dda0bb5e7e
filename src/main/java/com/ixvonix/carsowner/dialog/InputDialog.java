/*
 * Shows a non-cancelable dialog with a title and one text field, reporting the typed text through
 * a confirm callback. Callers configure the title, default text, line count, maximum length, an
 * extra number and an id, then call show. The number and id are passed back to the callback
 * unchanged, so one callback can tell several dialogs apart.
 */
package com.ixvonix.carsowner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.interf.IOnInputDialogConfirm;

import xtom.frame.XtomObject;

public class InputDialog extends XtomObject{
	
	private Dialog mDialog;
	
	private TextView mTitleTextView;
	private EditText mInputEditText;
	private int flag = 0;//附加数字
	private String inputId = "";//附加ID
	/**
	 * Default false: confirm keeps the dialog open, so the caller must dismiss it, for example
	 * after checking the text.
	 */
	private boolean dismissAfterConfirm = false;//确定后是否关闭
	
	public InputDialog(Context context, final IOnInputDialogConfirm callback){
		mDialog = new Dialog(context,R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
		
		mTitleTextView = (TextView)view.findViewById(R.id.titleTextView);
		mInputEditText = (EditText)view.findViewById(R.id.inputEditText);
		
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
				// The callback runs before the optional close, so it can still call dismiss or
				// change the dialog itself.
				callback.onInputDialogConfirm(flag, inputId, mInputEditText.getText().toString());
				if(dismissAfterConfirm){
					mDialog.cancel();
				}
			}
		});
		
	}
	
	public boolean isDismissAfterConfirm() {
		return dismissAfterConfirm;
	}

	public void setDismissAfterConfirm(boolean dismissAfterConfirm) {
		this.dismissAfterConfirm = dismissAfterConfirm;
	}
	
	/**
	 * 设置输入框行数
	 * @param line
	 */
	public void setEditTextLines(int line){
		mInputEditText.setLines(line);
	}

	public void setTitle(int resid){
		mTitleTextView.setText(resid);
	}
	
	public void setInputDefaultText(String s){
		mInputEditText.setText(s);
	}
	
	/**
	 * 设置输入文本字串最大长度
	 * @param maxLength
	 */
	public void setInputMaxLength(int maxLength)
	{
		// Replaces every existing input filter with one LengthFilter; with maxLength 10 an
		// eleventh character is rejected.
		mInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)}); 
	}
	
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setInputId(String inputId) {
		this.inputId = inputId;
	}

	public void show(){
		mDialog.show();
	}

	public void dismiss(){
		mDialog.dismiss();
	}
}
