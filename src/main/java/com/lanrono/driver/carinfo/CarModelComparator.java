package com.lanrono.driver.carinfo;

import com.lanrono.driver.bean.MyCarModel;

import java.util.Comparator;

/**
 * "@" sorts before letters and "#" after them. Other sort letters compare as plain strings.
 */
public class CarModelComparator implements Comparator<MyCarModel> {

	@Override
	public int compare(MyCarModel mo1, MyCarModel mo2) {
		if (mo1.getSortLetters().equals(mo2.getSortLetters())) {
			return 0;
		} else if (mo1.getSortLetters().equals("@")
				|| mo2.getSortLetters().equals("#")) {
			return -1;
		} else if (mo1.getSortLetters().equals("#")
				|| mo2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return mo1.getSortLetters().compareTo(mo2.getSortLetters());
		}
	}

}
