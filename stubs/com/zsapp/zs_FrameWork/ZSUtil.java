/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version helpers.
 */
public class ZSUtil {

	/** @return the app's versionName, e.g. "1.2.0" */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Compares dot-separated version numbers, e.g. "1.2.0" and "1.3".
	 *
	 * @return 0 when the server version is missing or not newer, 2 when its first number is
	 *         higher (a forced update), 1 for any other newer version (an optional update)
	 */
	public static int isNeedUpDate(String currentVersion, String serverVersion) {
		if (serverVersion == null || serverVersion.length() == 0)
			return 0;
		String[] current = currentVersion.split("\\.");
		String[] server = serverVersion.split("\\.");
		for (int i = 0; i < Math.max(current.length, server.length); i++) {
			int c = number(current, i);
			int s = number(server, i);
			if (s != c) {
				if (s < c)
					return 0;
				return i == 0 ? 2 : 1;
			}
		}
		return 0;
	}

	/** The i-th number of a split version, 0 when absent or not a number. */
	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
