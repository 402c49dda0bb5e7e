/*
 * Drives the password-reset screen, where a user proves ownership of a mobile number with an SMS
 * code and sets a new password. Tapping the code button validates the number, starts watching
 * incoming SMS, sends the code request and starts the resend countdown. Tapping confirm validates
 * all three inputs, hashes the password and sends the reset request. The username, verifyCode and
 * password fields carry the validated input from the check methods to the request builders. Server
 * callbacks show progress, then a toast for a sent code or a dialog that closes the screen after a
 * reset.
 */
package com.ixvonix.carsowner.activity.user;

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
import com.ixvonix.carsowner.BaseUtil;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestGetSMSvCodeEntity;
import com.ixvonix.carsowner.entity.request.RequestResetPwdEntity;
import com.ixvonix.carsowner.util.SmsObserver;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.VerifyCodeTool;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.util.XtomToastUtil;

/**
 * 找回密码页面
 *
 */
public class UserFindPasswordActivity extends BaseActivity {
	private TextView titleLeftButton;
	private TextView titleTextView;
	private Button titleRightButton;
	private EditText usernameEditText;
	private EditText passwordEditText;
	private EditText verifyCodeEditText;
	private Button confirmBtn;
	private Button getVerifyCodeBtn;

	private VerifyCodeTool codeTool;

	private String username = "";
	private String password = "";
	private String verifyCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView looks views up in this layout, so the layout is set before the superclass
		// onCreate runs.
		setContentView(R.layout.activity_user_find_password);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops the resend countdown started in the code button's click handler.
		codeTool.stopTimer();
		super.onDestroy();
	}

	/**
	 * Reads the fields that checkInput filled, so checkInput must return true first; password is
	 * already an MD5 hash by then.
	 */
	private void findPassword() {
		BaseNetWorker netWorker = getNetWorker();
		RequestResetPwdEntity entity = new RequestResetPwdEntity(username,
				verifyCode, password);
		netWorker.request(BaseHttpInformation.CLIENT_RESET_PWD, entity);
	}

	/**
	 * Uses the username stored by checkUsername, which the click handler calls just before this.
	 */
	private void getVerifyCode() {
		BaseNetWorker netWorker = getNetWorker();
		RequestGetSMSvCodeEntity entity = new RequestGetSMSvCodeEntity(username);
		netWorker.request(BaseHttpInformation.CLIENT_GET_SMSV_CODE, entity);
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
		// Picks the response handling by which request produced this result.
		BaseHttpInformation information = ((BaseHttpInformation) netTask
				.getHttpInformation());
		switch (information) {
		case CLIENT_GET_SMSV_CODE:
			XtomToastUtil.showLongToast(mContext,
					R.string.user_verify_code_send_success);
			break;
		case CLIENT_RESET_PWD:
			showConfirmButtonDialog(this,
					R.string.user_reset_password_success,
					new ZSConfirmButtonDialog.OnSingleButtonListener() {
						@Override
						public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
							dialog.cancel();
							// The screen closes only after the user dismisses the success dialog.
							UserFindPasswordActivity.this.finish();
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// Any failure, for either request, shows the same generic message.
		showTextDialog(R.string.public_request_data_fail);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {
		titleLeftButton = (TextView) findViewById(R.id.title_btn_left);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleRightButton = (Button) findViewById(R.id.title_btn_right);
		usernameEditText = (EditText) findViewById(R.id.usermobileEt);
		passwordEditText = (EditText) findViewById(R.id.passwordEt);
		verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEt);
		confirmBtn = (Button) findViewById(R.id.doneBtn);
		getVerifyCodeBtn = (Button) findViewById(R.id.getVerifyCodeBtn);
		// The tool is given the code field and the button so it can drive the countdown on that
		// button.
		codeTool = new VerifyCodeTool(this, verifyCodeEditText,
				getVerifyCodeBtn);
	}
	@Override
	protected void setListener() {
		titleTextView.setText(getString(R.string.user_password_find));
		titleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserFindPasswordActivity.this.finish();
			}
		});
		titleRightButton.setVisibility(View.GONE);

		getVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUsername()) {
					// The observer is created before the request is sent, so a code arriving
					// quickly can still reach handler.
					new SmsObserver(mContext, handler); // 监听短信
					getVerifyCode();
					// The countdown starts as soon as the request is sent, without waiting for the
					// server reply.
					codeTool.startTimer();
				}
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInput()) {
					findPassword();
				}
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message type 1 carries the code parsed from an SMS under the key "identityCode",
			// which is written into the code field.
			case 1: // 读取短信验证码
				// 刷新验证码
				String msgParam = msg.getData().getString("identityCode");
				verifyCodeEditText.setText(msgParam);
				break;
			default:
				break;
			}
		};
	};

	public boolean checkInput() {
		boolean isSuccess = false;
		username = usernameEditText.getText().toString();
		password = passwordEditText.getText().toString();
		verifyCode = verifyCodeEditText.getText().toString();

		// Checks stop at the first failure: mobile, then code, then password, and only that field
		// is marked. For example, a valid number with a bad code marks only the code field and
		// returns false.
		if (checkUsername()) {
			if (!Util.isVerifyCode(verifyCode)) {
				verifyCodeEditText.requestFocus();
				verifyCodeEditText.setError(getString(R.string.user_verify_code_error));
			} else {
				if (!Util.isPassword(password)) {
					passwordEditText.requestFocus();
					passwordEditText.setError(getString(R.string.user_password_error));
				} else {
					// The raw text is replaced by its MD5 digest, so the plain password is never
					// sent.
					password = BaseUtil.md5(passwordEditText.getText().toString());
					isSuccess = true;
				}
			}
		}

		return isSuccess;
	}

	private boolean checkUsername() {
		// Also stores the number in username, which getVerifyCode and findPassword read.
		username = usernameEditText.getText().toString();
		boolean canContinue = true;
		if (!Util.isMobile(username)) {
			showConfirmButtonDialog(this, R.string.user_username_error, null);
			canContinue = false;
		}
		return canContinue;
	}
}
