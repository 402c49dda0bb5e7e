/* Plain stand-in for the Getui push SDK (a push service that cannot be reached here): the calls the app makes are logged and accepted; once started, it hands the app's receiver a client id. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class PushManager {

	private static final String TAG = "PushManager";
	private static final PushManager instance = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return instance;
	}

	/**
	 * Starts the service: it hands the app's receiver a new client id (action 10002), with the
	 * broadcast action named by the app id in the manifest's PUSH_APPID meta-data.
	 */
	public void initialize(Context context) {
		String appId;
		try {
			appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		String clientId = UUID.randomUUID().toString().replace("-", "");
		Log.i(TAG, "initialize " + appId + " clientid=" + clientId);
		context.sendBroadcast(new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName())
				.putExtra("action", 10002).putExtra("clientid", clientId));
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
