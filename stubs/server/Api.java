/*
 * Api: the app's HTTP actions (form field "action"), each read from the request JSON (form field
 * "data", as connect/RequestBuilder builds it) and answered with the {Success, Msg, Data} envelope
 * from the Store. Every action except the sign-up ones needs a current Key, else Msg "AppKey错误".
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Api {

	/** Actions the app posts before it has a key. */
	static final List<String> OPEN_ACTIONS = Arrays.asList("login", "sms", "validsms", "reg_v3", "findpassword",
			"companys", "checkcard", "getadvert", "version");

	final Store store;

	Api(Store store) {
		this.store = store;
	}

	JSONObject handle(String action, JSONObject r, Map<String, LocalServer.Upload> uploads) {
		synchronized (store) {
			Store.Driver d = store.byKey(r.getString("Key"));
			if (d == null && !OPEN_ACTIONS.contains(action))
				return Store.reply(false, "AppKey错误", null);
			return act(action, r, uploads, d);
		}
	}

	private JSONObject act(String action, JSONObject r, Map<String, LocalServer.Upload> uploads, Store.Driver d) {
		if (action.equals("login"))
			return store.login(r.getString("mobile"), r.getString("password"));
		if (action.equals("sms"))
			return store.sendSms(r.getString("mobile"), r.containsKey("isExists"));
		if (action.equals("validsms"))
			return store.codeMatches(r.getString("mobile"), r.getString("code")) ? Store.reply(true, "验证成功", null)
					: Store.reply(false, "验证码错误", null);
		if (action.equals("reg_v3"))
			return store.register(r, uploads);
		if (action.equals("findpassword"))
			return store.findPassword(r.getString("mobile"), r.getString("code"), r.getString("pass"));
		if (action.equals("checkcard"))
			return store.checkCard(r.getString("name"), r.getString("card"));
		if (action.equals("companys") || action.equals("getadvert")) {
			String city = Store.str(r, "city");
			JSONArray list = new JSONArray();
			for (JSONObject c : action.equals("companys") ? store.companies : store.ads)
				if (c.getString("City").equals("") || c.getString("City").equals(city))
					list.add(c);
			return Store.reply(true, "", list);
		}
		if (action.equals("version")) {
			boolean latest = Store.LATEST_VERSION.equals(r.getString("version"));
			return Store.reply(true, latest ? "已是最新版本" : "有新版本", Store.LATEST_VERSION);
		}
		if (action.equals("driverinit"))
			return Store.reply(true, "", store.todayData(d));
		if (action.equals("updatedriverstate")) {
			d.state = r.getIntValue("state");
			return Store.reply(true, d.state == 2 ? "已收车" : "已出车", null);
		}
		if (action.equals("setdriverreceivemessagetype_v3")) {
			d.receiveType = r.getIntValue("type");
			d.starHour = r.getIntValue("starHour");
			d.endHour = r.getIntValue("endHour");
			return Store.reply(true, "设置成功", null);
		}
		if (action.equals("updatecoordinate")) {
			d.lng = Store.str(r, "lng");
			d.lat = Store.str(r, "lat");
			return Store.reply(true, "", null);
		}
		if (action.equals("center"))
			return Store.reply(true, "", store.personInfo(d));
		if (action.equals("getinfo"))
			return Store.reply(true, "", store.userInfo(d));
		if (action.equals("updateinfodriver")) {
			d.name = Store.str(r, "name");
			d.sex = Store.str(r, "gender");
			d.email = Store.str(r, "email");
			d.occupation = Store.str(r, "occupation");
			d.education = Store.str(r, "eduaction");
			d.birthday = Store.str(r, "birthday");
			d.emotional = Store.str(r, "emotionalstatus");
			if (uploads.containsKey("head"))
				d.head = store.file(d.id + "-head", uploads.get("head").content);
			return Store.reply(true, "修改成功", null);
		}
		if (action.equals("restrealinfo")) {
			if (d.authStatus == 2)
				return Store.reply(false, "已通过审核，不能修改", null);
			d.name = Store.str(r, "name");
			d.card = Store.str(r, "card");
			if (uploads.containsKey("driverImage"))
				d.driverPic = store.file(d.id + "-driverImage", uploads.get("driverImage").content);
			d.authStatus = 0;
			d.authCause = "";
			return Store.reply(true, "提交成功，请等待审核", null);
		}
		if (action.equals("restrealcar")) {
			if (d.carStatus == 2)
				return Store.reply(false, "已通过审核，不能修改", null);
			d.carNumber = Store.str(r, "carnumber");
			d.car = Store.str(r, "car");
			d.seatNum = r.getIntValue("seatnum");
			d.carType = Store.str(r, "cartype");
			d.carColor = Store.str(r, "carcolor");
			for (LocalServer.Upload u : uploads.values())
				d.carPic = store.file(d.id + "-carPic", u.content);
			d.carStatus = 0;
			d.carCause = "";
			return Store.reply(true, "提交成功，请等待审核", null);
		}
		if (action.equals(""))
			return Store.reply(true, "", store.carInfo(d));
		if (action.equals("updatebankaccount")) {
			d.bankName = Store.str(r, "bankName");
			d.bankNumber = Store.str(r, "bankNumber");
			d.accountType = r.getIntValue("accountType");
			// ModifyInformation sends a blank bank name: the account keeps the name of its type
			if (d.bankName.equals(""))
				d.bankName = Store.accountLabel(d.accountType);
			return Store.reply(true, "修改成功", null);
		}
		if (action.equals("account"))
			return Store.reply(true, "", store.accountJson(d));
		if (action.equals("record"))
			return Store.reply(true, "", Store.page(d.records, r.getIntValue("page"), 10));
		if (action.equals("getvoucher"))
			return store.takeVoucher(d);
		if (action.equals("takemoney"))
			return store.takeMoney(d, r.getString("money"));
		if (action.equals("messages"))
			return Store.reply(true, "", Store.page(d.messages, r.getIntValue("page"), 10));
		if (action.equals("readmessages")) {
			for (JSONObject m : d.messages)
				m.put("IsRead", true);
			return Store.reply(true, "已全部标为已读", null);
		}
		if (action.equals("suggestion")) {
			if (Store.str(r, "content").trim().equals(""))
				return Store.reply(false, "请输入内容", null);
			store.suggestions.add(Store.obj("user", d.id, "content", r.getString("content"), "time", Store.now()));
			return Store.reply(true, "提交成功，感谢您的反馈", null);
		}
		if (action.equals("getpincheurl"))
			return Store.reply(true, "", Store.obj("url", store.web + "/service/pinche.html?user=" + d.id));
		if (action.equals("getroute")) {
			JSONObject none = Store.reply(true, "", null);
			none.remove("Data");
			return d.route == null ? none : Store.reply(true, "", d.route);
		}
		if (action.equals("setroute")) {
			d.route = Store.obj("ID", d.id, "DriverID", d.id, "StartAddress", Store.str(r, "from"), "EndAddress",
					Store.str(r, "to"), "StartTime", Store.str(r, "fromTime"), "EndTime", Store.str(r, "toTime"),
					"Description", "", "CreateTime", Store.now(), "StartLat", Store.str(r, "fromLat"), "StartLng",
					Store.str(r, "fromLng"), "EndLng", Store.str(r, "toLng"), "EndLat", Store.str(r, "toLat"));
			return Store.reply(true, "保存成功", null);
		}
		if (action.equals("jisuanmoney"))
			return Store.reply(true, "", Math.round(r.getDoubleValue("money") * Store.SHANG_FLOAT));
		if (action.equals("getcarmoney")) {
			try {
				return Store.reply(true, "", Store.fare(Double.parseDouble(r.getString("h"))));
			} catch (Exception e) {
				return Store.reply(false, "距离有误", null);
			}
		}
		if (action.equals("order") || action.equals("orderdaomudidi") || action.equals("updateorderresponse")
				|| action.equals("complaint") || action.equals("getinsurance") || action.equals("postinsurance"))
			return orderAction(action, r, d);
		if (action.equals("orders_v3")) {
			JSONArray list = new JSONArray();
			for (Store.Order o : store.ordersOf(d))
				if ((store.demands.get(o.demandId).type == 1) == (r.getIntValue("conduct") == 1))
					list.add(store.orderJson(o));
			return Store.reply(true, "", Store.page(list, r.getIntValue("page"), 10));
		}
		if (action.equals("recharge") || action.equals("paystring") || action.equals("paystringagain")
				|| action.equals("ispayment"))
			return topUpAction(action, r, d);
		return Store.reply(false, "未知的请求：" + action, null);
	}

	private JSONObject orderAction(String action, JSONObject r, Store.Driver d) {
		String id = r.getString(action.equals("order") || action.equals("complaint") ? "order" : "orderId");
		Store.Order o;
		try {
			o = store.driversOrder(d, Integer.parseInt(id));
		} catch (Exception e) {
			o = null;
		}
		if (o == null)
			return Store.reply(false, "订单不存在", null);
		if (action.equals("order"))
			return Store.reply(true, "", store.orderJson(o));
		if (action.equals("orderdaomudidi")) {
			o.arrived = true;
			return Store.reply(true, "已到达目的地", null);
		}
		if (action.equals("updateorderresponse")) {
			if (o.responded == 0)
				o.responded = System.currentTimeMillis();
			return Store.reply(true, "", null);
		}
		if (action.equals("complaint")) {
			store.complaints.add(Store.obj("user", d.id, "order", o.id, "content", Store.str(r, "content"), "time",
					Store.now()));
			return Store.reply(true, "投诉已提交", null);
		}
		if (!o.insured)
			return Store.reply(false, "该订单没有保险信息", null);
		if (action.equals("postinsurance")) {
			// an empty e-mail keeps the one on file (the app sends none when the policy shows one)
			if (!Store.str(r, "email").equals(""))
				o.insuranceEmail = r.getString("email");
			if (o.insuranceEmail.equals(""))
				return Store.reply(false, "请输入邮箱", null);
			return Store.reply(true, "提交成功", store.insurance(o));
		}
		return Store.reply(true, "", store.insurance(o));
	}

	private JSONObject topUpAction(String action, JSONObject r, Store.Driver d) {
		if (action.equals("recharge") || action.equals("paystring")) {
			Store.TopUp t = store.topUp(d, r.getString("money"), r.getIntValue("rechargeType"), r.getString("orderId"));
			if (t == null)
				return Store.reply(false, "充值金额有误", null);
			JSONObject data = Store.obj("order", t.order, "money", t.money);
			if (action.equals("paystring"))
				data.put("url", payUrl(t));
			else if (t.type == 2)
				// the partner id goes under the empty name that WechatPayObserver reads
				data.put("result", Store.obj("appid", "YOUR_WECHAT_APP_ID", "", "local", "prepay_id",
						"wx" + t.order, "nonce_str", Long.toHexString(t.order.hashCode() & 0xffffffffL)));
			return Store.reply(true, "", data);
		}
		Store.TopUp t = store.topUps.get(Store.str(r, "orderNumber"));
		if (t == null || t.driverId != d.id)
			return Store.reply(false, "订单不存在", Store.obj("success", false));
		if (action.equals("ispayment"))
			return Store.reply(t.paid, t.paid ? "支付成功" : "未支付", Store.obj("success", t.paid, "order", t.order));
		if (t.paid)
			return Store.reply(false, "订单已支付", null);
		return Store.reply(true, "", Store.obj("url", payUrl(t), "order", t.order));
	}

	private String payUrl(Store.TopUp t) {
		return store.web + "/pay/alipay.html?order=" + t.order + "&money=" + t.money;
	}
}
