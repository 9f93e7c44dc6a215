/*
 * Keeps only resultStatus; the other fields are skipped and a null text leaves it null.
 */
package com.lanrono.driver.crypto;

/**
 * Reads Alipay's pay result text, resultStatus={9000};result={...};memo={...}.
 */
public class PayResult {

	public String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				// For "resultStatus={9000}", the text between "={" and the last "}" is "9000".
				resultStatus = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
			}
		}
	}
}
