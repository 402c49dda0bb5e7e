/*
 * Runs the second step of changing the account phone number: the user enters a new number, asks
 * for an SMS code for it, then submits both along with the old number and old code from the
 * launching intent. The input checks copy the field text into newPhone and verifyCode, and the
 * request builders read those fields, so a check must run before each request. The base-class
 * callbacks show progress and failures. A successful change updates the cached user and closes the
 * screen once the user confirms.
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
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestChangPhoneEntity;
import com.ixvonix.carsowner.entity.request.RequestGetSMSvCodeEntity;
import com.ixvonix.carsowner.model.User;
import com.ixvonix.carsowner.util.SmsObserver;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.VerifyCodeTool;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

public class UserUpdatePhone2Activity extends BaseActivity
{
    private TextView titleLeftButton;
    private Button titleRightButton;
    private TextView titleTextView;

    private EditText newPhoneEditText;
    private EditText verifyCodeEditText;
    private Button confirmBtn;
    private Button getVerifyCodeBtn;
    private VerifyCodeTool codeTool;

    /**
     * The old phone and code come from intent extras in getExras. The new phone and code are
     * refreshed from the edit texts by checkUsername and checkInput.
     */
    private String oldPhone = "";
    private String oldVerifyCode = "";
    private String newPhone = "";
    private String verifyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_user_update_phone_2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // Ends the countdown begun by startTimer in the code-button handler before the activity
        // goes away.
        codeTool.stopTimer();
        super.onDestroy();
    }

    private void updatePhone2()
    {
        BaseNetWorker netWorker = getNetWorker();
        RequestChangPhoneEntity requestEntity = new RequestChangPhoneEntity();
        // The request carries both the old pair taken from the intent and the new pair just read
        // by checkInput.
        requestEntity.setUid(getUser().getUid());
        requestEntity.setOldphone(oldPhone);
        requestEntity.setOldVcode(oldVerifyCode);
        requestEntity.setNewphone(newPhone);
        requestEntity.setNewVcode(verifyCode);

        netWorker.formatRequestEntity(requestEntity);
        netWorker.request(BaseHttpInformation.CLIENT_CHANGE_PHONE, requestEntity);
    }

    private void getVerifyCode()
    {
        BaseNetWorker netWorker = getNetWorker();
        // newPhone here is the value checkUsername validated moments earlier in the code-button
        // click handler.
        RequestGetSMSvCodeEntity requestEntity = new RequestGetSMSvCodeEntity(newPhone);
        netWorker.request(BaseHttpInformation.CLIENT_GET_SMSV_CODE, requestEntity);
    }

    @Override
    protected void callBeforeDataBack(ZSNetTask netTask)
    {
        showProgressDialog(R.string.public_request_data_ing);
    }

    @Override
    protected void callAfterDataBack(ZSNetTask netTask)
    {
        cancelProgressDialog();
    }

    @Override
    protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult)
    {
        // Only the phone-change response is acted on. A successful SMS-code request matches no
        // case and does nothing here.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information)
        {
            case CLIENT_CHANGE_PHONE:
                User user = getUser();
                // The new number is stored as the username, and the changed user is written back
                // to the application instance.
                user.setUsername(newPhone);
                BaseApplication.getInstance().setUser(user);

                showConfirmButtonDialog(mContext, R.string.user_change_phone_success,
                        new ZSConfirmButtonDialog.OnSingleButtonListener()
                        {
                            @Override
                            public void onRightButtonClick(ZSConfirmButtonDialog dialog)
                            {
                                // The screen closes only after the user dismisses the success
                                // dialog.
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType)
    {
        // Every failure type gets the same generic message, since failedType is never inspected.
        showTextDialog(R.string.public_request_data_fail);
    }

    @Override
    protected void findView()
    {
        titleLeftButton = (TextView) findViewById(R.id.title_btn_left);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleRightButton = (Button) findViewById(R.id.title_btn_right);
        newPhoneEditText = (EditText) findViewById(R.id.newPhoneEt);
        verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEt);
        confirmBtn = (Button) findViewById(R.id.doneBtn);
        getVerifyCodeBtn = (Button) findViewById(R.id.getVerifyCodeBtn);

        // Built here because it needs the code field and button found above. Both onDestroy and
        // the code-button handler use it afterwards.
        codeTool = new VerifyCodeTool(this, verifyCodeEditText, getVerifyCodeBtn);

    }

    @Override
    protected void getExras()
    {
        // getStringExtra returns null when an extra is absent, and that null replaces the
        // empty-string default.
        oldPhone = getIntent().getStringExtra("oldPhone");
        oldVerifyCode = getIntent().getStringExtra("oldVerifyCode");
    }

    @Override
    protected void setListener()
    {
        titleTextView.setText(getString(R.string.user_update_phone));
        titleLeftButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        titleRightButton.setVisibility(View.GONE);
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                if (checkInput())
                {
                    updatePhone2();
                }
            }
        });
        getVerifyCodeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Nothing is sent unless the new number passes. The observer is created before the
                // request goes out, and the countdown starts only after the request is issued.
                if (checkUsername())
                {
                    // 监听短信接收
                    new SmsObserver(mContext, handler);
                    getVerifyCode();
                    codeTool.startTimer();
                }
            }
        });
    }

    // Fills in the verification code read from an incoming SMS
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Message code 1 carries the received code under the key identityCode. Any other
                // message code is ignored.
                case 1:
                    verifyCodeEditText.setText(msg.getData().getString("identityCode"));
                    break;
            }
        }
    };

    public boolean checkInput()
    {
        boolean isOk = false;
        // The phone is checked first, and the code is validated only if the phone passes. For
        // example, a valid phone with a bad code moves focus to the code field, shows an inline
        // error there and returns false.
        verifyCode = verifyCodeEditText.getText().toString();

        if (checkUsername())
        {
            if (!Util.isVerifyCode(verifyCode))
            {
                verifyCodeEditText.requestFocus();
                verifyCodeEditText.setError(getString(R.string.user_verify_code_error));
            }
            else
            {
                isOk = true;
            }
        }
        return isOk;
    }

    private boolean checkUsername()
    {
        boolean isOk = true;
        newPhone = newPhoneEditText.getText().toString();
        // newPhone is overwritten even when the number is invalid. On failure a dialog explains
        // the problem and false is returned, so neither request is sent.
        if (!Util.isMobile(newPhone))
        {
            showConfirmButtonDialog(UserUpdatePhone2Activity.this, R.string.user_username_error,
                    null);
            isOk = false;
        }

        return isOk;
    }
}
