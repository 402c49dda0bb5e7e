/*
 * Runs the start screen and the account screens through Robolectric against a local FreightServer,
 * covering automatic login at start, the upgrade dialog, login, registration, password reset,
 * phone binding, session expiry, password and phone changes, logout and the back-key exit. Each
 * test types into fields, clicks views and presses dialog buttons by their label, then runs the
 * main looper until the server's reply appears as a dialog, toast or started activity. Started
 * activities do not run by themselves: the helpers read or consume the queued intents and build
 * the next screen from them, so the intents must be taken in the order they were started. The
 * tests check the server's stored records through its own accessors.
 */
package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonix.carsowner.activity.LogoActivity;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.user.UserFindPasswordActivity;
import com.ixvonix.carsowner.activity.user.UserLoginActivity;
import com.ixvonix.carsowner.activity.user.UserOldUserBindPhoneActivity;
import com.ixvonix.carsowner.activity.user.UserOtherActivity;
import com.ixvonix.carsowner.activity.user.UserRegisterActivity;
import com.ixvonix.carsowner.activity.user.UserUpdatePasswordActivity;
import com.ixvonix.carsowner.activity.user.UserUpdatePhone1Activity;
import com.ixvonix.carsowner.activity.user.UserUpdatePhone2Activity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.FreightServer;
import xtom.frame.util.XtomSharedPreferencesUtil;

/** Jobs 1-10: the start and the account screens, against the backend stand-in. */
public class AccountTest extends AppTest {

	/**
	 * The account that most tests register; login(PHONE) gives it the password "123456".
	 */
	private static final String PHONE = "13800000001";
	/**
	 * Set by start(), so the upgrade test can check whether the launched start screen finished.
	 */
	private LogoActivity logo;

	// ---- job 1: the start with stored credentials, and the upgrade dialog

	@Test
	public void storedLoginLogsInByItselfAtTheNextStart() throws Exception {
		login(PHONE);
		BaseApplication.getInstance().clearSession(); // the app is closed
		// The login earlier in this test left the name and password stored, and start() reaches
		// MainActivity only after logging in with them.
		assertEquals(MainActivity.class, start());
		assertEquals(server.uidOf(PHONE), BaseApplication.getInstance().getUser().getUid());
		assertEquals(PHONE, BaseApplication.getInstance().getUserDetail().getSjh());
	}

	@Test
	public void newerServerVersionShowsTheUpgradeDialog() throws Exception {
		// optional (1.1): cancel goes on to the main screen; confirm opens the browser
		useServer("1.1");
		// null from start() means a dialog is waiting instead of a new screen.
		assertNull(start());
		assertTrue(dialog().contains(str(R.string.public_upgrade_msg)));
		press(str(R.string.public_upgrade_confirm));
		// getNextStartedActivity consumes the browser intent, so the next start() sees an empty
		// queue.
		Intent browser = app().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://app.download-site.example", browser.getDataString());
		// Relaunches the app to reach the optional dialog again and try its cancel path.
		assertNull(start());
		press(str(R.string.public_cancel));
		assertEquals(MainActivity.class, started());
		// forced (2.0): cancel closes the app
		useServer("2.0");
		// useServer swaps in a fresh server that announces 2.0 and stores the login again.
		assertNull(start());
		assertTrue(dialog().contains(str(R.string.public_upgrade_must_msg)));
		press(str(R.string.public_cancel));
		assertTrue(logo.isFinishing());
		assertNull(app().getNextStartedActivity());
	}

	// ---- job 2: log in

	@Test
	public void loginChecksItsInputAndShowsTheServersRefusal() throws Exception {
		server.createUser(PHONE, "123456", false);
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// With empty fields the screen refuses the login in a dialog before any request is sent.
		click(login, R.id.loginBtn);
		assertTrue(dialog().contains(str(R.string.user_username_null)));
		press(str(R.string.public_confirm));
		type(login, R.id.usernameEt, PHONE);
		// A five-character password is refused on the field through setError, with no dialog
		// shown.
		type(login, R.id.passwordEt, "12345");
		click(login, R.id.loginBtn);
		assertEquals(str(R.string.user_password_error),
				((EditText) login.findViewById(R.id.passwordEt)).getError().toString());
		// A well-formed wrong password reaches the server; the wait is needed because the reply
		// arrives on another thread.
		type(login, R.id.passwordEt, "654321");
		click(login, R.id.loginBtn);
		waitFor(() -> dialog().contains("用户名或密码错误"));
		assertNull(BaseApplication.getInstance().getUser());
	}

