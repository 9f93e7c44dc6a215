/*
 * Orders identifiers by their count in udidCounts, highest first: counts 2 and 1 compare as -1,
 * placing the first ahead.
 */
package com.lanrono.driver.app;

import java.util.Comparator;

class UdidCountComparator implements Comparator {

	final OpenUdidManager manager;

	UdidCountComparator(OpenUdidManager manager) {
		this.manager = manager;
	}

	@Override
    public int compare(Object o1, Object o2) {// 按出现次数从多到少排序
		return ((Integer) manager.udidCounts.get(o1)) < ((Integer) manager.udidCounts.get(o2)) ? 1: (manager.udidCounts.get(o1).equals(manager.udidCounts.get(o2))) ? 0:  -1;

	}

}
