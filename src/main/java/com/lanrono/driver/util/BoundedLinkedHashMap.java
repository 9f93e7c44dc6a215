/*
 * A LinkedHashMap that drops its eldest entry whenever an insertion pushes the size past 15. With
 * access order on, as MemoryCacheHolder builds it, the eldest entry is the least recently used
 * one.
 */
package com.lanrono.driver.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BoundedLinkedHashMap
 */
@SuppressWarnings("rawtypes")
class BoundedLinkedHashMap extends LinkedHashMap
{
	final MemoryCacheHolder holder;

	BoundedLinkedHashMap(MemoryCacheHolder holder, int initialCapacity, float loadFactor,
			boolean accessOrder)
	{
		super(initialCapacity, loadFactor, accessOrder);
		this.holder = holder;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest)
	{
		// 最多保留15条
		return size() > 15;
	}
}
