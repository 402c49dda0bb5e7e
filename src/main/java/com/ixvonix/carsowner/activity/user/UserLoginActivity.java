/*
 * Implements the login screen. The login button runs checkInput, which validates the fields and
 * keeps the username and an md5 hash of the password; login then sends them with the device id. On
 * a successful login the user and user detail are stored in the application context, and a version
 * check follows. The version result either goes straight to toMain or opens an upgrade dialog
 * whose buttons decide between downloading, quitting and continuing. A progress dialog covers each
 * request while it runs.
 */
package com.ixvonix.carsowner.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.BaseUtil;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.UpGrade;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.entity.request.RequestAppLoginEntity;
import com.ixvonix.carsowner.entity.request.RequestCheckVersionEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppLoginEntity;
import com.ixvonix.carsowner.entity.response.ResponseCheckVersionEntity;
import com.ixvonix.carsowner.model.User;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSUtil;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomDeviceUuidFactory;
import xtom.frame.util.XtomSharedPreferencesUtil;

public class UserLoginActivity extends BaseActivity {
	private TextView left, title;
	private Button right;
	private EditText userNameEditText, passwordEditText;
	private Button loginBtn;
	private TextView forgeTextView;
	private TextView registerTextView;
	/**
	 * Filled by checkInput. After a successful check, password holds the md5 hash rather than the
	 * typed text, and both the login request and the stored User use that hash.
	 */
	private String username="",password="";
	/**
	 * Set from the login response and read by toMain to choose the next screen.
	 */
	private boolean isOldUser = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_login);
		super.onCreate(savedInstanceState);
	}
	/**
	 * 登录
	 */
	private void login(){
		BaseNetWorker netWorker = getNetWorker();
		// Sends the values captured by checkInput, so this must only run after checkInput returns
		// true.
		RequestAppLoginEntity entity = new RequestAppLoginEntity(username, password, "0", XtomDeviceUuidFactory.get(mContext));
		netWorker.formatRequestEntity(entity);
		netWorker.request(BaseHttpInformation.CLIENT_APP_LOGIN, entity);
	}
	
	/**
	 * 请求服务器端版本号
	 */
	private void checkVersion() {
		BaseNetWorker netWorker = getNetWorker();
		RequestCheckVersionEntity entity = new RequestCheckVersionEntity();
		// Reads the uid of the user stored in the login success branch, so this request is valid
		// only after setUser has run.
		entity.setUid(getUser().getUid());
		netWorker.request(BaseHttpInformation.CLIENT_CHECK_VERSION, entity);
	}
	
	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		showProgressDialog(R.string.public_request_data_ing);
	}

	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_APP_LOGIN:
			ResponseAppLoginEntity loginEntity = getResponseData(baseResult.getmJsonStr(), ResponseAppLoginEntity.class);
			User user = new User(username, password, loginEntity.getToken(), loginEntity.getUid());
			// True only when the server's olduser value is exactly "0". Calling equals on the
			// literal gives false rather than an exception when the value is null.
			isOldUser="0".equals(loginEntity.getData().getUserDetail().getOlduser());
			// Both values are stored before checkVersion, which reads the uid from the stored
			// user.
			getApplicationContext().setUser(user); 
			getApplicationContext().setUserDetail(loginEntity.getData().getUserDetail()); 
			checkVersion();
			break;
		case CLIENT_CHECK_VERSION:
			ResponseCheckVersionEntity entity = getResponseData(baseResult.getmJsonStr(), ResponseCheckVersionEntity.class);
			final String version = entity.getData();
			String currVersion = ZSUtil.getAppVersion(mContext);
			// A flag of 0 skips the dialog and continues. Any other value opens the upgrade
			// dialog, and the left button treats 2 specially.
			final int updateFlag = ZSUtil.isNeedUpDate(currVersion, version);
			if (updateFlag == 0) {
				toMain();
			}else{
				
				new UpGrade(mContext, version, String.valueOf(updateFlag), new ZSButtonDialog.OnButtonListener() {
					
					@Override
					public void onRightButtonClick(ZSButtonDialog dialog) {
						// Opens the download page in a viewer and leaves this screen in place, so
						// the user is not navigated onward.
						dialog.cancel();
						Uri uri = Uri.parse("http://download.example");
	                	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	                	mContext.startActivity(intent);
					}
					
					@Override
					public void onLeftButtonClick(ZSButtonDialog dialog) {
						dialog.cancel();
						// 2 means a compulsory update: leaving the dialog closes the app
						if (2 == updateFlag) {
							XtomActivityManager.finishAll();
						}else{
							// A non-zero flag other than 2 lets the user dismiss the dialog and
							// continue as if no update existed.
							toMain();
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	private void  toMain(){
		// Old users are sent to phone binding with the activity stack left intact. Everyone else
		// has all activities finished first, so MainActivity starts as the only screen.
		if (isOldUser) {
			Intent i =new Intent(mContext, UserOldUserBindPhoneActivity.class);
			startActivity(i);
		}else{
			XtomActivityManager.finishAll();
			Intent mainIntent = new Intent(mContext, MainActivity.class);
			startActivity(mainIntent);
		}
	}
	
	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// Every failed request, whether login or version check, shows this same message.
		showTextDialog(R.string.public_request_data_fail);
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		userNameEditText = (EditText) findViewById(R.id.usernameEt);
		passwordEditText = (EditText)findViewById(R.id.passwordEt);
		loginBtn = (Button)findViewById(R.id.loginBtn);
		forgeTextView = (TextView)findViewById(R.id.forgeTextView);
		registerTextView = (TextView) findViewById(R.id.registTextView);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		// Prefills the username saved in shared preferences under "username", and also seeds the
		// field before any login.
		username = XtomSharedPreferencesUtil.get(this, "username");
		userNameEditText.setText(username);
		title.setText(R.string.user_login);
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 设置注册
		registerTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext,UserRegisterActivity.class);
				startActivity(it);
			}
		});
		
		// 点击登录
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login request is sent only when validation passes.
				if(checkInput())
					login();
			}
		});
		
		forgeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext,UserFindPasswordActivity.class);
				startActivity(it);
			}
		});
	}

	/**
	 * 检查用户输入
	 * 
	 * @return true 继续操作，false 禁止操作
	 */
	public boolean checkInput() {
		boolean result = false;
		username = userNameEditText.getText().toString();
		password = passwordEditText.getText().toString();
		// Checks run in order: an empty username shows a dialog, and an invalid password shows an
		// inline error with focus. Only input that passes both gets hashed and returns true.
		if (isNull(username)) {
			showConfirmButtonDialog(this, R.string.user_username_null, null);
		} else if (!Util.isPassword(password)) {
			passwordEditText.requestFocus();
			passwordEditText.setError(getString(R.string.user_password_error));
		} else {
			// The password is re-read from the field and replaced by its md5 hash. The plain text
			// is not kept in the field.
			password = BaseUtil.md5(passwordEditText.getText().toString());
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
}
