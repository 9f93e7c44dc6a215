/*
 * Orders car models by sort letter: "@" first, "#" last, every other letter by String.compareTo.
 * For example, "#" against "B" returns 1, so "#" rows come after lettered rows, and "A" against
 * "C" returns a negative value.
 */
package com.lanrono.driver.carinfo;

import com.lanrono.driver.bean.MyCarModel;

import java.util.Comparator;

public class CarModelComparator implements Comparator<MyCarModel> {

	@Override
	public int compare(MyCarModel o1, MyCarModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
