/*
 * Registers a new account by mobile number and then logs the user straight in. The user requests
 * an SMS code, enters it with a password, and accepts the agreement. Register success fires a
 * login request with the same number and hashed password. Login success stores the user on the
 * application context, closes every activity and opens the main screen. The username, password and
 * verifyCode fields carry input from the checks to the request builders, so a check must run
 * before each request.
 */
package com.ixvonix.carsowner.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.BaseUtil;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.ShowInternetPageActivity;
import com.ixvonix.carsowner.entity.request.RequestAppLoginEntity;
import com.ixvonix.carsowner.entity.request.RequestAppRegisterEntity;
import com.ixvonix.carsowner.entity.request.RequestGetSMSvCodeEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppLoginEntity;
import com.ixvonix.carsowner.model.User;
import com.ixvonix.carsowner.util.SmsObserver;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.VerifyCodeTool;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomDeviceUuidFactory;
import xtom.frame.util.XtomToastUtil;

public class UserRegisterActivity extends BaseActivity {
    
    private TextView titleLeftButton; // 标题栏左键

    private TextView titleTextView; // 标题

    private Button titleRightButton; // 标题栏右键

    private EditText usernameEditText; // 手机号码

    private EditText passwordEditText; // 注册密码

    private EditText verifyCodeEditText; // 验证码

    private TextView agreeProtocolTv; // 我同意软件许可及服务协议

    private Button registerBtn; // 注册并登录

    private Button getVerifyCodeBtn; // 获取验证码

    private Button hasAccountBtn; // 已有账号？有

    private CheckBox agreeCheckBox;

    private String username = ""; // 用户名

    private String password = ""; // 密码

    private String verifyCode = ""; // 验证码

    private VerifyCodeTool codeTool; // 验证码时间到期重置按钮状态工具

    /**
     * Fills the code field when an SMS code arrives. Only messages with what 1 are used, taking
     * the code from the "identityCode" bundle entry. The SmsObserver created on the get-code click
     * is handed this handler.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case 1:
                verifyCodeEditText.setText(msg.getData().getString("identityCode"));
                break;

            default:
                break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookups made during it find
        // inflated views.
        setContentView(R.layout.activity_user_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep touching the button after the screen is gone.
        codeTool.stopTimer();
        super.onDestroy();
    }

    /**
     * method name: getVerifyCode() <br/>
     * description: 获取验证码 <br/>
     */
    private void getVerifyCode() {
        BaseNetWorker netWorker = getNetWorker();
        // Uses the username stored by checkUsername, which the click handler runs just before
        // this.
        RequestGetSMSvCodeEntity entity = new RequestGetSMSvCodeEntity(username);
        netWorker.request(BaseHttpInformation.CLIENT_GET_SMSV_CODE, entity);
    }

    /**
     * method name: register() <br/>
     * description: 注册 <br/>
     */
    private void register() {
        BaseNetWorker netWorker = getNetWorker();
        // The password here is the MD5 hash that checkInput leaves in the field, not the typed
        // text.
        RequestAppRegisterEntity entity = new RequestAppRegisterEntity(username, password, verifyCode,
                XtomDeviceUuidFactory.get(mContext), "0");
        netWorker.request(BaseHttpInformation.CLIENT_APP_REGISTER, entity);
    }

    /**
     * method name: login() <br/>
     * description: 登陆 <br/>
     */
    private void login() {
        BaseNetWorker netWorker = getNetWorker();
        RequestAppLoginEntity entity = new RequestAppLoginEntity(username, password, "0",
                XtomDeviceUuidFactory.get(mContext));
        // Only the login request is passed through formatRequestEntity before sending; the other
        // two requests are sent as built.
        netWorker.formatRequestEntity(entity);
        netWorker.request(BaseHttpInformation.CLIENT_APP_LOGIN, entity);
    }

    @Override
    protected void callBeforeDataBack(ZSNetTask netTask) {
        // Every request from this screen shows the progress dialog here and hides it in
        // callAfterDataBack.
        showProgressDialog(R.string.public_request_data_ing);
    }

    @Override
    protected void callAfterDataBack(ZSNetTask netTask) {
        cancelProgressDialog();
    }

    @Override
    protected void callBackForServerFailed(ZSNetTask netTask, ZSBaseResult baseResult) {
        // Server-reported failures show the server's own message, while transport failures fall to
        // callBackForGetDataFailed's generic text.
        showTextDialog(baseResult.getFhxx());
    }

