package com.ixvonix.carsowner.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信，读出验证码后通过 Handler 发出（what = 1，数据 "identityCode"）。
 * 构造时即开始监听，读到一次验证码后停止监听。
 */
public class SmsObserver extends ContentObserver {

	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
	/** A verification code is exactly 7 digits (see Util.isVerifyCode), not part of a longer number. */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<![0-9])[0-9]{7}(?![0-9])");

	private Context mContext;
	private Handler mHandler;

	/**
	 * Registers itself on content://sms at once; callers keep no reference.
	 */
	public SmsObserver(Context context, Handler handler) {
		super(handler);
		this.mContext = context;
		this.mHandler = handler;
		context.getContentResolver().registerContentObserver(SMS_URI, true, this);
	}

	/**
	 * Reads the body of the newest SMS in the inbox. When it holds a 7-digit code, the code goes
	 * to the handler and this observer unregisters; otherwise it keeps listening.
	 */
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = mContext.getContentResolver().query(SMS_INBOX_URI,
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		String body = null;
		try {
			if (cursor.moveToFirst()) {
				body = cursor.getString(cursor.getColumnIndex("body"));
			}
		} finally {
			cursor.close();
		}
		if (body == null) {
			return;
		}
		Matcher matcher = CODE_PATTERN.matcher(body);
		if (matcher.find()) {
			Message msg = mHandler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putString("identityCode", matcher.group());
			msg.setData(data);
			mHandler.sendMessage(msg);
			mContext.getContentResolver().unregisterContentObserver(this);
		}
	}

}
