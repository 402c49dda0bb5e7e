/*
 * Stand-in for the freight platform's backend, kept in memory: the accounts, verifications, cars,
 * cargo orders (huodan), offers, waybills (yundan), ratings and photos, and the endpoints of
 * BaseHttpInformation that work on them. Written from what the app sends and reads.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The platform's state and its endpoints. Every entry point is synchronized on this object: the
 * HTTP thread and a test's thread may both call in.
 * <p>Answers: fhz 1 on success; 0 with a readable fhxx on a refusal; 2 when an endpoint that needs
 * a login gets an unknown token.
 */
class FreightData {

	/** Where the photos are served from: the app reaches it through the same proxy. */
	static final String UPLOAD_URL = "http://api.freight.example/upload/";

	/** Endpoints that answer without a login. */
	private static final HashSet<String> OPEN = new HashSet<String>(Arrays.asList("getSMSvCode",
			"appRegister", "appLogin", "resetPwd", "HomeBanner", "checkversion"));

	/** Region codes (GB/T 2260) and names: the app's own table (code,name,parentCode), in the working directory. */
	private static final String REGIONS = "src/main/res/raw/regions.txt";
	private static final HashMap<String, String> REGION_NAMES = new HashMap<String, String>();
	private static final HashMap<String, String> REGION_CODES = new HashMap<String, String>();
	static {
		// A name shared by a province and its city (北京市) stands for the city; provinces are
		// compared by their first two digits.
		try {
			for (String r : Files.readAllLines(new File(REGIONS).toPath(), StandardCharsets.UTF_8)) {
				String code = r.split(",")[0], name = r.split(",")[1];
				REGION_NAMES.put(code, name);
				if (!code.endsWith("0000") || !REGION_CODES.containsKey(name)) {
					REGION_CODES.put(name, code);
					REGION_CODES.put(shortName(name), code);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static class User {
		String uid, sjh, oldName, pwd, olduser = "1", isfapiao = "0", dayauth = "0", balance = "0.00";
		/** The latest verification: type 1 personal / 2 company, state 0-3. */
		String authType = "0", authState = "0", errmsg = "";
		String name, code, img1, img2, corpname, corpimg;
		/** Photos uploaded for a verification not yet submitted. */
		String sfza, sfzb, licence;
	}

	static class Car {
		String carid, owner, cph, cllx, ljpp, zdzl, cxcd, scsj, ysxl, boxbrand;
		String carimg, carbodyimg, dlicenseimg;
		String state = "0", errmsg = "", isyan = "0", isbiao = "0", ishuosun = "0", iszhuanche = "0";
		/** The dispatch booking: region codes and time text. */
		String ddsheng, ddshi, ddxian, ddsj;
		boolean deleted;
		ArrayList<Point> points = new ArrayList<Point>();
	}

	static class Point {
		String temperature, speed, latitude, longitude, time;
	}

	static class Order {
		String hdid, hzid, hm, hdzl, hlfs, hz, bz, wk, temper1, temper2, ispinche, paytype, hzbj, note;
		String fhsheng, fhshi, fhxian, shsheng, shshi, shxian, fhsj, zdcl, hdsj;
		/** open, closed (a deal was made), cancelled (by the shipper), terminated (its waybill stopped) */
		String status = "open";
		JsonArray zhlist = new JsonArray(), xhlist = new JsonArray();
	}

	/** A car's quote or grab on an order: status 1 pending, 2 lost, 3 won. */
	static class Offer {
		String hdid, carid, uid, jg, cyl, sdsj, status = "1";
		boolean grab;
	}

	static class Waybill {
		String ydid, ydnumber, hdid, carid, driver, shipper, state = "1", yj, yjpay, hl;
		String starttime = "", endtime = "", finishuid = "";
		ArrayList<String> receipts = new ArrayList<String>();
	}

	/**
	 * kind: yd (the driver rates the shipper on delivery), car (the shipper rates the car on
	 * delivery), zz (the driver rates the shipper's termination), zzcar (the shipper rates the
	 * driver's termination).
	 */
	static class Rating {
		String kind, ydid, from, to, carid, pj, stars, pjnr, time;
	}

	static class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message);
		}
	}

	final String version;
	final File dir;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private int uidSeq = 10000, caridSeq = 20000, hdidSeq = 30000, ydidSeq = 40000;

	final LinkedHashMap<String, User> users = new LinkedHashMap<String, User>();
	final LinkedHashMap<String, Car> cars = new LinkedHashMap<String, Car>();
	final LinkedHashMap<String, Order> orders = new LinkedHashMap<String, Order>();
	final LinkedHashMap<String, Waybill> waybills = new LinkedHashMap<String, Waybill>();
	private final ArrayList<Offer> offers = new ArrayList<Offer>();
	private final ArrayList<Rating> ratings = new ArrayList<Rating>();
	private final HashMap<String, String> sessions = new HashMap<String, String>();
	/** phone → {code, expiry millis}; sent keeps the last code even after it is used. */
	private final HashMap<String, String[]> codes = new HashMap<String, String[]>();
	private final HashMap<String, String> sent = new HashMap<String, String>();
	/** "carid/hdid" blocked by a car; "uid/hdid" hidden by a driver. */
	private final HashSet<String> blocks = new HashSet<String>(), hidden = new HashSet<String>();
	private final JsonArray banners = new JsonArray(), feedback = new JsonArray();

	/** The logged-in uid of the request being answered. */
	private String me;

	FreightData(String version, File dir) {
		this.version = version;
		this.dir = dir;
	}

	void log(String s) {
		System.out.println("[freight] " + s);
	}

	// =============================================================================================
	// Dispatch

	synchronized JsonObject call(String service, String method, JsonObject req, byte[] image) {
		try {
			me = null;
			if (method == null)
				throw new Refusal("未知的接口");
			if (!OPEN.contains(method)) {
				me = sessions.get(str(req, "token"));
				if (me == null || !users.containsKey(me)) {
					JsonObject r = failure("登录超时，请重新登录");
					r.addProperty("fhz", 2);
					return r;
				}
			}
			if ("shipperService.shtml".equals(service)) {
				switch (method) {
				case "getHdlist": return shipperOrders(req);
				case "addHd": return addOrder(req);
				case "delHd": return cancelOrder(req);
				case "hdppclList": return matchedCars(req);
				case "hdChengjiao": return takeOffers(req);
				case "getYdlist": return waybillList(req, false);
				}
				throw new Refusal("未知的接口");
			}
			switch (method) {
			// accounts
			case "getSMSvCode": return smsCode(req);
			case "appRegister": return register(req);
			case "appLogin": return login(req);
			case "resetPwd": return resetPassword(req);
			case "changePwd": return changePassword(req);
			case "changPhone": return changePhone(req);
			case "SetVerifyPhone": return bindPhone(req);
			case "appPeopleMsg": return peopleMsg();
			case "Isfapiao": return invoice(req);
			case "UserAdvice": return advice(req);
			case "HomeSummary": return summary();
			case "HomeBanner": return ok("data", banners.deepCopy());
			case "checkversion": return ok("data", version);
			// verification and photos
			case "authDetail": return authDetail();
			case "authenticPer": return authenticPer(req);
			case "authenticCorp": return authenticCorp(req);
			case "authenticCar": return authenticCar(req);
			case "uploadPhoto": return upload(req, image);
			// cars
			case "appAllCar": return carList(req);
			case "appAllcph": return carPlates();
			case "appCarAdd": return addCar(req);
			case "appCarEditor": return editCar(req);
			case "appCarDel": return deleteCars(req);
			case "appCarDetail": return carDetail(req);
			case "appCarDiaoDu": return dispatch(req);
			case "carTemperature": return temperature(req);
			case "getTruckPjList": return carRatings(req);
			// cargo orders
			case "carCargoList":
			case "appAllHuoDan": return cargoList(req);
			case "getMoreHdList": return moreCargo(req);
			case "hotCityCarCargoList": return hotCityCargo(req);
			case "appHuiChengCargo": return returnCargo(req);
			case "appYanTuCargo": return alongCargo(req);
			case "forbidCarOrCargo": return block(req);
			case "delHd": return hide(req);
			case "appHuoDanDetail": return orderDetail(req);
			case "appHuoDanBaoJia": return quote(req);
			case "appCheZhuQiangDan": return grab(req);
			case "cancelOffer": return cancelOffer(req);
			case "appHuoZhuDetail": return shipperDetail(req);
			case "getCargoOwnerPjList": return shipperRatings(req);
			// waybills
			case "getYdlist": return waybillList(req, true);
			case "getYddetail": return waybillDetail(req);
			case "ydImbark": return imbark(req);
			case "ydFinish": return deliver(req);
			case "ydStop": return stop(req);
			case "ydPingjia": return rateShipper(req);
			case "zzPingjia": return rateTermination(req);
			case "getYdPingjiaDetail": return ratingDetail(req);
			case "getZzPingjiaDetail": return terminationRatingDetail(req);
			case "getYdReceipt": return receipts(req);
			}
			throw new Refusal("未知的接口");
		} catch (Refusal r) {
			return failure(r.getMessage());
		}
	}

	// =============================================================================================
	// Accounts

	private JsonObject smsCode(JsonObject req) {
		String phone = str(req, "sjh");
		if (phone == null || !phone.matches("^1[3-8]\\d{9}$"))
			throw new Refusal("请输入正确的手机号");
		String code = String.valueOf(1000000 + random.nextInt(9000000));
		codes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000) });
		sent.put(phone, code);
		log("SMS code for " + phone + ": " + code);
		return ok();
	}

	private void checkCode(String phone, String code) {
		String[] c = phone == null ? null : codes.get(phone);
		if (c == null || !c[0].equals(code))
			throw new Refusal("验证码错误");
		if (Long.parseLong(c[1]) < System.currentTimeMillis())
			throw new Refusal("验证码已过期，请重新获取");
	}

	private JsonObject register(JsonObject req) {
		String phone = str(req, "sjh");
		String pwd = str(req, "password");
		String vcode = str(req, "vcode");
		checkCode(phone, vcode);
		if (userByName(phone) != null)
			throw new Refusal("该手机号已注册");
		if (empty(pwd))
			throw new Refusal("请输入密码");
		newUser(phone, pwd, "1");
		codes.remove(phone);
		return ok();
	}

	private JsonObject login(JsonObject req) {
		String name = str(req, "sjh");
		String pwd = str(req, "password");
		User u = userByName(name);
		if (u == null || u.pwd == null || !u.pwd.equalsIgnoreCase(pwd))
			throw new Refusal("用户名或密码错误");
		String token = openSession(u.uid);
		JsonObject summary = summaryOf(u.uid);
		JsonObject detail = o("xm", displayName(u), "sjh", u.sjh, "headimage", headUrl(u.uid), "uid", u.uid,
				"pj", stars(ratingsTo("car", u.uid, null)), "olduser", u.olduser,
				"homepage", o("msg1", str(summary, "msg1"), "msg2", str(summary, "msg2")),
				"banner", banners.deepCopy());
		return ok("token", token, "uid", u.uid, "data", o("userdetail", detail));
	}

	private JsonObject resetPassword(JsonObject req) {
		String phone = str(req, "sjh");
		if (userByName(phone) == null)
			throw new Refusal("该手机号未注册");
		checkCode(phone, str(req, "vcode"));
		if (empty(str(req, "newpwd")))
			throw new Refusal("请输入新密码");
		userByName(phone).pwd = str(req, "newpwd");
		codes.remove(phone);
		return ok();
	}

	private JsonObject changePassword(JsonObject req) {
		User u = users.get(me);
		if (u.pwd == null || !u.pwd.equalsIgnoreCase(str(req, "oldpwd")))
			throw new Refusal("原密码错误");
		if (empty(str(req, "newpwd")))
			throw new Refusal("请输入新密码");
		u.pwd = str(req, "newpwd");
		return ok();
	}

	private JsonObject changePhone(JsonObject req) {
		User u = users.get(me);
		String oldPhone = str(req, "oldphone"), newPhone = str(req, "newphone");
		if (oldPhone == null || !oldPhone.equals(u.sjh))
			throw new Refusal("原手机号不正确");
		checkCode(oldPhone, str(req, "oldvcode"));
		checkCode(newPhone, str(req, "newvcode"));
		User other = userByName(newPhone);
		if (other != null && other != u)
			throw new Refusal("该手机号已被使用");
		u.sjh = newPhone;
		codes.remove(oldPhone);
		codes.remove(newPhone);
		return ok();
	}

	private JsonObject bindPhone(JsonObject req) {
		User u = users.get(me);
		String phone = str(req, "phone");
		checkCode(phone, str(req, "vcode"));
		User other = userByName(phone);
		if (other != null && other != u)
			throw new Refusal("该手机号已被使用");
		u.oldName = u.sjh; // the old login name stays valid beside the bound phone
		u.sjh = phone;
		u.olduser = "1";
		codes.remove(phone);
		return ok();
	}

	private JsonObject peopleMsg() {
		User u = users.get(me);
		return ok("data", o("nike", displayName(u), "headimg", headUrl(u.uid), "isverity", u.authState,
				"balance", u.balance, "isfapiao", u.isfapiao));
	}

	private JsonObject invoice(JsonObject req) {
		String val = str(req, "val");
		if (!"0".equals(val) && !"1".equals(val))
			throw new Refusal("参数错误");
		users.get(me).isfapiao = val;
		return ok();
	}

	private JsonObject advice(JsonObject req) {
		String text = dec(str(req, "advice"));
		if (empty(text))
			throw new Refusal("请输入反馈内容");
		feedback.add(o("uid", me, "advice", text, "time", now()));
		return ok();
	}

	private JsonObject summary() {
		return ok("data", summaryOf(me));
	}

	/** msg1 cars free, msg2 all cars, msg3 cars on a waybill, msg4 all cars. */
	private JsonObject summaryOf(String uid) {
		int total = 0, busy = 0;
		for (Car c : myCars(uid)) {
			total++;
			if (activeWaybill(c.carid) != null)
				busy++;
		}
		return o("msg1", String.valueOf(total - busy), "msg2", String.valueOf(total), "msg3",
				String.valueOf(busy), "msg4", String.valueOf(total));
	}

	// =============================================================================================
	// Verification and photos

	private JsonObject authDetail() {
		User u = users.get(me);
		JsonObject data = o("type", u.authType, "state", u.authState, "errmsg", u.errmsg);
		if ("1".equals(u.authType))
			data.add("authenticPer", o("name", u.name, "code", u.code, "img1", u.img1, "img2", u.img2));
		if ("2".equals(u.authType))
			data.add("authenticCorp", o("corpname", u.corpname, "img", u.corpimg));
		return ok("data", data);
	}

	private void checkResubmit(User u) {
		if ("1".equals(u.authState))
			throw new Refusal("认证审核中，请耐心等待");
		if ("2".equals(u.authState))
			throw new Refusal("已通过认证，不能重复提交");
	}

	private JsonObject authenticPer(JsonObject req) {
		User u = users.get(me);
		checkResubmit(u);
		String name = dec(str(req, "name")), code = str(req, "code");
		if (empty(name) || code == null || !code.matches("\\d{15}|\\d{18}|\\d{17}[Xx]"))
			throw new Refusal("请输入正确的姓名和身份证号");
		u.name = name;
		u.code = code;
		u.img1 = u.sfza;
		u.img2 = u.sfzb;
		u.authType = "1";
		u.authState = "1";
		u.errmsg = "";
		return ok();
	}

	private JsonObject authenticCorp(JsonObject req) {
		User u = users.get(me);
		checkResubmit(u);
		String name = dec(str(req, "corpname"));
		if (empty(name))
			throw new Refusal("请输入企业名称");
		if (u.licence == null)
			throw new Refusal("请选择营业执照图片");
		u.corpname = name;
		u.corpimg = u.licence;
		u.authType = "2";
		u.authState = "1";
		u.errmsg = "";
		return ok();
	}

	private JsonObject authenticCar(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		if ("1".equals(c.state))
			throw new Refusal("车辆认证审核中，请耐心等待");
		if ("2".equals(c.state))
			throw new Refusal("车辆已通过认证");
		String plate = dec(str(req, "cargrade"));
		if (!empty(plate) && !plate.equals(c.cph)) {
			checkPlate(plate, c);
			c.cph = plate;
		}
		c.state = "1";
		c.errmsg = "";
		return ok();
	}

	/**
	 * One photo per call; its type says where it goes: headimg, sfza, sfzb, corplicenseimg,
	 * dlicenseimg-/carimg-/carbodyimg-&lt;carid&gt;, billimg-&lt;ydid&gt; (adds a receipt).
	 */
	private JsonObject upload(JsonObject req, byte[] image) {
		User u = users.get(me);
		String type = dec(str(req, "type"));
		if (type == null)
			type = "";
		if (image == null) {
			// The company form uploads even when no new licence was picked.
			if (type.equals("corplicenseimg") && u.licence != null)
				return ok();
			throw new Refusal("corplicenseimg".equals(type) ? "请选择营业执照图片" : "请选择图片");
		}
		int dash = type.indexOf('-');
		String kind = dash < 0 ? type : type.substring(0, dash), id = dash < 0 ? "" : type.substring(dash + 1);
		if (kind.equals("headimg")) {
			save("head-" + me + ".jpg", image);
		} else if (kind.equals("sfza")) {
			u.sfza = save("sfza-" + me + ".jpg", image);
		} else if (kind.equals("sfzb")) {
			u.sfzb = save("sfzb-" + me + ".jpg", image);
		} else if (kind.equals("corplicenseimg")) {
			u.licence = save("licence-" + me + ".jpg", image);
		} else if (kind.equals("dlicenseimg") || kind.equals("carimg") || kind.equals("carbodyimg")) {
			Car c = myCar(id);
			String url = save(kind + "-" + c.carid + ".jpg", image);
			if (kind.equals("dlicenseimg"))
				c.dlicenseimg = url;
			else if (kind.equals("carimg"))
				c.carimg = url;
			else
				c.carbodyimg = url;
		} else if (kind.equals("billimg")) {
			Waybill w = waybills.get(id);
			if (w == null || !me.equals(w.driver))
				throw new Refusal("运单不存在");
			if (num(w.state, 0) < 3)
				throw new Refusal("运单送达后才能上传回单");
			w.receipts.add(save("bill-" + w.ydid + "-" + (w.receipts.size() + 1) + ".jpg", image));
		} else {
			throw new Refusal("未知的图片类型");
		}
		return ok();
	}

	/** Writes the photo to the upload folder; returns its URL. */
	private String save(String name, byte[] image) {
		try {
			Files.write(new File(dir, name).toPath(), image);
		} catch (IOException e) {
			throw new Refusal("图片保存失败");
		}
		return UPLOAD_URL + name;
	}

	/** The avatar's URL is stable; until a photo is uploaded it answers 404 (the default image). */
	private static String headUrl(String uid) {
		return UPLOAD_URL + "head-" + uid + ".jpg";
	}

	// =============================================================================================
	// Cars

	private JsonObject carList(JsonObject req) {
		List<Car> mine = myCars(me);
		Collections.reverse(mine);
		JsonArray list = new JsonArray();
		for (Car c : page(mine, req)) {
			Waybill w = activeWaybill(c.carid);
			list.add(o("carid", c.carid, "hdid", w == null ? "" : w.hdid, "cph", c.cph, "clll", c.cllx,
					"cxcd", c.cxcd, "dddd", placeText(c.ddsheng, c.ddshi, c.ddxian), "ddsj", c.ddsj,
					"carstate", carState(c), "hdtj", String.valueOf(cityOrders(c).size()),
					"isyan", c.isyan, "isbiao", c.isbiao, "ishuosun", c.ishuosun, "iszhuanche", c.iszhuanche,
					"pj", stars(ratingsOf("car", c.carid, null))));
		}
		return ok("carlist", list);
	}

	/** 3 on a waybill, 2 dispatched and not yet past the dispatch day, 1 otherwise. */
	private String carState(Car c) {
		if (activeWaybill(c.carid) != null)
			return "3";
		if (!empty(c.ddshi) && !empty(c.ddsj)) {
			long day = dayStart(c.ddsj);
			if (day < 0 || day + 24L * 3600 * 1000 > System.currentTimeMillis())
				return "2";
		}
		return "1";
	}

	private JsonObject carPlates() {
		JsonArray list = new JsonArray();
		for (Car c : myCars(me))
			list.add(o("carid", c.carid, "cph", c.cph, "state", c.state, "errmsg", c.errmsg,
					"dlicenseimg", c.dlicenseimg, "carimg", c.carimg, "carbodyimg", c.carbodyimg));
		return ok("carlist", list);
	}

	private void checkPlate(String plate, Car self) {
		if (plate == null || !plate.matches("^[\\u4e00-\\u9fa5][a-zA-Z][a-zA-Z_0-9]{5}$"))
			throw new Refusal("车牌号格式不正确");
		for (Car c : cars.values())
			if (!c.deleted && c != self && plate.equalsIgnoreCase(c.cph))
				throw new Refusal("车牌号已存在");
	}

	private JsonObject addCar(JsonObject req) {
		Car c = new Car();
		String plate = dec(str(req, "cph"));
		checkPlate(plate, null);
		if (!"1".equals(str(req, "cllx")) && !"2".equals(str(req, "cllx")))
			throw new Refusal("请选择车辆类型");
		if (empty(dec(str(req, "cxcd"))))
			throw new Refusal("请选择车厢长度");
		c.carid = String.valueOf(++caridSeq);
		c.owner = me;
		c.cph = plate;
		fillCar(c, req);
		cars.put(c.carid, c);
		return ok("data", o("carid", c.carid));
	}

	/** The fields sent (an absent one keeps its value). */
	private void fillCar(Car c, JsonObject req) {
		c.cllx = sentOr(str(req, "cllx"), c.cllx);
		c.ljpp = sentOr(dec(str(req, "ljpp")), c.ljpp);
		c.zdzl = sentOr(str(req, "zdzl"), c.zdzl);
		c.cxcd = sentOr(dec(str(req, "cxcd")), c.cxcd);
		c.scsj = sentOr(str(req, "scsj"), c.scsj);
		c.ysxl = sentOr(dec(str(req, "ysxl")), c.ysxl);
		c.boxbrand = sentOr(dec(str(req, "boxbrand")), c.boxbrand);
	}

	private JsonObject editCar(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		if ("1".equals(c.isyan)) {
			// A verified car keeps its plate, type, length and brands (the form locks them).
			c.zdzl = sentOr(str(req, "zdzl"), c.zdzl);
			c.scsj = sentOr(str(req, "scsj"), c.scsj);
			c.ysxl = sentOr(dec(str(req, "ysxl")), c.ysxl);
			return ok();
		}
		String plate = dec(str(req, "cph"));
		if (!empty(plate) && !plate.equals(c.cph)) {
			checkPlate(plate, c);
			c.cph = plate;
		}
		fillCar(c, req);
		return ok();
	}

	private JsonObject deleteCars(JsonObject req) {
		String ids = str(req, "carIDs");
		if (empty(ids))
			throw new Refusal("请选择车辆");
		ArrayList<Car> list = new ArrayList<Car>();
		for (String id : ids.split(",")) {
			Car c = myCar(id.trim());
			if (activeWaybill(c.carid) != null)
				throw new Refusal("车辆" + c.cph + "有进行中的运单，不能删除");
			list.add(c);
		}
		for (Car c : list)
			c.deleted = true;
		return ok();
	}

	private JsonObject carDetail(JsonObject req) {
		Car c = seenCar(str(req, "carid"));
		return ok("data", o("carid", c.carid, "carimg", c.carimg, "carbodyimg", c.carbodyimg, "cph", c.cph,
				"cllx", c.cllx, "ljpp", c.ljpp, "cxcd", c.cxcd, "zdzl", c.zdzl, "boxbrand", c.boxbrand,
				"ysxl", c.ysxl, "scsjh", c.scsj, "pj", stars(ratingsOf("car", c.carid, null)),
				"positivecomment", count(ratingsOf("car", c.carid, "1")),
				"moderatecomment", count(ratingsOf("car", c.carid, "2")),
				"negativecomment", count(ratingsOf("car", c.carid, "3")),
				"breakcomment", count(ratingsOf("zzcar", c.carid, "2")),
				"isxsz", c.isyan, "isgps", c.isbiao, "iszhuanche", c.iszhuanche, "ishsx", c.ishuosun));
	}

	private JsonObject dispatch(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		if (empty(str(req, "ddsheng")) || empty(str(req, "ddshi")))
			throw new Refusal("请选择调度地点");
		if (empty(str(req, "ddsj")))
			throw new Refusal("请选择调度时间");
		c.ddsheng = str(req, "ddsheng");
		c.ddshi = str(req, "ddshi");
		c.ddxian = str(req, "ddxian");
		c.ddsj = str(req, "ddsj");
		return ok();
	}

	private JsonObject temperature(JsonObject req) {
		Car c = seenCar(str(req, "carid"));
		long from = time(str(req, "starttime"));
		long to = time(str(req, "endtime"));
		ArrayList<Point> list = new ArrayList<Point>();
		for (Point p : c.points) {
			long t = time(p.time);
			if ((from < 0 || t >= from) && (to < 0 || t <= to))
				list.add(p);
		}
		Collections.sort(list, new Comparator<Point>() {
			public int compare(Point a, Point b) {
				return Long.compare(time(a.time), time(b.time));
			}
		});
		JsonArray data = new JsonArray();
		for (Point p : list)
			data.add(o("temperature", p.temperature, "speed", p.speed, "latitude", p.latitude,
					"longitude", p.longitude, "time", p.time));
		return ok("data", data);
	}

	/** The ratings a car received: types 1-3 from delivery ratings, 4 from 不谅解 terminations. */
	private JsonObject carRatings(JsonObject req) {
		String type = str(req, "type");
		List<Rating> list = "4".equals(type) ? ratingsOf("zzcar", str(req, "carid"), "2")
				: ratingsOf("car", str(req, "carid"), type);
		Collections.reverse(list);
		JsonArray data = new JsonArray();
		for (Rating r : page(list, req)) {
			Waybill w = waybills.get(r.ydid);
			Order o = orders.get(w.hdid);
			data.add(o("yhm", displayName(users.get(r.from)), "touxiang", headUrl(r.from), "content", r.pjnr,
					"luxian", cityName(o.fhshi) + "-" + cityName(o.shshi), "hm", o.hm, "hl", w.hl, "sj", r.time));
		}
		return ok("data", data);
	}

	// =============================================================================================
	// Cargo orders: the lists a car sees

	/** Orders of the car's dispatch city, loading on or after the dispatch day. */
	private List<Order> cityOrders(Car c) {
		ArrayList<Order> list = new ArrayList<Order>();
		if (empty(c.ddshi))
			return list;
		long day = dayStart(c.ddsj);
		for (Order o : orders.values())
			if (visible(o, c, c.owner) && same(placeKey(o.fhshi), placeKey(c.ddshi))
					&& (day < 0 || time(o.fhsj) < 0 || time(o.fhsj) >= day))
				list.add(o);
		return sorted(list, null);
	}

	private JsonObject cargoList(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		return orderList(page(cityOrders(c), req), c);
	}

	/** type 1: loading in the dispatch province; type 2: every open order. */
	private JsonObject moreCargo(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		boolean province = "1".equals(str(req, "type"));
		ArrayList<Order> list = new ArrayList<Order>();
		for (Order o : orders.values())
			if (visible(o, c, me) && (!province
					|| same(province(o.fhsheng, o.fhshi), province(c.ddsheng, c.ddshi))))
				list.add(o);
		return orderList(page(sorted(list, null), req), c);
	}

	/** Orders loading or unloading in one of the car's advantage-route cities (ysxl). */
	private JsonObject hotCityCargo(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		HashSet<String> cities = new HashSet<String>();
		if (c.ysxl != null)
			for (String s : c.ysxl.split("[,，]"))
				if (!s.trim().isEmpty())
					cities.add(shortName(s.trim()));
		ArrayList<Order> list = new ArrayList<Order>();
		for (Order o : orders.values())
			if (visible(o, c, me) && (cities.contains(shortName(cityName(o.fhshi)))
					|| cities.contains(shortName(cityName(o.shshi)))))
				list.add(o);
		return orderList(page(sorted(list, null), req), c);
	}

	private JsonObject returnCargo(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		return orderList(page(returnOrders(order(str(req, "cargoid")), c), req), c);
	}

	private JsonObject alongCargo(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		return orderList(page(alongOrders(order(str(req, "cargoid")), c), req), c);
	}

	/** Loading where the reference order unloads; those going back to its origin come first. */
	private List<Order> returnOrders(Order ref, Car c) {
		ArrayList<Order> list = new ArrayList<Order>();
		for (Order o : orders.values())
			if (o != ref && visible(o, c, me) && same(placeKey(o.fhshi), placeKey(ref.shshi)))
				list.add(o);
		return sorted(list, placeKey(ref.fhshi));
	}

	/** Same origin province and same destination province as the reference order. */
	private List<Order> alongOrders(Order ref, Car c) {
		ArrayList<Order> list = new ArrayList<Order>();
		for (Order o : orders.values())
			if (o != ref && visible(o, c, me)
					&& same(province(o.fhsheng, o.fhshi), province(ref.fhsheng, ref.fhshi))
					&& same(province(o.shsheng, o.shshi), province(ref.shsheng, ref.shshi)))
				list.add(o);
		return sorted(list, null);
	}

	/** Open, not blocked by the car, not hidden by the driver, not meant for another car. */
	private boolean visible(Order o, Car c, String uid) {
		if (!"open".equals(o.status) || hidden.contains(uid + "/" + o.hdid))
			return false;
		if (c == null)
			return true;
		return !blocks.contains(c.carid + "/" + o.hdid)
				&& (empty(o.zdcl) || o.zdcl.equals(c.carid) || o.zdcl.equalsIgnoreCase(c.cph));
	}

	/** By loading time; with a city key, the orders unloading there first. */
	private List<Order> sorted(List<Order> list, final String firstTo) {
		Collections.sort(list, new Comparator<Order>() {
			public int compare(Order a, Order b) {
				if (firstTo != null) {
					int x = same(placeKey(a.shshi), firstTo) ? 0 : 1, y = same(placeKey(b.shshi), firstTo) ? 0 : 1;
					if (x != y)
						return x - y;
				}
				int t = Long.compare(time(a.fhsj), time(b.fhsj));
				return t != 0 ? t : a.hdid.compareTo(b.hdid);
			}
		});
		return list;
	}

	private JsonObject orderList(List<Order> list, Car c) {
		JsonArray items = new JsonArray();
		for (Order o : list) {
			Offer f = offer(o.hdid, c.carid);
			if (f != null && !"1".equals(f.status))
				f = null;
			items.add(o("hdid", o.hdid, "hzid", o.hzid, "hdsj", o.hdsj, "hzbj", o.hzbj,
					"fhshi", cityName(o.fhshi), "xhshi", cityName(o.shshi), "temper1", o.temper1,
					"temper2", o.temper2, "hm", o.hm, "hdzl", o.hdzl, "fhsj", o.fhsj,
					"sfrz", verified(o.hzid), "ispinche", o.ispinche, "note", o.note,
					"state", f == null ? "0" : "1", "paytype", o.paytype, "bzlx", o.bz,
					"myf", f == null ? "" : f.jg, "myw", f == null ? "" : f.cyl,
					"arriveddate", f == null ? "" : f.sdsj));
		}
		return ok("hdlist", items);
	}

	private JsonObject block(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		Order o = order(str(req, "hdid"));
		blocks.add(c.carid + "/" + o.hdid);
		return ok();
	}

	private JsonObject hide(JsonObject req) {
		Order o = order(str(req, "cargoId"));
		hidden.add(me + "/" + o.hdid);
		return ok();
	}

	// =============================================================================================
	// Cargo orders: detail and offers

	private JsonObject orderDetail(JsonObject req) {
		Order o = order(str(req, "hdid"));
		String carid = str(req, "carid");
		Car c = carid == null ? null : cars.get(carid);
		Offer mine = c == null ? null : offer(o.hdid, c.carid), won = null;
		for (Offer f : offers)
			if (f.hdid.equals(o.hdid) && "3".equals(f.status) && won == null)
				won = f;
		Offer shown = "closed".equals(o.status) && won != null ? won : mine;
		User hz = users.get(o.hzid);
		return ok("data", o("hdid", o.hdid, "hzid", o.hzid, "hzxm", displayName(hz), "hztx", headUrl(o.hzid),
				"auth", verified(o.hzid), "dayauth", hz.dayauth, "hz", o.hz,
				"zhlist", o.zhlist.deepCopy(), "xhlist", o.xhlist.deepCopy(),
				"hcd", String.valueOf(returnOrders(o, c).size()), "ytd", String.valueOf(alongOrders(o, c).size()),
				"bz", o.bz, "paytype", o.paytype, "mixlimit", o.ispinche, "cargotemper1", o.temper1,
				"cargotemper2", o.temper2, "hzbj", o.hzbj, "sfd", cityName(o.fhshi), "mdd", cityName(o.shshi),
				"hdhw", o.hm, "hdzl", o.hdzl, "fhsj", o.fhsj, "note", o.note,
				"bjzt", mine == null ? "0" : mine.status,
				"jg", shown == null ? o.hzbj : shown.jg, "cyl", shown == null ? o.hdzl : shown.cyl,
				"sdsj", shown == null ? "" : shown.sdsj));
	}

	/** The order must be open, the car the driver's, and the car without a pending offer on it. */
	private Offer newOffer(JsonObject req, Order o, Car c) {
		if (!"open".equals(o.status))
			throw new Refusal("货单已成交或已撤销");
		Offer old = offer(o.hdid, c.carid);
		if (old != null && "1".equals(old.status))
			throw new Refusal("该车辆已报价或抢单，请耐心等待");
		if (empty(str(req, "sdsj")))
			throw new Refusal("请选择送达时间");
		Offer f = new Offer();
		f.hdid = o.hdid;
		f.carid = c.carid;
		f.uid = me;
		f.sdsj = str(req, "sdsj");
		return f;
	}

	private JsonObject quote(JsonObject req) {
		Order o = order(str(req, "hdid"));
		Car c = myCar(str(req, "carid"));
		if (fixed(o))
			throw new Refusal("该货单为一口价，请直接抢单");
		Offer f = newOffer(req, o, c);
		f.jg = str(req, "jg");
		f.cyl = str(req, "cyl");
		if (!isNumber(f.jg) || Double.parseDouble(f.jg.trim()) <= 0 || empty(f.cyl))
			throw new Refusal("请填写报价和承运量");
		offers.add(f);
		return ok();
	}

	private JsonObject grab(JsonObject req) {
		Order o = order(str(req, "hdid"));
		Car c = myCar(str(req, "carid"));
		if (!fixed(o))
			throw new Refusal("该货单需要车主报价");
		for (Offer f : offers)
			if (f.hdid.equals(o.hdid) && !f.carid.equals(c.carid) && ("1".equals(f.status) || "3".equals(f.status)))
				throw new Refusal("已有人抢单");
		Offer f = newOffer(req, o, c);
		f.grab = true;
		f.jg = o.hzbj;
		f.cyl = o.hdzl;
		offers.add(f);
		return ok();
	}

	private JsonObject cancelOffer(JsonObject req) {
		Car c = myCar(str(req, "carid"));
		Offer f = offer(str(req, "cargoid"), c.carid);
		if (f == null || !"1".equals(f.status))
			throw new Refusal("无可撤销的报价");
		offers.remove(f);
		return ok();
	}

	private JsonObject shipperDetail(JsonObject req) {
		String hzid = str(req, "hzid");
		User hz = hzid == null ? null : users.get(hzid);
		if (hz == null)
			throw new Refusal("货主不存在");
		return ok("data", o("hzid", hz.uid, "hzxm", displayName(hz), "hztx", headUrl(hz.uid),
				"identityauth", verified(hz.uid), "dayauth", hz.dayauth, "pj", stars(ratingsTo("yd", hz.uid, null)),
				"positivecomment", count(ratingsTo("yd", hz.uid, "1")),
				"moderatecomment", count(ratingsTo("yd", hz.uid, "2")),
				"negativecomment", count(ratingsTo("yd", hz.uid, "3")),
				"breakcomment", count(ratingsTo("zz", hz.uid, "2"))));
	}

	/** The ratings drivers gave the shipper: types 1-3 on delivery, 4 不谅解 terminations. */
	private JsonObject shipperRatings(JsonObject req) {
		String hzid = str(req, "hzid"), type = str(req, "type");
		List<Rating> list = "4".equals(type) ? ratingsTo("zz", hzid, "2") : ratingsTo("yd", hzid, type);
		Collections.reverse(list);
		JsonArray data = new JsonArray();
		for (Rating r : page(list, req)) {
			Order o = orders.get(waybills.get(r.ydid).hdid);
			data.add(o("pjheadImage", headUrl(r.from), "pjname", displayName(users.get(r.from)),
					"pjcontent", r.pjnr, "pjdate", r.time, "sfd", cityName(o.fhshi), "mdd", cityName(o.shshi),
					"hdhw", o.hm, "hdzl", o.hdzl, "fhsj", o.fhsj));
		}
		return ok("data", data);
	}

	// =============================================================================================
	// Waybills

	/**
	 * The user's waybills by ydlx: 2 running (states 1, 2), 3 delivered (3-5), 4 terminated (0);
	 * no ydlx gives all. Newest first.
	 */
	private JsonObject waybillList(JsonObject req, boolean driver) {
		String ydlx = str(req, "ydlx");
		ArrayList<Waybill> list = new ArrayList<Waybill>();
		for (Waybill w : waybills.values()) {
			int s = num(w.state, 0);
			if (me.equals(driver ? w.driver : w.shipper) && (empty(ydlx)
					|| "2".equals(ydlx) && (s == 1 || s == 2) || "3".equals(ydlx) && s >= 3
					|| "4".equals(ydlx) && s == 0))
				list.add(w);
		}
		Collections.reverse(list);
		JsonArray data = new JsonArray();
		for (Waybill w : page(list, req)) {
			Order o = orders.get(w.hdid);
			User other = users.get(driver ? w.shipper : w.driver);
			data.add(o("ydid", w.ydid, "ydnumber", w.ydnumber, "state", w.state, "hm", o.hm, "hl", w.hl,
					"bz", o.bz, "fhshi", cityName(o.fhshi), "shouhuoshi", cityName(o.shshi), "yj", w.yj,
					"yjpay", w.yjpay, "temp1", o.temper1, "temp2", o.temper2, "note", o.note,
					"phone", other.sjh, "zhlist", o.zhlist.deepCopy(), "xhlist", o.xhlist.deepCopy(),
					"zhsj", o.fhsj));
		}
		return ok("data", data);
	}

	/** A waybill the user is party to (driver or shipper). */
	private Waybill myWaybill(JsonObject req) {
		Waybill w = waybills.get(str(req, "ydid"));
		if (w == null || !me.equals(w.driver) && !me.equals(w.shipper))
			throw new Refusal("运单不存在");
		return w;
	}

	private JsonObject waybillDetail(JsonObject req) {
		Waybill w = myWaybill(req);
		Car c = cars.get(w.carid);
		Order o = orders.get(w.hdid);
		return ok("data", o("sjh", users.get(w.shipper).sjh, "cph", c.cph, "cllx", c.cllx,
				"pj", stars(ratingsOf("car", c.carid, null)), "carimage", c.carimg, "carid", c.carid,
				"xszyz", c.isyan, "gbyz", c.isbiao, "specialcarauth", c.iszhuanche, "cargoauth", c.ishuosun,
				"zhlist", o.zhlist.deepCopy(), "xhlist", o.xhlist.deepCopy(), "state", w.state,
				"finishuid", w.finishuid, "zzflag", terminationRating(w, me) == null ? "0" : "1",
				"starttime", w.starttime, "endtime", w.endtime));
	}

	private JsonObject imbark(JsonObject req) {
		Waybill w = myWaybill(req);
		if (!"1".equals(w.state))
			throw new Refusal("当前状态不能装货");
		w.state = "2";
		w.starttime = now();
		return ok();
	}

	/** 2 → 3; a second call in state 3 (the "没有回单" choice) changes nothing. */
	private JsonObject deliver(JsonObject req) {
		Waybill w = myWaybill(req);
		if ("3".equals(w.state))
			return ok();
		if (!"2".equals(w.state))
			throw new Refusal("当前状态不能送达");
		w.state = "3";
		w.endtime = now();
		return ok();
	}

	private JsonObject stop(JsonObject req) {
		Waybill w = myWaybill(req);
		terminate(w, me);
		return ok();
	}

	private void terminate(Waybill w, String by) {
		if (!"1".equals(w.state) && !"2".equals(w.state))
			throw new Refusal("当前状态不能终止");
		w.state = "0";
		w.finishuid = by;
		w.endtime = now();
		orders.get(w.hdid).status = "terminated";
	}

	/** The driver rates the shipper of a confirmed delivery (state 4 → 5). */
	private JsonObject rateShipper(JsonObject req) {
		Waybill w = myWaybill(req);
		if (!me.equals(w.driver) || !"4".equals(w.state))
			throw new Refusal("当前状态不能评价");
		String pj = str(req, "pj"), stars = str(req, "payment");
		if (!"1".equals(pj) && !"2".equals(pj) && !"3".equals(pj) || num(stars, 0) < 1)
			throw new Refusal("请选择评价");
		addRating("yd", w, me, w.shipper, pj, stars, dec(str(req, "pjnr")));
		w.state = "5";
		return ok();
	}

	/** The driver rates the shipper's termination: pj 1 谅解, 2 不谅解. */
	private JsonObject rateTermination(JsonObject req) {
		Waybill w = myWaybill(req);
		checkTerminationRating(w, me);
		String pj = str(req, "pj");
		if (!"1".equals(pj) && !"2".equals(pj))
			throw new Refusal("请选择评价");
		addRating(me.equals(w.driver) ? "zz" : "zzcar", w, me, me.equals(w.driver) ? w.shipper : w.driver, pj,
				null, dec(str(req, "pjnr")));
		return ok();
	}

	private void checkTerminationRating(Waybill w, String uid) {
		if (!"0".equals(w.state))
			throw new Refusal("运单未终止");
		if (uid.equals(w.finishuid))
			throw new Refusal("不能评价自己终止的运单");
		if (terminationRating(w, uid) != null)
			throw new Refusal("已评价");
	}

	private JsonObject ratingDetail(JsonObject req) {
		Waybill w = myWaybill(req);
		for (Rating r : ratings)
			if (r.ydid.equals(w.ydid) && r.from.equals(me) && (r.kind.equals("yd") || r.kind.equals("car")))
				return ok("data", o("pj", r.pj, "payment", r.stars, "pjnr", r.pjnr));
		throw new Refusal("尚未评价");
	}

	private JsonObject terminationRatingDetail(JsonObject req) {
		Waybill w = myWaybill(req);
		Rating r = terminationRating(w, me);
		if (r == null)
			throw new Refusal("尚未评价");
		return ok("data", o("pj", r.pj, "pjnr", r.pjnr));
	}

	private JsonObject receipts(JsonObject req) {
		Waybill w = myWaybill(req);
		JsonArray data = new JsonArray();
		for (String url : w.receipts)
			data.add(url);
		return ok("data", data);
	}

	// =============================================================================================
	// The shipper's endpoints (shipperService)

	private JsonObject shipperOrders(JsonObject req) {
		ArrayList<Order> list = new ArrayList<Order>();
		for (Order o : orders.values())
			if (me.equals(o.hzid) && !"cancelled".equals(o.status))
				list.add(o);
		Collections.reverse(list);
		JsonArray data = new JsonArray();
		for (Order o : page(list, req)) {
			int n = 0;
			for (Offer f : offers)
				if (f.hdid.equals(o.hdid) && ("1".equals(f.status) || "3".equals(f.status)))
					n++;
			JsonObject item = o("hdid", o.hdid, "hm", o.hm, "hl", o.hdzl, "carNum", String.valueOf(n), "bz", o.bz,
					"zhsj", o.fhsj, "fhshi", cityName(o.fhshi), "shshi", cityName(o.shshi),
					"zhdd", first(o.zhlist, "zhdd"), "xhdd", first(o.xhlist, "xhdd"), "wk", o.wk, "note", o.note);
			item.addProperty("isPinChe", num(o.ispinche, 0));
			data.add(item);
		}
		return ok("data", data);
	}

	/**
	 * A new cargo order. yj is the shipper's fixed price: a positive yj makes drivers grab at that
	 * price, none makes them quote. wk gives the temperature range ("-18~-10", or one value).
	 */
	private JsonObject addOrder(JsonObject req) {
		User u = users.get(me);
		Order o = new Order();
		o.hm = str(req, "hm");
		o.fhsheng = str(req, "fhsheng");
		o.fhshi = str(req, "fhshi");
		o.fhxian = str(req, "fhxian");
		o.shsheng = str(req, "shsheng");
		o.shshi = str(req, "shshi");
		o.shxian = str(req, "shxian");
		if (empty(o.hm) || empty(o.fhshi) || empty(o.shshi))
			throw new Refusal("请填写货名、发货地和收货地");
		o.hdid = String.valueOf(++hdidSeq);
		o.hzid = me;
		o.hdzl = or(str(req, "hlzl"), "");
		o.hlfs = str(req, "hlfs");
		o.hz = or(str(req, "hz"), "0");
		o.bz = or(str(req, "bz"), "");
		o.wk = or(str(req, "wk"), "");
		String[] t = o.wk.split("~|～|,|至");
		o.temper1 = t[0].trim();
		o.temper2 = (t.length > 1 ? t[1] : t[0]).trim();
		o.ispinche = "1".equals(str(req, "isPinChe")) ? "1" : "0";
		o.paytype = isNumber(str(req, "paytype")) ? str(req, "paytype") : "1";
		String yj = str(req, "yj");
		o.hzbj = isNumber(yj) && Double.parseDouble(yj.trim()) > 0 ? yj.trim() : "0";
		o.note = or(str(req, "note"), "");
		o.zdcl = str(req, "zdcl");
		o.hdsj = now();
		o.fhsj = now();
		JsonObject load = req.has("loadInfo") && req.get("loadInfo").isJsonObject() ? req.getAsJsonObject("loadInfo") : null;
		if (load != null) {
			o.fhsj = or(str(load, "zhsj"), o.fhsj);
			o.zhlist.add(o("zhdd", str(load, "zhdd"), "zhdh", u.sjh, "zhlxr", str(load, "zhlxr")));
		}
		JsonObject unload = req.has("unloadInfo") && req.get("unloadInfo").isJsonObject()
				? req.getAsJsonObject("unloadInfo") : null;
		if (unload != null)
			o.xhlist.add(o("xhdd", str(unload, "xhdd"), "xhdh", str(unload, "xhdh"), "xhlxr", str(unload, "xhlxr"),
					"xhl", str(unload, "xhl")));
		orders.put(o.hdid, o);
		return ok("data", o("hdid", o.hdid));
	}

	/** The shipper withdraws an open order; pending offers are lost. */
	private JsonObject cancelOrder(JsonObject req) {
		Order o = myOrder(str(req, "cargoId"));
		if (!"open".equals(o.status))
			throw new Refusal("货单已成交，不能删除");
		o.status = "cancelled";
		for (Offer f : offers)
			if (f.hdid.equals(o.hdid) && "1".equals(f.status))
				f.status = "2";
		return ok();
	}

	/**
	 * orderType 2: the cars that offered on the order; otherwise the cars dispatched to its loading
	 * city and free. Isxsz/Isgb/Iszc/Ishsx "1" (and isbj "2") keep only the cars with that flag.
	 */
	private JsonObject matchedCars(JsonObject req) {
		Order o = myOrder(str(req, "cargoId"));
		LinkedHashMap<Car, Offer> found = new LinkedHashMap<Car, Offer>();
		if ("2".equals(str(req, "orderType"))) {
			for (Offer f : offers)
				if (f.hdid.equals(o.hdid) && !"2".equals(f.status))
					found.put(cars.get(f.carid), f);
		} else {
			for (Car c : cars.values())
				if (!c.deleted && "2".equals(carState(c)) && same(placeKey(c.ddshi), placeKey(o.fhshi))
						&& !blocks.contains(c.carid + "/" + o.hdid))
					found.put(c, offer(o.hdid, c.carid));
		}
		JsonArray tj = new JsonArray();
		for (Map.Entry<Car, Offer> e : found.entrySet()) {
			Car c = e.getKey();
			Offer f = e.getValue();
			if ("1".equals(str(req, "Isxsz")) && !"1".equals(c.isyan) || "1".equals(str(req, "Isgb")) && !"1".equals(c.isbiao)
					|| "1".equals(str(req, "Iszc")) && !"1".equals(c.iszhuanche)
					|| ("1".equals(str(req, "Ishsx")) || "2".equals(str(req, "isbj"))) && !"1".equals(c.ishuosun))
				continue;
			tj.add(o("carid", c.carid, "cph", c.cph, "carImg", c.carimg, "clll", c.cllx, "cxcd", c.cxcd,
					"isYan", c.isyan, "isBiao", c.isbiao, "isHuoSun", c.ishuosun, "isZhuanChe", c.iszhuanche,
					"bj", f == null ? "" : f.jg, "cyl", f == null ? "" : f.cyl, "sdsj", f == null ? "" : f.sdsj));
		}
		return ok("data", o("tj", tj));
	}

	/**
	 * The shipper takes the pending offers of the cars (carIDs, comma-separated): one waybill per
	 * car (state 1); those offers are won, the others lost, and the order is closed. The reply's
	 * data lists the new ydids.
	 */
	private JsonObject takeOffers(JsonObject req) {
		Order o = myOrder(str(req, "hdID"));
		if (!"open".equals(o.status))
			throw new Refusal("货单已成交或已撤销");
		String ids = str(req, "carIDs");
		if (empty(ids))
			throw new Refusal("请选择车辆");
		ArrayList<Offer> chosen = new ArrayList<Offer>();
		for (String id : ids.split(",")) {
			Offer f = offer(o.hdid, id.trim());
			if (f == null || !"1".equals(f.status))
				throw new Refusal("该车辆没有报价");
			chosen.add(f);
		}
		JsonArray ydids = new JsonArray();
		for (Offer f : offers)
			if (f.hdid.equals(o.hdid) && "1".equals(f.status))
				f.status = chosen.contains(f) ? "3" : "2";
		for (Offer f : chosen) {
			Waybill w = new Waybill();
			w.ydid = String.valueOf(++ydidSeq);
			w.ydnumber = "YD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + w.ydid;
			w.hdid = o.hdid;
			w.carid = f.carid;
			w.driver = cars.get(f.carid).owner;
			w.shipper = o.hzid;
			w.yj = f.jg;
			w.yjpay = o.paytype;
			w.hl = f.cyl;
			waybills.put(w.ydid, w);
			ydids.add(w.ydid);
		}
		o.status = "closed";
		return ok("data", ydids);
	}

	// =============================================================================================
	// The steps no endpoint names: the shipper's, the admin's and the truck device's

	synchronized String lastSmsCode(String phone) {
		return sent.get(phone);
	}

	synchronized String createUser(String username, String password, boolean oldUser) {
		if (userByName(username) != null)
			throw new IllegalStateException("user exists: " + username);
		return newUser(username, md5(password), oldUser ? "0" : "1").uid;
	}

	synchronized String openSession(String uid) {
		if (!users.containsKey(uid))
			throw new IllegalArgumentException("no user " + uid);
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, uid);
		return token;
	}

	synchronized void expireSessions(String uid) {
		sessions.values().removeAll(Collections.singleton(uid));
	}

	synchronized String[] createShipper(String phone, String name) {
		User u = users.get(createUser(phone, null, false));
		u.name = name;
		u.authType = "1";
		u.authState = "2";
		return new String[] { u.uid, openSession(u.uid) };
	}

	synchronized void approveVerification(String uid) {
		User u = user(uid);
		u.authState = "2";
		u.errmsg = "";
	}

	synchronized void approveCar(String carid) {
		Car c = car(carid);
		c.state = "2";
		c.errmsg = "";
		c.isyan = "1";
	}

	synchronized void setCarDevices(String carid, boolean gps, boolean insured, boolean special) {
		Car c = car(carid);
		c.isbiao = gps ? "1" : "0";
		c.ishuosun = insured ? "1" : "0";
		c.iszhuanche = special ? "1" : "0";
	}

	synchronized void reportTemperature(String carid, String temperature, String speed, String latitude,
			String longitude, String time) {
		Point p = new Point();
		p.temperature = temperature;
		p.speed = speed;
		p.latitude = latitude;
		p.longitude = longitude;
		p.time = time == null ? now() : time;
		car(carid).points.add(p);
	}

	synchronized void shipperConfirmDelivery(String ydid) {
		Waybill w = waybill(ydid);
		if (!"3".equals(w.state))
			throw new IllegalStateException("waybill " + ydid + " is in state " + w.state + ", not 3");
		w.state = "4";
	}

	synchronized void shipperRateCar(String ydid, String pj, String stars, String content) {
		Waybill w = waybill(ydid);
		if (num(w.state, 0) < 3)
			throw new IllegalStateException("waybill " + ydid + " is not delivered");
		addRating("car", w, w.shipper, w.driver, pj, stars, content);
	}

	synchronized void shipperStopWaybill(String ydid) {
		Waybill w = waybill(ydid);
		try {
			terminate(w, w.shipper);
		} catch (Refusal r) {
			throw new IllegalStateException(r.getMessage());
		}
	}

	synchronized void shipperRateTermination(String ydid, String pj, String content) {
		Waybill w = waybill(ydid);
		try {
			checkTerminationRating(w, w.shipper);
		} catch (Refusal r) {
			throw new IllegalStateException(r.getMessage());
		}
		addRating("zzcar", w, w.shipper, w.driver, pj, null, content);
	}

	synchronized void addBanner(String imgurl, String imgtxt, String href) {
		banners.add(o("imgurl", imgurl, "imgtxt", imgtxt, "href", href));
	}

	synchronized String uidOf(String phone) {
		User u = userByName(phone);
		return u == null ? null : u.uid;
	}

	/** A copy of a held record (kind user, car, huodan or yundan), or null. */
	synchronized JsonObject record(String kind, String id) {
		Object o = kind.equals("user") ? users.get(id) : kind.equals("car") ? cars.get(id) : waybills.get(id);
		return o == null ? null : gson.toJsonTree(o).getAsJsonObject();
	}

	synchronized JsonArray feedbackList() {
		return feedback.deepCopy();
	}

	private User user(String uid) {
		User u = users.get(uid);
		if (u == null)
			throw new IllegalArgumentException("no user " + uid);
		return u;
	}

	private Car car(String carid) {
		Car c = cars.get(carid);
		if (c == null)
			throw new IllegalArgumentException("no car " + carid);
		return c;
	}

	private Waybill waybill(String ydid) {
		Waybill w = waybills.get(ydid);
		if (w == null)
			throw new IllegalArgumentException("no waybill " + ydid);
		return w;
	}

	// =============================================================================================
	// Lookups

	private User newUser(String name, String pwd, String olduser) {
		User u = new User();
		u.uid = String.valueOf(++uidSeq);
		u.sjh = name;
		u.pwd = pwd;
		u.olduser = olduser;
		users.put(u.uid, u);
		return u;
	}

	private User userByName(String name) {
		if (name == null)
			return null;
		for (User u : users.values())
			if (name.equals(u.sjh) || name.equals(u.oldName))
				return u;
		return null;
	}

	/** The verified real or company name, else the login name. */
	private static String displayName(User u) {
		if ("2".equals(u.authState))
			return "2".equals(u.authType) ? u.corpname : u.name;
		return u.sjh;
	}

	/** "1" when the user's verification is approved. */
	private String verified(String uid) {
		User u = users.get(uid);
		return u != null && "2".equals(u.authState) ? "1" : "0";
	}

	private List<Car> myCars(String uid) {
		ArrayList<Car> list = new ArrayList<Car>();
		for (Car c : cars.values())
			if (!c.deleted && c.owner.equals(uid))
				list.add(c);
		return list;
	}

	private Car myCar(String carid) {
		Car c = carid == null ? null : cars.get(carid);
		if (c == null || c.deleted || !c.owner.equals(me))
			throw new Refusal("车辆不存在");
		return c;
	}

	/** The driver's own car, or the car of a waybill the user is party to. */
	private Car seenCar(String carid) {
		Car c = carid == null ? null : cars.get(carid);
		if (c != null && c.owner.equals(me) && !c.deleted)
			return c;
		for (Waybill w : waybills.values())
			if (w.carid.equals(carid) && (me.equals(w.driver) || me.equals(w.shipper)))
				return c;
		throw new Refusal("车辆不存在");
	}

	private Order order(String hdid) {
		Order o = hdid == null ? null : orders.get(hdid);
		if (o == null)
			throw new Refusal("货单不存在");
		return o;
	}

	private Order myOrder(String hdid) {
		Order o = order(hdid);
		if (!o.hzid.equals(me))
			throw new Refusal("货单不存在");
		return o;
	}

	/** A price of the shipper's own: drivers grab; otherwise they quote. */
	private static boolean fixed(Order o) {
		return isNumber(o.hzbj) && Double.parseDouble(o.hzbj) != 0;
	}

	/** The car's latest offer on the order. */
	private Offer offer(String hdid, String carid) {
		Offer found = null;
		for (Offer f : offers)
			if (f.hdid.equals(hdid) && f.carid.equals(carid))
				found = f;
		return found;
	}

	private Waybill activeWaybill(String carid) {
		for (Waybill w : waybills.values())
			if (w.carid.equals(carid) && ("1".equals(w.state) || "2".equals(w.state)))
				return w;
		return null;
	}

	private void addRating(String kind, Waybill w, String from, String to, String pj, String stars, String text) {
		Rating r = new Rating();
		r.kind = kind;
		r.ydid = w.ydid;
		r.carid = w.carid;
		r.from = from;
		r.to = to;
		r.pj = pj;
		r.stars = stars;
		r.pjnr = text == null ? "" : text;
		r.time = now();
		ratings.add(r);
	}

	private Rating terminationRating(Waybill w, String from) {
		for (Rating r : ratings)
			if (r.ydid.equals(w.ydid) && r.from.equals(from) && r.kind.startsWith("zz"))
				return r;
		return null;
	}

	/** Ratings of a kind about a car, of one pj (or all when pj is null). */
	private List<Rating> ratingsOf(String kind, String carid, String pj) {
		ArrayList<Rating> list = new ArrayList<Rating>();
		for (Rating r : ratings)
			if (r.kind.equals(kind) && r.carid.equals(carid) && (pj == null || pj.equals(r.pj)))
				list.add(r);
		return list;
	}

	/** Ratings of a kind about a user. */
	private List<Rating> ratingsTo(String kind, String uid, String pj) {
		ArrayList<Rating> list = new ArrayList<Rating>();
		for (Rating r : ratings)
			if (r.kind.equals(kind) && r.to.equals(uid) && (pj == null || pj.equals(r.pj)))
				list.add(r);
		return list;
	}

	/** The average of the ratings' stars, one decimal, or "0". */
	private static String stars(List<Rating> list) {
		double sum = 0;
		int n = 0;
		for (Rating r : list)
			if (isNumber(r.stars)) {
				sum += Double.parseDouble(r.stars);
				n++;
			}
		if (n == 0)
			return "0";
		double avg = Math.round(sum / n * 10) / 10.0;
		return avg == Math.floor(avg) ? String.valueOf((int) avg) : String.valueOf(avg);
	}

	private static String count(List<?> list) {
		return String.valueOf(list.size());
	}

	// =============================================================================================
	// Places

	/** The key of a place given as a code or a name: the code when the name is known. */
	private static String placeKey(String v) {
		if (empty(v))
			return null;
		v = v.trim();
		if (REGION_NAMES.containsKey(v))
			return v;
		String code = REGION_CODES.get(v);
		if (code == null)
			code = REGION_CODES.get(shortName(v));
		return code != null ? code : v;
	}

	/** The province key of a place: the first two digits of its code (of the city when no province was given). */
	private static String province(String sheng, String shi) {
		String key = placeKey(empty(sheng) ? shi : sheng);
		return key != null && key.matches("\\d{6}") ? key.substring(0, 2) : key;
	}

	/** The name of a place given as a code or a name. */
	private static String cityName(String v) {
		if (empty(v))
			return "";
		String name = REGION_NAMES.get(placeKey(v));
		return name != null ? name : v;
	}

	/** The dispatch place as text: province, city, county, without repeats or unknown county codes. */
	private static String placeText(String sheng, String shi, String xian) {
		StringBuilder b = new StringBuilder();
		String[] parts = { cityName(sheng), cityName(shi), xian != null && xian.matches("\\d+") ? cityName(xian) : xian };
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i];
			if (empty(p) || b.indexOf(p) >= 0 || i == 2 && p.matches("\\d+"))
				continue;
			b.append(p);
		}
		return b.toString();
	}

	private static String shortName(String name) {
		return name.replaceAll("(省|市|壮族自治区|回族自治区|维吾尔自治区|自治区|特别行政区)$", "");
	}

	private static boolean same(String a, String b) {
		return a != null && a.equals(b);
	}

	// =============================================================================================
	// Small helpers

	static JsonObject failure(String message) {
		JsonObject r = new JsonObject();
		r.addProperty("fhz", 0);
		r.addProperty("fhxx", message);
		return r;
	}

	/** {fhz:1, fhxx:"成功"} plus the key/value pairs (a null string is sent as ""). */
	private static JsonObject ok(Object... kv) {
		JsonObject r = new JsonObject();
		r.addProperty("fhz", 1);
		r.addProperty("fhxx", "成功");
		put(r, kv);
		return r;
	}

	private static JsonObject o(Object... kv) {
		return put(new JsonObject(), kv);
	}

	private static JsonObject put(JsonObject r, Object[] kv) {
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				r.add((String) kv[i], (JsonElement) v);
			else
				r.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
		}
		return r;
	}

	/** A request value as a string, under exactly that key; null where it is absent or null. */
	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull())
			return null;
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** Undoes the app's Util.UTF8Encoding of a field. */
	private static String dec(String s) {
		if (s == null)
			return null;
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String or(String s, String other) {
		return empty(s) ? other : s;
	}

	private static String sentOr(String s, String old) {
		return s == null ? old : s;
	}

	private static boolean isNumber(String s) {
		if (empty(s))
			return false;
		try {
			Double.parseDouble(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int num(String s, int other) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return other;
		}
	}

	private static String first(JsonArray list, String key) {
		return list.size() == 0 ? "" : str(list.get(0).getAsJsonObject(), key);
	}

	/** One page: fyys is the 1-based page, mysl its size (defaults 1 and 10). */
	private static <T> List<T> page(List<T> all, JsonObject req) {
		int p = Math.max(1, num(str(req, "fyys"), 1)), n = num(str(req, "mysl"), 10);
		if (n < 1)
			n = 10;
		int from = Math.min(all.size(), (p - 1) * n);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + n)));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static final Pattern DIGITS = Pattern.compile("\\d+");

	/** Millis of a date-time text read leniently (year, month, day[, hour, minute, second]); -1 if none. */
	static long time(String s) {
		if (s == null)
			return -1;
		Matcher m = DIGITS.matcher(s);
		int[] f = new int[6];
		int n = 0;
		while (n < 6 && m.find())
			f[n++] = Integer.parseInt(m.group().length() > 9 ? "0" : m.group());
		if (n < 3 || f[0] < 1000)
			return -1;
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(f[0], f[1] - 1, f[2], f[3], f[4], f[5]);
		return c.getTimeInMillis();
	}

	private static long dayStart(String s) {
		long t = time(s);
		if (t < 0)
			return -1;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static String md5(String s) {
		if (s == null)
			return null;
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder b = new StringBuilder();
			for (byte x : d)
				b.append(String.format("%02x", x & 0xff));
			return b.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
