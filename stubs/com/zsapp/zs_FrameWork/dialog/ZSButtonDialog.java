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
 * A message with two buttons (left 取消, right 确定 unless set). It shows itself when made,
 * can be shown again after cancel(), and closes after either button's listener has run.
 */
public class ZSButtonDialog extends Dialog {

	public interface OnButtonListener {
		void onLeftButtonClick(ZSButtonDialog dialog);

		void onRightButtonClick(ZSButtonDialog dialog);
	}

	private TextView textView;
	private Button leftButton;
	private Button rightButton;
	private OnButtonListener listener;

	private final View.OnClickListener clicks = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				if (v == leftButton)
					listener.onLeftButtonClick(ZSButtonDialog.this);
				else
					listener.onRightButtonClick(ZSButtonDialog.this);
			}
			cancel();
		}
	};

	public ZSButtonDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		LinearLayout buttons = new LinearLayout(context);
		leftButton = addButton(buttons, "取消");
		rightButton = addButton(buttons, "确定");
		textView = DialogViews.build(this, buttons);
		show();
	}

	private Button addButton(LinearLayout row, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(clicks);
		row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setLeftButtonText(int resId) {
		leftButton.setText(resId);
	}

	public void setRightButtonText(int resId) {
		rightButton.setText(resId);
	}

	/** @param color a color value */
	public void setRightButtonTextColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setButtonListener(OnButtonListener listener) {
		this.listener = listener;
	}
}
