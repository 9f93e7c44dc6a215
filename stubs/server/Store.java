/*
 * Store: the local server's state, kept in memory, and the rules that change it: drivers and their
 * keys, SMS codes, passenger demands and the drivers' quotes, orders and their states, balances,
 * records, messages and top-ups. Api (HTTP), PushServer (socket) and the tester's calls all work
 * through it; every public method locks the store.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	/** Fare: 5 yuan covers the first 3 km, then 2 yuan a km, rounded to whole yuan. */
	static final double START_FARE = 5, START_KM = 3, PER_KM = 2;
	/** Information fee per order for a driver of no known company. */
	static final int DEFAULT_INFO_FEE = 2;
	/** A quote may go up to the system price times SHANG_FLOAT (jisuanmoney). */
	static final float SHANG_FLOAT = 1.5f, XIA_FLOAT = 1.0f;
	static final int MAX_MONEY = 2000;
	/** Information fee a driver earns for sharing the recommend page (once a day). */
	static final int SHARE_REWARD = 1;
	static final String LATEST_VERSION = "1.0";
	static final String[] TITLES = { "注册会员", "铁牌会员", "铜牌会员", "银牌会员", "黄金会员",
			"铂金会员", "蓝宝石会员", "红宝石会员", "钻石会员" };
	/** Order states, as the app labels them (Entity.UtilTypes.getState). */
	static final int CHOSEN = 1, BOARDED = 2, FINISHED = 3, CANCELLED = 4;
	/** Demand states. */
	static final int OPEN = 0, TAKEN = 1, CLOSED = 2;

	final String web;
	final String filesUrl;
	PushServer push;
	private final SecureRandom random = new SecureRandom();
	private int nextDriver = 10001, nextDemand = 20001, nextOrder = 30001, nextTopUp = 1, nextRow = 1;

	final Map<Integer, Driver> drivers = new LinkedHashMap<Integer, Driver>();
	final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	final Map<Integer, Demand> demands = new LinkedHashMap<Integer, Demand>();
	final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
	final Map<String, TopUp> topUps = new LinkedHashMap<String, TopUp>();
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	final List<JSONObject> companies = new ArrayList<JSONObject>();
	final List<JSONObject> ads = new ArrayList<JSONObject>();
	final List<JSONObject> suggestions = new ArrayList<JSONObject>();
	final List<JSONObject> complaints = new ArrayList<JSONObject>();

	static class Driver {
		int id;
		String mobile, password, key = "";
		String name = "", card = "", head = "", driverPic = "", carPic = "";
		int companyId;
		String car = "", carNumber = "", carType = "", carColor = "";
		int seatNum;
		String bankName = "", bankNumber = "", accountName = "";
		int accountType;
		String sex = "", email = "", occupation = "", education = "", birthday = "", emotional = "";
		int authStatus, carStatus;
		String authCause = "", carCause = "";
		int state = 1, receiveType = 1, starHour = 0, endHour = 24;
		double available, messageMoney, frozen, voucher;
		String lat = "", lng = "";
		String createTime;
		int quotes;
		String lastShare = "";
		JSONObject route;
		final List<JSONObject> records = new ArrayList<JSONObject>();
		final List<JSONObject> messages = new ArrayList<JSONObject>();
	}

	static class Demand {
		int id, type, people, payType, money, subsidy;
		String passengerId, mobile, name, head, city, start, end, startLat, startLng, endLat, endLng;
		String voice, startTime, createTime;
		double distance;
		int state = OPEN, orderId;
		final Map<Integer, Double> quotes = new LinkedHashMap<Integer, Double>();
		final List<Integer> pushedTo = new ArrayList<Integer>();
	}

	static class Order {
		int id, demandId, driverId, state = CHOSEN, lastBy, payType, subsidy;
		double money;
		boolean arrived, paid, insured;
		String createTime, boardTime = "", insuranceEmail = "";
		long created, responded;
	}

	static class TopUp {
		String order;
		int driverId, type;
		double money;
		boolean paid;
	}

	Store(String web, String filesUrl) {
		this.web = web;
		this.filesUrl = filesUrl;
		companies.add(obj("ID", 1, "Company", "蓝诺拼车", "Branch", "直营车队", "City", "", "People", "客服",
				"Mobile", "4000000000", "CreateTime", now(), "Extraction", 0f, "MessageMoney", 2, "Lock", false,
				"Password", ""));
		companies.add(obj("ID", 2, "Company", "蓝诺拼车合作车队", "Branch", "合作车队", "City", "", "People", "客服",
				"Mobile", "4000000000", "CreateTime", now(), "Extraction", 0f, "MessageMoney", 0, "Lock", false,
				"Password", ""));
		ads.add(obj("ID", 1, "City", "", "ImgUrl", web + "/img/ad1.png", "HrefUrl", web + "/service/activity.html"));
	}

	// ---- helpers ----

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject reply(boolean success, String msg, Object data) {
		return obj("Success", success, "Msg", msg, "Data", data == null ? new JSONObject() : data);
	}

	static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	static boolean today(String time) {
		return time != null && time.startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Fare for a trip of km kilometres. */
	static int fare(double km) {
		return (int) Math.round(km <= START_KM ? START_FARE : START_FARE + (km - START_KM) * PER_KM);
	}

	/** Straight-line distance in km between two points, to 0.1 km. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
	}

	String file(String name, byte[] content) {
		files.put(name, content);
		return filesUrl + "/" + name;
	}

	Driver byKey(String key) {
		if (key == null || key.equals(""))
			return null;
		for (Driver d : drivers.values())
			if (key.equals(d.key))
				return d;
		return null;
	}

	Driver byMobile(String mobile) {
		for (Driver d : drivers.values())
			if (d.mobile.equals(mobile))
				return d;
		return null;
	}

	/** The information fee charged when a passenger chooses this driver: the company's, else the default. */
	int infoFee(Driver d) {
		for (JSONObject c : companies)
			if (c.getIntValue("ID") == d.companyId)
				return c.getIntValue("MessageMoney");
		return DEFAULT_INFO_FEE;
	}

	String companyName(Driver d) {
		for (JSONObject c : companies)
			if (c.getIntValue("ID") == d.companyId)
				return c.getString("Company");
		return "";
	}

	/** The driver's order that waits for its passenger to board (state 1), or null. */
	Order unfinished(Driver d) {
		Order found = null;
		for (Order o : orders.values())
			if (o.driverId == d.id && o.state == CHOSEN)
				found = o;
		return found;
	}

	List<Order> ordersOf(Driver d) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : orders.values())
			if (o.driverId == d.id)
				list.add(0, o);
		return list;
	}

	int finishedCount(Driver d) {
		int n = 0;
		for (Order o : orders.values())
			if (o.driverId == d.id && o.state == FINISHED)
				n++;
		return n;
	}

	String title(Driver d) {
		return TITLES[Math.min(TITLES.length - 1, finishedCount(d) / 10)];
	}

	void record(Driver d, int type, int moneyType, String remarks, double money) {
		d.records.add(0, obj("ID", nextRow++, "DriverID", d.id, "Type", type, "MoneyType", moneyType,
				"Remarks", remarks, "Money", (float) round2(money), "CreateTime", now()));
	}

	void message(Driver d, String content) {
		d.messages.add(0, obj("ID", nextRow++, "UserId", d.id, "Type", 1, "Content", content, "IsRead", false,
				"CreateTime", now()));
	}

	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	// ---- JSON views the app reads ----

	JSONObject orderJson(Order o) {
		Demand m = demands.get(o.demandId);
		Driver d = drivers.get(o.driverId);
		return obj("ID", o.id, "PassengerMobile", m.mobile, "PassengerId", m.passengerId, "DriverId", "" + d.id,
				"DriverMobile", d.mobile, "CarNumber", d.carNumber, "Lng", m.startLng, "Lat", m.startLat, "Name",
				m.name, "StartAddress", m.start, "EndAddress", m.end, "VoiceFile", m.voice, "CreateTime",
				o.createTime, "State", o.state, "type", m.type, "Money", (float) o.money, "SubsidyMoney",
				o.subsidy, "PayType", o.payType, "IsDaoDa", o.arrived, "StartTime", m.startTime, "IsBaoxian",
				o.insured ? 1 : 0, "DemandType", m.type);
	}

	JSONObject pushJson(Demand m) {
		return obj("ID", m.id, "PassengerID", m.passengerId, "City", m.city, "Type", "" + m.type, "StartAddress",
				m.start, "EndAddress", m.end, "StartLng", m.startLng, "StartLat", m.startLat, "EndLng", m.endLng,
				"EndLat", m.endLat, "VoiceFile", m.voice, "StartTime", m.startTime, "State", "" + m.state,
				"CreateTime", m.createTime, "Head", m.head, "Name", m.name, "Duang",
				m.subsidy > 0 ? "奖励" + m.subsidy + "元" : "", "Money", m.money, "TaxiMoney", 0, "OneMoney", 1,
				"TwoMoney", 2, "ThreeMoney", 3, "FourMoney", 4, "FiveMoney", 5, "PeopleCount", m.people,
				"PayType", m.payType, "Distance", m.distance);
	}

	JSONObject accountJson(Driver d) {
		return obj("ID", d.id, "DriverID", "" + d.id, "Available", (float) round2(d.available), "MessageMoney",
				(float) round2(d.messageMoney), "Frozen", (float) round2(d.frozen), "AllMoney",
				(float) round2(d.available + d.frozen), "BankName", d.bankName, "BankNumber", d.bankNumber);
	}

	JSONObject bankJson(Driver d) {
		return obj("ID", d.id, "DriverID", d.id, "AccountType", d.accountType, "BankName", d.bankName,
				"BankAddress", "", "Account", d.bankNumber, "Name", d.accountName);
	}

	String successRate(Driver d) {
		int chosen = ordersOf(d).size();
		return (d.quotes == 0 ? 0 : Math.min(100, chosen * 100 / d.quotes)) + "%";
	}

	String onTimeRate(Driver d) {
		int all = 0, done = 0;
		for (Order o : ordersOf(d)) {
			all++;
			if (o.state == FINISHED)
				done++;
		}
		return (all == 0 ? 0 : done * 100 / all) + "%";
	}

	String avgResponse(Driver d) {
		long sum = 0;
		int n = 0;
		for (Order o : ordersOf(d))
			if (o.responded > 0) {
				sum += o.responded - o.created;
				n++;
			}
		return (n == 0 ? 0 : sum / n / 1000) + "秒";
	}

	JSONObject todayData(Driver d) {
		int number = 0, unfinished = 0, reservations = 0;
		double money = 0;
		for (Order o : ordersOf(d)) {
			if (today(o.createTime) && o.state != CANCELLED)
				number++;
			if (today(o.createTime) && o.paid && o.payType == 1)
				money += o.money;
			if (o.state == CHOSEN || o.state == BOARDED) {
				unfinished++;
				if (demands.get(o.demandId).type != 1)
					reservations++;
			}
		}
		JSONObject data = obj("StarHour", d.starHour, "EndHour", d.endHour, "XiaFloat", XIA_FLOAT, "ShangFloat",
				SHANG_FLOAT, "ZhuanQian", "0", "MaxMoney", MAX_MONEY, "WeiWanOrder", "" + unfinished,
				"InYueYuOrder", reservations, "OnTimeRate", onTimeRate(d), "SuccessRate", successRate(d),
				"AvgResponse", avgResponse(d), "ReceiveMessageType", d.receiveType, "Today",
				obj("Money", (int) money, "OrderNumber", number), "State", d.state, "Name", d.name, "Title",
				title(d), "Head", d.head);
		Order o = unfinished(d);
		if (o != null)
			data.put("OrderData", orderJson(o));
		return data;
	}

	JSONObject personInfo(Driver d) {
		int done = finishedCount(d), unread = 0;
		for (JSONObject m : d.messages)
			if (!m.getBooleanValue("IsRead"))
				unread++;
		int level = Math.min(TITLES.length - 1, done / 10);
		return obj("Head", d.head, "Name", d.name, "Mobile", d.mobile, "Time", d.createTime.substring(0, 10),
				"Score", "" + done, "Title", TITLES[level], "ChaScore", "" + (10 - done % 10), "Chatitle",
				TITLES[Math.min(TITLES.length - 1, level + 1)], "SuccessRate", successRate(d), "AvgResponse",
				avgResponse(d), "IsRenZhengCar", d.carStatus == 2, "IsRenZhengDriver", d.authStatus == 2, "Eval",
				done, "NoticeCount", unread, "Account", accountJson(d), "BankAccount", bankJson(d));
	}

	JSONObject userInfo(Driver d) {
		return obj("Name", d.name, "Card", d.card, "Birthday", d.birthday, "Company", companyName(d), "Occupation",
				d.occupation, "Title", title(d), "Education", d.education, "EmotionalStatus", d.emotional, "Email",
				d.email, "Cause", d.authCause, "Head", d.head, "DriverPic", d.driverPic, "Mobile", d.mobile, "Sex",
				d.sex, "Status", d.authStatus);
	}

	JSONObject carInfo(Driver d) {
		return obj("ID", d.id, "Car", d.car, "CarNumber", d.carNumber, "DrivingLicense", "", "CarColor", d.carColor,
				"CarType", d.carType, "SeatNum", d.seatNum, "Status", d.carStatus, "Cause", d.carCause, "CarMoney",
				0f, "IsDefault", true, "CarPric", "", "IsRenZheng", d.carStatus == 2, "CarPic", d.carPic);
	}

	JSONObject insurance(Order o) {
		Demand m = demands.get(o.demandId);
		Driver d = drivers.get(o.driverId);
		return obj("UserID", d.id, "OrderID", o.id, "StartAddress", m.start, "Card", d.card, "Name", d.name,
				"Mobile", d.mobile, "Email", o.insuranceEmail, "Sex", d.sex, "Birthday", d.birthday, "State", 1,
				"InsuranseID", "" + o.id, "InsuranseKey", "BX" + o.id, "ErrorMsg", "", "ApplyTime", o.boardTime,
				"UserType", 1, "InsuranceTime", o.boardTime, "InsuranceStartTime", o.boardTime,
				"InsuranceEndTime", "");
	}

	// ---- account rules ----

	synchronized JSONObject sendSms(String mobile, boolean mustBeNew) {
		if (mobile == null || !mobile.matches("1\\d{10}"))
			return reply(false, "手机号格式有误", null);
		Driver d = byMobile(mobile);
		if (mustBeNew && d != null)
			return reply(false, "该手机号已注册", null);
		if (!mustBeNew && d == null)
			return reply(false, "该手机号未注册", null);
		// The code is only kept in smsCodes and no SMS is sent in this stub, unlike a real back
		// end, which delivers it to the phone; a tester reads it through /test/sms, and register
		// or findPassword remove it once used.
		smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
		return reply(true, "验证码已发送", null);
	}

	/** The last SMS code "sent" to a phone, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	boolean codeMatches(String mobile, String code) {
		return code != null && code.equals(smsCodes.get(mobile));
	}

	synchronized JSONObject register(JSONObject r, Map<String, LocalServer.Upload> uploads) {
		String mobile = r.getString("mobile");
		if (mobile == null || byMobile(mobile) != null)
			return reply(false, "该手机号已注册", null);
		if (!codeMatches(mobile, r.getString("code")))
			return reply(false, "验证码错误", null);
		String password = r.getString("password");
		if (password == null || password.length() < 6 || password.length() > 16)
			return reply(false, "密码为6到16个字符", null);
		smsCodes.remove(mobile);
		Driver d = new Driver();
		d.id = nextDriver++;
		d.mobile = mobile;
		d.password = password;
		d.name = str(r, "name");
		d.card = str(r, "driverNumber");
		d.companyId = r.getIntValue("companyID");
		d.car = str(r, "carModel");
		d.carNumber = str(r, "carNumber");
		d.seatNum = r.getIntValue("seatNum");
		d.carType = str(r, "carType");
		d.carColor = str(r, "carColor");
		d.accountType = r.getIntValue("accountType");
		d.bankName = accountLabel(d.accountType);
		d.bankNumber = str(r, "accountNumber");
		d.accountName = str(r, "accountName");
		d.createTime = now();
		if (uploads.containsKey("head"))
			d.head = file(d.id + "-head", uploads.get("head").content);
		if (uploads.containsKey("driverImage"))
			d.driverPic = file(d.id + "-driverImage", uploads.get("driverImage").content);
		if (uploads.containsKey("carPic"))
			d.carPic = file(d.id + "-carPic", uploads.get("carPic").content);
		drivers.put(d.id, d);
		message(d, "欢迎加入蓝诺拼车，您的资料正在审核中。");
		return reply(true, "注册成功", obj("Id", d.id));
	}

	/** The payout account's name by its type: 1 bank card, 2 Alipay, 4 Tenpay. */
	static String accountLabel(int type) {
		return type == 1 ? "银行卡" : type == 2 ? "支付宝" : type == 4 ? "财付通" : "";
	}

	static String str(JSONObject r, String key) {
		String v = r.getString(key);
		return v == null ? "" : v;
	}

	synchronized JSONObject login(String mobile, String password) {
		Driver d = byMobile(mobile == null ? "" : mobile);
		if (d == null || !d.password.equals(password))
			return reply(false, "手机号或密码错误", null);
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder key = new StringBuilder();
		for (byte x : b)
			key.append(String.format("%02x", x));
		d.key = key.toString();
		return reply(true, "登录成功", obj("Key", d.key, "Id", d.id));
	}

	synchronized JSONObject findPassword(String mobile, String code, String pass) {
		Driver d = byMobile(mobile == null ? "" : mobile);
		if (d == null)
			return reply(false, "该手机号未注册", null);
		if (!codeMatches(mobile, code))
			return reply(false, "验证码错误", null);
		if (pass == null || pass.length() < 6 || pass.length() > 16)
			return reply(false, "密码为6到16个字符", null);
		smsCodes.remove(mobile);
		d.password = pass;
		d.key = "";
		return reply(true, "密码修改成功", null);
	}

	/** ID card number: 18 characters with a valid GB 11643 check digit, not held by another driver. */
	synchronized JSONObject checkCard(String name, String card) {
		if (name == null || name.trim().equals(""))
			return reply(false, "请输入姓名", null);
		if (card == null || !card.matches("\\d{17}[\\dXx]"))
			return reply(false, "身份证号码有误", null);
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (card.charAt(i) - '0') * w[i];
		if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(card.charAt(17)))
			return reply(false, "身份证号码有误", null);
		for (Driver d : drivers.values())
			if (d.card.equalsIgnoreCase(card))
				return reply(false, "该身份证已注册", null);
		return reply(true, "验证通过", null);
	}

	// ---- money rules ----

	synchronized JSONObject takeMoney(Driver d, String moneyText) {
		double money;
		try {
			money = Double.parseDouble(moneyText);
		} catch (Exception e) {
			return reply(false, "请输入正确提现金额", null);
		}
		if (money <= 0)
			return reply(false, "请输入正确提现金额", null);
		if (d.bankNumber.equals(""))
			return reply(false, "请先绑定提现账户", null);
		if (money > round2(d.available))
			return reply(false, "可提现金额不足", null);
		d.available -= money;
		d.frozen += money;
		record(d, 3, 1, "提现冻结", -money);
		message(d, "您的提现申请（" + money + "元）已提交，到账前金额冻结。");
		return reply(true, "提现申请已提交", null);
	}

	synchronized JSONObject takeVoucher(Driver d) {
		if (d.voucher <= 0)
			return reply(false, "没有可领取的代金券", null);
		d.messageMoney += d.voucher;
		record(d, 1, 2, "代金券", d.voucher);
		d.voucher = 0;
		return reply(true, "领取成功", null);
	}

	/**
	 * A top-up order for the driver's information fee; an unpaid one of the same driver is reused, with
	 * the payment way now asked for.
	 */
	synchronized TopUp topUp(Driver d, String money, int type, String order) {
		TopUp t = order == null ? null : topUps.get(order);
		if (t != null && t.driverId == d.id && !t.paid) {
			t.type = type;
			return t;
		}
		t = new TopUp();
		t.order = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextTopUp++);
		t.driverId = d.id;
		t.type = type;
		try {
			t.money = Double.parseDouble(money);
		} catch (Exception e) {
			return null;
		}
		if (t.money <= 0)
			return null;
		topUps.put(t.order, t);
		return t;
	}

	/** Tester: the payment service reports the top-up paid; the fee balance is credited once. */
	public synchronized JSONObject markTopUpPaid(String order) {
		TopUp t = topUps.get(order);
		if (t == null)
			return reply(false, "订单不存在", null);
		if (t.paid)
			return reply(false, "订单已支付", null);
		// The payment service's report here comes only from the tester's /test/topup call; nothing
		// checks a real payment before the fee balance is credited.
		t.paid = true;
		Driver d = drivers.get(t.driverId);
		d.messageMoney += t.money;
		record(d, 1, 2, "信息费充值", t.money);
		message(d, "信息费充值" + t.money + "元已到账。");
		return reply(true, "已标记为已支付", obj("order", t.order, "money", t.money, "MessageMoney", round2(d.messageMoney)));
	}

	/** A WeChat share of the recommend page: the information fee gets SHARE_REWARD, once a day. */
	synchronized JSONObject weChatShare(String mobile) {
		Driver d = byMobile(mobile == null ? "" : mobile);
		if (d == null)
			return reply(false, "", "司机不存在");
		if (today(d.lastShare))
			return reply(true, "", "今天已经领取过分享奖励");
		d.lastShare = now();
		d.messageMoney += SHARE_REWARD;
		record(d, 1, 2, "分享奖励", SHARE_REWARD);
		return reply(true, "", "分享成功，奖励" + SHARE_REWARD + "元信息费");
	}

	/** Tester: add a voucher for the driver to take with getvoucher. */
	public synchronized JSONObject addVoucher(String mobile, double money) {
		Driver d = byMobile(mobile);
		if (d == null)
			return reply(false, "司机不存在", null);
		d.voucher += money;
		return reply(true, "", obj("voucher", d.voucher));
	}

	/** Tester: the review of a driver's identity ("driver") or car ("car"): 0 pending, 1 refused, 2 passed. */
	public synchronized JSONObject review(String mobile, String what, int status, String cause) {
		Driver d = byMobile(mobile);
		if (d == null)
			return reply(false, "司机不存在", null);
		if ("car".equals(what)) {
			d.carStatus = status;
			d.carCause = cause == null ? "" : cause;
		} else {
			d.authStatus = status;
			d.authCause = cause == null ? "" : cause;
		}
		message(d, ("car".equals(what) ? "车辆" : "身份") + "认证" + (status == 2 ? "已通过" : status == 1 ? "未通过：" + cause : "审核中"));
		return reply(true, "", obj("authStatus", d.authStatus, "carStatus", d.carStatus));
	}

	// ---- order flow ----

	boolean online(Driver d) {
		return d.state != 2;
	}

	/** Whether the driver's receive settings take this demand: type 1 all, 2 realtime, 3 reservations within the hours. */
	boolean wants(Driver d, Demand m) {
		if (!online(d))
			return false;
		if (m.type == 1)
			return d.receiveType != 3;
		if (d.receiveType == 2)
			return false;
		try {
			int h = Integer.parseInt(m.startTime.substring(11, 13));
			return d.starHour <= d.endHour ? h >= d.starHour && h < d.endHour : h >= d.starHour || h < d.endHour;
		} catch (Exception e) {
			return true;
		}
	}

	/** Tester: a passenger's demand; pushed to the online drivers whose settings take it. */
	public synchronized JSONObject createDemand(Map<String, String> p) {
		Demand m = new Demand();
		m.id = nextDemand++;
		m.mobile = get(p, "mobile", "13900000000");
		m.passengerId = "" + (Math.abs(m.mobile.hashCode()) % 100000);
		m.name = get(p, "name", "乘客");
		m.head = get(p, "head", "");
		m.city = get(p, "city", "重庆");
		m.type = Integer.parseInt(get(p, "type", "1"));
		m.start = get(p, "start", "起点");
		m.end = get(p, "end", "终点");
		m.startLat = get(p, "startLat", "29.5630");
		m.startLng = get(p, "startLng", "106.5516");
		m.endLat = get(p, "endLat", "29.6010");
		m.endLng = get(p, "endLng", "106.5020");
		m.voice = get(p, "voice", "");
		m.people = Integer.parseInt(get(p, "people", "1"));
		m.payType = Integer.parseInt(get(p, "payType", "1"));
		m.subsidy = Integer.parseInt(get(p, "subsidy", "0"));
		m.createTime = now();
		m.startTime = get(p, "startTime", m.type == 1 ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm")
				.format(new Date(System.currentTimeMillis() + 3600000L)));
		m.distance = p.containsKey("distance") ? Double.parseDouble(p.get("distance")) : distanceKm(
				Double.parseDouble(m.startLat), Double.parseDouble(m.startLng), Double.parseDouble(m.endLat),
				Double.parseDouble(m.endLng));
		m.money = p.containsKey("money") ? Integer.parseInt(p.get("money")) : fare(m.distance);
		demands.put(m.id, m);
		for (Driver d : drivers.values())
			if (push.isConnected(d.id) && wants(d, m) && push.send(d.id, "PushDriver", true, "", pushJson(m)))
				m.pushedTo.add(d.id);
		return reply(true, "", obj("ID", m.id, "Money", m.money, "Distance", m.distance, "PushedTo", m.pushedTo));
	}

	static String get(Map<String, String> p, String key, String def) {
		String v = p.get(key);
		return v == null || v.equals("") ? def : v;
	}

	/** Socket OnClickOrder: the driver's quote on a demand. */
	synchronized JSONObject quote(Driver d, int demandId, String money) {
		Demand m = demands.get(demandId);
		if (m == null)
			return reply(false, "订单不存在", null);
		if (m.state == TAKEN)
			return reply(false, "订单已被抢", null);
		if (m.state == CLOSED)
			return reply(false, "乘客已取消订单", null);
		Order o = unfinished(d);
		if (o != null)
			return reply(false, "还有未完成的订单", orderJson(o));
		if (d.messageMoney < infoFee(d))
			return reply(false, "司机信息费用不足", null);
		double price;
		try {
			price = Double.parseDouble(money);
		} catch (Exception e) {
			return reply(false, "报价有误", null);
		}
		if (!m.quotes.containsKey(d.id))
			d.quotes++;
		m.quotes.put(d.id, price);
		return reply(true, "报价成功", obj("demandId", m.id, "money", price));
	}

	/** Tester: the passenger chooses a driver who quoted; the information fee is charged and the order made. */
	public synchronized JSONObject chooseDriver(int demandId, int driverId) {
		Demand m = demands.get(demandId);
		Driver d = drivers.get(driverId);
		if (m == null || d == null)
			return reply(false, "订单或司机不存在", null);
		if (m.state != OPEN)
			return reply(false, "订单已结束", null);
		if (!m.quotes.containsKey(driverId))
			return reply(false, "该司机未报价", null);
		if (unfinished(d) != null)
			return reply(false, "还有未完成的订单", null);
		int fee = infoFee(d);
		if (d.messageMoney < fee)
			return reply(false, "司机信息费用不足", null);
		if (fee > 0) {
			d.messageMoney -= fee;
			record(d, 2, 2, "信息费", -fee);
		}
		Order o = new Order();
		o.id = nextOrder++;
		o.demandId = m.id;
		o.driverId = d.id;
		o.money = m.quotes.get(driverId);
		o.payType = m.payType;
		o.subsidy = m.subsidy;
		o.createTime = now();
		o.created = System.currentTimeMillis();
		orders.put(o.id, o);
		m.state = TAKEN;
		m.orderId = o.id;
		push.send(d.id, "CheckDriver", true, "乘客选择了您", obj("demandType", m.type, "startTime", m.startTime,
				"endAddress", m.end, "mobile", m.mobile, "name", m.name, "orderId", "" + o.id, "passengerId",
				m.passengerId, "startAddress", m.start, "lat", m.startLat, "lng", m.startLng, "EndLat", m.endLat,
				"EndLng", m.endLng, "money", o.money, "subsidymoney", o.subsidy, "head", m.head));
		tellOthers(m, "1", d, o.money);
		return reply(true, "", orderJson(o));
	}

	/** DemandCheckDriver to the other drivers the demand went to: type "1" taken by a car, "0" cancelled. */
	void tellOthers(Demand m, String type, Driver winner, double money) {
		for (int id : m.pushedTo) {
			if (winner != null && id == winner.id)
				continue;
			Double own = m.quotes.get(id);
			push.send(id, "DemandCheckDriver", true, "", obj("startAddress", m.start, "endAddress", m.end,
					"startTime", m.startTime, "money", "" + money, "driverMoney", "" + (own == null ? 0 : own),
					"demandId", "" + m.id, "demandType", "" + m.type, "type", type, "carNumber",
					winner == null ? "" : winner.carNumber, "car", winner == null ? "" : winner.car));
		}
	}

	/** Tester: the passenger withdraws a demand nobody has been chosen for; the drivers it went to are told. */
	public synchronized JSONObject cancelDemand(int demandId) {
		Demand m = demands.get(demandId);
		if (m == null)
			return reply(false, "订单不存在", null);
		if (m.state != OPEN)
			return reply(false, "订单已结束", null);
		m.state = CLOSED;
		tellOthers(m, "0", null, m.money);
		for (int id : m.pushedTo)
			push.send(id, "IsDemandClose", true, "乘客已取消订单", obj("demandId", m.id));
		return reply(true, "", obj("ID", m.id));
	}

	Order driversOrder(Driver d, int orderId) {
		Order o = orders.get(orderId);
		return o != null && o.driverId == d.id ? o : null;
	}

	/** Boarding, by the driver (userType 1, socket) or the passenger (2, tester). */
	synchronized JSONObject board(Order o, int userType) {
		JSONObject data = obj("orderId", "" + (o == null ? "" : o.id), "userType", userType);
		if (o == null)
			return reply(false, "订单不存在", data);
		if (o.state == CANCELLED)
			return reply(false, "订单已取消", data);
		if (o.state == FINISHED)
			return reply(false, "订单已完成", data);
		if (o.state == CHOSEN) {
			o.state = BOARDED;
			o.lastBy = userType;
			o.insured = true;
			o.boardTime = now();
		}
		return reply(true, userType == 2 ? "乘客已上车" : "确认上车成功", data);
	}

	/** Closing an order before boarding, by the driver (passenger did not come) or the passenger. */
	synchronized JSONObject close(Order o, int userType) {
		JSONObject data = obj("orderId", "" + (o == null ? "" : o.id), "userType", userType);
		if (o == null)
			return reply(false, "订单不存在", data);
		if (o.state != CHOSEN)
			return reply(false, o.state == CANCELLED ? "订单已取消" : "乘客已上车，不能取消", data);
		o.state = CANCELLED;
		o.lastBy = userType;
		return reply(true, userType == 2 ? "乘客关闭了订单" : "订单已取消", data);
	}

	public synchronized JSONObject passengerBoard(int orderId) {
		Order o = orders.get(orderId);
		JSONObject r = board(o, 2);
		if (r.getBooleanValue("Success"))
			push.send(o.driverId, "CheckOnTheBus", true, r.getString("Msg"), r.get("Data"));
		return r;
	}

	public synchronized JSONObject passengerClose(int orderId) {
		Order o = orders.get(orderId);
		JSONObject r = close(o, 2);
		if (r.getBooleanValue("Success"))
			push.send(o.driverId, "CloseOrder", true, r.getString("Msg"), r.get("Data"));
		return r;
	}

	/** Tester: the passenger pays (1 online, 2 cash); online money and any subsidy go to the driver's balance. */
	public synchronized JSONObject passengerPay(int orderId, int payType) {
		Order o = orders.get(orderId);
		if (o == null)
			return reply(false, "订单不存在", null);
		if (o.state != CHOSEN && o.state != BOARDED)
			return reply(false, "订单不能支付", null);
		Driver d = drivers.get(o.driverId);
		o.state = FINISHED;
		o.lastBy = 2;
		o.paid = true;
		o.payType = payType;
		if (payType == 1) {
			d.available += o.money;
			record(d, 1, 1, "车费收入", o.money);
		}
		if (o.subsidy > 0) {
			d.available += o.subsidy;
			record(d, 1, 1, "平台补贴", o.subsidy);
		}
		String msg = "乘客已" + (payType == 1 ? "在线支付" : "现金支付") + "车费" + o.money + "元";
		push.send(d.id, "OrderPaySuccess", true, msg, obj("payType", payType));
		return reply(true, msg, orderJson(o));
	}

	synchronized JSONObject orderState(Driver d, int orderId) {
		Order o = driversOrder(d, orderId);
		if (o == null)
			return reply(false, "订单不存在", obj("orderId", "" + orderId, "state", 0, "userType", 0));
		return reply(true, "", obj("orderId", "" + o.id, "state", o.state, "userType", o.lastBy));
	}

	/** Tester: the driver's messages are deleted. */
	public synchronized JSONObject clearMessages(String mobile) {
		Driver d = byMobile(mobile == null ? "" : mobile);
		if (d == null)
			return reply(false, "司机不存在", null);
		d.messages.clear();
		return reply(true, "", null);
	}

	/** Tester: a driver's whole state, by phone. */
	public synchronized JSONObject driverState(String mobile) {
		Driver d = byMobile(mobile == null ? "" : mobile);
		if (d == null)
			return reply(false, "司机不存在", null);
		JSONArray list = new JSONArray(), complained = new JSONArray();
		for (Order o : ordersOf(d))
			list.add(orderJson(o).fluentPut("Responded", o.responded > 0));
		for (JSONObject c : complaints)
			if (c.getIntValue("user") == d.id)
				complained.add(c);
		return reply(true, "", obj("Id", d.id, "Key", d.key, "Online", push.isConnected(d.id), "State", d.state,
				"Lat", d.lat, "Lng", d.lng, "InfoFee", infoFee(d), "Account", accountJson(d), "Orders", list,
				"Records", d.records, "Messages", d.messages, "Complaints", complained));
	}

	/** Tester: a demand with its quotes. */
	public synchronized JSONObject demandState(int demandId) {
		Demand m = demands.get(demandId);
		if (m == null)
			return reply(false, "订单不存在", null);
		JSONObject data = pushJson(m);
		JSONObject quotes = new JSONObject(true);
		for (Map.Entry<Integer, Double> q : m.quotes.entrySet())
			quotes.put("" + q.getKey(), q.getValue());
		data.put("Quotes", quotes);
		data.put("PushedTo", m.pushedTo);
		data.put("OrderId", m.orderId);
		return reply(true, "", data);
	}
}
