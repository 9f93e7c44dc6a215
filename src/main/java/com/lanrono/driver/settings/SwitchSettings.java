/*
 * Holds the fixed driver state codes and saves the ShangFloat preference. getStateCode indexes {2,
 * 1}, so only indices 0 and 1 are valid. getStateText maps 0 and 1 to "已开", 2 to "已关", and any
 * other code to null.
 */
package com.lanrono.driver.settings;

import android.content.Context;

import com.lanrono.driver.util.PreferenceUtils;

public class SwitchSettings {
	private int[] stateCodes = { 2, 1 };
	private int[] modeCodes = { 3, 1, 2 };
	private Context context;

	public SwitchSettings(Context ctx) {
		this.context = ctx;
	}

	public int getStateCode(int i) {
		return stateCodes[i];
	}

	public void saveShangFloat(float shangFloat) {
		PreferenceUtils.putFloat(context, "ShangFloat", shangFloat);
	}

	public String getStateText(int stateCode) {
		String text = null;
		switch (stateCode) {
		case 0:
		case 1:
			text = "已开";
			break;
		case 2:
			text = "已关";
			break;
		}
		return text;
	}

}
