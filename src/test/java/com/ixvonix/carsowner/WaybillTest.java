/*
 * Exercises the waybill tab and a single waybill's screen against the server, from loading through
 * delivery, receipts, termination and both kinds of rating. Each test first builds waybills with
 * waybill, which makes them through the platform's own requests as a shipper and as the driver. It
 * moves them on with drive or with the server's shipper calls, then opens the list or the detail
 * screen and checks both what is shown and the state the server holds. press and click find a
 * dialog button by its exact text, and tap turns an adapter position into a visible child. The
 * waits poll until the replies have been drawn.
 */
package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.yundan.YundanGuanliActivity;
import com.ixvonix.carsowner.activity.yundan.YundanHuidanActivity;
import com.ixvonix.carsowner.activity.yundan.YundanHuidanChakanActivity;
import com.ixvonix.carsowner.activity.yundan.YundanMapActivity;
import com.ixvonix.carsowner.activity.yundan.YundanPingjiaActivity;
import com.ixvonix.carsowner.activity.yundan.YundanPingjiaChakanActivity;
import com.ixvonix.carsowner.activity.yundan.YundanXiangQingActivity;
import com.ixvonix.carsowner.activity.yundan.YundanZhongzhiPingjiaActivity;
import com.ixvonix.carsowner.activity.yundan.YundanZhongzhiPingjiaChakanActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 33-43: the waybill tab, a waybill's steps, its receipts and ratings. */
@Config(qualifiers = "w360dp-h3000dp")
public class WaybillTest extends AppTest {

	/**
	 * Shared by every test in the class and only ever incremented, so each waybill gets its own
	 * shipper phone and, on a test's first call, its own plate. For example, call 1 gives plate
	 * 京A10001 and phone 13910000001.
	 */
	private static int seq;
	/**
	 * Set by a test's first waybill call and used by drive, so drive works only after waybill.
	 * Each test instance starts with both null.
	 */
	private String token, carid;

	/**
	 * A waybill in state 1, made as on the platform: the driver's car (added on first use) grabs a new
	 * shipper's fixed-price order, and the shipper takes it. No unloading place when unload is null.
	 */
	private String waybill(String uid, String goods, String unload) throws Exception {
		// The car is added once per test, with that call's number in its plate; later waybills in
		// the same test reuse it and the token.
		int n = ++seq;
		if (carid == null) {
			token = server.openSession(uid);
			carid = call("webService.shtml?method=appCarAdd", token, "cph", "京A" + (10000 + n), "cllx", "1",
					"cxcd", "9.6米").getAsJsonObject("data").get("carid").getAsString();
		}
		String[] shipper = server.createShipper("139" + (10000000 + n), "货主" + n);
		JsonObject load = new JsonObject(), unloadInfo = new JsonObject();
		load.addProperty("zhdd", "浦东冷库");
		// When unload is null, unloadInfo is built but not sent, so the order has no unloading
		// place.
		unloadInfo.addProperty("xhdd", unload);
		unloadInfo.addProperty("xhl", "5");
		// Creates the order as the new shipper, always with the loading place and with the
		// unloading place only when one is given. The order id comes back in data.hdid.
		String hdid = call("shipperService.shtml?method=addHd", shipper[1], "hm", goods, "fhshi", "上海市", "shshi",
				"杭州市", "hlzl", "5", "yj", "3000", "wk", "-18~-10", "loadInfo", load, "unloadInfo",
				unload == null ? null : unloadInfo).getAsJsonObject("data").get("hdid").getAsString();
		// The driver grabs the order with the car, then the shipper closes it with that car. The
		// first id in the returned array is the new waybill.
		call("webService.shtml?method=appCheZhuQiangDan", token, "hdid", hdid, "carid", carid, "sdsj", "2030-01-01");
		return call("shipperService.shtml?method=hdChengjiao", shipper[1], "hdID", hdid, "carIDs", carid)
				.getAsJsonArray("data").get(0).getAsString();
	}

	/** The driver's own steps on a waybill, through the server: ydImbark, ydFinish. */
	private void drive(String ydid, String... methods) throws Exception {
		// Methods run in the given order, each as one request made with the driver's token.
		for (String m : methods)
			call("driverService.shtml?method=" + m, token, "ydid", ydid);
	}

	private String state(String ydid) {
		return server.yundan(ydid).get("state").getAsString();
	}

