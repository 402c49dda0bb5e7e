/*
 * Drives the personal, company and car verification screens against the server. It checks the
 * field checks the app makes before sending, the record the server holds after a submit, and the
 * pending state shown when a screen is opened again. Helpers read and set views by id. pick taps a
 * photo slot, chooses the album and waits for a new preview. dialogText and button read the dialog
 * on top, so a wait can poll for a message and then confirm it. The last two tests open the
 * national-standard page directly, and the picture grid on its own.
 */
package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonix.carsowner.activity.AlbumActivity;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.PicAddActivity;
import com.ixvonix.carsowner.activity.user.UserInfoActivity;
import com.ixvonix.carsowner.activity.verify.CarVerifyActivity;
import com.ixvonix.carsowner.activity.verify.PersonalCompanyVerifyActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11-14: personal, company and car verification, and the national-standard page. */
public class VerifyTest extends AppTest {

	@Test
	public void personalVerificationIsSubmittedAndShownPending() throws Exception {
		String uid = login("13800000011");
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = mc.get();
		main.findViewById(R.id.main_tab_personal).performClick();
		// The personal centre must show the unverified status before the screen opens, so the
		// later pending status is seen as a change.
		waitFor(() -> text(main, R.id.authStatusTv).equals("未认证"));
		main.findViewById(R.id.realNameAuthLayout).performClick();
		final PersonalCompanyVerifyActivity a = next(PersonalCompanyVerifyActivity.class);
		waitFor(() -> text(a, R.id.personalReviewStatusTv).equals("未认证"));

		a.findViewById(R.id.personalSubmitBtn).performClick();
		// The empty name is caught on the field itself with no server call, so the error can be
		// read at once.
		assertEquals("请输入姓名", error(a, R.id.personalNameEt));
		edit(a, R.id.personalNameEt, "张三");
		// A 17-character number is refused; the 18-character one ending in X below passes.
		edit(a, R.id.idCardNoEt, "11010519491231002");
		a.findViewById(R.id.personalSubmitBtn).performClick();
		assertEquals("身份证号不正确", error(a, R.id.idCardNoEt));
		edit(a, R.id.idCardNoEt, "11010519491231002X");
		pick(a, R.id.idCardPic1Iv);
		pick(a, R.id.idCardPic2Iv);
		a.findViewById(R.id.personalSubmitBtn).performClick();
		waitFor(() -> dialogText().contains("个人认证已提交，请等待审核"));
		button("确定").performClick();
		assertTrue(a.isFinishing());
		JsonObject u = server.user(uid);
		// A personal submit leaves authType 1 and authState 1 on the server; the company submit
		// below gives authType 2.
		assertEquals("张三 11010519491231002X 1 1", u.get("name").getAsString() + " "
				+ u.get("code").getAsString() + " " + u.get("authType").getAsString() + " "
				+ u.get("authState").getAsString());
		// Each photo is stored under a name built from its slot and the uid, such as
		// sfza-<uid>.jpg for the front.
		assertTrue(u.get("img1").getAsString().endsWith("sfza-" + uid + ".jpg"));
		assertTrue(u.get("img2").getAsString().endsWith("sfzb-" + uid + ".jpg"));

		// back on the personal centre, then the verification screen again
		mc.pause().resume();
		// Resuming the main screen reloads the status, which is now pending.
		waitFor(() -> text(main, R.id.authStatusTv).equals("认证中"));
		main.findViewById(R.id.realNameAuthLayout).performClick();
		final PersonalCompanyVerifyActivity b = next(PersonalCompanyVerifyActivity.class);
		waitFor(() -> text(b, R.id.personalReviewStatusTv).equals("认证中"));
		assertEquals("张三", text(b, R.id.personalNameEt));
		// While a request is pending, both submit buttons are off, not only the one that was used.
		assertFalse(b.findViewById(R.id.personalSubmitBtn).isEnabled());
		assertFalse(b.findViewById(R.id.companySubmitBtn).isEnabled());
	}

