/*
 * Trims an image cache folder on external storage once, when constructed. It sums the sizes of
 * names containing ".cach". If they total over 10 MB, or free space is under 10 MB, it deletes the
 * cache-named files among the oldest 40 percent plus one of all entries.
 */
package com.lanrono.driver.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;

/*
 * 图片缓存清理
 */
public class ImageCacheCleaner
{
	/**
	 * 构造方法
	 */
	public ImageCacheCleaner()
	{
		cleanCacheDir(getCacheDirPath());
	}

	/**
	 * 获取SDCARD剩余空间
	 * 
	 * @return 返回MB
	 */
	private int getAvailableSpaceMb()
	{
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Casting to double before multiplying keeps the product from overflowing int. For
		// example, 2,000,000 blocks of 4096 bytes is 7812.5 MB, returned as 7812.
		@SuppressWarnings("deprecation")
		double sdAvailSize = (double)fs.getAvailableBlocks() * fs.getBlockSize() / (1024 * 1024);
		return (int) sdAvailSize;

	}

	/**
	 * 清除文件 剩余空间低于10M或缓存超过10M时清理40%
	 * 
	 * @param filePath
	 *            文件保存路径
	 */
	private boolean cleanCacheDir(String filePath)
	{
		File file = new File(filePath);
		File[] myfiles = file.listFiles();
		if (myfiles == null)
		{
			// A missing or unlistable folder counts as nothing to clean.
			return true;
		}
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return false;
		} else
		{
			// 获取该目录下的文件夹总大小
			int fileSize = 0;
			for (int i = 0; i < myfiles.length; i++)
			{
				if (!myfiles[i].getName().contains(".cach"))
				{
					continue ;
				}
				fileSize += myfiles[i].length();
			}
			int rubbishSize = 1024 * 1024 * 10;// 先定义10M的垃圾上限
			if (fileSize > rubbishSize || 10 > getAvailableSpaceMb())
			{
				// The count covers every entry, cache-named or not. For example, 10 entries give
				// 5, and 0 entries give 1, which the length check below stops.
				int num = (int) (myfiles.length * 0.4 + 1);
				// 排序
				Arrays.sort(myfiles, new FileTimeComparator());
				for (int i = 0; i < num; i++)
				{
					if (myfiles.length > i)
					{
						if (!myfiles[i].getName().contains(".cach"))
						{
							continue ;
						}
						myfiles[i].delete();
					}
				}
			}
			// Exactly 10 MB free still returns false.
			if (getAvailableSpaceMb() > 10)
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * 获取SD卡缓存路径
	 * 
	 * @return 路径字符串
	 */
	private String getCacheDirPath()
	{
		String cacheFileDir = "pinche/image/ImgCach";
		// With storage unmounted the root is empty, which gives "/pinche/image/ImgCach".
		cacheFileDir = getExternalStorageRoot() + "/" + cacheFileDir;
		return cacheFileDir;
	}

	/**
	 * 获取SD卡根路径
	 * 
	 * @return 路径字符串
	 */
	private String getExternalStorageRoot()
	{
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist)
		{
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (sdDir != null)
		{
			return sdDir.toString();
		} else
		{
			return "";
		}
	}

}
