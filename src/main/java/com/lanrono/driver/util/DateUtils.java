/*
 * Formats the current time in the default time zone, always as 14 digits. A new formatter is made
 * per call, so callers share none.
 */
package com.lanrono.driver.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * The current time as yyyyMMddHHmmss, the timestamp of socket messages.
	 */
	public static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
