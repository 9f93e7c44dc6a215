package com.lanrono.driver.carinfo;

import com.lanrono.driver.bean.Banks;

import java.util.Comparator;

/**
 * Banks are ordered by their firstBig string. A null firstBig throws while sorting.
 */
public class BankComparator implements Comparator<Banks> {

	@Override
	public int compare(Banks mo1, Banks mo2) {
		return mo1.getFirstBig().compareTo(mo2.getFirstBig());
	}

}
