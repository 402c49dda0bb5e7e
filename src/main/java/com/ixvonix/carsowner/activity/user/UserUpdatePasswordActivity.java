/*
 * Lets the signed-in user change their password. The confirm button runs checkInput, which
 * validates the three fields and replaces the old and new passwords with their MD5 hashes.
 * updatePassword then sends the uid and both hashes as a change-password request. The network
 * callbacks show a progress dialog while the request runs. On success, the cached user is updated
 * with the new hash and the screen closes after the user confirms; on failure, an error dialog is
 * shown.
 */
package com.ixvonix.carsowner.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.BaseUtil;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.request.RequestChangePwdEntity;
import com.ixvonix.carsowner.model.User;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.dialog.ZSConfirmButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

public class UserUpdatePasswordActivity extends BaseActivity {

    private TextView titleLeftButton;

    private TextView titleTextView;

    private Button titleRightButton;

    private EditText oldPasswordEditText;

    private EditText newPasswordEditText;

    private EditText confirmPasswordEditText;

    private Button confirmBtn;

    private String oldPassword = "";

    private String newPassword = "";

    private String confirmPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class is created, so findView can look up these views.
        setContentView(R.layout.activity_user_update_password);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        // findView must have run before this method, because every field used here is assigned
        // there.
        titleTextView.setText(getString(R.string.user_update_password));
        titleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This screen has no right-hand title action, so the button is hidden.
        titleRightButton.setVisibility(View.GONE);

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(checkInput()){
                    updatePassword();
                }
            }
        });
    }

    /**
     * 检查修改密码的输入是否填写正确，通过后将新旧密码转为MD5
     */
    public boolean checkInput() {
        // Each call reads the raw text again, so a rejected attempt never hashes a value that was
        // already hashed.
        oldPassword = oldPasswordEditText.getText().toString();
        newPassword = newPasswordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();
        // Checks run in order, and only the first failing field gets focus and an error. For
        // example, with an old password filled in and a new password that Util.isPassword rejects,
        // only the new-password field shows an error and the method returns false.
        if(isNull(oldPassword)){
            oldPasswordEditText.requestFocus();
            oldPasswordEditText.setError(getString(R.string.user_old_password_not_null));
        }else if(!Util.isPassword(newPassword)){
            newPasswordEditText.requestFocus();
            newPasswordEditText.setError(getString(R.string.user_password_error));
        }else if(!newPassword.equals(confirmPassword)){
            confirmPasswordEditText.requestFocus();
            confirmPasswordEditText.setError(getString(R.string.user_confirm_password_error));
        }else{
            // On success the fields hold hashes, not plain text, until the next checkInput call.
            oldPassword = BaseUtil.md5(oldPassword);
            newPassword = BaseUtil.md5(newPassword);
            return true;
        }
        return false;
    }

    private void updatePassword(){
        BaseNetWorker netWorker = getNetWorker();
        RequestChangePwdEntity entity =  new RequestChangePwdEntity();
        // This relies on getUser returning the logged-in user.
        entity.setUid(getUser().getUid());
        entity.setOldpwd(oldPassword);
        entity.setNewpwd(newPassword);
        // The entity is formatted by the network helper before it is sent.
        netWorker.formatRequestEntity(entity);
        netWorker.request(BaseHttpInformation.CLIENT_CHANGE_PWD, entity);
    }

    @Override
    protected void callBeforeDataBack(ZSNetTask netTask) {
        showProgressDialog(R.string.public_request_data_ing);
    }

    @Override
    protected void callAfterDataBack(ZSNetTask netTask) {
        // This dismisses the progress dialog opened in callBeforeDataBack, whether the call
        // succeeded or not.
        cancelProgressDialog();
    }

    @Override
    protected void callBackForServerSuccess(ZSNetTask netTask, ZSBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_CHANGE_PWD:
                User user = getUser();
                // The stored value is the MD5 hash computed in checkInput, so the cached user
                // matches what the server received.
                user.setPassword(newPassword);
                BaseApplication.getInstance().setUser(user);
                showConfirmButtonDialog(mContext, R.string.user_change_password_success, new ZSConfirmButtonDialog.OnSingleButtonListener() {
                    @Override
                    public void onRightButtonClick(ZSConfirmButtonDialog dialog) {
                        // The screen closes only after the user acknowledges the success dialog.
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
        // The same generic message is shown for every failedType.
        showTextDialog(R.string.public_request_data_fail);
    }

    @Override
    protected void findView() {
        titleLeftButton = (TextView) findViewById(R.id.title_btn_left);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleRightButton = (Button) findViewById(R.id.title_btn_right);
        oldPasswordEditText = (EditText) findViewById(R.id.oldPasswordEt);
        newPasswordEditText = (EditText) findViewById(R.id.newPasswordEt);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirmPasswordEt);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);
    }

    @Override
    protected void getExras() {

    }
}
