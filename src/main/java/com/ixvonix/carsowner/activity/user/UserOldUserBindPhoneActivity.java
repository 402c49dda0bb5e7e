/*
 * Lets a logged-in user bind a phone number by requesting an SMS code and then submitting the
 * phone and code for their uid. Clicks validate the fields through checkUsername and checkInput,
 * which also copy the field text into the phone and verifyCode fields that the request methods
 * then send. Server results come back through the callBack overrides, which switch on the request
 * type. Once binding succeeds, every open screen is closed and the home screen is started.
 */
package com.ixvonix.carsowner.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.entity.request.RequestGetSMSvCodeEntity;
import com.ixvonix.carsowner.entity.request.RequestSetVerifyPhoneEntity;
import com.ixvonix.carsowner.util.SmsObserver;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.VerifyCodeTool;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomToastUtil;

/**
 * 老用户手机绑定
 */
public class UserOldUserBindPhoneActivity extends BaseActivity {

	private TextView titleLeftButton;
	private TextView titleTextView;
	private Button titleRightButton;

	private EditText phoneEditText, verifyCodeEditText;// 手机号码、验证码
	private Button confirmBtn, getVerifyCodeBtn;

	/**
	 * Created in findView around the code field and the get-code button, started on each code
	 * request and stopped in onDestroy.
	 */
	private VerifyCodeTool codeTool;

	/**
	 * Refreshed from the input fields each time validation runs, so a request always sends the
	 * values that were just checked.
	 */
	private String phone = "";
	private String verifyCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_old_user_bind_phone);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		codeTool.stopTimer();
		super.onDestroy();
	}

	/** 绑定手机 **/
	private void bindPhone() {
		BaseNetWorker netWorker = getNetWorker();

		RequestSetVerifyPhoneEntity entity = new RequestSetVerifyPhoneEntity();
		// The uid comes from the current user; the reply is handled by the
		// CLIENT_USER_SET_VERIFY_PHONE branch of callBackForServerSuccess.
		entity.setUid(getUser().getUid());
		entity.setPhone(phone);
		entity.setVcode(verifyCode);

		netWorker.request(BaseHttpInformation.CLIENT_USER_SET_VERIFY_PHONE, entity);
	}

	/** 获取验证码 **/
	private void getVerifyCode() {
		BaseNetWorker netWorker = getNetWorker();
		// The phone used here is the one checkUsername stored just before this call.
		RequestGetSMSvCodeEntity entity = new RequestGetSMSvCodeEntity(phone);
		netWorker.request(BaseHttpInformation.CLIENT_GET_SMSV_CODE, entity);
	}

	@Override
	protected void callBeforeDataBack(ZSNetTask netTask) {
		showProgressDialog(R.string.public_request_data_ing);
	}

	/**
	 * 联网后的封装处理
	 */
	@Override
	protected void callAfterDataBack(ZSNetTask netTask) {
		cancelProgressDialog();
	}

	/**
	 * 联网成功的消息处理
	 * 
	 */
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		// The request type tells which of the two requests this activity sends has succeeded.
		switch (information) {
		case CLIENT_USER_SET_VERIFY_PHONE:
			// A toast, since finishAll closes this screen and a dialog would go with it; MainActivity
			// is then started as the only screen.
			XtomToastUtil.showLongToast(mContext, R.string.user_old_user_bind_success);
			// 清空当前堆栈
			XtomActivityManager.finishAll();
			// 跳转到首页
			Intent mainIntent = new Intent(mContext, MainActivity.class);
			startActivity(mainIntent);
			break;
		case CLIENT_GET_SMSV_CODE:
			XtomToastUtil.showLongToast(mContext, R.string.user_verify_code_send_success);
			break;
		default:
			break;
		}
	}

	/**
	 * 联网失败的消息处理
	 * 
	 */
	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// The same dialog is shown whichever request failed.
		showTextDialog(R.string.public_request_data_fail);
	}

	/**
	 * 获取组件
	 */
	@Override
	protected void findView() {
		titleLeftButton = (TextView) findViewById(R.id.title_btn_left);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleRightButton = (Button) findViewById(R.id.title_btn_right);
		phoneEditText = (EditText) findViewById(R.id.phoneEt);
		verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEt);
		confirmBtn = (Button) findViewById(R.id.nextBtn);
		getVerifyCodeBtn = (Button) findViewById(R.id.getVerifyCodeBtn);
		codeTool = new VerifyCodeTool(this, verifyCodeEditText, getVerifyCodeBtn);
	}

	/**
	 * 获取上个页面传过来的参数
	 */
	@Override
	protected void getExras() {

	}

	/**
	 * 设置监听
	 */
	@Override
	protected void setListener() {
		titleTextView.setText(getString(R.string.user_update_phone));
		titleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the left button and the title are used on this screen.
		titleRightButton.setVisibility(View.GONE);

		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (checkInput()) {
					bindPhone();
				}
			}

		});

		getVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (checkUsername()) {
					// The observer gets the handler so that a code read from an incoming SMS can
					// be passed back; no reference to the observer is kept here.
					new SmsObserver(mContext,
							handler);

					getVerifyCode();
					// The countdown starts as soon as the request is sent, not when the server
					// confirms that the SMS went out.
					codeTool.startTimer();
				}
			}

		});
	}
	/**
	 * 以便于读取验证码短信
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// A message with what equal to 1 carries the code in its Bundle under "identityCode",
			// and the code is written into the field. Other message types are ignored.
			case 1: {
				verifyCodeEditText.setText(msg.getData().getString("identityCode"));
			}
				break;

			}
		}
	};
	/**
	 * 检查用户名以及验证码的合法性
	 * 
	 * @return 检查是否通过
	 */
	public boolean checkInput() {
		// The code is read first; checkUsername then reads and validates the phone before the code
		// itself is checked.
		verifyCode = verifyCodeEditText.getText().toString();
		if (checkUsername()) {
			if (!Util.isVerifyCode(verifyCode)) {
				verifyCodeEditText.requestFocus();
				verifyCodeEditText.setError(getString(R.string.user_verify_code_error));
				return false;
			}
		} else {
			// An invalid phone fails here; checkUsername has already shown the error dialog.
			return false;
		}
		return true;
	}

	/**
	 * 检查用户名
	 * 
	 * @return 手机号码是否合法
	 */
	private boolean checkUsername() {
		phone = phoneEditText.getText().toString();
		if (!Util.isMobile(phone)) {
			showConfirmButtonDialog(this, R.string.user_username_error, null);
			return false;
		}
		return true;
	}

}