	/** The main screen's waybill tab, once its first page of n rows has arrived. */
	private static ListView waybillTab(final MainActivity main, final int n) throws Exception {
		main.findViewById(R.id.main_tab_yundan).performClick();
		// The null check keeps waiting while the list is not yet in the view tree; the count check
		// waits for the first page of n rows.
		waitFor(() -> main.findViewById(R.id.listView_jinxing_yundan) != null
				&& ((ListView) main.findViewById(R.id.listView_jinxing_yundan)).getCount() == n);
		return (ListView) main.findViewById(R.id.listView_jinxing_yundan);
	}

	/** The waybill's screen as the list opens it, once its detail has arrived. */
	private static YundanXiangQingActivity open(String ydid) throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), YundanXiangQingActivity.class)
				.putExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID", ydid);
		final YundanXiangQingActivity a = Robolectric.buildActivity(YundanXiangQingActivity.class, it).setup().get();
		// The bottom action text is set once the detail has been read, which marks the screen as
		// ready.
		waitFor(() -> text(a, R.id.textView_bottom_action).length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the button with this text in the dialog shown last; returns the dialog's texts. */
	private static String press(String button) {
		// The texts are read before the click, because the click may close the dialog. If no
		// button matches, the assertion shows them.
		Dialog d = shownDialog();
		String shown = texts(d.getWindow().getDecorView());
		assertTrue(shown, click(d.getWindow().getDecorView(), button));
		return shown;
	}

	/**
	 * Searches depth-first and needs an exact text match on a Button. performClick returns false
	 * for a button without a listener, so the search goes on past that button.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text))
			return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (click(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	private static void tab(Activity a, int index) {
		((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
	}

	private static void tap(AdapterView<?> v, int position) {
		// Child views cover only the visible rows, so the position is offset by the first visible
		// one. For example, position 10 with row 3 first visible is child 7.
		v.performItemClick(v.getChildAt(position - v.getFirstVisiblePosition()), position, position);
	}

	@Test
	public void listsMyWaybillsByTabWithPaging() throws Exception {
		String uid = login("13800000001");
		// Eleven waybills in progress, one delivered and one terminated by the shipper fill the
		// three tabs.
		for (int i = 1; i <= 11; i++)
			waybill(uid, "冻肉" + i, "卸货点" + i);
		String delivered = waybill(uid, "鲜奶", "嘉兴仓");
		drive(delivered, "ydImbark", "ydFinish");
		server.shipperStopWaybill(waybill(uid, "冰淇淋", "宁波仓"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first page holds 10 of the 11 waybills in progress.
		final ListView list = waybillTab(main, 10);
		assertTrue(list.getChildCount() > 2);
		// newest first; each row shows its own places
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = texts(list.getChildAt(i));
			// Row i shows waybill 11-i, such as 冻肉11-5吨 in row 0. This shows the newest comes
			// first and each row carries its own unloading place.
			assertTrue(row, row.contains("冻肉" + (11 - i) + "-5吨") && row.contains("5吨卸货点" + (11 - i) + "\n"));
		}
		// pulling up at the end of the list loads page 2
		list.setSelection(9);
		// Selecting the last row and waiting until the list cannot scroll down puts it at its end
		// before the pull.
		waitFor(() -> !list.canScrollVertically(1));
		View layout = main.findViewById(R.id.refreshLoadmoreLayout_jinxing_yundan);
		// the first pull fails (no network); the next one still loads page 2
		offline(true);
		drag(layout, -300);
		// The failed pull shows an alert and leaves 10 rows; the next pull still asks for page 2.
		waitFor(() -> "获取失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		offline(false);
		drag(layout, -300);
		// The count is the 10 rows of page 1 plus the one row of page 2.
		waitFor(() -> list.getCount() == 11);
		list.setSelection(10);
		waitFor(() -> texts(list).contains("冻肉1-5吨"));
		assertTrue(texts(list.getChildAt(list.getChildCount() - 1)).contains("5吨卸货点1\n"));

		// Tabs 1 and 2 list the delivered and the terminated waybill, each on its own.
		tab(main, 1);
		waitFor(() -> texts(list).contains("鲜奶"));
		assertEquals(1, list.getCount());
		tab(main, 2);
		waitFor(() -> texts(list).contains("冰淇淋"));
		assertEquals(1, list.getCount());
		assertTrue(texts(list).contains("宁波仓"));
	}

	@Test
	public void opensAWaybillFromTheList() throws Exception {
		String uid = login("13800000002");
		String rated = waybill(uid, "冻肉", "嘉兴仓");
		drive(rated, "ydImbark", "ydFinish");
		// The first waybill is delivered and rated 4 by the shipper, and the second waybill's
		// screen shows that rating for the car.
		server.shipperRateCar(rated, "1", "4", "准时");
		server.approveCar(carid);
		// With the car approved and these device settings, two of the four device icons below are
		// enabled.
		server.setCarDevices(carid, true, false, false);
		String ydid = waybill(uid, "鲜奶", "宁波仓");
		// Only the waybill in progress is on the first tab, so row 0 is the second waybill.
		tap(waybillTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 1), 0);
		final YundanXiangQingActivity a = next(YundanXiangQingActivity.class);
		waitFor(() -> text(a, R.id.textView_bottom_action).length() > 0);
		assertEquals(ydid, a.getIntent().getStringExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_ID"));
		assertEquals(server.car(carid).get("cph").getAsString(), text(a, R.id.textView_chepaihao));
		assertEquals(4f, ((RatingBar) a.findViewById(R.id.ratingBar)).getRating(), 0f);
		assertTrue(a.findViewById(R.id.carYanIv).isEnabled() && a.findViewById(R.id.carBiaoIv).isEnabled());
		assertFalse(a.findViewById(R.id.carBaoIv).isEnabled() || a.findViewById(R.id.carZhuanIv).isEnabled());
		ListView sites = (ListView) a.findViewById(R.id.listView_zhuanghuodi);
		// (?s) lets .* cross lines. The loading place comes first, then the unloading place with
		// its weight.
		assertTrue(texts(sites), texts(sites).matches("(?s)装货地\n浦东冷库\n.*卸货地\n5吨宁波仓\n.*"));
		assertEquals("已装货", text(a, R.id.textView_bottom_action));
		assertEquals("终止", text(a, R.id.title_btn_right));
		// the unloading place has no number; the call button calls the shipper
		tap(sites, 1);
		// The unloading place has no phone, so tapping it shows a dialog; press returns that
		// dialog's text.
		assertTrue(press("确定").contains("没有电话"));
		a.findViewById(R.id.imageButton_call_the_chezhu).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		String phone = server.user(server.yundan(ydid).get("shipper").getAsString()).get("sjh").getAsString();
		// The call button dials the shipper's sjh number directly.
		assertEquals(Intent.ACTION_CALL + " tel:" + phone, call.getAction() + " " + call.getData());
	}

	@Test
	public void confirmsLoading() throws Exception {
		String ydid = waybill(login("13800000003"), "冻肉", "嘉兴仓");
		final YundanXiangQingActivity a = open(ydid);
		a.findViewById(R.id.textView_bottom_action).performClick();
		assertTrue(press("确定").contains("确定已装货？"));
		waitFor(() -> text(a, R.id.textView_bottom_action).equals("已送达"));
		// Confirming the load moves the server state from 1 to 2.
		assertEquals("2", state(ydid));
	}

	@Test
	public void confirmsDeliveryThenOffersTheReceipts() throws Exception {
		String uid = login("13800000004"), ydid = waybill(uid, "冻肉", "嘉兴仓");
		drive(ydid, "ydImbark");
		final YundanXiangQingActivity a = open(ydid);
		a.findViewById(R.id.textView_bottom_action).performClick();
		assertTrue(press("确定").contains("确定货物已送达？"));
		waitFor(() -> text(a, R.id.textView_bottom_action).equals("等待确认"));
		// Confirming delivery moves the state to 3, and the receipt panel shows at once.
		assertEquals("3", state(ydid));
		assertEquals("添加回单 查看回单", text(a, R.id.textView_title) + " " + text(a, R.id.textView_title2));
		View panel = a.findViewById(R.id.huidan_select_view);
		assertTrue(panel.isShown() && texts(panel).equals("上传回单\n没有回单\n取消\n"));
		a.findViewById(R.id.button_shangchuan_huidan).performClick();
		assertFalse(panel.isShown());
		Intent upload = shadowOf(a).getNextStartedActivity();
		assertEquals(YundanHuidanActivity.class.getName(), upload.getComponent().getClassName());
		// One unloading place allows one receipt photo.
		assertEquals(1, upload.getIntExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_LIMIT_COUNT", 0));

		// no receipt: the choice closes; the delivery is already sent
		String other = waybill(uid, "鲜奶", "宁波仓");
		drive(other, "ydImbark");
		final YundanXiangQingActivity b = open(other);
		b.findViewById(R.id.textView_bottom_action).performClick();
		press("确定");
		waitFor(() -> text(b, R.id.textView_bottom_action).equals("等待确认"));
		// Choosing no receipt only closes the panel. The delivery was sent before, so the state
		// stays 3.
		b.findViewById(R.id.button_meiyou_huidan).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(b.findViewById(R.id.huidan_select_view).isShown());
		assertEquals("3", state(other));
	}

	@Test
	public void terminatesAWaybill() throws Exception {
		String uid = login("13800000005");
		String ydid = waybill(uid, "冻肉", "嘉兴仓");
		final YundanXiangQingActivity a = open(ydid);
		a.findViewById(R.id.title_btn_right).performClick();
		assertTrue(press("确定").contains("终止运单管理前，应告知对方，取得对方的谅解。"));
		waitFor(() -> text(a, R.id.textView_bottom_action).equals("已终止"));
		// Termination by the driver sets state 0 and records the driver as finishuid.
		assertEquals("0", state(ydid));
		assertEquals(uid, server.yundan(ydid).get("finishuid").getAsString());
		// I terminated it myself: nothing to rate
		assertFalse(a.findViewById(R.id.bottom_view).isShown());
		// With nothing left to do, the right title button is emptied and hidden.
		assertEquals("", text(a, R.id.title_btn_right));
		assertFalse(a.findViewById(R.id.title_btn_right).isShown());
	}

	@Test
	public void uploadsReceiptPhotosAndViewsThem() throws Exception {
		final String ydid = waybill(login("13800000006"), "冻肉", "嘉兴仓");
		drive(ydid, "ydImbark", "ydFinish");
		YundanXiangQingActivity a = open(ydid);
		a.findViewById(R.id.textView_title).performClick();
		final YundanHuidanActivity h = next(YundanHuidanActivity.class);
		assertEquals("提交回单", text(h, R.id.title_text));
		final GridView grid = (GridView) h.findViewById(R.id.gridView_huidan);
		tap(grid, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		albumPicks(h);
		// The grid now holds the photo and the add cell.
		waitFor(() -> grid.getCount() == 2);
		// one unloading place: one receipt
		tap(grid, 0);
		// With a limit of one, a second photo is refused with a toast.
		assertEquals("超出数量", ShadowToast.getTextOfLatestToast());
		h.findViewById(R.id.textView_bottom_action).performClick();
		waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.yundan(ydid).getAsJsonArray("receipts").size());
		// The page closes about a second after the success toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(h.isFinishing());

		a.findViewById(R.id.textView_title2).performClick();
		YundanHuidanChakanActivity c = next(YundanHuidanChakanActivity.class);
		final GridView photos = (GridView) c.findViewById(R.id.gridView_huidan);
		waitFor(() -> photos.getCount() == 1);
		// The item in the viewing grid is the URL the server stored.
		assertEquals(server.yundan(ydid).getAsJsonArray("receipts").get(0).getAsString(), photos.getItemAtPosition(0));
		tap(photos, 0);
		final Dialog large = ShadowDialog.getLatestDialog();
		assertTrue(large.isShowing());
		final ImageView full = (ImageView) ((ViewGroup) large.findViewById(android.R.id.content)).getChildAt(0);
		// The full-size image loads into the first child of the dialog's content view.
		waitFor(() -> full.getDrawable() != null);
		// two unloading places, one receipt sent: the page closes too
		final YundanHuidanActivity two = Robolectric.buildActivity(YundanHuidanActivity.class, new Intent(h.getIntent())
				.putExtra("ACTIVITY_INTENT_ARG_KEY_YUNDAN_LIMIT_COUNT", 2)).setup().get();
		tap((GridView) two.findViewById(R.id.gridView_huidan), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		albumPicks(two);
		waitFor(() -> ((GridView) two.findViewById(R.id.gridView_huidan)).getCount() == 2);
		two.findViewById(R.id.textView_bottom_action).performClick();
		// the server holds the photo before its reply reaches the page, so the close is awaited
		waitFor(() -> server.yundan(ydid).getAsJsonArray("receipts").size() == 2);
		// Each poll runs the looper for one more second before checking whether the page has
		// closed.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return two.isFinishing();
		});
	}

	@Test
	public void ratesTheShipperAfterDeliveryAndViewsTheRating() throws Exception {
		String ydid = waybill(login("13800000007"), "冻肉", "嘉兴仓");
		drive(ydid, "ydImbark", "ydFinish");
		// Once the shipper has confirmed delivery, the bottom action leads to rating.
		server.shipperConfirmDelivery(ydid);
		YundanXiangQingActivity a = open(ydid);
		assertEquals("评价", text(a, R.id.textView_bottom_action));
		a.findViewById(R.id.textView_bottom_action).performClick();
		final YundanPingjiaActivity p = next(YundanPingjiaActivity.class);
		assertTrue(texts(p.getWindow().getDecorView()).contains("好评\n还行\n差评\n"));
		// Tab 1 is chosen with 4 stars and a comment; the view page must later open on that same
		// tab.
		tab(p, 1);
		((RatingBar) p.findViewById(R.id.ratingBar_pingjia)).setRating(4);
		((EditText) p.findViewById(R.id.editText_pingjia_content_pingjia)).setText("装卸顺利");
		p.findViewById(R.id.textView_bottom_action).performClick();
		waitFor(p::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// A submitted rating moves the state to 5.
		assertEquals("5", state(ydid));

		YundanXiangQingActivity back = open(ydid);
		assertEquals("查看评价", text(back, R.id.textView_bottom_action));
		back.findViewById(R.id.textView_bottom_action).performClick();
		final YundanPingjiaChakanActivity v = next(YundanPingjiaChakanActivity.class);
		waitFor(() -> text(v, R.id.editText_pingjia_content_pingjia).equals("装卸顺利"));
		assertEquals(4f, ((RatingBar) v.findViewById(R.id.ratingBar_pingjia)).getRating(), 0f);
		assertEquals(1, ((TabHost) v.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void ratesATerminationAndViewsTheRating() throws Exception {
		String ydid = waybill(login("13800000008"), "冻肉", "嘉兴仓");
		// When the shipper terminates, unlike when the driver does, a rating is left to give.
		server.shipperStopWaybill(ydid);
		YundanXiangQingActivity a = open(ydid);
		assertEquals("评价", text(a, R.id.textView_bottom_action));
		a.findViewById(R.id.textView_bottom_action).performClick();
		final YundanZhongzhiPingjiaActivity z = next(YundanZhongzhiPingjiaActivity.class);
		assertTrue(texts(z.getWindow().getDecorView()).contains("谅解\n不谅解\n"));
		// Tab 1 is chosen with a comment; the view page below must open on the same tab.
		tab(z, 1);
		((EditText) z.findViewById(R.id.editText_liangjie_content)).setText("临时毁约");
		z.findViewById(R.id.textView_bottom_action).performClick();
		waitFor(z::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		YundanXiangQingActivity back = open(ydid);
		assertEquals("查看评价", text(back, R.id.textView_bottom_action));
		back.findViewById(R.id.textView_bottom_action).performClick();
		final YundanZhongzhiPingjiaChakanActivity v = next(YundanZhongzhiPingjiaChakanActivity.class);
		waitFor(() -> text(v, R.id.editText_pingjia_content).equals("临时毁约"));
		assertTrue(texts(v.getWindow().getDecorView()).contains("谅解\n不谅解\n"));
		assertEquals(1, ((TabHost) v.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	/** Two screens that no screen starts yet: they open, and the second lists the driver's cars. */
	@Test
	public void carListScreensOpen() throws Exception {
		waybill(login("13800000010"), "冻肉", "嘉兴仓");
		YundanGuanliActivity g = Robolectric.buildActivity(YundanGuanliActivity.class).setup().get();
		// The management screen has three tabs.
		assertEquals(3, ((TabHost) g.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
		final YundanMapActivity m = Robolectric.buildActivity(YundanMapActivity.class).setup().get();
		final String cph = server.car(carid).get("cph").getAsString();
		// The map screen's list must come to show the car's plate.
		waitFor(() -> texts(m.findViewById(R.id.listView_carlist)).contains(cph));
	}

	@Test
	public void noUnloadingPlaceAndNetFailures() throws Exception {
		String uid = login("13800000009");
		// With no unloading place, both receipt entries only show a toast.
		String ydid = waybill(uid, "冻肉", null);
		drive(ydid, "ydImbark", "ydFinish");
		YundanXiangQingActivity a = open(ydid);
		a.findViewById(R.id.textView_title).performClick();
		assertEquals("没有卸货地，不能添加回单", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.textView_title2).performClick();
		assertEquals("没有卸货地，无法查看回单", ShadowToast.getTextOfLatestToast());

		YundanXiangQingActivity b = open(waybill(uid, "鲜奶", "嘉兴仓"));
		// With the server stopped, both loading and termination fail with an alert.
		server.stop();
		b.findViewById(R.id.textView_bottom_action).performClick();
		press("确定");
		waitFor(() -> "提交装货失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		b.findViewById(R.id.title_btn_right).performClick();
		press("确定");
		waitFor(() -> "终止失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// no detail has arrived: taps on the car and on the temperature do nothing
		YundanXiangQingActivity c = Robolectric.buildActivity(YundanXiangQingActivity.class, b.getIntent()).setup().get();
		// A new screen for the same waybill cannot load its detail either.
		waitFor(() -> "获取失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		c.findViewById(R.id.textView_chepaihao).performClick();
		c.findViewById(R.id.textView_wendujiankong).performClick();
		// With no detail loaded, neither tap starts an activity.
		assertEquals(null, shadowOf(c).getNextStartedActivity());
	}
}