	// ---- job 3: register with an SMS code

	@Test
	public void registerWithAnSmsCodeLogsIn() throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		click(login, R.id.registTextView);
		ActivityController<UserRegisterActivity> rc = Robolectric.buildActivity(UserRegisterActivity.class,
				app().getNextStartedActivity()).setup();
		UserRegisterActivity reg = rc.get();
		Button codeBtn = (Button) reg.findViewById(R.id.getVerifyCodeBtn);
		// A malformed number, so the screen refuses it and sends no code.
		type(reg, R.id.usermobileEt, "1|123456789");
		click(reg, R.id.getVerifyCodeBtn);
		assertTrue(dialog().contains(str(R.string.user_username_error)));
		assertTrue(codeBtn.isEnabled()); // refused on the phone: nothing sent, no countdown
		press(str(R.string.public_confirm));
		getCode(reg, PHONE, R.id.usermobileEt);
		// The button label changes once the countdown has ticked, and the button stays disabled
		// while it runs.
		waitFor(() -> codeBtn.getText().toString().equals("59秒后重新获取"));
		assertFalse(codeBtn.isEnabled());
		type(reg, R.id.passwordEt, "abc123");
		((CheckBox) reg.findViewById(R.id.agreeCheckBox)).setChecked(true);
		// a wrong code is refused by the server
		String code = server.lastSmsCode(PHONE);
		// Picks a code that always differs from the real one: if the real code is "1234567" the
		// test types "7654321", otherwise it types "1234567".
		type(reg, R.id.verifyCodeEt, code.equals("1234567") ? "7654321" : "1234567");
		click(reg, R.id.registerBtn);
		waitFor(() -> dialog().contains("验证码错误"));
		// A refused code must leave the server without an account for this phone.
		assertNull(server.uidOf(PHONE));
		type(reg, R.id.verifyCodeEt, code);
		click(reg, R.id.registerBtn);
		waitFor(() -> app().peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, started());
		assertEquals(server.uidOf(PHONE), BaseApplication.getInstance().getUser().getUid());
		// the closed screen's countdown stops: its timer thread ends
		int timers = timerThreads();
		rc.destroy();
		waitFor(() -> timerThreads() == timers - 1);
	}

	// ---- job 4: reset a forgotten password

	@Test
	public void resetPasswordWithAnSmsCode() throws Exception {
		server.createUser(PHONE, "123456", false);
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		click(login, R.id.forgeTextView);
		UserFindPasswordActivity find = next(UserFindPasswordActivity.class);
		// Tapping with the phone field still empty must bring up the same phone error as a
		// malformed number.
		click(find, R.id.getVerifyCodeBtn); // no phone yet
		assertTrue(dialog().contains(str(R.string.user_username_error)));
		press(str(R.string.public_confirm));
		getCode(find, PHONE, R.id.usermobileEt);
		type(find, R.id.verifyCodeEt, server.lastSmsCode(PHONE));
		type(find, R.id.passwordEt, "654321");
		click(find, R.id.doneBtn);
		waitFor(() -> dialog().contains(str(R.string.user_reset_password_success)));
		press(str(R.string.public_confirm));
		assertTrue(find.isFinishing());
		// The old password is now refused, while the new one leads to the main screen, which
		// loginWith reports as null.
		assertEquals("用户名或密码错误", loginWith(PHONE, "123456"));
		assertEquals(null, loginWith(PHONE, "654321"));
	}

	// ---- job 5: an old user binds a phone after logging in

	@Test
	public void oldUserBindsAPhoneAfterLogin() throws Exception {
		// Unlike the other tests, this account has a name instead of a phone number and is created
		// with the third argument set to true.
		String uid = server.createUser("laowang", "123456", true);
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.usernameEt, "laowang");
		type(login, R.id.passwordEt, "123456");
		click(login, R.id.loginBtn);
		waitFor(() -> app().peekNextStartedActivity() != null);
		// Logging in with that account opens the bind screen instead of the main screen.
		UserOldUserBindPhoneActivity bind = next(UserOldUserBindPhoneActivity.class);
		getCode(bind, PHONE, R.id.phoneEt);
		type(bind, R.id.verifyCodeEt, server.lastSmsCode(PHONE));
		click(bind, R.id.nextBtn);
		waitFor(() -> app().peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, started());
		assertEquals(str(R.string.user_old_user_bind_success), ShadowToast.getTextOfLatestToast());
		assertEquals(PHONE, server.user(uid).get("sjh").getAsString());
		assertEquals("1", server.user(uid).get("olduser").getAsString());
		BaseApplication.getInstance().clearSession(); // the next start logs in with the stored name
		assertEquals(MainActivity.class, start());
		assertEquals(uid, BaseApplication.getInstance().getUser().getUid());
	}

	// ---- job 6: an expired session

	@Test
	public void expiredSessionLeadsToTheLoginScreen() throws Exception {
		// The session of the login that was just made expires on the server, so the next request
		// from the app is refused.
		server.expireSessions(login(PHONE));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opening the personal tab sends a request, and the server's refusal of it brings up the
		// timeout dialog.
		click(main, R.id.main_tab_personal);
		waitFor(() -> dialog().contains(str(R.string.user_login_timout)));
		press(str(R.string.public_confirm));
		assertEquals(UserLoginActivity.class, started());
	}

	// ---- job 7: change the password

	@Test
	public void changePassword() throws Exception {
		String uid = login(PHONE);
		click(other(), R.id.updatePasswordTv);
		UserUpdatePasswordActivity update = next(UserUpdatePasswordActivity.class);
		type(update, R.id.oldPasswordEt, "123456");
		type(update, R.id.newPasswordEt, "abc123");
		// A mismatched confirmation is refused on the field before anything is sent.
		type(update, R.id.confirmPasswordEt, "abc124");
		click(update, R.id.confirmBtn);
		assertEquals(str(R.string.user_confirm_password_error),
				((EditText) update.findViewById(R.id.confirmPasswordEt)).getError().toString());
		type(update, R.id.confirmPasswordEt, "abc123");
		click(update, R.id.confirmBtn);
		waitFor(() -> dialog().contains(str(R.string.user_change_password_success)));
		press(str(R.string.public_confirm));
		assertTrue(update.isFinishing());
		// The server holds the MD5 of the new password, and the same hash is stored locally for
		// the next automatic login.
		assertEquals(BaseUtil.md5("abc123"), server.user(uid).get("pwd").getAsString());
		assertEquals(BaseUtil.md5("abc123"), XtomSharedPreferencesUtil.get(app0(), "password"));
	}

	// ---- job 8: change the phone in two steps

	@Test
	public void changePhoneInTwoSteps() throws Exception {
		login(PHONE);
		click(other(), R.id.updatePhoneTv);
		UserUpdatePhone1Activity step1 = next(UserUpdatePhone1Activity.class);
		// Step one checks the old phone with an SMS code.
		getCode(step1, PHONE, R.id.oldPhoneEt);
		type(step1, R.id.verifyCodeEt, server.lastSmsCode(PHONE));
		click(step1, R.id.nextBtn);
		UserUpdatePhone2Activity step2 = next(UserUpdatePhone2Activity.class);
		String newPhone = "13900000002";
		type(step2, R.id.newPhoneEt, newPhone);
		click(step2, R.id.getVerifyCodeBtn);
		// No toast is checked here, so the test waits until the server has recorded a code for the
		// new phone.
		waitFor(() -> server.lastSmsCode(newPhone) != null);
		type(step2, R.id.verifyCodeEt, server.lastSmsCode(newPhone));
		click(step2, R.id.doneBtn);
		waitFor(() -> dialog().contains(str(R.string.user_change_phone_success)));
		press(str(R.string.public_confirm));
		assertTrue(step2.isFinishing());
		// The stored name follows the new phone, so the next start logs in with it.
		assertEquals(newPhone, XtomSharedPreferencesUtil.get(app0(), "username"));
		// The password is unchanged: it now works only with the new phone.
		assertEquals("用户名或密码错误", loginWith(PHONE, "123456"));
		assertEquals(null, loginWith(newPhone, "123456"));
	}

	// ---- job 9: log out

	@Test
	public void logoutLeavesAGuestWhoIsNotLoggedInAtTheNextStart() throws Exception {
		login(PHONE);
		click(other(), R.id.logoutTv);
		assertTrue(dialog().contains(str(R.string.user_logout_confirm)));
		press(str(R.string.public_confirm));
		assertEquals(MainActivity.class, started());
		assertNull(BaseApplication.getInstance().getUser());
		// The same preference is saved before start() in job 10; here the start must still reach
		// MainActivity, but without logging anyone in.
		XtomSharedPreferencesUtil.save(app0(), "isIndexShowed", "1");
		assertEquals(MainActivity.class, start());
		assertNull(BaseApplication.getInstance().getUser());
	}

	// ---- job 10: back twice on the main screen

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		XtomSharedPreferencesUtil.save(app0(), "isIndexShowed", "1");
		assertEquals(MainActivity.class, start());
		MainActivity main = next(MainActivity.class);
		back(main);
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		// Waiting past the two-second window makes the next press count as a first press again, so
		// it shows the toast instead of leaving; the press right after it does leave.
		Thread.sleep(2100); // the app reads the wall clock
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	// ---- helpers

	/** Launches the app; returns the class of the screen it moves on to, null while a dialog waits. */
	private Class<?> start() throws Exception {
		// Clears the dialogs recorded earlier so that dialog() only sees those from this launch.
		ShadowDialog.reset();
		logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// Moves the looper clock forward three seconds so the start screen's delayed work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> app().peekNextStartedActivity() != null || dialog().length() > 0);
		// The intent is only peeked at, so it stays queued for started() or next().
		Intent i = app().peekNextStartedActivity();
		return i == null ? null : Class.forName(i.getComponent().getClassName());
	}

	private static int timerThreads() {
		int n = 0;
		// java.util.Timer names its threads "Timer-" followed by a number, so the count follows
		// the timers that are alive.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Timer-"))
				n++;
		return n;
	}

	/** The class of the activity the app started last (not built). */
	private static Class<?> started() throws Exception {
		return Class.forName(app().getNextStartedActivity().getComponent().getClassName());
	}

	/** A fresh server announcing the version (no accounts), with a stored login on it. */
	private void useServer(String version) throws Exception {
		server.stop();
		server = new FreightServer(0, version);
		server.start();
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		server.createUser(PHONE, "123456", false);
		XtomSharedPreferencesUtil.save(app0(), "username", PHONE);
		XtomSharedPreferencesUtil.save(app0(), "password", BaseUtil.md5("123456"));
	}

	/** Logs in through the login screen: null when the main screen follows, else the dialog's text. */
	private String loginWith(String name, String password) throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.usernameEt, name);
		type(login, R.id.passwordEt, password);
		// Reset before the click so that an earlier dialog cannot end the wait.
		ShadowDialog.reset();
		click(login, R.id.loginBtn);
		waitFor(() -> app().peekNextStartedActivity() != null || dialog().length() > 0);
		if (app().peekNextStartedActivity() == null)
			return dialog().split("\n")[0];
		assertEquals(MainActivity.class, started());
		return null;
	}

	/** The main screen (past the no-car notice a new driver gets), its tab 3, then "其他". */
	private UserOtherActivity other() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A new driver first gets a dialog about having no car; pressing its button starts another
		// screen, and started() takes that intent off the queue so that next() later finds
		// UserOtherActivity.
		waitFor(() -> dialog().contains(str(R.string.user_first_login_notice)));
		press(str(R.string.user_to_add_car));
		started();
		click(main, R.id.main_tab_personal);
		// The personal tab's content appears only after its load, so the test waits until the
		// layout is shown.
		waitFor(() -> main.findViewById(R.id.otherLayout) != null && main.findViewById(R.id.otherLayout).isShown());
		click(main, R.id.otherLayout);
		return next(UserOtherActivity.class);
	}

	/** Types the phone, taps "get code" and waits for the toast. */
	private void getCode(Activity a, String phone, int phoneId) throws Exception {
		// Clears old toasts so that a success toast from an earlier request cannot end the wait.
		ShadowToast.reset();
		type(a, phoneId, phone);
		click(a, R.id.getVerifyCodeBtn);
		waitFor(() -> str(R.string.user_verify_code_send_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void back(Activity a) {
		// Sends a full press, down and then up, so the press is seen whichever of the two events
		// the screen handles.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the work that the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of that dialog, "" when none is showing. */
	private static String dialog() {
		Dialog d = shownDialog();
		return d == null ? "" : texts(d.getWindow().getDecorView());
	}

	/** Taps the button with this label in that dialog. */
	private static void press(String label) {
		Button b = button(shownDialog().getWindow().getDecorView(), label);
		// Fails with the label as the message when no button in the dialog has that text.
		assertNotNull(label, b);
		b.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Button button(View v, String label) {
		// Searches depth-first and returns the first button whose text equals the label.
		if (v instanceof Button && label.equals(((TextView) v).getText().toString()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), label);
				if (b != null)
					return b;
			}
		return null;
	}

	private static String str(int id) {
		return app0().getString(id);
	}

	private static Application app0() {
		return RuntimeEnvironment.getApplication();
	}

	private static org.robolectric.shadows.ShadowApplication app() {
		return shadowOf(app0());
	}
}
