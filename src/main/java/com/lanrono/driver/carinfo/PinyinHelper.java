/*
 * Turns a string into toneless lowercase pinyin one character at a time, through one output format
 * built in the private constructor. getInstance is synchronized so that only one instance is ever
 * built. Non-Chinese characters pass through unchanged, so "A银行" gives "Ayinhang".
 */
package com.lanrono.driver.carinfo;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转换成拼音（小写、无声调）；非汉字原样保留。转换交给 pinyin4j。
 */
public class PinyinHelper {

	private static PinyinHelper instance;

	private final HanyuPinyinOutputFormat format;

	private PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// With WITH_V, pinyin4j writes ü as v, so 绿 gives "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * 整个字符串的拼音，例如 "中国银行" 得到 "zhongguoyinhang"；多音字取第一个读音。
	 */
	public String getPinyin(String chinese) {
		StringBuilder buffer = new StringBuilder();
		// chinese must not be null; an empty string gives "".
		for (int i = 0; i < chinese.length(); i++) {
			char c = chinese.charAt(i);
			String[] pinyins = null;
			try {
				pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				buffer.append(pinyins[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
