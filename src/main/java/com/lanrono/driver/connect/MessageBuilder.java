/*
 * Builds the JSON text sent over the socket and parses JSON replies with fastjson. Each request
 * method puts its arguments in a dicparam map. buildRequest wraps that map with the signed-in
 * user's id, key and userType 1. buildMessage then packs it into a ContectMode with action,
 * timestamp, source, app version and an MD5 sign before serializing it. The same md5 helper also
 * names downloaded voice files.
 */
package com.lanrono.driver.connect;

import android.content.Context;

import com.lanrono.android.cofig.AppSecret;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ContectMode;
import com.lanrono.driver.util.DateUtils;
import com.lanrono.driver.util.PreferenceUtils;
import com.alibaba.fastjson.JSON;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBuilder {

	/**
	 * Returns null instead of throwing when the text is not valid JSON for cls.
	 */
	public static <T> T parseObject(String data, Class<T> cls) {
		T result = null;
		try {
			result = JSON.parseObject(data, cls);
		} catch (Exception e) {

		}
		return result;
	}

	public static Object buildRequest(Map dicParam) {
		Map request = new HashMap();
		request.put("dicparam", dicParam);

		request.put("userId", AppContext.getDriverId());
		request.put("userKey", AppContext.getUserKey());
		request.put("userType", 1);

		return request;
	}

	public static String getOrderState(int userId, int userType, String orderId) {
		Map dicParam = new HashMap();
		dicParam.put("userId", userId);
		dicParam.put("userType", userType);
		dicParam.put("orderId", orderId);
		return buildMessage(buildRequest(dicParam), "GetOrderState");
	}

	public static String toJson(ContectMode upMode) {
		return JSON.toJSONString(upMode);

	}

	/**
	 * data enters the sign through its toString form, so for a request map the sign covers the
	 * map's printed entries in their iteration order.
	 */
	public static String buildMessage(Object data, String method) {
		ContectMode mode = new ContectMode();
		mode.setData(data);
		mode.setAction(method);
		mode.setTimestamp(DateUtils.getTimestamp());
		mode.setSource("102");
		mode.setVision(AppContext.getAppVersion());
		// the sign is the MD5 of the message fields followed by the app secret
		mode.setSign(md5(method + data + mode.getVision() + mode.getSource()
				+ mode.getTimestamp() + AppSecret.getSecret()));
		return toJson(mode);

	}

	/**
	 * Returns 32 lowercase hex digits, two per digest byte, or null if hashing fails; the string
	 * is hashed in the platform's default charset.
	 */
	public static final String md5(String s) {
		try {
			StringBuffer hex = new StringBuffer();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] bytes = digest.digest();
			int length = bytes.length;
			for (int i = 0; i < length; i++) {
				// Java bytes are signed, so negative values are shifted into 0..255 and values
				// below 16 get a leading zero: byte -16 becomes 240, "f0", and byte 10 becomes
				// "0a".
				int b = bytes[i];
				if (b < 0)
					b += 256;
				if (b < 16)
					hex.append("0");
				hex.append(Integer.toHexString(b));
			}
			return hex.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public static String onClickOrder(String key, int demandId, int driverId,
			String money, String distance, String systemMoney, Context ct) {
		Map dicParam = new HashMap();
		dicParam.put("key", key);
		dicParam.put("demandId", demandId);
		dicParam.put("driverId", driverId);
		dicParam.put("money", money);
		dicParam.put("systemMoney", systemMoney);
		dicParam.put("distance", distance);
		// Sends the stored force-update preference, 0 when never stored, under the key named by
		// AppConfig.forceUpdateKey.
		dicParam.put(AppConfig.forceUpdateKey, PreferenceUtils.getInt(ct,
				AppConfig.forceUpdateKey, 0));
		return buildMessage(buildRequest(dicParam), "OnClickOrder");

	}

	public static String updateDriverCoordinate(String key, int driverId,
			String lng, String lat) {
		Map dicParam = new HashMap();
		dicParam.put("key", key);
		dicParam.put("driverId", driverId);
		dicParam.put("lng", lng);
		dicParam.put("lat", lat);
		return buildMessage(buildRequest(dicParam),
				"UpdateDriverCoordinate");
	}

	public static String getUserIdByKey(String key, Object userType) {
		Map dicParam = new HashMap();
		dicParam.put("key", key);
		dicParam.put("userType", userType);

		return buildMessage(buildRequest(dicParam), "GetUserIdByKey");
	}

	public static String checkOnTheBus(String key, String orderId,
			int driverId, int userType) {
		Map dicParam = new HashMap();
		dicParam.put("key", key);
		// orderId must be decimal digits, or Integer.valueOf throws NumberFormatException before
		// any message is built.
		dicParam.put("orderId", Integer.valueOf(orderId));
		dicParam.put("userId", driverId);
		dicParam.put("userType", userType);

		return buildMessage(buildRequest(dicParam), "CheckOnTheBus");
	}

	public static String closeOrder(String key, String orderId, int userId,
			int userType) {
		Map dicParam = new HashMap();
		dicParam.put("key", key);
		dicParam.put("orderId", Integer.valueOf(orderId));
		dicParam.put("userId", userId);
		dicParam.put("userType", userType);

		return buildMessage(buildRequest(dicParam), "CloseOrder");
	}

	/**
	 * Falls back to an empty list when fastjson throws.
	 */
	public static List parseArray(String data, Class cls) {
		List result = new ArrayList();
		try {
			result = JSON.parseArray(data, cls);
		} catch (Exception e) {
		}
		return result;
	}
}
