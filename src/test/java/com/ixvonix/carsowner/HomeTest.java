/*
 * Robolectric tests that drive the home screen, personal centre, user info, invitation, web pages,
 * feedback and version-update dialogs against the backend held in the inherited server field. The
 * static helpers at the top read the screen: shown and press work on dialogs, find walks view
 * trees, started and browsed take the next started intent, and tab checks which fragment is
 * visible. Most tests log a phone number in, open an activity, click views, then use waitFor to
 * wait until network results reach the screen. Server state is then checked through
 * server.user(uid) and server.feedback(). The offer method swaps in a new server partway through a
 * test so that a different app version is offered.
 */
package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvonix.BaseConfig;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.ShowInternetPageActivity;
import com.ixvonix.carsowner.activity.ShowInternetPageHoriActivity;
import com.ixvonix.carsowner.activity.carmanage.CarInfoEditActivity;
import com.ixvonix.carsowner.activity.fragment.FindTicketFragment;
import com.ixvonix.carsowner.activity.fragment.HomeFragment;
import com.ixvonix.carsowner.activity.fragment.PersonalCenterFragment;
import com.ixvonix.carsowner.activity.fragment.YundanGuanliFragment;
import com.ixvonix.carsowner.activity.user.UserInfoActivity;
import com.ixvonix.carsowner.activity.user.UserInviteFriendsActivity;
import com.ixvonix.carsowner.activity.user.UserLoginActivity;
import com.ixvonix.carsowner.activity.user.UserOtherActivity;
import com.ixvonix.carsowner.activity.verify.PersonalCompanyVerifyActivity;
import com.ixvonix.carsowner.model.User;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import xtom.frame.image.load.XtomImageTask;

import backend.FreightServer;

/** Home, personal centre, personal info, invitation, pages, feedback and the version checks (jobs 44-53). */
public class HomeTest extends AppTest {

	/**
	 * setup takes the activity through create, start and resume before returning it; the
	 * controller is dropped, so callers that need a later pause or resume build their own, as the
	 * wheel test does.
	 */
	static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/**
	 * One picture address is used for every banner; no test here checks the image itself.
	 */
	static final String PIC = "http://api.freight.example/upload/none.png";

	/** The texts of the dialogs on screen. */
	static String shown() {
		// getShownDialogs also keeps dialogs that were already dismissed, so the isShowing check
		// limits the result to what is on screen now.
		StringBuilder sb = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				sb.append(texts(d.getWindow().getDecorView()));
		return sb.toString();
	}

