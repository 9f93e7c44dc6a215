/*
 * Gives the cent digits of a float as text; the sign is dropped.
 */
package com.lanrono.driver.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatFormatUtils {

	/**
	 * The two digits after the decimal point, e.g. 12.34 gives "34" and 12.5 gives "50"; the
	 * caller shows the integer part and the dot.
	 */
	public static String getDecimalPart(float value) {
		// Float.toString gives the shortest decimal, so 12.349f becomes "12.349". DOWN then cuts
		// it to "12.34", and "34" is returned; -3.5f gives "50".
		String text = new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.DOWN)
				.abs().toPlainString();
		return text.substring(text.indexOf('.') + 1);
	}
}
