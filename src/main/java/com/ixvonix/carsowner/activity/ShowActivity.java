/*
 * Intro screen shown on first start. Its only button saves the "isIndexShowed" flag as "1" and
 * opens MainActivity. It then finishes, so pressing back from the main screen does not return to
 * the intro.
 */
package com.ixvonix.carsowner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixvonix.carsowner.BaseActivity;
import com.ixvonix.carsowner.R;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 首次启动的介绍页：点击开始后记录已显示过（isIndexShowed为"1"），进入主界面
 */
public class ShowActivity extends BaseActivity {

	private Button startBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		startBtn = (Button) findViewById(R.id.startBtn);
	}

	@Override
	protected void setListener() {
		startBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// LogoActivity reads this key and skips the intro from now on.
				XtomSharedPreferencesUtil.save(mContext, "isIndexShowed", "1");
				Intent mainIntent = new Intent(mContext, MainActivity.class);
				startActivity(mainIntent);
				finish();
			}
		});
	}
}
