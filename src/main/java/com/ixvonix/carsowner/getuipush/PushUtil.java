/*
 * Routes a push message to a screen. handlePush parses the JSON text and reads type, id and
 * truckid. For each known type it opens a detail or upgrade screen directly when isAppRunning
 * finds this app's task. Otherwise it stores the raw JSON in shared preferences with push_flag
 * "1", closes tracked activities through XtomActivityManager and starts LogoActivity. The running
 * path clears push_msg and sets push_flag "0", so after any handled message the two keys reflect
 * the path it took.
 */
package com.ixvonix.carsowner.getuipush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvonix.carsowner.activity.LogoActivity;
import com.ixvonix.carsowner.activity.UpgradeActivity;
import com.ixvonix.carsowner.activity.yundan.YundanXiangQingActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.HuodanDetailActivity;
import com.zsapp.zs_FrameWork.ZSUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

public class PushUtil {
	/**
	 * Types "2", "9" and "12" open YundanXiangQingActivity with id, "10" opens
	 * HuodanDetailActivity with id, "11" adds truckid to that, and "8" compares id as a version.
	 * Any other type, including a missing one, does nothing. Malformed JSON is caught and printed,
	 * so no screen opens and preferences stay unchanged.
	 */
	public void handlePush(Context mContext, String jsonStr) {
		Log.d("LengYuntong", "jsonStr : " + jsonStr);
		
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// optString returns an empty string for an absent key, so a message without type falls
			// through every branch and one without id passes an empty id.
			String tag = jsonObj.optString("type");
			String id = jsonObj.optString("id");
			jsonObj.optString("msg");
			String truckid = jsonObj.optString("truckid");
			
			if("2".equals(tag)){	
				if(isAppRunning(mContext)){
					// An earlier message's JSON left under push_msg is replaced with an empty
					// value before the screen opens.
					XtomSharedPreferencesUtil.save(mContext, "push_msg", "");
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "0");
					
					Intent mIntent = new Intent(mContext, YundanXiangQingActivity.class);
					mIntent.putExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", id);
					// The context may not be an activity, and starting an activity from a
					// non-activity context without this flag throws.
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
				else {
					// The whole message text is kept, not just the id, because no detail screen is
					// opened on this path; LogoActivity is started instead.
					XtomSharedPreferencesUtil.save(mContext, "push_msg", jsonStr);
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "1");
					
					// Activities still tracked by XtomActivityManager are finished before
					// LogoActivity starts.
					XtomActivityManager.finishAll();
					
					Intent mIntent = new Intent(mContext, LogoActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
			}
			else if("8".equals(tag)){
				if(isAppRunning(mContext)){
					XtomSharedPreferencesUtil.save(mContext, "push_msg", "");
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "0");
					
					String currVersion = ZSUtil.getAppVersion(mContext);
					// For type 8 the id field carries a version string that isNeedUpDate compares
					// with the installed version. The screen opens only for a nonzero result,
					// which is passed on in text form as the tag extra, e.g. 2 becomes "2".
					int upDateFlag = ZSUtil.isNeedUpDate(currVersion, id);
					if(upDateFlag!=0){
						Intent mIntent = new Intent(mContext, UpgradeActivity.class);
						mIntent.putExtra("tag", upDateFlag+"");
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(mIntent);
					}
				}	
				else {
					XtomSharedPreferencesUtil.save(mContext, "push_msg", jsonStr);
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "1");
					
					XtomActivityManager.finishAll();
					
					Intent mIntent = new Intent(mContext, LogoActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
			}
			else if("9".equals(tag)){
				if(isAppRunning(mContext)){
					XtomSharedPreferencesUtil.save(mContext, "push_msg", "");
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "0");
					
					Intent mIntent = new Intent(mContext, YundanXiangQingActivity.class);
					mIntent.putExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", id);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
				else {
					XtomSharedPreferencesUtil.save(mContext, "push_msg", jsonStr);
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "1");
					
					XtomActivityManager.finishAll();
					
					Intent mIntent = new Intent(mContext, LogoActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
			}
			else if("10".equals(tag)){
				if(isAppRunning(mContext)){
					XtomSharedPreferencesUtil.save(mContext, "push_msg", "");
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "0");
					
					Intent mIntent = new Intent(mContext, HuodanDetailActivity.class);
					mIntent.putExtra("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID", id);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
				else {
					XtomSharedPreferencesUtil.save(mContext, "push_msg", jsonStr);
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "1");
					
					XtomActivityManager.finishAll();
					
					Intent mIntent = new Intent(mContext, LogoActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
			}
			else if("11".equals(tag)){
				if(isAppRunning(mContext)){
					XtomSharedPreferencesUtil.save(mContext, "push_msg", "");
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "0");
					
					Intent mIntent = new Intent(mContext, HuodanDetailActivity.class);
					mIntent.putExtra("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID", id);
					// Type 11 is the only branch that forwards truckid, under the car-id extra.
					mIntent.putExtra("ACTIVITY_INTENT_ARG_KEY_CARID", truckid);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
				else {
					XtomSharedPreferencesUtil.save(mContext, "push_msg", jsonStr);
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "1");
					
					XtomActivityManager.finishAll();
					
					Intent mIntent = new Intent(mContext, LogoActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
			}
			else if("12".equals(tag)){
				if(isAppRunning(mContext)){
					XtomSharedPreferencesUtil.save(mContext, "push_msg", "");
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "0");
					
					Intent mIntent = new Intent(mContext, YundanXiangQingActivity.class);
					mIntent.putExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", id);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
				else {
					XtomSharedPreferencesUtil.save(mContext, "push_msg", jsonStr);
					XtomSharedPreferencesUtil.save(mContext, "push_flag", "1");
					
					XtomActivityManager.finishAll();
					
					Intent mIntent = new Intent(mContext, LogoActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(mIntent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/*
	 * 判断程序是否在运行状态
	 */
	private boolean isAppRunning(Context ctx){
		boolean isAppRunning = false;
		 
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);  
		// Looks at up to 100 tasks. The app counts as running only when a task's top and base
		// activities both belong to this package, so a task started by another app but showing one
		// of this app's screens on top does not count.
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);  
		for (ActivityManager.RunningTaskInfo info : list) {  
		    if (info.topActivity.getPackageName().equals(ctx.getPackageName()) && info.baseActivity.getPackageName().equals(ctx.getPackageName())) {  
		        isAppRunning = true;
		        break;  
		    }  
		}  
		return isAppRunning;
	}
}