    @Override
    protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Any other request type is ignored.
        switch (information) {
        case CLIENT_GET_SMSV_CODE:
            XtomToastUtil.showLongToast(mContext, R.string.user_verify_code_send_success);
            break;
        case CLIENT_APP_REGISTER:// 注册登陆
            // A successful registration is not a login by itself, so it chains a login with the
            // same username and hashed password.
            login();
            break;
        case CLIENT_APP_LOGIN:
            ResponseAppLoginEntity loginEntity = getResponseData(baseResult.getmJsonStr(),
                    ResponseAppLoginEntity.class);
            // The User keeps the hashed password together with the token and uid from the login
            // response.
            User user = new User(username, password, loginEntity.getToken(), loginEntity.getUid());
            getApplicationContext().setUser(user);
            getApplicationContext().setUserDetail(loginEntity.getData().getUserDetail());
            // Clears the whole activity stack before opening the main screen, so back does not
            // return to register or login.
            XtomActivityManager.finishAll();
            Intent mainIntent = new Intent(mContext, MainActivity.class);
            startActivity(mainIntent);
            break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
        showTextDialog(R.string.public_request_data_fail);
    }

    @Override
    protected void findView() {

        // 标题栏
        titleLeftButton = (TextView) findViewById(R.id.title_btn_left);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleRightButton = (Button) findViewById(R.id.title_btn_right);

        usernameEditText = (EditText) findViewById(R.id.usermobileEt);
        passwordEditText = (EditText) findViewById(R.id.passwordEt);
        verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEt);
        agreeProtocolTv = (TextView) findViewById(R.id.agreeTv);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        getVerifyCodeBtn = (Button) findViewById(R.id.getVerifyCodeBtn);
        hasAccountBtn = (Button) findViewById(R.id.hasAccountBtn);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);

        // 再次编辑验证码失焦重置验证码按钮
        codeTool = new VerifyCodeTool(this, verifyCodeEditText, getVerifyCodeBtn);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleTextView.setText(getString(R.string.user_register));
        titleRightButton.setVisibility(View.GONE);

        titleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the back button and the have-account button simply close this screen.
        hasAccountBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkUsername()) {
                    // 获取SMSV验证码
                    new SmsObserver(mContext, handler);
                    getVerifyCode();
                    // The timer starts only after a valid number, so an invalid number leaves the
                    // button usable.
                    codeTool.startTimer(); // 开始计时
                }
            }
        });

        // 注册并登陆
        registerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    register();
                }
            }
        });

        agreeProtocolTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ShowInternetPageActivity.class);
                i.putExtra("name", "软件许可及服务协议");
                i.putExtra("path", "http://api.appvendor.example/html/SLASA.html");
                startActivity(i);
            }
        });
    }

    /**
     * method name: checkInput() <br/>
     * description: 检查输入合法性 <br/>
     */
    public boolean checkInput() {
        // Checks run in order: mobile number, verify code, password, then agreement box. Only the
        // first failure is reported, with a dialog for number and agreement and a field error for
        // code and password.
        boolean valid = false;

        username = usernameEditText.getText().toString();
        password = passwordEditText.getText().toString();
        verifyCode = verifyCodeEditText.getText().toString();

        if (checkUsername()) {
            if (!Util.isVerifyCode(verifyCode)) {
                verifyCodeEditText.requestFocus();
                verifyCodeEditText.setError(getString(R.string.user_verify_code_error));
            } else if (!Util.isPassword(password)) {
                passwordEditText.requestFocus();
                passwordEditText.setError(getString(R.string.user_password_error));
            } else if (!agreeCheckBox.isChecked()) {
                showConfirmButtonDialog(this, R.string.user_agreement_not_check, null);
            } else {
                // On success the field is reread and hashed, so password goes from typed text to
                // its MD5 string. On failure it keeps the raw text, but register is not called
                // then.
                password = BaseUtil.md5(passwordEditText.getText().toString());
                valid = true;
            }
        }
        return valid;
    }

    /**
     * method name: checkUsername() <br/>
     * description: 校验手机号码有效性 <br/>
     */
    private boolean checkUsername() {
        boolean valid;

        // Stores the field even when invalid, so username always reflects the latest check.
        username = usernameEditText.getText().toString();

        if (!Util.isMobile(username)) {
            showConfirmButtonDialog(this, R.string.user_username_error, null);
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }
}
