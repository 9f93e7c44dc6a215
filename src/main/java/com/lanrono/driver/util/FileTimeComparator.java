/*
 * Orders files by last-modified time, oldest first, so sorting with it puts the oldest files at
 * the start.
 */
package com.lanrono.driver.util;

import java.io.File;
import java.util.Comparator;

/**
 * 文件根据最后修改时间排序
 * 
 * 
 */

class FileTimeComparator implements Comparator<File>
{
	@Override
	public int compare(File o1, File o2)
	{
		if (o1.lastModified() > o2.lastModified())
		{
			return 1;
		} else if (o1.lastModified() == o2.lastModified())
		{
			return 0;
		} else
		{
			return -1;
		}
	}

}
