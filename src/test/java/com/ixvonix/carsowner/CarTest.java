/*
 * Robolectric UI tests for car management. Each test logs a driver in and seeds cars, waybills,
 * ratings or temperature records straight through the test server. It then drives the real screens
 * by clicks, drags and dialog taps, and waits for their asynchronous results. Network failures are
 * staged with offline(true) before a step and failed() after it: failed() waits for the error
 * dialog, closes it and brings the network back. The private helpers at the end turn picker,
 * dialog, photo and drawing checks into single calls.
 */
package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.carmanage.CarDetailInfoActivity;
import com.ixvonix.carsowner.activity.carmanage.CarInfoEditActivity;
import com.ixvonix.carsowner.activity.carmanage.CarManageActivity;
import com.ixvonix.carsowner.activity.carmanage.CarWenduAndLocationctivity;
import com.ixvonix.carsowner.activity.carmanage.CarWenduQuxianActivity;
import com.ixvonix.carsowner.activity.carmanage.YoushiXianluActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

/** Car management (jobs 15-21): the driver's cars, their form, routes, ratings, location and temperature. */
public class CarTest extends AppTest {

	/**
	 * Twelve cars are added only after the list has shown empty, so the screen's first load is
	 * done. The pull-down must then bring in the first page of ten, newest first.
	 */
	@Test
	public void listMyCarsWithPagingAndLegend() throws Exception {
		String uid = login("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((AdapterView<?>) main.findViewById(R.id.menuGridView)).performItemClick(null, 2, 0);
		CarManageActivity manage = next(CarManageActivity.class);
		final ListView list = (ListView) manage.findViewById(R.id.listView);
		waitFor(() -> texts(list).contains("暂无车辆"));

		// The plates run from 京A10010 (i = 0) to 京A10021 (i = 11), so the newest car, 京A10021,
		// heads the list.
		for (int i = 0; i < 12; i++)
			addCar(uid, "京A100" + (10 + i));
		View layout = manage.findViewById(R.id.refreshLoadmoreLayout);
		// A positive drag pulls down to refresh; a negative one pulls up to load more.
		drag(layout, 300);
		waitFor(() -> texts(list).startsWith("京A10021\n9.6米保温车\n"));
		assertEquals(10, list.getCount());
		// Selecting row 9, the last of the first page, puts the list at its end so that a pull-up
		// loads more; idle() runs the pending layout first.
		list.setSelection(9);
		idle();
		// a load-more that fails asks for the same page the next time
		offline(true);
		// The first pull-up fails offline. The second asks for the same page again, so the list
		// ends with 10 + 2 = 12 rows, not 10.
		drag(layout, -300);
		failed();
		drag(layout, -300);
		waitFor(() -> list.getCount() == 12);
		list.setSelection(11);
		idle();
		// The oldest car, 京A10010, is last once both pages are in.
		assertTrue(texts(list).endsWith("京A10010\n9.6米保温车\n"));
		// a delete after the load-more reloads the list from its first page
		tick(list, 0);
		manage.findViewById(R.id.textView_bottom_action).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Eleven cars are left, but only ten show, because the list reloads from its first page
		// rather than keeping both pages.
		waitFor(() -> list.getCount() == 10);

		// the tag legend
		View legend = manage.findViewById(R.id.relativeLayout_cheliang_biaoshi_tip_view);
		// The tag area of a row opens the legend overlay, and a tap on the overlay hides it again.
		list.getChildAt(0).findViewById(R.id.car_verify_layout).performClick();
		assertTrue(legend.isShown() && texts(legend).contains("标：已安装国标GPS设备"));
		legend.performClick();
		assertFalse(legend.isShown());
	}

	/**
	 * Adding goes through the form. Its routes come back as an activity result, and its picture is
	 * uploaded after the car record is created.
	 */
	@Test
	public void addACar() throws Exception {
		String uid = login("13800000002");
		CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class).setup().get();
		final ListView list = (ListView) manage.findViewById(R.id.listView);
		waitFor(() -> texts(list).contains("暂无车辆"));
		manage.findViewById(R.id.title_btn_right).performClick();
		final CarInfoEditActivity edit = next(CarInfoEditActivity.class);
		assertTrue(texts(edit.findViewById(R.id.title_text)).contains("添加车辆"));
		type(edit, R.id.plate_number_et, "沪B12345");
		choose(edit, R.id.car_type_et, "冷藏车");
		type(edit, R.id.lengjipinpai_et, "开利");
		choose(edit, R.id.zuidizhileng_et, "-18℃");
		choose(edit, R.id.chexiang_length_et, "9.6米");
		type(edit, R.id.suicheshouji_et, "13900000002");
		type(edit, R.id.chexiangpinpai_et, "中集");
		edit.findViewById(R.id.youshixianluLayout).performClick();
		// The route screen is started for a result. The test hands its answer back directly, with
		// the cities in the "citys" extra.
		Intent routes = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(routes, Activity.RESULT_OK, new Intent().putExtra("citys", "北京市,上海市"));
		pickPhoto(edit, R.id.car_img_iv);

		// the car is added, its picture's upload fails; saving again updates that car, not adds it again
		edit.findViewById(R.id.nextBtn).performClick();
		// Polls up to 500 × 20 ms, about ten seconds, until the server holds the car, so the
		// network goes down only after the add and before the upload.
		for (int i = 0; i < 500 && server.car("20001") == null; i++)
			Thread.sleep(20);
		// Offline, the picture upload fails and its error message is closed. The second save below
		// must then end in the single record 20001 that the assertions read.
		offline(true);
		failed();
		edit.findViewById(R.id.nextBtn).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("添加车辆成功", ShadowToast.getTextOfLatestToast());
		// The list reloads only once the form's result is handed back to it.
		backTo(manage, edit);
		waitFor(() -> texts(list).startsWith("沪B12345\n9.6米冷藏车\n"));
		JsonObject car = server.car("20001");
		// Form values reach the server without units: 冷藏车 is sent as cllx "1", "-18℃" as "-18" and
		// "9.6米" as "9.6". The routes are kept as the comma-joined text.
		assertEquals("{\"cph\":\"沪B12345\",\"cllx\":\"1\",\"ljpp\":\"开利\",\"zdzl\":\"-18\",\"cxcd\":\"9.6\","
				+ "\"scsj\":\"13900000002\",\"ysxl\":\"北京市,上海市\",\"boxbrand\":\"中集\"}", fields(car,
				"cph", "cllx", "ljpp", "zdzl", "cxcd", "scsj", "ysxl", "boxbrand"));
		// The uploaded picture is stored under a name built from the car id.
		assertTrue(car.get("carimg").getAsString().endsWith("carimg-20001.jpg"));
	}

