/*
 * The first step of changing the account's mobile number: the user enters the current number, asks
 * for an SMS code and types it in. Valid input is passed on to UserUpdatePhone2Activity, and this
 * screen then closes. The oldPhone and verifyCode fields are only refreshed from the text fields
 * by checkUsername and checkInput, so any code that reads them must run after those checks.
 * codeTool is built in findView, its timer starts when a code is requested, and it is stopped in
 * onDestroy.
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
import com.ixvonix.carsowner.entity.request.RequestGetSMSvCodeEntity;
import com.ixvonix.carsowner.util.SmsObserver;
import com.ixvonix.carsowner.util.Util;
import com.ixvonix.carsowner.util.VerifyCodeTool;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.util.XtomToastUtil;

public class UserUpdatePhone1Activity extends BaseActivity {

  private TextView titleLeftButton;
  private TextView titleTextView;
  private Button titleRightButton;

  private EditText oldPhoneEditText;
  private EditText verifyCodeEditText;
  private Button confirmBtn;
  private Button getVerifyCodeBtn;

  private String oldPhone = "";
  private String verifyCode = "";

  private VerifyCodeTool codeTool;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so the views that findView looks up already exist.
    setContentView(R.layout.activity_user_update_phone_1);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // codeTool is created in findView, so this assumes findView has already run.
    codeTool.stopTimer();
    super.onDestroy();
  }

  private void updatePhone1() {
    Intent changePhoneIntent = new Intent(mContext, UserUpdatePhone2Activity.class);
    // Both extras hold the values from the checkInput call that just passed, not the live text
    // fields.
    changePhoneIntent.putExtra("oldPhone", oldPhone);
    changePhoneIntent.putExtra("oldVerifyCode", verifyCode);
    startActivity(changePhoneIntent);
    // Finishing here means Back from the second step does not return to this screen.
    finish();
  }

  private void getVerifyCode() {
    BaseNetWorker netWorker = getNetWorker();
    // This uses the number that checkUsername stored just before the request.
    RequestGetSMSvCodeEntity entity = new RequestGetSMSvCodeEntity(oldPhone);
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
  protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
    BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
    // Only the code request gives success feedback; any other request type is ignored here.
    switch (information) {
      case CLIENT_GET_SMSV_CODE:
        XtomToastUtil.showLongToast(mContext, R.string.user_verify_code_send_success);
        break;
      default:
        break;
    }
  }

  @Override
  protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
    showTextDialog(R.string.public_request_data_fail);
  }

  // Fills in the verification code delivered by the SMS observer
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      switch (msg.what) {
        case 1:
          // The code is read from the message Bundle under the key identityCode, and only messages
          // whose what is 1 are used.
          verifyCodeEditText.setText(msg.getData().getString("identityCode"));
          break;
      }
    }
  };

  @Override
  protected void findView() {
    titleLeftButton = (TextView) findViewById(R.id.title_btn_left);
    titleTextView = (TextView) findViewById(R.id.title_text);
    titleRightButton = (Button) findViewById(R.id.title_btn_right);

    oldPhoneEditText = (EditText) findViewById(R.id.oldPhoneEt);
    verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEt);
    confirmBtn = (Button) findViewById(R.id.nextBtn);
    getVerifyCodeBtn = (Button) findViewById(R.id.getVerifyCodeBtn);

    // The tool is given both the code field and the request button, so it must be made after both
    // lookups.
    codeTool = new VerifyCodeTool(this, verifyCodeEditText, getVerifyCodeBtn);
  }

  @Override
  protected void getExras() {

  }

  @Override
  protected void setListener() {
    titleTextView.setText(getString(R.string.user_update_phone));
    titleLeftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserUpdatePhone1Activity.this.finish();
      }
    });
    titleRightButton.setVisibility(View.GONE);

    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkInput()) {
          updatePhone1();
        }
      }
    });
    getVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkUsername()) {
          // A new observer is made on each valid click, before the request goes out, so it can
          // catch the SMS that the request triggers.
          new SmsObserver(UserUpdatePhone1Activity.this.mContext, handler);
          getVerifyCode();
          // The timer starts as soon as the request is sent, whether or not the server later
          // answers with success.
          codeTool.startTimer();
        }
      }
    });
  }

  /**
   * This returns true only when both checks pass. A bad phone number shows a dialog and stops
   * before the code is checked. A bad code focuses its field and puts the error on it.
   */
  public boolean checkInput() {
    boolean result = false;
    verifyCode = verifyCodeEditText.getText().toString();

    if (checkUsername()) {
      if (!Util.isVerifyCode(verifyCode)) {
        verifyCodeEditText.requestFocus();
        verifyCodeEditText.setError(getString(R.string.user_verify_code_error));
      } else {
        result = true;
      }
    }
    return result;
  }

  private boolean checkUsername() {
    boolean result = false;
    // The field is overwritten even when the number is invalid, so oldPhone can hold rejected
    // text.
    oldPhone = oldPhoneEditText.getText().toString();
    if (!Util.isMobile(oldPhone)) {
      showConfirmButtonDialog(this, R.string.user_username_error, null);
    } else {
      result = true;
    }
    return result;
  }
}
