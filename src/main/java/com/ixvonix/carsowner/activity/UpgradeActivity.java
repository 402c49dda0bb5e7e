/*
 * Shows an upgrade prompt as soon as the screen is created, with the message chosen by the "tag"
 * extra. Confirming closes the screen and opens a download page through ACTION_VIEW. Cancelling
 * closes the screen, and when the tag is "2" it also finishes all activities tracked by
 * XtomActivityManager.
 */
package com.ixvonix.carsowner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;
import com.zsapp.zs_FrameWork.dialog.ZSButtonDialog;

import xtom.frame.XtomActivityManager;

public class UpgradeActivity extends BaseActivity {

	/**
	 * 1:升级 其他:强制升级（2 时取消即退出全部页面）
	 */
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_upgrade);
		super.onCreate(savedInstanceState);
		alert();
	}

	private void alert() {
		ZSButtonDialog buttonDialog = new ZSButtonDialog(this);
		// A missing extra leaves tag null, which falls to the forced-upgrade message.
		if ("1".equals(tag)) {
			buttonDialog.setText(R.string.public_upgrade_msg);
		} else {
			buttonDialog.setText(R.string.public_upgrade_must_msg);
		}
		buttonDialog.setLeftButtonText(R.string.public_cancel);
		buttonDialog.setRightButtonText(R.string.public_upgrade_confirm);
		buttonDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_color_1));
		buttonDialog.setButtonListener(new ZSButtonDialog.OnButtonListener() {

			@Override
			public void onRightButtonClick(ZSButtonDialog dialog) {
				dialog.cancel();
				finish();
				Uri uri = Uri.parse("http://app.download.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

			@Override
			public void onLeftButtonClick(ZSButtonDialog dialog) {
				dialog.cancel();
				finish();

				// Values other than "1" and "2" show the forced message, but cancelling them only
				// closes this screen.
				if ("2".equals(tag)) {
					XtomActivityManager.finishAll();
				}
			}
		});

	}

	@Override
	protected void findView() {

	}

	@Override
	protected void getExras() {
		// alert reads this value, so it must run before alert.
		tag = getIntent().getStringExtra("tag");
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}

	@Override
	protected boolean onKeyMenu() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

}
