/*
 * Plays push messages into the app by broadcasting intents shaped like the push service's, then
 * checks what the app does with them: which activity it starts, the push_flag it keeps in shared
 * preferences, and the lines it logs under the PushManager tag. deliver sends a broadcast and runs
 * the main looper so the receiver has run before any assertion. message wraps a JSON payload in
 * that broadcast, running sets the task list the receiver sees, and started pops and checks the
 * next started activity. Every test but the upgrade one logs in first through AppTest's login.
 */
package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixvonix.carsowner.HomeTest.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixvonix.carsowner.activity.LogoActivity;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.UpgradeActivity;
import com.ixvonix.carsowner.activity.user.UserOtherActivity;
import com.ixvonix.carsowner.activity.yundan.YundanXiangQingActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.HuodanDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import xtom.frame.util.XtomSharedPreferencesUtil;

/** The push service's messages are played here; its client id comes from the stand-in that the app's start starts. */
public class PushTest extends AppTest {


	/** Delivers a broadcast to PushReceiver as the push service does. */
	static void deliver(Intent intent) {
		// setPackage limits delivery to the app's own receivers.
		app().sendBroadcast(intent.setAction("com.igexin.sdk.action.carsowner").setPackage(app().getPackageName()));
		// Robolectric queues the broadcast on the main looper, and idling runs the receiver now,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Action 10001 carries the payload, which is encoded in the platform's default charset. The
	 * task id t1 and message id m1 are fixed because aWaybillMessageOpensThatWaybill looks for
	 * them in the log.
	 */
	static void message(String json) {
		deliver(new Intent().putExtra("action", 10001).putExtra("payload", json.getBytes())
				.putExtra("taskid", "t1").putExtra("messageid", "m1"));
	}

	/** What the phone reports about the app's task: running or not. */
	static void running(boolean running) {
		// A task with MainActivity at its top and base stands for a running app; an empty list
		// stands for an app that is not running.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(app(), MainActivity.class);
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(running ? Collections.singletonList(task) : new ArrayList<ActivityManager.RunningTaskInfo>());
	}

	static Intent started(Class<?> c) {
		// Takes the started intent off the queue, so each call checks the next activity. It fails
		// with a NullPointerException if nothing was started, and every start must carry
		// FLAG_ACTIVITY_NEW_TASK.
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return i;
	}

	static String pushLog() {
		StringBuilder sb = new StringBuilder();
		// Each message ends in a newline, so a check for "bindAlias 12\n" cannot match the log
		// line for uid 123.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushManager"))
			sb.append(item.msg).append('\n');
		return sb.toString();
	}

	@Test
	public void theStartBindsTheStoredUidAndLogoutUnbindsIt() throws Exception {
		String uid = login("13900000001");
		// After a first login the push client is set up but no alias is bound; the log itself is
		// the failure message.
		assertTrue(pushLog(), pushLog().contains("initialize carsowner") && !pushLog().contains("bindAlias"));
		// Clearing the session and calling onCreate again replays a fresh start with the stored
		// uid, which then gets bound.
		BaseApplication.getInstance().clearSession(); // the app is closed, and started again
		BaseApplication.getInstance().onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pushLog(), pushLog().contains("bindAlias " + uid + "\n"));
		Robolectric.buildActivity(UserOtherActivity.class).setup().get().findViewById(R.id.logoutTv).performClick();
		// Confirms the logout dialog; the unbind must then be logged with isSelf=true.
		HomeTest.press("确定");
		assertTrue(pushLog(), pushLog().contains("unBindAlias " + uid + " isSelf=true\n"));
	}

	@Test
	public void aWaybillMessageOpensThatWaybill() throws Exception {
		login("13900000002");
		running(true);
		// Types 2, 9 and 12 all open the waybill screen with the message's id. For example, type 9
		// carries id 79.
		for (String type : new String[] { "2", "9", "12" }) {
			message("{\"type\":\"" + type + "\",\"id\":\"7" + type + "\",\"msg\":\"运单状态变更\"}");
			assertEquals("7" + type, started(YundanXiangQingActivity.class).getStringExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID"));
		}
		assertTrue(pushLog(), pushLog().contains("task=t1 message=m1 action=90001"));
		assertEquals("0", XtomSharedPreferencesUtil.get(app(), "push_flag"));
	}

	@Test
	public void anOrderMessageOpensThatOrder() throws Exception {
		login("13900000003");
		running(true);
		message("{\"type\":\"10\",\"id\":\"31\",\"msg\":\"新货单\"}");
		assertEquals("31", started(HuodanDetailActivity.class).getStringExtra("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID"));
		// Type 11 also passes truckid on as the car id.
		message("{\"type\":\"11\",\"id\":\"32\",\"truckid\":\"5\",\"msg\":\"货主已选择您\"}");
		Intent order = started(HuodanDetailActivity.class);
		assertEquals("32", order.getStringExtra("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID"));
		assertEquals("5", order.getStringExtra("ACTIVITY_INTENT_ARG_KEY_CARID"));
	}

	@Test
	public void anUpgradeMessageShowsTheUpgradePrompt() throws Exception {
		running(true);
		message("{\"type\":\"8\",\"id\":\"1.0\"}");
		// An upgrade message with id 1.0 starts nothing, while 1.1 starts the prompt with tag 1.
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
		message("{\"type\":\"8\",\"id\":\"1.1\"}");
		Intent prompt = started(UpgradeActivity.class);
		assertEquals("1", prompt.getStringExtra("tag"));
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, prompt).setup().get();
		assertTrue(HomeTest.shown().contains("发现新版本，是否升级？"));
		HomeTest.press("立即升级");
		// Upgrading finishes the prompt and opens the download address.
		assertTrue(upgrade.isFinishing());
		assertEquals("http://app.download.example", shadowOf(app()).getNextStartedActivity().getDataString());

		MainActivity main = HomeTest.open(MainActivity.class);
		message("{\"type\":\"8\",\"id\":\"2.0\"}");
		prompt = started(UpgradeActivity.class);
		assertEquals("2", prompt.getStringExtra("tag"));
		Robolectric.buildActivity(UpgradeActivity.class, prompt).setup();
		assertTrue(HomeTest.shown().contains("发现新版本，需升级后才能继续使用"));
		HomeTest.press("取消");
		// With tag 2, cancelling the prompt finishes the main screen as well.
		assertTrue(main.isFinishing());
	}

	@Test
	public void aMessageWhileTheAppIsNotRunningIsReplayedAfterTheNextLogin() throws Exception {
		login("13900000004");
		BaseApplication.getInstance().clearSession();
		// With the session cleared and no running task, the message is kept by setting push_flag
		// to 1, and the app is started from LogoActivity.
		running(false);
		message("{\"type\":\"2\",\"id\":\"88\",\"msg\":\"运单状态变更\"}");
		assertEquals("1", XtomSharedPreferencesUtil.get(app(), "push_flag"));
		Intent start = started(LogoActivity.class);
		running(true);
		Robolectric.buildActivity(LogoActivity.class, start).setup();
		// Three seconds let the splash move on to the main screen, which then replays the stored
		// message and resets push_flag to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		next(MainActivity.class);
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertEquals("88", started(YundanXiangQingActivity.class).getStringExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID"));
		assertEquals("0", XtomSharedPreferencesUtil.get(app(), "push_flag"));
	}
}