	/**
	 * The city picker is one Dialog reused across opens, and its wheels stay where they were left,
	 * so the steps count from the last choice. Two (1,0) picks give 天津市 and then 石家庄市.
	 */
	@Test
	public void chooseRoutes() throws Exception {
		login("13800000003");
		CarInfoEditActivity edit = Robolectric.buildActivity(CarInfoEditActivity.class).setup().get();
		edit.findViewById(R.id.youshixianlu_et).performClick();
		YoushiXianluActivity routes = next(YoushiXianluActivity.class);
		View add = routes.findViewById(R.id.addLayout);
		add.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(dialogText().startsWith("请选择\n"));
		pickCity(picker, 0, 0); // 北京市
		add.performClick();
		pickCity(picker, 0, 0);
		// Adding the same city twice is refused with a message, and the tag list does not change.
		assertEquals("不能重复添加", message());
		add.performClick();
		pickCity(picker, 1, 0); // 天津市
		add.performClick();
		pickCity(picker, 1, 0); // 河北省 石家庄市
		add.performClick();
		pickCity(picker, 0, 1); // 唐山市
		add.performClick();
		pickCity(picker, 0, 1); // 秦皇岛市
		View tags = routes.findViewById(R.id.tagView);
		assertEquals("北京市\n×\n天津市\n×\n石家庄市\n×\n唐山市\n×\n秦皇岛市\n×\n", texts(tags));
		// With five routes chosen, the add button is hidden.
		assertFalse(add.isShown());

		((ViewGroup) ((ViewGroup) tags).getChildAt(1)).getChildAt(1).performClick();
		// The × of the second tag removed 天津市 alone. With four routes left, the add button shows
		// again.
		assertEquals("北京市\n×\n石家庄市\n×\n唐山市\n×\n秦皇岛市\n×\n", texts(tags));
		assertTrue(add.isShown());
		routes.findViewById(R.id.title_btn_left).performClick();
		backTo(edit, routes);
		// The title's back button returns the remaining routes joined by commas, in the order
		// shown.
		assertEquals("北京市,石家庄市,唐山市,秦皇岛市",
				((EditText) edit.findViewById(R.id.youshixianlu_et)).getText().toString());
	}

