/*
 * Drives a resend countdown on an SMS-code button. startTimer disables the button and starts a
 * once-a-second timer task. Each tick posts to a Handler that lowers iTime and shows the seconds
 * left; once iTime reaches 0, ticks re-enable the button with its resend text instead. The Handler
 * uses the no-argument constructor, so the tool must be created on a thread with a Looper, such as
 * the main thread.
 */
package com.ixvonix.carsowner.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.ixvonix.carsowner.R;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeTool {
	private Activity activity = null;
	private EditText smsEditText = null;
	private Button smsCode_bt = null;
	
	private Timer timer;
	private TimerTask task;
	/**
	 * Seconds left; lowered only on the Handler's thread but read by the timer thread to choose
	 * the message.
	 */
	private int iTime = 60;
	/**
	 * True until the task is first scheduled. A TimerTask can be scheduled only once, so later
	 * startTimer calls just reset the count and disable the button while the same task keeps
	 * running.
	 */
	private boolean timeFlag = true;
	
	private static final int INDENTIFYING_CODE_RE_GET_TIME = 60;
	
	public VerifyCodeTool(Activity activity, EditText edt, Button smsBtn) {
		this.activity = activity;
		this.smsEditText = edt;
		this.smsCode_bt = smsBtn;
		
		this.initSms();
	}
	
	public void startTimer() {
		iTime = INDENTIFYING_CODE_RE_GET_TIME;
		if(iTime>0){
			smsCode_bt.setEnabled(false);
		}
		
		if(timeFlag){
			timeFlag = false;
			timer.schedule(task, 0, 1000);
		}
	}
	
	/** Stops the timer for good; the screen that owns the button calls it when it is destroyed. */
	public void stopTimer() {
		timer.cancel();
	}
	
	private void initSms() {
		Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        iTime--;
						smsCode_bt.post(new Runnable() {
							@Override
							public void run() {
								smsCode_bt.clearFocus();
								smsCode_bt.setFocusable(false);
								// Shows the count after the decrement, so the first tick at 60
								// displays 59, and the button is re-enabled on the tick after it
								// displays 0.
								smsCode_bt.setText(String.format(activity.getString(R.string.user_re_get_identifying_code_after), iTime));
								smsCode_bt.setEnabled(false);
								smsCode_bt.clearFocus();
							}
						});
                        break;
                    case 2:
                        smsCode_bt.post(new Runnable() {
							@Override
							public void run() {
								smsCode_bt.clearFocus();
	                			smsCode_bt.setText(R.string.user_re_get_identifying_code);
	                			smsCode_bt.setEnabled(true);
	                			smsCode_bt.setFocusable(true);
							}
						});
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                if (iTime > 0) {
                    message.what = 1;
                } else if (iTime <= 0) {
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };
        // A daemon timer does not keep the process alive. It keeps ticking after zero, resending
        // the re-enable message every second, until stopTimer.
        timer = new Timer(true);
	}
}
