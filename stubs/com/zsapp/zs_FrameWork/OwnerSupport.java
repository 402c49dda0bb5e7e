/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;

/**
 * What ZSActivity and ZSFragment share: one progress dialog and one text
 * dialog per owner, and the status bar color.
 */
class OwnerSupport {

	/** WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (API 21). */
	private static final int FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = 0x80000000;

	private ProgressDialog progressDialog;
	private AlertDialog textDialog;

	/**
	 * Colors the status bar on Android 5.0 and later; 0 leaves it alone. Window.setStatusBarColor
	 * is newer than the SDK the app compiles against, so it is looked up at run time.
	 */
	static void applyStatusBarColor(Activity activity, int color) {
		if (color == 0 || Build.VERSION.SDK_INT < 21)
			return;
		Window window = activity.getWindow();
		window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		try {
			Window.class.getMethod("setStatusBarColor", int.class).invoke(window, color);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	/** Shows the progress dialog, or changes its text if it is already up. */
	void showProgressDialog(Context context, String text) {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(text);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	void cancelProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/** Shows a message with an OK button, replacing the previous message. */
	void showTextDialog(Context context, String text) {
		if (textDialog != null && textDialog.isShowing())
			textDialog.dismiss();
		textDialog = new AlertDialog.Builder(context).setMessage(text)
				.setPositiveButton("确定", null).show();
	}

	void dismissAll() {
		cancelProgressDialog();
		if (textDialog != null && textDialog.isShowing())
			textDialog.dismiss();
	}
}