	/**
	 * A personal submit that the server refuses (a blank name passes the app's own check), then sent
	 * again with a new front photo: the uploads start over at the first slot.
	 */
	@Test
	public void secondPersonalSubmitUploadsAgain() throws Exception {
		String uid = login("13800000012");
		final PersonalCompanyVerifyActivity a = Robolectric.buildActivity(PersonalCompanyVerifyActivity.class)
				.setup().get();
		waitFor(() -> text(a, R.id.personalReviewStatusTv).equals("未认证"));
		// A single space is not an empty name to the app's check, so the request reaches the
		// server, which refuses it.
		edit(a, R.id.personalNameEt, " ");
		edit(a, R.id.idCardNoEt, "110105194912310021");
		pick(a, R.id.idCardPic1Iv);
		a.findViewById(R.id.personalSubmitBtn).performClick();
		waitFor(() -> dialogText().contains("请输入正确的姓名和身份证号"));

		edit(a, R.id.personalNameEt, "李四");
		// Only the front photo is picked again, and the server then holds the new name.
		pick(a, R.id.idCardPic1Iv);
		a.findViewById(R.id.personalSubmitBtn).performClick();
		waitFor(() -> dialogText().contains("个人认证已提交，请等待审核"));
		assertEquals("李四", server.user(uid).get("name").getAsString());
	}

	@Test
	public void companyVerificationIsSubmittedAndShownPending() throws Exception {
		String uid = login("13800000013");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.companyLayout).performClick();
		final PersonalCompanyVerifyActivity a = next(PersonalCompanyVerifyActivity.class);
		waitFor(() -> text(a, R.id.companyReviewStatusTv).equals("未认证"));
		// Opened from the company row, the screen starts on its second page.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());

		a.findViewById(R.id.companySubmitBtn).performClick();
		// A missing name is reported on the field, but a missing licence photo is reported in a
		// dialog.
		assertEquals("请输入公司名称", error(a, R.id.companyNameEt));
		edit(a, R.id.companyNameEt, "冷链物流有限公司");
		a.findViewById(R.id.companySubmitBtn).performClick();
		waitFor(() -> dialogText().contains("请选择营业执照图片"));
		pick(a, R.id.businessLicencePicIv);
		a.findViewById(R.id.companySubmitBtn).performClick();
		waitFor(() -> dialogText().contains("公司认证已提交，请等待审核"));
		button("确定").performClick();
		assertTrue(a.isFinishing());
		JsonObject u = server.user(uid);
		assertEquals("冷链物流有限公司 2 1", u.get("corpname").getAsString() + " "
				+ u.get("authType").getAsString() + " " + u.get("authState").getAsString());
		// The licence file is named after the uid, as licence-<uid>.jpg.
		assertTrue(u.get("corpimg").getAsString().endsWith("licence-" + uid + ".jpg"));

