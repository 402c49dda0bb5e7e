package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvonix.carsowner.activity.HuoZhuInfoActivity;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.carmanage.CarInfoEditActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.CarYoushiXianluActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.HuodanDetailActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.YanxianHuodanActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.YuyueHuodanActivity;
import com.ixvonix.carsowner.activity.zhaohuodan.ZhaohuodanHuodanListActivity;
import com.ixvonix.carsowner.entity.response.ResponseCarCargoListEntity.Hdlist;
import com.ixvonix.carsowner.view.citypicker.CountryPicker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding cargo (jobs 22-32): my cars, their dispatch, the orders matched to them, offers and the cargo owner. */
public class CargoTest extends AppTest {

	private String driver, shipper;

	/** A driver logged in through the app (with a session of its own for the setup steps) and a shipper. */
	private void driver() throws Exception {
		driver = server.openSession(login("13800000001"));
		shipper = server.createShipper("13900000001", "王货主")[1];
	}

	/** The driver's new car (advantage route 上海), dispatched now to a province and city unless null. */
	private String car(String plate, String sheng, String shi) throws Exception {
		String carid = call("driverService.shtml?method=appCarAdd", driver, "cph", plate, "cllx", "1", "cxcd", "9.6",
				"ysxl", "上海").getAsJsonObject("data").get("carid").getAsString();
		if (shi != null)
			call("driverService.shtml?method=appCarDiaoDu", driver, "carid", carid, "ddsheng", sheng, "ddshi", shi,
					"ddxian", "", "ddsj", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return carid;
	}

	/** The shipper's new cargo order; price "0" asks drivers to quote, another price to grab. */
	private String order(String from, String to, String price) throws Exception {
		JsonObject load = new JsonObject(), unload = new JsonObject();
		load.addProperty("zhdd", from + "冷库一号门");
		unload.addProperty("xhdd", to + "批发市场");
		return call("shipperService.shtml?method=addHd", shipper, "hm", "冻肉", "fhshi", from, "shshi", to, "hlzl", "20",
				"bz", "纸箱", "wk", "-18~-10", "yj", price, "paytype", "1", "hz", "50000", "loadInfo", load,
				"unloadInfo", unload).getAsJsonObject("data").get("hdid").getAsString();
	}

	/** The driver quotes on the order and the shipper takes it: returns the waybill. */
	private String deal(String carid, String hdid) throws Exception {
		call("driverService.shtml?method=appHuoDanBaoJia", driver, "carid", carid, "hdid", hdid, "jg", "3000", "cyl",
				"20", "sdsj", "2030-01-01 08:00");
		return call("shipperService.shtml?method=hdChengjiao", shipper, "hdID", hdid, "carIDs", carid)
				.getAsJsonArray("data").get(0).getAsString();
	}

	/** The find-cargo tab of the main screen, once my cars are listed. */
	private static ListView carList() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_find_ticket).performClick();
		waitFor(() -> main.findViewById(R.id.listView_carlist) != null
				&& texts(main.findViewById(R.id.listView_carlist)).contains("粤"));
		return (ListView) main.findViewById(R.id.listView_carlist);
	}

	/** The orders matched to my first car, opened by tapping it on the find-cargo tab. */
	private static ZhaohuodanHuodanListActivity orders() throws Exception {
		return ordersScreen().get();
	}

	/** The same screen, kept in its controller so that a test can leave it and come back. */
	private static ActivityController<ZhaohuodanHuodanListActivity> ordersScreen() throws Exception {
		ListView cars = carList();
		cars.performItemClick(cars.getChildAt(0), 0, 0);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZhaohuodanHuodanListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ZhaohuodanHuodanListActivity.class, intent).setup();
	}

	/** An order's detail as a row tap opens it. */
	private static HuodanDetailActivity detail(String carid, String hdid) throws Exception {
		Bundle b = new Bundle();
		b.putString("ACTIVITY_INTENT_ARG_KEY_HUODAN_ID", hdid);
		b.putString("ACTIVITY_INTENT_ARG_KEY_CARID", carid);
		final HuodanDetailActivity d = Robolectric.buildActivity(HuodanDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HuodanDetailActivity.class).putExtras(b)).setup().get();
		waitFor(() -> texts(d.findViewById(R.id.textView_bottom_action)).length() > 0);
		return d;
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	/** The texts of the dialog shown last, if it is still showing. */
	private static String dialog() {
		Dialog d = shownDialog();
		return d != null ? texts(d.getWindow().getDecorView()) : "";
	}

	/** Clicks the button with the text in the dialog shown last. */
	private static void press(String text) {
		for (View v : shownDialog().getWindow().getDecorView().getTouchables())
			if (v instanceof Button && text.equals(((Button) v).getText().toString()))
				v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user takes the time the date-time picker offers (now). */
	private static void pickTime() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user scrolls to the end of what the layout holds and pulls up. */
	private static void loadMore(View layout) {
		View child = ((ViewGroup) layout).getChildAt(0);
		if (child instanceof ListView)
			((ListView) child).setSelection(((ListView) child).getCount() - 1);
		else
			child.scrollTo(0, 1 << 20);
		shadowOf(Looper.getMainLooper()).idle();
		drag(layout, -300);
	}

	/** Job 22: the find-cargo tab lists my cars with their states and matching order counts; none asks for one. */
	@Test
	public void findCargoTabListsMyCars() throws Exception {
		driver();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = c.get();
		main.findViewById(R.id.main_tab_find_ticket).performClick();
		waitFor(() -> dialog().contains("您还没有添加车辆，请先添加车辆"));
		press("去添加车辆");
		assertEquals(CarInfoEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent()
				.getClassName());
		car("粤A12345", null, null);
		car("粤B54321", "440000", "440100");
		order("广州市", "上海市", "0");
		order("广州市", "北京市", "0");
		order("深圳市", "北京市", "0");
		c.pause().resume();
		final ListView list = (ListView) main.findViewById(R.id.listView_carlist);
		waitFor(() -> list.getCount() == 2);
		String dispatched = texts(list.getChildAt(0)), idle = texts(list.getChildAt(1));
		assertTrue(dispatched, dispatched.matches("(?s)粤B54321\n9.6米冷藏车\n货单数：\n2\n调度地点：\n广东省广州市\n.*"));
		assertEquals(R.drawable.carlist_item_daidiaoyongcheliang_icon, shadowOf(((ImageView) list.getChildAt(0)
				.findViewById(R.id.imageView_car_state_icon)).getDrawable()).getCreatedFromResId());
		assertTrue(idle, idle.startsWith("粤A12345\n9.6米冷藏车\n货单数：\n0\n") && idle.contains("调度信息已失效"));
		list.getChildAt(1).findViewById(R.id.textView_tip_buguanxin).performClick();
		assertFalse(texts(list.getChildAt(1)).contains("调度信息已失效"));
	}

	/** Job 22: ten cars a page; a load-more lost on the network is asked again by the next pull. */
	@Test
	public void carListLoadMoreAfterANetFailure() throws Exception {
		driver();
		for (int i = 10; i < 21; i++)
			car("粤A123" + i, null, null);
		final ListView list = carList();
		waitFor(() -> list.getCount() == 10);
		offline(true);
		loadMore((View) list.getParent());
		waitFor(() -> dialog().contains("获取失败"));
		press("确定");
		offline(false);
		loadMore((View) list.getParent());
		waitFor(() -> list.getCount() == 11);
	}

	/** Job 23: booking a dispatch with the date-time and place pickers opens the orders matched there. */
	@Test
	public void bookDispatchOpensMatchedOrders() throws Exception {
		driver();
		car("粤C11111", null, null);
		order("珠海市", "上海市", "0");
		carList().getChildAt(0).findViewById(R.id.textView_yuyuehuodan).performClick();
		final YuyueHuodanActivity yuyue = next(YuyueHuodanActivity.class);
		yuyue.findViewById(R.id.editText_chezhu_yuyue_huodan_shijian).performClick();
		pickTime();
		yuyue.findViewById(R.id.editText_yuyue_huodan_didian).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((CountryPicker) picker.findViewById(R.id.citypicker)).show("440000", "440400", "");
		picker.findViewById(R.id.rightBtn).performClick();
		assertEquals("广东省珠海市", ((TextView) yuyue.findViewById(R.id.editText_yuyue_huodan_didian)).getText().toString());
		yuyue.findViewById(R.id.companySubmitBtn).performClick();
		waitFor(() -> yuyue.isFinishing());
		final ZhaohuodanHuodanListActivity list = next(ZhaohuodanHuodanListActivity.class);
		waitFor(() -> texts(list.findViewById(R.id.listView_huodan)).contains("冻肉--20吨--纸箱\n珠海市--上海市"));
		assertTrue(texts(carList().getChildAt(0)).contains("货单数：\n1\n调度地点：\n广东省珠海市\n"));
	}

	/** Job 24: the orders matched to a car come ten a page; load-more adds the next page below the first. */
	@Test
	public void matchedOrdersPageByPage() throws Exception {
		driver();
		car("粤B54321", "440000", "440100");
		String first = order("广州市", "上海市", "0");
		for (int i = 1; i < 12; i++)
			order("广州市", i < 10 ? "上海市" : "北京市", "0");
		ActivityController<ZhaohuodanHuodanListActivity> c = ordersScreen();
		final ListView list = (ListView) c.get().findViewById(R.id.listView_huodan);
		waitFor(() -> list.getCount() == 10);
		// a load-more lost on the network is asked again by the next pull
		offline(true);
		loadMore(c.get().findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> dialog().contains("获取失败"));
		press("确定");
		offline(false);
		loadMore(c.get().findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> list.getCount() == 12);
		assertEquals(first, ((Hdlist) list.getItemAtPosition(0)).getHdid());
		assertEquals("北京市", ((Hdlist) list.getItemAtPosition(11)).getXhshi());
		// an empty third page keeps the rows, without the no-cargo view
		loadMore(c.get().findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(12, list.getCount());
		assertFalse(c.get().findViewById(R.id.relaitveLayout_none_huodan).isShown());
		// coming back from an order starts again at the first page
		c.pause().resume();
		waitFor(() -> list.getCount() == 10 && first.equals(((Hdlist) list.getItemAtPosition(0)).getHdid()));
	}

	/** Job 24: an empty last page ends the load-more, so the list takes it again once it reloads on return. */
	@Test
	public void loadMoreWorksAgainAfterAnEmptyPage() throws Exception {
		driver();
		car("粤B54321", "440000", "440100");
		for (int i = 0; i < 10; i++)
			order("广州市", "上海市", "0");
		ActivityController<ZhaohuodanHuodanListActivity> c = ordersScreen();
		final ListView list = (ListView) c.get().findViewById(R.id.listView_huodan);
		waitFor(() -> list.getCount() == 10);
		loadMore(c.get().findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		order("广州市", "北京市", "0");
		c.pause().resume();
		waitFor(() -> list.getCount() == 10);
		loadMore(c.get().findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> list.getCount() == 11);
	}

	/** Job 25: with nothing matched, the empty view widens the search step by step. */
	@Test
	public void widenTheSearchInThreeSteps() throws Exception {
		driver();
		car("粤B54321", "440000", "440100");
		final ZhaohuodanHuodanListActivity a = orders();
		final View none = a.findViewById(R.id.relaitveLayout_none_huodan);
		waitFor(() -> none.isShown() && texts(none).equals("暂时没有找到货单\n扩大范围试试看\n"));
		a.findViewById(R.id.noneBtn).performClick();
		waitFor(() -> texts(none).equals("还是没有找到货单\n没有最大，只有更大\n"));
		a.findViewById(R.id.noneBtn).performClick();
		waitFor(() -> texts(none).equals("还是没有找到货单\n看看优势线路货单\n"));
		order("上海市", "北京市", "0");
		order("北京市", "天津市", "0");
		a.findViewById(R.id.noneBtn).performClick();
		final ListView list = (ListView) a.findViewById(R.id.listView_huodan);
		waitFor(() -> !none.isShown() && texts(list).contains("上海市--北京市"));
		assertEquals(1, list.getCount());
	}

	/** Job 26: a car on a waybill has along-route and return tabs; an order's detail links to both lists. */
	@Test
	public void alongRouteAndReturnOrders() throws Exception {
		driver();
		String carid = car("粤B54321", "440000", "440100");
		deal(carid, order("广州市", "上海市", "0"));
		order("深圳市", "上海市", "0");
		String back = order("上海市", "广州市", "0");
		order("广州市", "上海市", "0");
		final ZhaohuodanHuodanListActivity a = orders();
		final ListView list = (ListView) a.findViewById(R.id.listView_huodan);
		TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
		assertTrue(texts(a.findViewById(R.id.relativeLayout_tab)).contains("目的地单\n沿途单\n回程单\n"));
		waitFor(() -> list.getCount() == 1 && texts(list).contains("广州市--上海市"));
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		waitFor(() -> list.getCount() == 2 && texts(list).contains("深圳市--上海市\n"));
		// a pull up asks for page 1 again and ends, so the next pulls still start
		order("深圳市", "上海市", "0");
		loadMore(a.findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> list.getCount() == 3);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// a refresh lost on the network is asked again by the next pull
		offline(true);
		drag(a.findViewById(R.id.refreshLoadmoreLayout), 300);
		waitFor(() -> dialog().contains("获取失败"));
		press("确定");
		offline(false);
		drag(a.findViewById(R.id.refreshLoadmoreLayout), 300);
		waitFor(() -> list.getCount() == 3);
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		waitFor(() -> list.getCount() == 1 && texts(list).contains("上海市--广州市\n"));
		// the detail of the next order: 回程单(1) opens the return list
		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		waitFor(() -> list.getCount() == 1 && texts(list).contains("广州市--上海市"));
		tap(list, 0);
		HuodanDetailActivity d = next(HuodanDetailActivity.class);
		waitFor(() -> texts(d.findViewById(R.id.relativeLayout_bottom_action)).contains("回程单(1)\n沿途单(2)\n"));
		d.findViewById(R.id.relativeLayout_bottom_action).findViewById(R.id.textView_title).performClick();
		final ZhaohuodanHuodanListActivity r = next(ZhaohuodanHuodanListActivity.class);
		final ListView rl = (ListView) r.findViewById(R.id.listView_huodan);
		waitFor(() -> !rl.getAdapter().isEmpty() && back.equals(((Hdlist) rl.getItemAtPosition(0)).getHdid()));
		assertEquals(1, rl.getCount());
		assertFalse(r.findViewById(R.id.relativeLayout_tab).isShown());
	}

	/** A car's preferred-route orders (a screen nothing opens today): pages add up; a delete or a return reloads page 1. */
	@Test
	public void preferredRouteOrdersPageByPage() throws Exception {
		driver();
		String carid = car("粤B54321", "440000", "440100");
		for (int i = 0; i < 12; i++)
			order("广州市", "上海市", "0");
		ActivityController<CarYoushiXianluActivity> c = Robolectric.buildActivity(CarYoushiXianluActivity.class,
				new Intent().putExtra("ACTIVITY_INTENT_ARG_KEY_CARID", carid)).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.listView_huodan);
		View layout = c.get().findViewById(R.id.refreshLoadmoreLayout);
		waitFor(() -> list.getCount() == 10);
		offline(true);
		loadMore(layout);
		waitFor(() -> dialog().contains("获取失败"));
		press("确定");
		offline(false);
		loadMore(layout);
		waitFor(() -> list.getCount() == 12);
		list.getChildAt(0).findViewById(R.id.imageButton_delete).performClick();
		waitFor(() -> list.getCount() == 10);
		loadMore(layout);
		waitFor(() -> list.getCount() == 11);
		c.pause().resume();
		waitFor(() -> list.getCount() == 10);
		server.stop();
		list.getChildAt(0).findViewById(R.id.imageButton_delete).performClick();
		waitFor(() -> dialog().contains("删除失败"));
	}

	/** The along-route finder (a screen nothing opens today) lists my cars when it opens. */
	@Test
	public void alongRouteFinderListsMyCars() throws Exception {
		driver();
		car("粤A12345", null, null);
		car("粤B54321", null, null);
		final ListView list = (ListView) Robolectric.buildActivity(YanxianHuodanActivity.class).setup().get()
				.findViewById(R.id.listView_carlist);
		waitFor(() -> texts(list).contains("粤A12345") && texts(list).contains("粤B54321"));
	}

	/** Job 27: blocking an order takes it off the car's list. */
	@Test
	public void blockAnOrder() throws Exception {
		driver();
		String carid = car("粤B54321", "440000", "440100");
		String blocked = order("广州市", "上海市", "0");
		order("广州市", "北京市", "0");
		final ZhaohuodanHuodanListActivity a = orders();
		final ListView list = (ListView) a.findViewById(R.id.listView_huodan);
		waitFor(() -> list.getCount() == 2);
		list.getChildAt(0).findViewById(R.id.imageButton_delete).performClick();
		assertTrue(dialog().contains("确定屏蔽？"));
		press("确定");
		waitFor(() -> list.getCount() == 1 && texts(list).equals(texts(list).replace("广州市--上海市", ""))
				&& texts(list).contains("广州市--北京市"));
		JsonArray left = call("driverService.shtml?method=carCargoList", driver, "carid", carid).getAsJsonArray("hdlist");
		assertEquals(1, left.size());
		assertFalse(blocked.equals(left.get(0).getAsJsonObject().get("hdid").getAsString()));
		// a block lost on the network says so in a message, not in a spinner
		server.stop();
		list.getChildAt(0).findViewById(R.id.imageButton_delete).performClick();
		press("确定");
		waitFor(() -> dialog().contains("屏蔽失败"));
	}

	/** Job 28: an order's detail: prices, owner, goods, route, places; no return orders gives a toast. */
	@Test
	public void openAnOrder() throws Exception {
		driver();
		car("粤B54321", "440000", "440100");
		order("广州市", "上海市", "3000");
		final ZhaohuodanHuodanListActivity a = orders();
		final ListView list = (ListView) a.findViewById(R.id.listView_huodan);
		waitFor(() -> texts(list).contains("未抢单\n冻肉--20吨--纸箱\n广州市--上海市\n"));
		tap(list, 0);
		final HuodanDetailActivity d = next(HuodanDetailActivity.class);
		waitFor(() -> texts(d.getWindow().getDecorView()).contains("抢单"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String s = texts(d.getWindow().getDecorView());
		for (String t : new String[] { "¥3,000.00--20吨", "王货主", "冻肉-20吨-纸箱", "广州市-上海市", "¥3,000.00-回单付",
				"-18℃至-10℃", "不拼车", "¥50,000.00", "广州市冷库一号门", "上海市批发市场", "回程单(0)\n沿途单(0)\n抢单\n" })
			assertTrue(t + " in " + s, s.contains(t));
		assertTrue(d.findViewById(R.id.relativeLayout_shimingrenzheng).isShown());
		assertFalse(d.findViewById(R.id.relativeLayout_hudodan_zhuangtai).isShown());
		d.findViewById(R.id.relativeLayout_bottom_action).findViewById(R.id.textView_title).performClick();
		assertEquals("没有回程单", ShadowToast.getTextOfLatestToast());
	}

	/** Job 29: quoting asks for price, volume and delivery time in turn; the detail then shows 已报价. */
	@Test
	public void quoteAPrice() throws Exception {
		driver();
		final HuodanDetailActivity d = detail(car("粤B54321", "440000", "440100"), order("广州市", "上海市", "0"));
		View overlay = d.findViewById(R.id.relativeLayout_baojia);
		assertEquals("报价", ((TextView) d.findViewById(R.id.textView_bottom_action)).getText().toString());
		d.findViewById(R.id.textView_bottom_action).performClick();
		assertTrue(overlay.isShown());
		overlay.findViewById(R.id.companySubmitBtn).performClick();
		assertTrue(dialog().contains("请输入报价"));
		((EditText) d.findViewById(R.id.editText_chezhu_baojia_yunjia)).setText("3000");
		overlay.findViewById(R.id.companySubmitBtn).performClick();
		assertTrue(dialog().contains("请输入承运量"));
		((EditText) d.findViewById(R.id.editText_chezhu_baojia_chengyunliang)).setText("18");
		overlay.findViewById(R.id.companySubmitBtn).performClick();
		assertTrue(dialog().contains("请选择送达时间"));
		d.findViewById(R.id.editText_chezhu_baojia_songdashijian).performClick();
		pickTime();
		overlay.findViewById(R.id.companySubmitBtn).performClick();
		waitFor(() -> !overlay.isShown() && texts(d.getWindow().getDecorView()).contains("已报价\n请耐心等待\n"));
		assertTrue(texts(d.getWindow().getDecorView()).contains("¥3,000.00--18吨"));
		assertEquals("撤销报价", ((TextView) d.findViewById(R.id.textView_bottom_action)).getText().toString());
	}

	/** Job 30: grabbing at the owner's price asks only for the delivery time; the detail then shows 已抢单. */
	@Test
	public void grabAnOrder() throws Exception {
		driver();
		final HuodanDetailActivity d = detail(car("粤B54321", "440000", "440100"), order("广州市", "上海市", "3000"));
		View overlay = d.findViewById(R.id.relativeLayout_qiangdan);
		assertEquals("抢单", ((TextView) d.findViewById(R.id.textView_bottom_action)).getText().toString());
		d.findViewById(R.id.textView_bottom_action).performClick();
		overlay.findViewById(R.id.companySubmitBtn_qiangdan).performClick();
		assertTrue(dialog().contains("请选择送达时间"));
		d.findViewById(R.id.editText_chezhu_qiangdan_songdashijian)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		pickTime();
		overlay.findViewById(R.id.companySubmitBtn_qiangdan).performClick();
		waitFor(() -> !overlay.isShown() && texts(d.getWindow().getDecorView()).contains("已抢单\n请耐心等待\n"));
		assertEquals("撤销抢单", ((TextView) d.findViewById(R.id.textView_bottom_action)).getText().toString());
	}

	/** Job 31: withdrawing a quote or a grab closes the detail; the order is open to offers again. */
	@Test
	public void withdrawAQuoteOrAGrab() throws Exception {
		driver();
		String carid = car("粤B54321", "440000", "440100");
		String quoted = order("广州市", "上海市", "0"), grabbed = order("广州市", "上海市", "3000");
		call("driverService.shtml?method=appHuoDanBaoJia", driver, "carid", carid, "hdid", quoted, "jg", "3000", "cyl",
				"20", "sdsj", "2030-01-01 08:00");
		call("driverService.shtml?method=appCheZhuQiangDan", driver, "carid", carid, "hdid", grabbed, "sdsj",
				"2030-01-01 08:00");
		String[][] cases = { { quoted, "确定撤销报价吗？" }, { grabbed, "确定撤销抢单吗？" } };
		for (String[] k : cases) {
			final HuodanDetailActivity d = detail(carid, k[0]);
			d.findViewById(R.id.textView_bottom_action).performClick();
			assertTrue(dialog().contains(k[1]));
			press("确定");
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return d.isFinishing();
			});
			assertEquals("0", call("driverService.shtml?method=appHuoDanDetail", driver, "carid", carid, "hdid", k[0])
					.getAsJsonObject("data").get("bjzt").getAsString());
		}
	}

	/** Job 32: the cargo owner's profile, with the ratings drivers gave in four tabs, ten a page. */
	@Test
	public void cargoOwnersProfileAndRatings() throws Exception {
		driver();
		String carid = car("粤B54321", "440000", "440100");
		for (int i = 0; i < 13; i++) {
			String ydid = deal(carid, order("广州市", "上海市", "0"));
			if (i == 12) {
				server.shipperStopWaybill(ydid);
				call("webService.shtml?method=zzPingjia", driver, "ydid", ydid, "pj", "2", "pjnr", "临时变卦");
				continue;
			}
			call("driverService.shtml?method=ydImbark", driver, "ydid", ydid);
			call("driverService.shtml?method=ydFinish", driver, "ydid", ydid);
			server.shipperConfirmDelivery(ydid);
			call("driverService.shtml?method=ydPingjia", driver, "ydid", ydid, "pj", i < 11 ? "1" : "2", "payment", "4",
					"pjnr", i < 11 ? "付款爽快" + i : "还算准时");
		}
		HuodanDetailActivity d = detail(carid, order("广州市", "上海市", "0"));
		d.findViewById(R.id.relativeLayout_huozhu_info).performClick();
		final HuoZhuInfoActivity h = next(HuoZhuInfoActivity.class);
		final ListView good = (ListView) h.findViewById(R.id.henhaoListView);
		waitFor(() -> good.getCount() == 10);
		String s = texts(h.getWindow().getDecorView());
		assertTrue(s, s.contains("货主信息") && s.contains("王货主") && s.contains("很好(11)\n还行(1)\n差评(0)\n违约(1)\n"));
		// a load-more lost on the network is asked again by the next pull
		offline(true);
		loadMore(h.findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> dialog().contains("网络请求失败"));
		press("确定");
		offline(false);
		loadMore(h.findViewById(R.id.refreshLoadmoreLayout));
		waitFor(() -> good.getCount() == 11);
		h.findViewById(R.id.textView2).performClick();
		waitFor(() -> texts(h.findViewById(R.id.haixingListView)).contains("还算准时"));
		h.findViewById(R.id.textView4).performClick();
		waitFor(() -> texts(h.findViewById(R.id.weiyueListView)).contains("临时变卦"));
		assertFalse(good.isShown());
		// back on the first tab, its list starts again at the first page
		h.findViewById(R.id.textView1).performClick();
		waitFor(() -> good.isShown() && texts(good).contains("付款爽快"));
		assertEquals(10, good.getCount());
	}
}
