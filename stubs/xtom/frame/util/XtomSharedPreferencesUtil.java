/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one private preferences file.
 */
public class XtomSharedPreferencesUtil {

	private static final String FILE_NAME = "xtom_preferences";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the saved value, or null when the key was never saved
	 */
	public static String get(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void save(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