		info.findViewById(R.id.companyLayout).performClick();
		final PersonalCompanyVerifyActivity b = next(PersonalCompanyVerifyActivity.class);
		waitFor(() -> text(b, R.id.companyReviewStatusTv).equals("认证中"));
		assertEquals("冷链物流有限公司", text(b, R.id.companyNameEt));
		assertFalse(b.findViewById(R.id.companySubmitBtn).isEnabled());
		assertFalse(b.findViewById(R.id.personalSubmitBtn).isEnabled());
	}

	@Test
	public void carVerificationIsSubmittedForTheChosenPlate() throws Exception {
		String uid = login("13800000014");
		// Two cars are added so the plate list has two rows, in the order they were added.
		addCar(uid, "京A12345");
		String carid = addCar(uid, "京B54321");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.menuGridView)).performItemClick(null, 4, 4);
		final CarVerifyActivity a = next(CarVerifyActivity.class);
		// Waits until the latest dialog is hidden before the first tap; this needs a dialog to
		// have been shown, or getLatestDialog is null.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		a.findViewById(R.id.carSubmitBtn).performClick();
		// Submitting with no plate chosen only shows a dialog.
		assertTrue(dialogText().contains("请先选择车牌号"));
		button("确定").performClick();
		// a photo picked for the first plate does not stay on screen for the second, which has none
		for (int i = 0; i < 2; i++) {
			// The first pass chooses the first plate and a front photo; the second pass chooses
			// the other plate.
			a.findViewById(R.id.plateNumberEt).performClick();
			waitFor(() -> dialogText().contains("京A12345\n京B54321"));
			ListView plates = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
			plates.performItemClick(plates.getChildAt(i), i, i);
			if (i == 0)
				pick(a, R.id.carPic1Iv);
		}
		// After the plate change the front slot is back to its default image.
		assertEquals(R.drawable.rz_car_front,
				shadowOf(((ImageView) a.findViewById(R.id.carPic1Iv)).getDrawable()).getCreatedFromResId());
		assertEquals("京B54321", text(a, R.id.plateNumberEt));
		assertEquals("未认证", text(a, R.id.drivingLicenceReviewStatusTv));
		pick(a, R.id.drivingLicencePicTv);
		pick(a, R.id.carPic1Iv);
		pick(a, R.id.carPic2Iv);
		a.findViewById(R.id.carSubmitBtn).performClick();
		waitFor(() -> dialogText().contains("车辆认证已提交，请等待审核"));
		assertEquals("认证中", text(a, R.id.drivingLicenceReviewStatusTv));
		assertFalse(a.findViewById(R.id.carSubmitBtn).isEnabled());
		JsonObject car = server.car(carid);
		// The car goes to state 1, and each photo's file is named after its slot and the carid,
		// such as dlicenseimg-<carid>.jpg.
		assertEquals("1", car.get("state").getAsString());
		for (String slot : new String[] { "dlicenseimg", "carimg", "carbodyimg" })
			assertTrue(car.get(slot).getAsString().endsWith(slot + "-" + carid + ".jpg"));
	}

	@Test
	public void nationalStandardTabShowsItsPageAndCallButton() throws Exception {
		login("13800000015");
		// defaultTab 1 opens the national-standard page at once.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarVerifyActivity.class)
				.putExtra("defaultTab", 1);
		CarVerifyActivity a = Robolectric.buildActivity(CarVerifyActivity.class, intent).setup().get();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
		WebView page = (WebView) a.findViewById(R.id.webview);
		assertEquals("http://api.example/html/NSC.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		a.findViewById(R.id.callBtn).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		// The call button dials at once with ACTION_CALL rather than opening the dialer.
		assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());
	}

	@Test
	public void pictureGridCountsOnlyPicturesNotItsAddButton() throws Exception {
		PicAddActivity a = Robolectric.buildActivity(PicAddActivity.class).setup().get();
		((GridView) a.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.iv_product_pic).performClick();
		// The first dialog item starts the picker with room for 9 pictures, so the add cell takes
		// nothing off the limit.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(9, shadowOf(a).getNextStartedActivity().getIntExtra("limitCount", -1));
		a.findViewById(R.id.title_btn_left).performClick();
		// Going back returns a count of 0, because the add cell is not counted as a picture.
		assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("selectedPicCount", -1));
	}

	// ---------------------------------------------------------------------------------------------

	/** Adds a car for the driver as the car-adding screen would (appCarAdd); returns its carid. */
	private String addCar(String uid, String plate) throws Exception {
		// Sends the add request with a fresh session for uid and reads carid from the reply's data
		// object.
		return call("webService.shtml?method=appCarAdd", server.openSession(uid), "cph", plate, "cllx", "1",
				"cxcd", "9.6").getAsJsonObject("data").get("carid").getAsString();
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void edit(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String error(Activity a, int id) {
		// Returns null when no error is set, so an assertEquals against the expected text fails
		// rather than throwing.
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	/** The texts of the dialog on top. */
	private static String dialogText() {
		Dialog d = shownDialog();
		// Returns an empty string when no dialog is shown, so a contains check inside waitFor
		// keeps waiting instead of failing.
		return d == null ? "" : texts(d.getWindow().getDecorView());
	}

	private static Button button(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches views whose text contains the given text, ignoring case. The
		// first match is taken, and finding none throws.
		shownDialog().getWindow().getDecorView().findViewsWithText(found, text,
				View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(0);
	}

	/**
	 * Taps the photo, chooses the album, and hands back a small real JPEG as AlbumActivity does;
	 * waits until the compressed preview is shown.
	 */
	private static void pick(Activity a, int id) throws Exception {
		final ImageView iv = (ImageView) a.findViewById(id);
		// The drawable held before the tap is compared by identity, so a second pick into the same
		// slot still waits for the new preview.
		final Drawable before = iv.getDrawable();
		iv.performClick();
		// Item 0 of the source dialog is the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		albumPicks(a);
		waitFor(() -> iv.getDrawable() != before);
		assertNotNull(iv.getDrawable());
	}
}