	/** Clicks the view showing the text in the newest dialog on screen that has one. */
	static void press(String text) {
		// Dialogs are visited in the order they were shown and a later match overwrites an earlier
		// one, so the newest matching dialog wins; if no label matches, found stays null and the
		// click throws, which fails the test.
		View found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null)
				found = find(d.getWindow().getDecorView(), text);
		found.performClick();
	}

	/**
	 * Depth-first, parent before children; buttons count too because they are TextViews; the match
	 * must be exact, and the loop stops at the first hit.
	 */
	static View find(View v, String text) {
		View f = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
		for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			f = find(((ViewGroup) v).getChildAt(i), text);
		return f;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * getNextStartedActivity removes the intent from the queue, so each call returns the next
	 * started screen; the short name is relative to the package, e.g. ".activity.MainActivity".
	 */
	static String started() {
		Intent i = shadowOf(app()).getNextStartedActivity();
		return i == null ? null : i.getComponent().getShortClassName();
	}

	static boolean tab(MainActivity main, Class<? extends Fragment> c) {
		// Idling runs pending fragment transactions, so the lookup sees the tab just clicked; the
		// fragment is found by a tag equal to its class name.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(c.getName());
		return f != null && f.isVisible();
	}

	/** A wheel's text and arc (degrees). */
	static String wheel(Activity a, int id) {
		// Reads the private fields "text" and "progress" of the wheel view; "1/360" means a count
		// of one drawn as a full circle, and "0/0" means nothing yet.
		return ReflectionHelpers.getField(a.findViewById(id), "text") + "/"
				+ ReflectionHelpers.getField(a.findViewById(id), "progress");
	}

	/** The title and the address a web page shows. */
	static String page(Activity a) {
		return ((TextView) a.findViewById(R.id.title_text)).getText() + " "
				+ shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void bannerPagesTurnByThemselvesAndOpenTheirPage() throws Exception {
		server.addBanner(PIC, "冷链专线", "http://www.example.com/a");
		server.addBanner(PIC, "夏季特惠", "http://www.example.com/b");
		server.addBanner(PIC, "冻品直达", "http://www.example.com/c");
		server.addBanner(PIC, "夜间配送", "http://www.example.com/d");
		MainActivity main = open(MainActivity.class);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.adViewpager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());
		// After three seconds the pager has turned once, from page 0 to page 1, and the radio
		// button whose id is 1 is checked with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, ((RadioGroup) main.findViewById(R.id.adRadiogroup)).getCheckedRadioButtonId());
		((View) find(pager, "夏季特惠").getParent()).findViewById(R.id.imageview).performClick();
		assertEquals("夏季特惠 http://www.example.com/b", page(next(ShowInternetPageActivity.class)));
		// on to the last page, which is there, and round to the first: only the first two pages stay
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(texts(pager).contains("夜间配送"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three pages on from page 1 reach page 3, and one more step wraps round to page 0.
		assertEquals(0, pager.getCurrentItem());
		assertEquals(2, pager.getChildCount());
	}

	@Test
	public void wheelsShowTheSummaryAndThePlusWheelAddsACar() throws Exception {
		login("13800000001");
		// The controller is kept so that the activity can be paused and resumed below, which makes
		// it reload the summary.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		// With no cars yet, a dialog asks the user to add a car.
		waitFor(() -> shown().contains("您还没有添加车辆，请先添加车辆"));
		assertEquals("0/0", wheel(main, R.id.progressBar1));

		main.findViewById(R.id.addCar).performClick();
		next(CarInfoEditActivity.class);
		// The car is added straight through the API with the user's token rather than by filling
		// in the edit form.
		call("webService.shtml?method=appCarAdd", BaseApplication.getInstance().getUser().getToken(), "cph", "沪A12345",
				"cllx", "1", "cxcd", "9.6");

		c.pause().resume();
		waitFor(() -> "1/360".equals(wheel(main, R.id.progressBar1)));
		assertEquals("0/0", wheel(main, R.id.progressBar2));
		// Each wheel switches to its own tab: the first to ticket search, the second to waybill
		// management.
		main.findViewById(R.id.progressBar1).performClick();
		assertTrue(tab(main, FindTicketFragment.class));
		main.findViewById(R.id.main_tab_home).performClick();
		main.findViewById(R.id.progressBar2).performClick();
		assertTrue(tab(main, YundanGuanliFragment.class));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void menuAndTabBarOpenTheirScreensAndAskAGuestToLogIn() throws Exception {
		MainActivity guest = open(MainActivity.class);
		AdapterView<?> menu = (AdapterView<?>) guest.findViewById(R.id.menuGridView);
		// Menu items 0 to 5 each ask a guest to log in; pressing cancel closes the prompt before
		// the next click.
		for (int i = 0; i < 6; i++) {
			menu.performItemClick(null, i, 0);
			assertTrue(shown().contains("请先登录"));
			press("取消");
		}
		int[] tabs = { R.id.main_tab_find_ticket, R.id.main_tab_yundan, R.id.main_tab_personal };
		for (int id : new int[] { R.id.addCar, R.id.progressBar1, R.id.progressBar2, tabs[0], tabs[1], tabs[2] }) {
			guest.findViewById(id).performClick();
			assertTrue(shown().contains("请先登录"));
			press("取消");
		}
		// After every cancel the home tab is still the one shown and checked.
		assertTrue(tab(guest, HomeFragment.class) && ((CompoundButton) guest.findViewById(R.id.main_tab_home)).isChecked());
		// Item 6 opens a web page even for a guest.
		menu.performItemClick(null, 6, 0);
		assertEquals(".activity.ShowInternetPageActivity", started());
		guest.findViewById(R.id.main_tab_personal).performClick();
		// Confirming the login prompt opens the login screen.
		press("确定");
		assertEquals(".activity.user.UserLoginActivity", started());

		login("13800000001");
		MainActivity main = open(MainActivity.class);
		menu = (AdapterView<?>) main.findViewById(R.id.menuGridView);
		int[] entries = { 0, 1, 5 };
		Class<?>[] shown = { FindTicketFragment.class, YundanGuanliFragment.class, PersonalCenterFragment.class };
		// For menu items 0, 1 and 5, the menu and the matching tab button must show the same
		// fragment, with the tab button checked.
		for (int i = 0; i < 3; i++) {
			menu.performItemClick(null, entries[i], 0);
			assertTrue(tab(main, (Class<? extends Fragment>) shown[i]));
			main.findViewById(R.id.main_tab_home).performClick();
			assertTrue(tab(main, HomeFragment.class));
			main.findViewById(tabs[i]).performClick();
			assertTrue(tab(main, (Class<? extends Fragment>) shown[i]) && ((CompoundButton) main.findViewById(tabs[i])).isChecked());
		}
		menu.performItemClick(null, 2, 0);
		assertEquals(".activity.carmanage.CarManageActivity", started());
		menu.performItemClick(null, 3, 0);
		assertEquals(".activity.ShowInternetPageHoriActivity", started());
		menu.performItemClick(null, 4, 0);
		assertEquals(".activity.verify.CarVerifyActivity", started());
	}

	static MainActivity personalCentre(String phone) throws Exception {
		// The phone number appears in the content view only after the user's data has loaded, so
		// this wait marks the centre as ready.
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.main_tab_personal).performClick();
		waitFor(() -> texts(main.findViewById(R.id.fragment_contentview)).contains(phone));
		return main;
	}

	@Test
	public void personalCentreShowsTheUserAndOpensItsLinks() throws Exception {
		login("13800000003");
		MainActivity main = personalCentre("13800000003");
		String screen = texts(main.findViewById(R.id.fragment_contentview));
		assertTrue(screen, screen.contains("0.00") && screen.contains("未认证"));
		// Loading the centre also stores the verification state in BaseConfig, "0" here for an
		// unverified user.
		assertEquals("0", BaseConfig.perCorpVerifyState);
		int[] links = { R.id.userInfoLayout, R.id.realNameAuthLayout, R.id.inviteFriendsLayout, R.id.otherLayout };
		String[] screens = { "user.UserInfo", "verify.PersonalCompanyVerify", "user.UserInviteFriends", "user.UserOther" };
		for (int i = 0; i < links.length; i++) {
			main.findViewById(links[i]).performClick();
			assertEquals(".activity." + screens[i] + "Activity", started());
		}
		main.findViewById(R.id.callBtn).performClick();
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void personalInfoShowsTheNameAndUploadsTheAvatar() throws Exception {
		String uid = login("13800000004");
		UserInfoActivity info = open(UserInfoActivity.class);
		assertTrue(texts(info.getWindow().getDecorView()).contains("13800000004"));
		info.findViewById(R.id.companyLayout).performClick();
		// The company row opens its screen with defaultTab set to 1.
		assertEquals(1, shadowOf(info).getNextStartedActivity().getIntExtra("defaultTab", -1));
		info.findViewById(R.id.nameLayout).performClick();
		PersonalCompanyVerifyActivity verify = next(PersonalCompanyVerifyActivity.class);
		((EditText) verify.findViewById(R.id.personalNameEt)).setText("张三");
		((EditText) verify.findViewById(R.id.idCardNoEt)).setText("110101199003070011");
		verify.findViewById(R.id.personalSubmitBtn).performClick();
		// Submitting a name and ID number makes the server set authState to "1"; the info screen
		// is opened again so that it shows the new name.
		waitFor(() -> "1".equals(server.user(uid).get("authState").getAsString()));
		final UserInfoActivity again = open(UserInfoActivity.class);
		waitFor(() -> "张三".equals(((TextView) again.findViewById(R.id.nameTv)).getText().toString()));

		again.findViewById(R.id.user_avatar_layout).performClick();
		// Picks the first entry of the list dialog, and albumPicks then returns the picture to the
		// activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		albumPicks(again);
		waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The toast reports the upload, but the avatar is only shown once the activity's image
		// task has finished.
		waitFor(() -> ((XtomImageTask) ReflectionHelpers.getField(again, "imageTask")).isSuccess());
		again.findViewById(R.id.userPicIv).performClick();
		final ImageView large = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> large.getDrawable() instanceof BitmapDrawable);
		// Both the enlarged view and, after reloading, the personal centre avatar must hold the
		// same 80-pixel-wide bitmap.
		assertEquals(80, ((BitmapDrawable) large.getDrawable()).getBitmap().getWidth());
		final ImageView avatar = (ImageView) personalCentre("13800000004").findViewById(R.id.userPicIv);
		waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 80);
	}

	@Test
	public void invoiceSwitchIsSavedAndRolledBackOnARefusal() throws Exception {
		String uid = login("13800000005");
		MainActivity main = personalCentre("13800000005");
		main.findViewById(R.id.userInfoLayout).performClick();
		UserInfoActivity info = next(UserInfoActivity.class);
		CompoundButton invoice = (CompoundButton) info.findViewById(R.id.invoiceSwitch);
		assertFalse(invoice.isChecked());
		invoice.performClick();
		// Turning the switch on sends the value 1, and the server stores isfapiao as "1".
		waitFor(() -> "1".equals(server.user(uid).get("isfapiao").getAsString()));

		main = personalCentre("13800000005");
		main.findViewById(R.id.userInfoLayout).performClick();
		info = next(UserInfoActivity.class);
		invoice = (CompoundButton) info.findViewById(R.id.invoiceSwitch);
		assertTrue(invoice.isChecked());
		// the session has ended on the server: the change is refused, and the roll-back sends nothing
		BaseApplication.getInstance().setUser(new User("13800000005", "", "expired", uid));
		invoice.performClick();
		waitFor(() -> shown().contains("登录超时，请重新登录"));
		assertTrue(invoice.isChecked());
		assertEquals("1", server.user(uid).get("isfapiao").getAsString());
		// Two values were logged: 1 from the first change and 0 from the refused one; the switch
		// is turned back without a third request.
		assertEquals("1 0 ", invoiceValuesSent());
		// the server cannot be reached: the switch goes back as well
		server.stop();
		invoice.performClick();
		waitFor(() -> shown().contains("网络请求失败，请稍后重试"));
		assertTrue(invoice.isChecked());
		// The unreachable server still gets an attempt with 0 logged, and the switch is again
		// restored to on.
		assertEquals("1 0 0 ", invoiceValuesSent());
	}

	/** The invoice values the app has sent, as it logs each request's JSON. */
	static String invoiceValuesSent() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseNetWorker"))
			if (item.msg.contains("\"val\""))
				sb.append(item.msg.replaceAll(".*\"val\":\"(\\d)\".*", "$1 "));
		return sb.toString();
	}

	@Test
	public void inviteFriendsSharesTheInvitation() throws Exception {
		login("13800000006");
		personalCentre("13800000006").findViewById(R.id.inviteFriendsLayout).performClick();
		UserInviteFriendsActivity invite = next(UserInviteFriendsActivity.class);
		// The invitation text comes from the app's resources and must appear on the screen and in
		// the shared intent.
		String text = invite.getString(R.string.user_invite_friends_text);
		assertTrue(texts(invite.getWindow().getDecorView()).contains(text));
		invite.findViewById(R.id.shareBtn).performClick();
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent, which carries the invitation as its text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void pageLinksLoadTheirAddressWithTheirTitle() throws Exception {
		login("13800000007");
		MainActivity main = open(MainActivity.class);
		((AdapterView<?>) main.findViewById(R.id.menuGridView)).performItemClick(null, 3, 0);
		assertEquals("运价指数 http://api.coldfreight.example/html/FreightIndex.html",
				page(next(ShowInternetPageHoriActivity.class)));
		UserOtherActivity other = open(UserOtherActivity.class);
		other.findViewById(R.id.useGuideTv).performClick();
		assertEquals("使用指南 http://api.example/app/html/Help.html", page(next(ShowInternetPageActivity.class)));
	}

	@Test
	public void feedbackIsStoredOnTheServerAndAnEmptyOneIsRefused() throws Exception {
		String uid = login("13800000008");
		UserOtherActivity other = open(UserOtherActivity.class);
		other.findViewById(R.id.feedbackTv).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		assertTrue(texts(input.getWindow().getDecorView()).contains("意见反馈"));
		// Sending an empty feedback shows an error and sends nothing.
		input.findViewById(R.id.rightBtn).performClick();
		waitFor(() -> shown().contains("请输入反馈内容"));
		other.findViewById(R.id.feedbackTv).performClick();
		input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.inputEditText)).setText("希望增加夜间 配送&提醒");
		input.findViewById(R.id.rightBtn).performClick();
		// The dialog closes as soon as the text is sent, before the server answers.
		assertFalse(input.isShowing());
		waitFor(() -> shown().contains("反馈已提交，谢谢！"));
		assertEquals(1, server.feedback().size());
		// The space and the ampersand must reach the server unchanged.
		assertEquals("希望增加夜间 配送&提醒", server.feedback().get(0).getAsJsonObject().get("advice").getAsString());
		assertEquals(uid, server.feedback().get(0).getAsJsonObject().get("uid").getAsString());
	}

	/** Swaps the backend for one that offers the version. */
	void offer(String version) throws Exception {
		server.stop();
		// Port 0 lets the new server take a free port, which getPort then reports.
		server = new FreightServer(0, version);
		server.start();
		// The app reaches the backend through the HTTP proxy port property, so it must point at
		// the new server.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	/** The address the browser was sent to last. */
	static String browsed() {
		Intent i = shadowOf(app()).getNextStartedActivity();
		// An upgrade opens the download address in a browser with a VIEW intent.
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void versionIsCheckedAfterLoginAndOnTheHomeTab() throws Exception {
		offer("1.1");
		server.createUser("13800000009", "123456", false);
		UserLoginActivity login = open(UserLoginActivity.class);
		((EditText) login.findViewById(R.id.usernameEt)).setText("13800000009");
		((EditText) login.findViewById(R.id.passwordEt)).setText("123456");
		login.findViewById(R.id.loginBtn).performClick();
		// After a successful login the app checks the version and offers the upgrade.
		waitFor(() -> shown().contains("发现新版本，是否升级？"));
		press("立即升级");
		assertEquals("http://download.example", browsed());
		login.findViewById(R.id.loginBtn).performClick();
		waitFor(() -> shown().contains("发现新版本，是否升级？"));
		// Cancelling an optional upgrade lets the login go on to the main screen.
		press("取消");
		assertEquals(".activity.MainActivity", started());

		open(MainActivity.class);
		waitFor(() -> shown().contains("发现新版本，是否升级？"));
		press("立即升级");
		// The home tab check uses a different download address from the login check.
		assertEquals("http://app.coldfreight.example", browsed());
	}

	@Test
	public void updateCheckByHandFromOther() throws Exception {
		login("13800000010");
		UserOtherActivity other = open(UserOtherActivity.class);
		other.findViewById(R.id.appUpdateTv).performClick();
		// Against the default server the check finds nothing newer and says so in a toast.
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		offer("2.0");
		other.findViewById(R.id.appUpdateTv).performClick();
		// Version 2.0 produces the forced dialog, which says the app cannot be used until it is
		// upgraded.
		waitFor(() -> shown().contains("发现新版本，需升级后才能继续使用"));
		press("立即升级");
		assertEquals("http://app.download-site.example", browsed());
		other.findViewById(R.id.appUpdateTv).performClick();
		waitFor(() -> shown().contains("发现新版本，需升级后才能继续使用"));
		press("取消");
		// Cancelling the forced upgrade closes the screen.
		assertTrue(other.isFinishing());
	}
}
