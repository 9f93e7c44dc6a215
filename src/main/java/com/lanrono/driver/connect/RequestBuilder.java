/*
 * Builds the JSON bodies for the app's server requests, one static method per request shape. Each
 * method fills a fresh HashMap and serializes it with fastjson, so the field order in the output
 * may differ from the order of the put calls. With fastjson's defaults, a null value drops its key
 * from the output. Most methods take Key and user from the caller; those that read AppContext use
 * getUserKey and getDriverId at the time of the call.
 */
package com.lanrono.driver.connect;

import android.content.Context;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.util.PreferenceUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

	/**
	 * Key and user come from AppContext; money stays a JSON number, unlike the String money used
	 * by the payment builders.
	 */
	public static String buildDemandRequest(double money, String city,
			int demandId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", AppContext.getUserKey());
		params.put("user", AppContext.getDriverId());
		params.put("city", city);
		params.put("money", money);
		params.put("demandId", demandId);

		return JSON.toJSONString(params);
	}

	/**
	 * Example: orderId 42 gives an object with Key and user from AppContext plus orderId 42.
	 */
	public static String buildOrderRequest(int orderId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", AppContext.getUserKey());
		params.put("user", AppContext.getDriverId());
		params.put("orderId", orderId);
		return JSON.toJSONString(params);
	}

	/**
	 * Carries both the driverId argument and the user from AppContext, so the two ids may differ.
	 */
	public static String buildDriverOrderRequest(int driverId, String Key,
			int orderId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("driverId", driverId);
		params.put("Key", Key);
		params.put("user", AppContext.getDriverId());
		params.put("orderId", orderId);
		return JSON.toJSONString(params);
	}

	/**
	 * money is sent as the caller's string; client and an int orderId travel alongside the
	 * AppContext Key and user.
	 */
	public static String buildRechargeRequest(int userType, String money,
			int rechargeType, int orderId, String client) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", AppContext.getUserKey());
		params.put("user", AppContext.getDriverId());
		params.put("userType", userType);
		params.put("money", money);
		params.put("rechargeType", rechargeType);
		params.put("client", client);
		params.put("orderId", orderId);
		return JSON.toJSONString(params);
	}

	/**
	 * Like buildDriverOrderRequest with an added email field; key is the caller's, while user
	 * comes from AppContext.
	 */
	public static String buildEmailRequest(int driverId, String key,
			int orderId, String email) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("driverId", driverId);
		params.put("user", AppContext.getDriverId());
		params.put("Key", key);
		params.put("orderId", orderId);
		params.put("email", email);
		return JSON.toJSONString(params);
	}

	/**
	 * Only mobile is sent, with no Key or user.
	 */
	public static String buildMobileRequest(String mobile) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		return JSON.toJSONString(params);
	}

	/**
	 * Same two fields as buildUserKeyRequest, both taken from the arguments.
	 */
	public static String buildUserRequest(String key, int user) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		return JSON.toJSONString(params);
	}

	/**
	 * The order field holds an int here, unlike the String order in buildOrderContentRequest.
	 */
	public static String buildOrderNumRequest(String key, int user, int order) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("order", order);
		return JSON.toJSONString(params);
	}

	/**
	 * demandType is always 0; page and conduct come from the caller unchanged.
	 */
	public static String buildPageRequest(String key, int user, int page,
			int conduct) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user", user);
		params.put("Key", key);
		params.put("page", page);
		params.put("conduct", conduct);
		params.put("demandType", 0);
		return JSON.toJSONString(params);
	}

	/**
	 * Hours go out under starHour and endHour exactly as passed; no range is checked here.
	 */
	public static String buildTimeRequest(String key, int user, int type,
			int starHour, int endHour) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("type", type);
		params.put("starHour", starHour);
		params.put("endHour", endHour);
		return JSON.toJSONString(params);
	}

	/**
	 * content is passed through unchanged; nothing here checks its length or whether it is empty.
	 */
	public static String buildContentRequest(String key, int user,
			int userType, String content) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("userType", userType);
		params.put("content", content);
		return JSON.toJSONString(params);
	}

	/**
	 * orderId is a String here, while buildRechargeRequest sends an int orderId.
	 */
	public static String buildPayRequest(String key, int user, int userType,
			String money, int rechargeType, String orderId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("userType", userType);
		params.put("money", money);
		params.put("rechargeType", rechargeType);
		params.put("orderId", orderId);
		return JSON.toJSONString(params);
	}

	/**
	 * Same fields as buildPayRequest, plus client.
	 */
	public static String buildClientPayRequest(String key, int user,
			int userType, String money, int rechargeType, String orderId,
			String client) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("userType", userType);
		params.put("money", money);
		params.put("rechargeType", rechargeType);
		params.put("orderId", orderId);
		params.put("client", client);
		return JSON.toJSONString(params);
	}

	/**
	 * isnew is always 1; money is sent as the caller's string.
	 */
	public static String buildNewMoneyRequest(String key, int user, String money) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("isnew", 1);
		params.put("money", money);
		return JSON.toJSONString(params);
	}

	/**
	 * order and content are both strings taken from the caller.
	 */
	public static String buildOrderContentRequest(String key, int user,
			String order, String content) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("order", order);
		params.put("content", content);
		return JSON.toJSONString(params);
	}

	/**
	 * Sends bank name, bank number and accountType with the caller's Key and user; nothing here
	 * validates the number.
	 */
	public static String buildBankRequest(String key, int user,
			String bankName, String bankNumber, int accountType) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("bankName", bankName);
		params.put("bankNumber", bankNumber);
		params.put("accountType", accountType);
		return JSON.toJSONString(params);
	}

	/**
	 * The middle region field goes out under the key h, matching the parameter name.
	 */
	public static String buildRegionRequest(String key, int user,
			String province, String h, String county) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("province", province);
		params.put("h", h);
		params.put("county", county);
		return JSON.toJSONString(params);
	}

	/**
	 * Car fields keep the caller's lower-case key names, and seatnum is sent as a string, not a
	 * number.
	 */
	public static String buildCarRequest(String key, int user, String carnumber,
			String car, String seatnum, String cartype, String carcolor) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("car", car);
		params.put("carnumber", carnumber);
		params.put("seatnum", seatnum);
		params.put("cartype", cartype);
		params.put("carcolor", carcolor);
		return JSON.toJSONString(params);
	}

	/**
	 * Each field key mirrors its parameter name, including the spelling eduaction, so renaming a
	 * parameter's key changes the JSON that is sent.
	 */
	public static String buildProfileRequest(String key, int user, String name,
			String gender, String email, String occupation, String eduaction,
			String birthday, String emotionalstatus) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("name", name);
		params.put("gender", gender);
		params.put("email", email);
		params.put("occupation", occupation);
		params.put("eduaction", eduaction);
		params.put("birthday", birthday);
		params.put("emotionalstatus", emotionalstatus);
		return JSON.toJSONString(params);
	}

	/**
	 * Place names, coordinates and times are strings passed through unchanged; Key and user are
	 * the caller's, not read from AppContext.
	 */
	public static String buildRouteRequest(String key, int user, String from,
			String to, String fromLng, String fromLat, String toLng,
			String toLat, String fromTime, String toTime) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("from", from);
		params.put("to", to);
		params.put("fromLng", fromLng);
		params.put("fromLat", fromLat);
		params.put("toLng", toLng);
		params.put("toLat", toLat);
		params.put("fromTime", fromTime);
		params.put("toTime", toTime);
		return JSON.toJSONString(params);
	}

	/**
	 * Sends mobile and code only.
	 */
	public static String buildCodeRequest(String mobile, String code) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("code", code);
		return JSON.toJSONString(params);
	}

	/**
	 * Same fields as buildOrderNumberQuery, plus userType.
	 */
	public static String buildOrderNumberRequest(String key,
			String orderNumber, int user, int userType) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("orderNumber", orderNumber);
		params.put("user", user);
		params.put("userType", userType);
		return JSON.toJSONString(params);
	}

	/**
	 * driverCompanyID goes out under companyID; every other key matches its parameter name, and no
	 * Key or user is sent.
	 */
	public static String buildRegisterRequest(String mobile, String code,
			int accountType, String accountNumber, String accountName,
			String carModel, String carNumber, String name,
			String driverNumber, int driverCompanyID, String password,
			int seatNum, String carType, String carColor) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("accountType", accountType);
		params.put("accountNumber", accountNumber);
		params.put("accountName", accountName);
		params.put("carModel", carModel);
		params.put("carNumber", carNumber);
		params.put("name", name);
		params.put("driverNumber", driverNumber);
		params.put("companyID", driverCompanyID);
		params.put("password", password);
		params.put("seatNum", seatNum);
		params.put("carType", carType);
		params.put("carColor", carColor);
		return JSON.toJSONString(params);
	}

	/**
	 * Adds the stored force-update value under AppConfig.forceUpdateKey, read from preferences,
	 * with 0 when it is absent.
	 */
	public static String buildLoginRequest(String mobile, String password,
			Context context) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put(AppConfig.forceUpdateKey, PreferenceUtils.getInt(context,
				AppConfig.forceUpdateKey, 0));
		return JSON.toJSONString(params);
	}

	/**
	 * The Key argument is sent under code, next to mobile and pass.
	 */
	public static String buildResetRequest(String mobile, String Key, String pass) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("code", Key);
		params.put("pass", pass);
		return JSON.toJSONString(params);
	}

	/**
	 * isExists is always 0, sent alongside the mobile number.
	 */
	public static String buildExistsRequest(String mobile) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("isExists", 0);
		return JSON.toJSONString(params);
	}

	/**
	 * ConnectManager.requestDriverInit calls this with the key and id from AppContext.
	 */
	public static String buildUserKeyRequest(String key, int user) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		return JSON.toJSONString(params);
	}

	/**
	 * Like buildPageRequest, but without conduct and demandType.
	 */
	public static String buildPageOnlyRequest(String key, int user, int page) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("page", page);
		return JSON.toJSONString(params);
	}

	/**
	 * Builds the same object as buildOrderNumberLookup.
	 */
	public static String buildOrderNumberQuery(String key, int user,
			String orderNumber) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("orderNumber", orderNumber);
		return JSON.toJSONString(params);
	}

	/**
	 * Sends name and card with the caller's Key and user; buildNameCardSimpleRequest sends the
	 * pair alone.
	 */
	public static String buildNameCardRequest(String key, int user,
			String name, String card) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("name", name);
		params.put("card", card);
		return JSON.toJSONString(params);
	}

	/**
	 * Key and user come from AppContext; lng and lat are the caller's strings, sent without
	 * conversion.
	 */
	public static String buildLocationRequest(String lng, String lat) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user", AppContext.getDriverId());
		params.put("Key", AppContext.getUserKey());
		params.put("lng", lng);
		params.put("lat", lat);
		return JSON.toJSONString(params);
	}

	/**
	 * Only the city name is sent.
	 */
	public static String buildCityRequest(String city) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("city", city);
		return JSON.toJSONString(params);
	}

	/**
	 * Key, user and userId all come from AppContext, so user and userId always hold the same id.
	 */
	public static String buildUserTypeRequest(String key, int userType) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", AppContext.getUserKey());
		params.put("userType", userType);
		params.put("user", AppContext.getDriverId());
		params.put("userId", AppContext.getDriverId());
		return JSON.toJSONString(params);
	}

	/**
	 * Example: key "k", user 7 and state 2 give an object with Key "k", user 7 and state 2.
	 */
	public static String buildStateRequest(String key, int user, int state) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("state", state);
		return JSON.toJSONString(params);
	}

	/**
	 * version is sent as the caller's string, unchanged.
	 */
	public static String buildVersionRequest(String key, int user,
			String version) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("version", version);
		return JSON.toJSONString(params);
	}

	/**
	 * No Key or user is sent; only name and card.
	 */
	public static String buildNameCardSimpleRequest(String name, String card) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", name);
		params.put("card", card);
		return JSON.toJSONString(params);
	}

	/**
	 * Like buildCityRequest, but adds Key and user from AppContext.
	 */
	public static String buildCityUserRequest(String city) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", AppContext.getUserKey());
		params.put("user", AppContext.getDriverId());
		params.put("city", city);
		return JSON.toJSONString(params);
	}

	/**
	 * Key and user come from AppContext; userId is the argument and may name a different user.
	 */
	public static String buildUserIdRequest(String key, int userId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", AppContext.getUserKey());
		params.put("userId", userId);
		params.put("user", AppContext.getDriverId());
		return JSON.toJSONString(params);
	}

	/**
	 * Same fields as buildOrderNumberQuery, which builds an identical object.
	 */
	public static String buildOrderNumberLookup(String key, int user,
			String orderNumber) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("user", user);
		params.put("orderNumber", orderNumber);
		return JSON.toJSONString(params);
	}

	/**
	 * orderId is a String here; user comes from AppContext while Key is the caller's.
	 */
	public static String buildOrderIdRequest(String key, String orderId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Key", key);
		params.put("orderId", orderId);
		params.put("user", AppContext.getDriverId());
		return JSON.toJSONString(params);
	}
}
