/*
 * Handles push-service broadcasts according to the integer under the bundle's "action" key. A
 * pass-through message is acknowledged, logged, appended to a shared text log and handed to
 * PushUtil. A client id arrival binds the stored user id as an alias. Other actions are ignored.
 */
package com.ixvonix.carsowner.getuipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class PushReceiver extends BroadcastReceiver {
	
	/**
	 * Static, so it keeps growing across every receiver instance for the life of the process; each
	 * payload is appended with a trailing newline.
	 */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        Log.d("LengYuntong", "onReceive() action=" + bundle.getInt("action"));
        
        switch (bundle.getInt("action")) {
        case 10001:
            // 获取透传（payload）数据
            byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
												
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用"
					+ (result ? "成功" : "失败"));
            
            if (payload != null) {
                // Decoded with the platform default charset; PushUtil receives the same text that
                // is appended to payloadData.
                String data = new String(payload);
                Log.d("LengYuntong", "receiver payload : " + data);
                payloadData.append(data);
                payloadData.append("\n");
                
                new PushUtil().handlePush(context, data);
            }
            
            String jsonStr = bundle.getString("json");
            if(jsonStr!=null&&jsonStr.length()>0){
            	didGetPushJson(jsonStr);
            }
            break;

        case 10002:
            // 获取ClientID(CID)，已登录时将uid绑定为别名
            String cid = bundle.getString("clientid");
            Log.d("LengYuntong", "cid : " + cid);
            
            String uid = XtomSharedPreferencesUtil.get(context, "uid");
            // The alias is bound only when a non-empty uid is stored; with no stored uid the
            // client id is just logged.
            if(uid!=null&&!"".equals(uid)){
            	Log.d("LengYuntong", "uid : " + uid);
            	PushManager.getInstance().bindAlias(context, uid);
            }
            break;

        default:
            break;
        }
	}

	private void didGetPushJson(String jsonStr) {
	}

}
