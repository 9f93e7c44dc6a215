/*
 * Checks length, digits, area code, birth date and, for 18-character numbers only, the check
 * character, in that order. It returns the message of the first step that fails. A 15-character
 * number must be all digits and has no check character.
 */
package com.lanrono.driver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident ID number (15 or 18 characters, GB 11643).
 */
public class IdCardUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";
	/**
	 * The codes are framed by commas so that indexOf matches only a whole two-digit code.
	 */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * Returns "" for a valid number, else the reason.
	 */
	public static String checkIdCard(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		// The 18th character may be X, so only the first 17 must be digits.
		String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
		if (!body.matches("\\d+")) {
			return "身份证号码除最后一位外都应为数字";
		}
		if (PROVINCES.indexOf("," + idCard.substring(0, 2) + ",") < 0) {
			return "身份证地区编码错误";
		}
		// A 15-character number stores the birth date as yyMMdd at positions 6..11, read as a year
		// in the 1900s.
		String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19"
				+ idCard.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing, so a month 13 or a day 32 is rejected instead of rolled over.
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Weighted sum of the first 17 digits; its remainder mod 11 picks the expected
				// last character, so remainder 2 gives 'X'. Only an uppercase X matches.
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
				return "身份证校验码错误";
			}
		}
		return "";
	}
}