	/** Job 17: repeats and deletes go by whole entries, so 鞍山市 is not taken for a part of 马鞍山市. */
	@Test
	public void routesThatOverlapAreKeptApart() throws Exception {
		// The screen starts with 马鞍山市 from its "citys" extra. Five province steps and two city
		// steps from the start reach 鞍山市.
		YoushiXianluActivity routes = Robolectric.buildActivity(YoushiXianluActivity.class,
				new Intent().putExtra("citys", "马鞍山市")).setup().get();
		routes.findViewById(R.id.addLayout).performClick();
		pickCity(ShadowDialog.getLatestDialog(), 5, 2); // 辽宁省 鞍山市
		View tags = routes.findViewById(R.id.tagView);
		assertEquals("马鞍山市\n×\n鞍山市\n×\n", texts(tags));
		((ViewGroup) ((ViewGroup) tags).getChildAt(1)).getChildAt(1).performClick();
		routes.findViewById(R.id.title_btn_left).performClick();
		// Removing 鞍山市 leaves 马鞍山市 intact, so duplicate checks and deletes match whole entries,
		// not substrings.
		assertEquals("马鞍山市", shadowOf(routes).getResultIntent().getStringExtra("citys"));
	}

	@Test
	public void editACar() throws Exception {
		String uid = login("13800000004");
		String carid = addCar(uid, "京A10001");
		addCar(uid, "京A10002");
		CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class).setup().get();
		final ListView list = (ListView) manage.findViewById(R.id.listView);
		// Waits for both the adapter count and the laid-out children, since the click needs the
		// row view. Row 1 is 京A10001, the older of the two cars.
		waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(1), 1, 0);
		final CarInfoEditActivity edit = next(CarInfoEditActivity.class);
		// The form loads the car asynchronously, so its fields are checked only once the plate
		// shows.
		waitFor(() -> texts(edit.findViewById(R.id.inputMethodScrollView)).contains("京A10001"));
		assertEquals("修改车辆\n", texts(edit.findViewById(R.id.title_text)));
		assertTrue(texts(edit.findViewById(R.id.inputMethodScrollView)).contains(
				"保温车\n车厢长度\n9.6米\n冷机品牌\n最低制冷\n℃\n随车手机\n13900000000\n车厢品牌\n优势线路\n北京市,上海市\n"));
		type(edit, R.id.plate_number_et, "京B54321");
		choose(edit, R.id.chexiang_length_et, "12.5米");
		edit.findViewById(R.id.nextBtn).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("修改车辆成功", ShadowToast.getTextOfLatestToast());
		backTo(manage, edit);
		idle();
		// The edited car keeps its place below the newer car; only its plate and length changed.
		assertEquals("京A10002\n9.6米保温车\n京B54321\n12.5米保温车\n", texts(list));
		// The server record changes only in the edited fields.
		assertEquals("{\"cph\":\"京B54321\",\"cxcd\":\"12.5\"}", fields(server.car(carid), "cph", "cxcd"));
	}

	@Test
	public void deleteCars() throws Exception {
		String uid = login("13800000005");
		for (int i = 1; i <= 3; i++)
			addCar(uid, "京A1000" + i);
		// the first page fails: a pull up has nothing to add to, a pull down lists the cars
		offline(true);
		CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class).setup().get();
		failed();
		View layout = manage.findViewById(R.id.refreshLoadmoreLayout);
		drag(layout, -300);
		drag(layout, 300);
		final ListView list = (ListView) manage.findViewById(R.id.listView);
		waitFor(() -> list.getChildCount() == 3);
		View bar = manage.findViewById(R.id.textView_bottom_action);
		// Ticking the same row twice unchecks it, so the count goes back to 0 and deleting with
		// nothing chosen only gives a toast.
		tick(list, 0);
		tick(list, 0);
		assertEquals("删除(0)\n", texts(bar));
		bar.performClick();
		assertEquals("请选择要删除的车辆", ShadowToast.getTextOfLatestToast());

		tick(list, 0);
		// Rows 0 and 2 are 京A10003 and 京A10001, which leaves 京A10002.
		tick(list, 2);
		assertEquals("删除(2)\n", texts(bar));
		bar.performClick();
		assertTrue(dialogText().startsWith("确定删除选中的车辆吗？\n"));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 1);
		idle();
		assertEquals("京A10002\n9.6米保温车\n", texts(list));
	}

	/**
	 * Eleven 很好 ratings and one 差评 make the 很好 tab's first page ten rows and its count 11.
	 */
	@Test
	public void carDetailWithRatings() throws Exception {
		String uid = login("13800000006");
		String carid = addCar(uid, "京A10001");
		String[] shipper = server.createShipper("13700000006", "王货主");
		for (int i = 1; i <= 11; i++)
			rate(uid, carid, shipper, "1", "准时送达" + i);
		rate(uid, carid, shipper, "3", "温度超标");
		CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class).setup().get();
		final ListView cars = (ListView) manage.findViewById(R.id.listView);
		waitFor(() -> cars.getChildCount() == 1);
		cars.getChildAt(0).findViewById(R.id.ratingBarLayout).performClick();
		final CarDetailInfoActivity detail = next(CarDetailInfoActivity.class);
		final ListView henhao = (ListView) detail.findViewById(R.id.henhaoListView);
		waitFor(() -> henhao.getCount() == 10);
		String shown = texts(detail.findViewById(R.id.inputMethodScrollView));
		assertTrue(shown, shown.startsWith("京A10001\n9.6米保温车\n"));
		assertTrue(shown, shown.contains("很好(11)\n还行(0)\n差评(1)\n违约(0)\n"));
		assertTrue(shown, shown.contains("王货主\n") && shown.contains("准时送达11\n北京市-上海市\n"));

		ScrollView scroll = (ScrollView) detail.findViewById(R.id.inputMethodScrollView);
		// Scrolling to the bottom of the scroll view puts the page at its end, so the pull-up
		// loads more.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		// a load-more that fails ends, and the next one asks for the same page
		offline(true);
		drag(detail.findViewById(R.id.refreshLoadmoreLayout), -300);
		failed();
		drag(detail.findViewById(R.id.refreshLoadmoreLayout), -300);
		waitFor(() -> henhao.getCount() == 11);
		// textView3 is the 差评 tab. Switching tabs hides the 很好 list.
		detail.findViewById(R.id.textView3).performClick();
		final ListView chaping = (ListView) detail.findViewById(R.id.chapingListView);
		waitFor(() -> chaping.isShown() && texts(chaping).contains("温度超标"));
		assertFalse(henhao.isShown());
		// back on 很好 the tab starts again at page 1; then 还行 from the floating bar
		detail.findViewById(R.id.textView1).performClick();
		waitFor(() -> henhao.isShown() && texts(henhao).contains("准时送达"));
		// Returning to 很好 reloads that tab from page 1: ten rows, not the eleven shown before.
		assertEquals(10, henhao.getCount());
		detail.findViewById(R.id.textView6).performClick();
		final ListView haixing = (ListView) detail.findViewById(R.id.haixingListView);
		waitFor(() -> haixing.isShown() && texts(haixing).equals("暂无评价\n"));

		// the detail fails; its tabs still list the ratings
		offline(true);
		// A second screen built with the same intent while offline. Its detail request fails, yet
		// the tab lists still load once the network is back.
		CarDetailInfoActivity bare = Robolectric.buildActivity(CarDetailInfoActivity.class, detail.getIntent()).setup().get();
		failed();
		bare.findViewById(R.id.textView3).performClick();
		waitFor(() -> texts(bare.findViewById(R.id.chapingListView)).contains("温度超标"));
	}

	/** The map and the curve are checked on what they draw: Robolectric's recording canvas. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void carLocationAndTemperature() throws Exception {
		String uid = login("13800000007");
		String carid = addCar(uid, "京A10001");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), CarWenduAndLocationctivity.class)
				.putExtra("ACTIVITY_INTENT_ARG_KEY_CARID", carid);
		// no records yet
		CarWenduAndLocationctivity empty = Robolectric.buildActivity(CarWenduAndLocationctivity.class, it).setup().get();
		// With no records, the screen shows a message and finishes once it is closed.
		waitFor(() -> dialogText().startsWith("暂无GPS数据\n"));
		message();
		assertTrue(empty.isFinishing());

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// The arguments are temperature, speed, latitude, longitude and time. The three points are
		// three, two and one hour old, the last one an hour ago.
		server.reportTemperature(carid, "-20.5", "0", "39.90", "116.40", df.format(new Date(now - 3 * 3600000)));
		server.reportTemperature(carid, "-18.0", "62", "39.95", "116.50", df.format(new Date(now - 2 * 3600000)));
		String last = df.format(new Date(now - 3600000));
		server.reportTemperature(carid, "-16.5", "75", "40.00", "116.60", last);
		ActivityController<CarWenduAndLocationctivity> screen = Robolectric.buildActivity(CarWenduAndLocationctivity.class, it).setup();
		final CarWenduAndLocationctivity location = screen.get();
		final MapView map = (MapView) location.findViewById(R.id.bmapsView);
		final LatLng lastPoint = new LatLng(40.00, 116.60);
		// the camera moves to the last point
		waitFor(() -> map.getMap().getProjection().toScreenLocation(lastPoint).x == map.getWidth() / 2);
		Point end = map.getMap().getProjection().toScreenLocation(lastPoint);
		// the track, drawn through the three points
		ShadowLegacyCanvas drawn = draw(map);
		// Three track points are joined by two segments. The first starts at the oldest point and
		// the second ends at the newest.
		assertEquals(2, drawn.getLinePaintHistoryCount());
		Point start = map.getMap().getProjection().toScreenLocation(new LatLng(39.90, 116.40));
		assertEquals(start.x, (int) drawn.getDrawnLine(0).startX);
		assertEquals(end.y, (int) drawn.getDrawnLine(1).stopY);
		// the marker at the last point
		tap(map, end.x, end.y - 2);
		assertEquals("温度：-16.5\n速度：75km/h\n" + last + "\n", texts(map));
		// back on the screen after the car went on: the new track alone
		server.reportTemperature(carid, "-15.0", "80", "40.05", "116.70", df.format(new Date(now - 1800000)));
		screen.pause().resume();
		waitFor(() -> map.getMap().getProjection().toScreenLocation(new LatLng(40.05, 116.70)).x == map.getWidth() / 2);
		assertEquals(3, draw(map).getLinePaintHistoryCount());

		// The title's right button opens the temperature curve and finishes the map screen.
		location.findViewById(R.id.title_btn_right).performClick();
		assertTrue(location.isFinishing());
		CarWenduQuxianActivity curve = next(CarWenduQuxianActivity.class);
		final View chart = ((ViewGroup) curve.findViewById(R.id.quxianLayout)).getChildAt(0);
		// two axes and three segments, scaled from the lowest to the highest temperature
		waitFor(() -> draw(chart).getLinePaintHistoryCount() == 5);
		drawn = draw(chart);
		assertEquals("-15.0℃", drawn.getDrawnTextEvent(0).text);
		assertEquals("-20.5℃", drawn.getDrawnTextEvent(1).text);
		assertTrue(texts(curve.getWindow().getDecorView()).startsWith("返回\n温度曲线\n"));
	}

	@Test
	public void carFormChecksInOrder() throws Exception {
		login("13800000008");
		CarInfoEditActivity edit = Robolectric.buildActivity(CarInfoEditActivity.class).setup().get();
		View save = edit.findViewById(R.id.nextBtn);
		save.performClick();
		assertEquals("请输入车牌号", message());
		// A plate with a digit after the province character fails the format check; 京A12345
		// passes.
		type(edit, R.id.plate_number_et, "京1A2345");
		save.performClick();
		assertEquals("车牌号格式不正确，例如：京A12345", message());
		type(edit, R.id.plate_number_et, "京A12345");
		save.performClick();
		assertEquals("请选择车辆类型", message());
		choose(edit, R.id.car_type_et, "冷藏车");
		save.performClick();
		assertEquals("请输入冷机品牌", message());
		type(edit, R.id.lengjipinpai_et, "开利");
		save.performClick();
		assertEquals("请选择最低制冷温度", message());
		choose(edit, R.id.zuidizhileng_et, "0℃");
		save.performClick();
		assertEquals("请选择车厢长度", message());
		choose(edit, R.id.chexiang_length_et, "4.2米");
		save.performClick();
		assertEquals("请输入随车手机号", message());
		// Any non-empty phone number passes at this point, so "139" goes on to the route check.
		type(edit, R.id.suicheshouji_et, "139");
		save.performClick();
		assertEquals("请选择优势线路", message());
		idle();
		// None of the checks saved a car: the id the first added car would get is still absent.
		assertEquals(null, server.car("20001"));
	}

	@Test
	public void editWithPhotoAfterAMessage() throws Exception {
		String uid = login("13800000009");
		String carid = addCar(uid, "京A10001");
		// The extras open the form on an existing car, just as they are passed here.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), CarInfoEditActivity.class)
				.putExtra("isModify", true).putExtra("carId", carid).putExtra("position", 0).putExtra("notYan", true);
		final CarInfoEditActivity edit = Robolectric.buildActivity(CarInfoEditActivity.class, it).setup().get();
		final EditText phone = (EditText) edit.findViewById(R.id.suicheshouji_et);
		// The form's fields fill in asynchronously, so the phone number is cleared only after it
		// has loaded.
		waitFor(() -> phone.getText().length() > 0);
		phone.setText("");
		edit.findViewById(R.id.nextBtn).performClick();
		assertEquals("请输入随车手机号", message());
		phone.setText("13900000009");
		pickPhoto(edit, R.id.car_img_iv);
		edit.findViewById(R.id.nextBtn).performClick();
		// Opened with these extras, the success shows as a dialog, not a toast, and closing it
		// finishes the screen with RESULT_OK.
		waitFor(() -> dialogText().startsWith("修改车辆成功\n"));
		message();
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("13900000009", server.car(carid).get("scsj").getAsString());
		assertTrue(server.car(carid).get("carimg").getAsString().endsWith("carimg-" + carid + ".jpg"));
	}

	// ---------------------------------------------------------------------------------------------

	/** A car added the way the app adds one (appCarAdd), as from the driver's other phone; returns its id. */
	private String addCar(String uid, String plate) throws Exception {
		// Posts the add with a session of its own and reads data.carid from the reply. Type "2"
		// with length "9.6" is listed as 9.6米保温车.
		return call("driverService.shtml?method=appCarAdd", server.openSession(uid), "uid", uid, "cph", plate,
				"cllx", "2", "cxcd", "9.6", "ljpp", "", "zdzl", "", "scsj", "13900000000", "ysxl", "北京市,上海市",
				"boxbrand", "").getAsJsonObject("data").get("carid").getAsString();
	}

	/** The record's values of these keys, as JSON. */
	private static String fields(JsonObject record, String... keys) {
		// Keys are copied in argument order, so the JSON text compared in the tests depends on
		// that order as well as on the values.
		JsonObject o = new JsonObject();
		for (String k : keys)
			o.add(k, record.get(k));
		return o.toString();
	}

	private static void idle() {
		// Runs every task queued on the main looper, such as layout and posted callbacks, before
		// the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, with no key events, so only text-change listeners see it.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the field and the option shown with this text in the list dialog that opens. */
	private static void choose(Activity a, int id, String option) {
		// The field opens a list dialog whose items are maps. An option matches on its "value"
		// entry, and a missing option fails the test.
		a.findViewById(id).performClick();
		ListView options = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
		for (int i = 0; i < options.getCount(); i++)
			if (option.equals(((Map<?, ?>) options.getItemAtPosition(i)).get("value"))) {
				options.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no option " + option);
	}

	/** Taps the picture, chooses the album and hands back a small JPEG as the album's pick. */
	private static void pickPhoto(Activity a, int id) throws Exception {
		final ImageView image = (ImageView) a.findViewById(id);
		image.performClick();
		// Item 0 of the picture dialog is the album choice. albumPicks then delivers the image as
		// the album's result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final Drawable before = image.getDrawable();
		albumPicks(a);
		// The new picture is compressed before it shows, so the test waits until the ImageView
		// holds a different drawable.
		waitFor(() -> image.getDrawable() != before); // compressed and shown
	}

	/** Turns the province and city wheels of the picker on by these steps (their "+"), then confirms. */
	private static void pickCity(Dialog picker, int provinceSteps, int citySteps) {
		// Child 0 of the picker is the province wheel and child 1 the city wheel, each stepped by
		// its first child. For (5,2) there are seven clicks: five on the province wheel, then two
		// on the city wheel.
		ViewGroup wheels = (ViewGroup) picker.findViewById(R.id.citypicker);
		for (int i = 0; i < provinceSteps + citySteps; i++)
			((ViewGroup) wheels.getChildAt(i < provinceSteps ? 0 : 1)).getChildAt(0).performClick();
		picker.findViewById(R.id.rightBtn).performClick();
	}

	/** The texts of the dialog shown last, "" when none is showing. */
	private static String dialogText() {
		// shownDialog() gives the dialog that is showing, if any; without one the text is "" so
		// that waitFor conditions can poll it safely.
		Dialog d = shownDialog();
		return d == null ? "" : texts(d.getWindow().getDecorView());
	}

	/** The text of the message dialog shown, which is then closed with its 确定. */
	private static String message() {
		// The text is read before 确定 closes the dialog, and only its first line is returned.
		// "请输入车牌号\n确定\n" gives "请输入车牌号".
		String text = dialogText();
		assertTrue(text, clickText(shownDialog().getWindow().getDecorView(), "确定"));
		return text.substring(0, text.indexOf('\n'));
	}

	/** The request failed while offline: its message is closed and the network comes back. */
	private void failed() throws Exception {
		// Must follow the offline(true) step whose request fails. Closing the error first lets the
		// next step run online.
		waitFor(() -> dialogText().startsWith("网络请求失败，请稍后重试\n"));
		message();
		offline(false);
	}

	/** Taps the checkbox of the list's row. */
	private static void tick(ListView list, int row) {
		// Taps the row's check box, which toggles that row's selection.
		list.getChildAt(row).findViewById(R.id.checkBox).performClick();
	}

	/** Clicks the first view under root that shows exactly this text. */
	private static boolean clickText(View root, String text) {
		// Searches depth first and returns the result of the first match's performClick. It
		// returns false when no view shows the text.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (clickText(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void backTo(Activity caller, Activity finished) {
		// Robolectric does not pass results between screens, so the finished screen's code and
		// data are delivered to its caller by hand.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/**
	 * The shipper's fixed-price order carried by the car to the end, then rated by the shipper
	 * (pj 1 很好, 2 还行, 3 差评); the driver's steps go as the app sends them. Returns the ydid.
	 */
	private String rate(String uid, String carid, String[] shipper, String pj, String content) throws Exception {
		// Each call needs the id from the one before: the order id for the grab and the deal, then
		// the waybill from the deal's first data entry. Embarking and finishing come before the
		// rating.
		String me = server.openSession(uid);
		String hdid = call("shipperService.shtml?method=addHd", shipper[1], "hm", "冻肉", "fhshi", "110100",
				"shshi", "310100", "yj", "3000").getAsJsonObject("data").get("hdid").getAsString();
		call("driverService.shtml?method=appCheZhuQiangDan", me, "hdid", hdid, "carid", carid, "sdsj", "2030-01-01");
		String ydid = call("shipperService.shtml?method=hdChengjiao", shipper[1], "hdID", hdid, "carIDs", carid)
				.getAsJsonArray("data").get(0).getAsString();
		call("driverService.shtml?method=ydImbark", me, "ydid", ydid);
		call("driverService.shtml?method=ydFinish", me, "ydid", ydid);
		server.shipperRateCar(ydid, pj, "4", content);
		return ydid;
	}

	/** What the view draws (Robolectric's recording canvas, in LEGACY graphics). */
	private static ShadowLegacyCanvas draw(View v) {
		// The bitmap takes the view's own size, so the view must already be laid out with a width
		// and height above zero.
		Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		// Under LEGACY graphics the canvas shadow keeps the lines and texts drawn, in order, for
		// the tests to count and read.
		return Shadow.extract(canvas);
	}

	/** A finger tapping the view at the point. */
	private static void tap(View v, float x, float y) {
		// Down and up at the same point, 50 ms apart, make a single tap rather than a drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

}
