/*
 * Base listener for network tasks that treats an auto-login failure of type 0 on the login request
 * itself as a wrong password, showing a long toast and reporting it handled.
 */
package com.ixvonix.carsowner;

import android.content.Context;

import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSNetTaskExecuteListener;
import com.zsapp.zs_FrameWork.ZSNetWorker;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.util.XtomToastUtil;

public abstract class BaseNetTaskExecuteListener extends ZSNetTaskExecuteListener{

	public BaseNetTaskExecuteListener(Context context) {
		super(context);
	}
	
	@Override
	public boolean onAutoLoginFailed(ZSNetWorker netWorker, ZSNetTask netTask,
			int failedType, ZSBaseResult baseResult) {
		
		boolean isHandled=false;
		switch (failedType) {
		case 0:
			// Matches by comparing full URL paths, so any task built from CLIENT_APP_LOGIN
			// qualifies; other tasks or failure types return false.
			if(BaseHttpInformation.CLIENT_APP_LOGIN.getUrlPath().equals(netTask.getHttpInformation().getUrlPath())){
				
				XtomToastUtil.showLongToast(mContext.getApplicationContext(), R.string.user_login_fail_password_error);
				isHandled=true;
			}
			break;

		default:
			break;
		}
		
		return isHandled;
	}

}
