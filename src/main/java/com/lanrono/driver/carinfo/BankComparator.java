/*
 * Orders banks for the list by comparing their firstBig strings with String.compareTo, so a bank
 * with "A" sorts before one with "C".
 */
package com.lanrono.driver.carinfo;

import com.lanrono.driver.bean.Banks;

import java.util.Comparator;

public class BankComparator implements Comparator<Banks> {

	@Override
	public int compare(Banks o1, Banks o2) {
		return o1.getFirstBig().compareTo(o2.getFirstBig());
	}

}
