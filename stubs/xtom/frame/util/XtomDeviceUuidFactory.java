/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.util;

import java.util.UUID;

import android.content.Context;

/**
 * A per-device id: a random UUID made on first use and kept in the preferences, so it
 * stays the same for as long as the app's data is kept.
 */
public class XtomDeviceUuidFactory {

	private static final String KEY = "xtom_device_uuid";

	public static synchronized String get(Context context) {
		String uuid = XtomSharedPreferencesUtil.get(context, KEY);
		if (uuid == null || uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			XtomSharedPreferencesUtil.save(context, KEY, uuid);
		}
		return uuid;
	}
}
