/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out the button dialogs: the message above a row of buttons.
 */
class DialogViews {

	/** Sets the dialog's content to a message above the given button row; returns the message view. */
	static TextView build(Dialog dialog, LinearLayout buttons) {
		Context context = dialog.getContext();
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding / 2);
		TextView text = new TextView(context);
		text.setTextSize(16);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 0, 0, padding);
		root.addView(text);
		root.addView(buttons);
		dialog.setContentView(root);
		return text;
	}
}
