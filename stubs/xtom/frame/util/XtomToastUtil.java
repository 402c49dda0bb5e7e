/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.util;

import android.content.Context;
import android.widget.Toast;

public class XtomToastUtil {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, int textResId) {
		Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, int textResId) {
		Toast.makeText(context, textResId, Toast.LENGTH_LONG).show();
	}
}
