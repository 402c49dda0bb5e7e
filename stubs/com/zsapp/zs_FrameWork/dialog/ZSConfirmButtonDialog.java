/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with one button (确定 unless set). It shows itself when made, can be shown again
 * after cancel(), and closes after the button's listener has run.
 */
public class ZSConfirmButtonDialog extends Dialog {

	public interface OnSingleButtonListener {
		void onRightButtonClick(ZSConfirmButtonDialog dialog);
	}

	private TextView textView;
	private Button rightButton;
	private OnSingleButtonListener listener;

	private final View.OnClickListener clicks = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null)
				listener.onRightButtonClick(ZSConfirmButtonDialog.this);
			cancel();
		}
	};

	public ZSConfirmButtonDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		LinearLayout buttons = new LinearLayout(context);
		rightButton = new Button(context);
		rightButton.setText("确定");
		rightButton.setOnClickListener(clicks);
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		textView = DialogViews.build(this, buttons);
		show();
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	public void setRightButtonText(int resId) {
		rightButton.setText(resId);
	}

	/** @param color a color value */
	public void setRightButtonTextColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setButtonListener(OnSingleButtonListener listener) {
		this.listener = listener;
	}
}
