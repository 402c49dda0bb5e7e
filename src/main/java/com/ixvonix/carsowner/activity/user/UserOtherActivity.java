/*
 * Settings screen with password and phone change, a usage guide page, feedback, update check and
 * logout. findView binds the title bar and six action rows, and setListener wires each row to its
 * action. Feedback and version checks go through the base class's network worker, and each server
 * reply returns in callBackForServerSuccess, which branches on which request it answers.
 */
package com.ixvonix.carsowner.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.BaseApplication;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.UpGrade;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.ShowInternetPageActivity;
import com.ixvonix.carsowner.dialog.InputDialog;
import com.ixvonix.carsowner.entity.request.RequestCheckVersionEntity;
import com.ixvonix.carsowner.entity.request.RequestUserAdviceEntity;
import com.ixvonix.carsowner.entity.response.ResponseCheckVersionEntity;
import com.ixvonix.carsowner.interf.IOnInputDialogConfirm;
import com.ixvonix.carsowner.util.Util;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.ZSUtil;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomToastUtil;

/**其他
 */
public class UserOtherActivity extends BaseActivity
{

	/**
	 * Title-bar views, bound in findView; the left one closes the screen and the right button is
	 * hidden.
	 */
	private TextView left;
	private Button right;
	private TextView title;

	/**
	 * One clickable row per action, each given its listener in setListener.
	 */
	private TextView updatePasswordTv;
	private TextView updatePhoneTv;
	private TextView useGuideTv;
	private TextView feedbackTv;
	private TextView appUpdateTv;
	private TextView logoutTv;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_user_other);
		super.onCreate(savedInstanceState);
	}
	/**检测版本更新
	 * */
	private void checkVersion()
	{
		// Sends only the current user's uid; the server's latest version comes back in the
		// CLIENT_CHECK_VERSION branch of callBackForServerSuccess.
		BaseNetWorker netWorker = getNetWorker();
		RequestCheckVersionEntity entity = new RequestCheckVersionEntity();
		entity.setUid(getUser().getUid());
		netWorker.request(BaseHttpInformation.CLIENT_CHECK_VERSION, entity);
	}
	/**用户反馈
	 * @param advice 反馈内容*/
	private void userAdvice(String advice)
	{
		BaseNetWorker netWorker = getNetWorker();
		RequestUserAdviceEntity entity = new RequestUserAdviceEntity();
		entity.setUid(getUser().getUid());
		// The advice text is passed through Util's UTF-8 encoding before it is set on the request.
		entity.setAdvice(Util.UTF8Encoding(advice));
		netWorker.request(BaseHttpInformation.CLIENT_USER_ADVICE, entity);
	}
	@Override
	protected void callBackForServerSuccess(ZSNetTask netTask,
			ZSBaseResult baseResult)
	{
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Branches on the request type that produced the reply; other request types are ignored.
		switch (information)
		{
		case CLIENT_CHECK_VERSION:
			ResponseCheckVersionEntity entity = getResponseData(
					baseResult.getmJsonStr(), ResponseCheckVersionEntity.class);
			String version = entity.getData();
			String currVersion = ZSUtil.getAppVersion(mContext);
			// The installed version is compared with the server's; a flag of 0 means no update is
			// needed.
			int updateFlag = ZSUtil.isNeedUpDate(currVersion, version);
			if(updateFlag == 0)
			{
				XtomToastUtil.showShortToast(mContext, R.string.user_no_upgrade);
			}else
			{
				// Any non-zero flag is handed to UpGrade as a string along with the server
				// version.
				new UpGrade(mContext, version,String.valueOf(updateFlag),null);
			}
			break;
		case CLIENT_USER_ADVICE:
			// Shown once the server accepts the feedback sent by userAdvice.
			showConfirmButtonDialog(mContext, R.string.user_feedback_submit_success,null);
			break;
		default:
			break;
		}
	}
	@Override
	protected void findView()
	{
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);

		// Each row is bound by its id in the activity_user_other layout set in onCreate.
		updatePasswordTv = (TextView) findViewById(R.id.updatePasswordTv);
		updatePhoneTv = (TextView) findViewById(R.id.updatePhoneTv);
		useGuideTv = (TextView) findViewById(R.id.useGuideTv);
		feedbackTv = (TextView) findViewById(R.id.feedbackTv);
		appUpdateTv = (TextView) findViewById(R.id.appUpdateTv);
		logoutTv = (TextView) findViewById(R.id.logoutTv);
	}

	@Override
	protected void getExras()
	{
	}

	@Override
	protected void setListener()
	{
		// The title text and hidden right button are set up here with the listeners.
		title.setText(R.string.user_other);
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		updatePasswordTv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent updatePasswordIntent = new Intent(UserOtherActivity.this,UserUpdatePasswordActivity.class);
				startActivity(updatePasswordIntent);
			}
		});
		updatePhoneTv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent updatePhone1Intent = new Intent(UserOtherActivity.this,UserUpdatePhone1Activity.class);
				startActivity(updatePhone1Intent);
			}
		});
		useGuideTv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Opens the guide as a web page, passing its display name and address as the name
				// and path extras.
				Intent  i = new Intent(mContext, ShowInternetPageActivity.class);
				i.putExtra("name", "使用指南");
				i.putExtra("path", "http://api.example/app/html/Help.html");
				startActivity(i);
			}
		});
		feedbackTv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				InputDialog inputDialog = new InputDialog(mContext, new IOnInputDialogConfirm()
				{
					
					@Override
					public void onInputDialogConfirm(int inputFlag, String inputIdStr,
							String inputTextStr)
					{
						// Only the typed text is sent; the flag and id arguments are ignored.
						userAdvice(inputTextStr);
					}
				});
				
				// The dialog allows eight visible lines, at most 200 characters, and closes itself
				// after confirm.
				inputDialog.setEditTextLines(8);
				inputDialog.setDismissAfterConfirm(true);
				inputDialog.setInputMaxLength(200);
				inputDialog.setTitle(R.string.user_feedback);
				inputDialog.show();
			}
		});
		appUpdateTv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The result is not shown here; it arrives asynchronously in
				// callBackForServerSuccess.
				checkVersion();
			}
		});
		logoutTv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				ZSButtonDialog buttonDialog = new ZSButtonDialog(mContext);
				buttonDialog.setText(R.string.user_logout_confirm);
				buttonDialog.setLeftButtonText(R.string.public_cancel);
				buttonDialog.setRightButtonText(R.string.public_confirm);
				// The confirm button uses the theme color so it stands out from cancel.
				buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.theme_color_1));
				buttonDialog.setButtonListener(new ZSButtonDialog.OnButtonListener()
				{
					
					@Override
					public void onRightButtonClick(ZSButtonDialog dialog)
					{
						dialog.cancel();
						//清除用户信息
						BaseApplication.getInstance().logout();
						// All tracked activities are closed before MainActivity is started, so the
						// new main screen is not among the ones closed.
						XtomActivityManager.finishAll();
						//返回主页
						Intent mainIntent = new Intent(mContext, MainActivity.class);
						startActivity(mainIntent);
					}
					
					@Override
					public void onLeftButtonClick(ZSButtonDialog dialog)
					{
						dialog.cancel();
					}
				});
			}
		});
	}
	/**
	 * Only calls the base class; this screen has nothing of its own to release.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
