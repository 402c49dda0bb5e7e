/*
 * Invite screen: the share button sends the invite text as plain text through the system chooser,
 * and the user picks the app that sends it. The left button closes the screen and the right title
 * button is hidden.
 */
package com.ixvonix.carsowner.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;

/**
 * 邀请好友：显示邀请语，通过系统分享发送给好友
 */
public class UserInviteFriendsActivity extends BaseActivity {

	private TextView left;
	private Button right;
	private TextView title;
	private Button shareBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_invite_friends);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		left = (TextView) findViewById(R.id.title_btn_left);
		right = (Button) findViewById(R.id.title_btn_right);
		title = (TextView) findViewById(R.id.title_text);
		shareBtn = (Button) findViewById(R.id.shareBtn);
	}

	@Override
	protected void setListener() {
		title.setText(R.string.user_invite_friends);
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, getString(R.string.user_invite_friends_text));
				// The chooser is titled with the screen title. createChooser makes the system show
				// the picker every time instead of going straight to a default app.
				startActivity(Intent.createChooser(share, getString(R.string.user_invite_friends)));
			}
		});
	}
}
