/*
 * Shows the signed-in user's personal center: profile picture, nickname, balance and verification
 * status, plus entries to profile, verification, invitations, other settings and a support call.
 * onCreate seeds the head image URL from the cached user detail. Each onResume redraws that image
 * and the last known verification state, then asks the server for fresh user info through
 * getPeopleMsg. The reply reaches callBackForServerSuccess, which fills the text views, stores the
 * verification state in the shared BaseConfig field, records the invoice flag and reloads the
 * picture. A progress dialog wraps each request, and a failed request shows a failure dialog.
 */
package com.ixvonix.carsowner.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonix.BaseConfig;
import com.ixvonix.carsowner.BaseFragment;
import com.ixvonix.carsowner.BaseFragmentActivity;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetWorker;
import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.activity.user.UserInfoActivity;
import com.ixvonix.carsowner.activity.user.UserInviteFriendsActivity;
import com.ixvonix.carsowner.activity.user.UserOtherActivity;
import com.ixvonix.carsowner.activity.verify.PersonalCompanyVerifyActivity;
import com.ixvonix.carsowner.entity.request.RequestAppPeopleMsgEntity;
import com.ixvonix.carsowner.entity.response.ResponseAppPeopleMsgEntity;
import com.ixvonix.carsowner.util.ConvertUtil;
import com.ixvonix.carsowner.view.ImageCircleView;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

import java.net.URL;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment {

	private TextView left, title;// 标题栏
	private Button callBtn;
	
	private LinearLayout realNameAuthLayout, inviteFriendsLayout, otherLayout;
	private RelativeLayout userInfoLayout;
	private TextView accountBalanceTv, authStatusTv, usernameTv;
	private ImageCircleView userPicIv;
	/**
	 * Head image URL: starts empty, is seeded from the cached user detail in onCreate, is replaced
	 * by each server reply, and is read by showHeadImage.
	 */
	private String headimg = "";
	private Context mContext;
	/**
	 * Invoice flag forwarded to UserInfoActivity; it stays false until a user info reply carrying
	 * "1" arrives.
	 */
	private boolean isfapiao = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_personal_center);
		super.onCreate(savedInstanceState);
		
		mContext = getActivity();
		// When getUserDetail returns null, headimg stays empty and onResume skips the early
		// picture load.
		if (getUserDetail() != null) {
			headimg = getUserDetail().getHeadImage();
		}
	
	}
	/**
	 * 获取个人信息
	 */
	private void getPeopleMsg() {
		BaseNetWorker netWorker = getNetWorker();
		RequestAppPeopleMsgEntity entity = new RequestAppPeopleMsgEntity();
		// The uid of the current user from getUser() tells the server whose info to return.
		entity.setUid(getUser().getUid());
		// The entity is formatted first and then sent under CLIENT_USER_INFO, whose reply is
		// matched in callBackForServerSuccess.
		netWorker.formatRequestEntity(entity);
		netWorker.request(BaseHttpInformation.CLIENT_USER_INFO, entity);
	}
	@Override
	protected void findView() {

		left = (TextView) findViewById(R.id.title_btn_left);
		title = (TextView) findViewById(R.id.title_text);
		
		callBtn = (Button) findViewById(R.id.callBtn);
		realNameAuthLayout = (LinearLayout)findViewById(R.id.realNameAuthLayout);
		inviteFriendsLayout = (LinearLayout)findViewById(R.id.inviteFriendsLayout);
		otherLayout = (LinearLayout)findViewById(R.id.otherLayout);
		userInfoLayout = (RelativeLayout)findViewById(R.id.userInfoLayout);
		
		accountBalanceTv = (TextView)findViewById(R.id.accountBalanceTv);
		authStatusTv = (TextView)findViewById(R.id.authStatusTv);
		usernameTv = (TextView)findViewById(R.id.userNameTv);
		userPicIv = (ImageCircleView)findViewById(R.id.userPicIv);
		
		
	}

	@Override
	protected void setListener() {
		left.setVisibility(View.GONE);
		
		title.setText(R.string.public_user_center);
		
		//头像部分
		userInfoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent userInfoIntent = new Intent(mContext, UserInfoActivity.class);
				// Sends the invoice flag as last read from the server; a tap before the first
				// reply sends false.
				userInfoIntent.putExtra("isFapiao", isfapiao);
				startActivity(userInfoIntent);
			}
		});
		//实名认证
		realNameAuthLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent verifyIntent = new Intent(mContext, PersonalCompanyVerifyActivity.class);
				// Opens the verification screen on its first tab, index 0.
				verifyIntent.putExtra("defaultTab", 0);
				startActivity(verifyIntent);
			}
		});
		//邀请好友
		inviteFriendsLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inviteIntent = new Intent(mContext, UserInviteFriendsActivity.class);
				startActivity(inviteIntent);
			}
		});
		//其他
		otherLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent otherIntent = new Intent(mContext, UserOtherActivity.class);
				startActivity(otherIntent);
			}
		});
		//客服电话
		callBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once without showing the dialer, so the app must hold the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
		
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
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
    	// Only CLIENT_USER_INFO replies are handled; any other request type that lands here is
    	// ignored.
    	switch (information) {
    	case CLIENT_USER_INFO:
    		ResponseAppPeopleMsgEntity entity = getResponseData(baseResult.getmJsonStr(),ResponseAppPeopleMsgEntity.class);
    		headimg = entity.getData().getHeadimg();
			usernameTv.setText(entity.getData().getNike());
			accountBalanceTv.setText(entity.getData().getBalance());
			authStatusTv.setText(ConvertUtil.getVerifyState(entity.getData().getIsverity()));
			// Kept in the shared BaseConfig field so the next onResume can show the status before
			// its own reply comes back.
			BaseConfig.perCorpVerifyState = entity.getData().getIsverity();
			// Putting the literal first keeps this null-safe: null, "0" or any value other than
			// "1" gives false.
			isfapiao = "1".equals(entity.getData().getIsfapiao());
			showHeadImage();
    		break;

    	default:
    		break;
    	}
		
	}

	@Override
	protected void callBackForGetDataFailed(ZSNetTask netTask, int failedType) {
		// 失败
		showTextDialog(R.string.public_request_data_fail);
	}
	
	/**
	 * 显示头像
	 */
	private void showHeadImage() {
		try {
			// An empty or malformed headimg makes the URL constructor throw, which falls to the
			// catch and shows the default avatar.
			URL url = new URL(headimg);
			// The image loads through the host's imageWorker, so the host must be a
			// BaseFragmentActivity; otherwise the cast throws and the default avatar is used.
			BaseFragmentActivity activity = ((BaseFragmentActivity) getActivity());
			ImageTask imageTask = new ImageTask(userPicIv, url, mContext, null);
			imageTask.setDefaultImageResource(R.drawable.mr_user);
			activity.imageWorker.loadImageWithoutCache(imageTask);
		} catch (Exception e) {
			e.printStackTrace();
			userPicIv.setImageResource(R.drawable.mr_user);
		}
	}
	@Override
	public void onResume() {
		// Draws the known picture at once, before the refresh request below replies.
		if (!isNull(headimg)) {
			showHeadImage();
		}
		// Shows the last stored verification state until a new reply overwrites it.
		authStatusTv.setText(ConvertUtil.getVerifyState(BaseConfig.perCorpVerifyState));
		// Because this runs on every resume, coming back from any screen opened here sends a fresh
		// request and shows the progress dialog.
		getPeopleMsg();
		super.onResume();
	}
}
