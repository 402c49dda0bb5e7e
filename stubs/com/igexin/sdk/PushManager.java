/* Plain stand-in for the Getui push SDK (a push service that cannot be reached here): the calls the app makes are logged and accepted. */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

	private static final String TAG = "PushManager";
	private static final PushManager instance = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return instance;
	}

	/** Binds an alias (the app's user id) to this device. */
	public boolean bindAlias(Context context, String alias) {
		Log.i(TAG, "bindAlias " + alias);
		return true;
	}

	public boolean unBindAlias(Context context, String alias, boolean isSelf) {
		Log.i(TAG, "unBindAlias " + alias + " isSelf=" + isSelf);
		return true;
	}

	/** Reports that a pushed message was received. */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		Log.i(TAG, "sendFeedbackMessage task=" + taskid + " message=" + messageid + " action=" + actionid);
		return true;
	}
}
