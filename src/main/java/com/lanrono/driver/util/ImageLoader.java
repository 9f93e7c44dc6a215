/*
 * Shows a remote image in an ImageView through three layers: a soft-reference map keyed by URL,
 * files named by the MD5 of the file name, and a background ImageLoadTask download. When a
 * positive width is requested, Picasso loads and crops the image instead. taskMap records running
 * downloads by URL, so display does not start a second one for a view's tagged URL. ImageLoadTask
 * clears that entry after delivering to a callback. The storage folder is the SD card path when it
 * is mounted, otherwise the app's files folder, joined to subDir with one slash.
 */
package com.lanrono.driver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.connect.MessageBuilder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader
{
	/**
	 * Maps each URL to the ImageLoadTask downloading it. An entry blocks another download for a
	 * view tagged with that URL.
	 */
	private HashMap taskMap = new HashMap();
	/**
	 * Maps a URL to a SoftReference of a Bitmap. ImageLoadTask fills it too, and a cleared
	 * reference reads as a miss.
	 */
	Map softCache = new HashMap();

	/**
	 * 删除本地已有的文件
	 * 
	 * @param subDir
	 * @param context
	 * @param filePath
	 */
	void deleteCachedFile(String subDir, Context context, String filePath)
	{

		try
		{

			String dir = null;

			if (StorageUtils.getInstance().isSdCardMounted())
			{
				String str = "/";
				// Adds a slash only when subDir lacks one, so "child" and "/child" both give
				// root/child. Save, load and delete all build the same path this way.
				if (subDir != null && subDir.startsWith("/"))
				{
					str = "";
				}
				dir = StorageUtils.getInstance().getSdCardPath() + str
						+ subDir;// 获取sdcard下面的目录
			} else
			{
				String str = "/";
				if (subDir != null && subDir.startsWith("/"))
				{
					str = "";
				}
				dir = StorageUtils.getInstance().getFilesDirPath(context) + str
						+ subDir;// 获取data/data文件下的目录
			}

			// Files are named by the MD5 of the name, matching saveBitmapToFile and
			// loadBitmapFromDisk.
			File file = new File(dir, MessageBuilder.md5(filePath));
			if (file != null)
			{
				file.delete();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 是否需要下载
	 * 
	 * @param imageView
	 * @return
	 */
	private boolean needsLoad(ImageView imageView)
	{
		// Checks the view's tag rather than a URL argument. display reaches this only when the tag
		// equals the URL.
		return imageView == null
				|| !isTaskRunning((String) imageView.getTag());

	}

	/**
	 * 任务是否在进行中
	 * 
	 * @param url
	 * @return
	 */
	private boolean isTaskRunning(String url)
	{
		return taskMap != null && taskMap.get(url) != null;

	}

	/**
	 * 本地文件保存
	 *
	 * @param context
	 * @param filePath
	 * @param bm
	 */
	final boolean saveBitmapToFile(String subDir, Context context,
			String filePath, Bitmap bm)
	{

		try
		{

			String dir = null;
			if (StorageUtils.getInstance().isSdCardMounted())
			{
				String str = "/";
				if (subDir != null && subDir.startsWith("/"))
				{
					str = "";
				}
				dir = StorageUtils.getInstance().getSdCardPath() + str
						+ subDir;// 获取sdcard下面的目录
			} else
			{
				String str = "/";
				if (subDir != null && subDir.startsWith("/"))
				{
					str = "";
				}
				dir = StorageUtils.getInstance().getFilesDirPath(context) + str
						+ subDir;// 获取data/data下面的目录
			}

			File file = new File(dir, MessageBuilder.md5(filePath));

			// Creates the folder when the image file is absent, since the folder may not exist
			// yet.
			if (!file.exists())
			{
				System.out.println("创建文件夹");
				File mfile = new File(dir + "/");
				mfile.mkdirs();
			}

			// An existing file is kept and then overwritten, because FileOutputStream truncates
			// it.
			file.createNewFile();

			FileOutputStream b;
			if (StorageUtils.getInstance().isSdCardMounted())
			{
				b = new FileOutputStream(file);
			} else
			{
				// Without external storage, the image goes to the same MD5-named file under the
				// app's files directory, where loadBitmapFromDisk looks.
				b = new FileOutputStream(file);// 获取data/data文件下的文件流
			}
			if (filePath != null
					&& (filePath.contains(".png") || filePath.contains(".PNG")))
			{
				bm.compress(Bitmap.CompressFormat.PNG, 100, b);
			} else
			{

				bm.compress(Bitmap.CompressFormat.PNG, 100, b);
			}

			b.flush();
			if (b != null)
				b.close();

		} catch (Exception e)
		{
			e.printStackTrace();
			// Any failure yields false, and ImageLoadTask then deletes the file.
			return false;
		}
		return true;

	}

	/**
	 * 移除任务
	 * 
	 * @param url
	 */
	final void removeTask(String url)
	{//当前任务移除
		// Null or unknown URLs are ignored.
		if (url != null && taskMap != null && taskMap.get(url) != null)
		{
			taskMap.remove(url);
			System.out.println("当前map的大小=="+taskMap.size());

		}

	}

	/**
	 * 内部存储处理
	 * 
	 * @param context
	 * @param fileName
	 * @param subDir
	 *            子目录如：/child 注意/可有可无，都有处理
	 */
	public Bitmap loadBitmapFromDisk(Context context, String fileName,
			String subDir)
	{

		Bitmap bitmap = null;

		try
		{
			// A null name, an absent file or any exception yields null.
			if (fileName != null)

			{

				String dir = null;
                //先判断SD卡是否可以使用
				if (StorageUtils.getInstance().isSdCardMounted())
				{
					String str = "/";
					if (subDir != null && subDir.startsWith("/"))
					{
						str = "";
					}
					dir = StorageUtils.getInstance().getSdCardPath() + str
							+ subDir;// 获取sdcard下面的目录
				} else
				{
					String str = "/";
					if (subDir != null && subDir.startsWith("/"))
					{
						str = "";
					}
					dir = StorageUtils.getInstance().getFilesDirPath(context)
							+ str + subDir;// 获取data/data文件下的目录
				}

				File file = new File(dir, MessageBuilder.md5(fileName));
				if (file.exists())
				{

					bitmap = ImageUtils.decodeBitmapFromPath(file.toString());


				}

			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return bitmap;

	}

	/**
	 * imageCallback must be non-null on the memory-hit and disk-hit paths, which call it directly.
	 * Hits and downloads happen only when the view is tagged with this URL, so a view tagged with
	 * another URL gets nothing.
	 */
	public void display(String url, ImageView imageView, String subDir,
			Context context, ImageCallback imageCallback, int reqWidth,
			int reqHeight)
	{


		// Without a size the URL goes through the caches and ImageLoadTask, with one through
		// Picasso; an empty URL loads nothing.
		if (url == null || url.equals("") || reqWidth <= 0)
                {
                    if (url != null && !url.equals(""))

                    {

                        SoftReference softRe = (SoftReference) softCache.get(url);
                        Bitmap tempbitmap = null;

                        if (softRe != null)
                        {
                            tempbitmap = (Bitmap) softRe.get();
                        }

                        String fileName = "";
                        if (url != null)
                        {
                            fileName = StorageUtils.getInstance().getFileName(url);// 取得文件名
                        }

                        // A memory hit needs the reference to still hold a bitmap. The bitmap is
                        // shown with corner radius 0.
                        if (softRe != null && imageView != null && tempbitmap != null
                                && url.equals(imageView.getTag()))
                        {

                            imageCallback.onImageLoaded(tempbitmap, url, imageView);// 直接软引用加载

                            imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(
                                    tempbitmap, 0.0f));

                        } else if (imageView != null && url.equals(imageView.getTag()))
                        {
                            Bitmap bitmap = loadBitmapFromDisk(context, fileName, subDir);//是否在本地文件中

                            if (bitmap != null)
                            {
                                imageCallback.onImageLoaded(bitmap, url, imageView);
                                imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(
                                        bitmap, 0.0f));

                                // Disk hits cache the full-size bitmap, whereas downloads cache a
                                // 100x100 copy.
                                softCache.put(url, new SoftReference(bitmap));

                            } else if (url != null && needsLoad(imageView))
                            {
                                ImageLoadTask downloader = new ImageLoadTask(this, url,
                                        imageView, subDir, context, imageCallback);// 下载图片

                                if (imageView != null)
                                {
                                    // Counts started downloads in a static field shared across
                                    // loaders.
                                    StorageUtils.downloadCount++; // 已开始的下载数


                                    downloader.execute(new String[0]);

                                    taskMap.put(url, downloader);


                                }

                            }

                        }
                    }
                } else {
            // A positive width sends the request to Picasso, sized from dp to pixels and
            // center-cropped in RGB_565. The caches, the task map and the callback are not used on
            // this path.
            Picasso.with(context).load(url).resize(
                    CommonUtils.dpToPx(reqWidth, context),CommonUtils.dpToPx(reqHeight, context)).centerCrop().config(Bitmap.Config.RGB_565).into(imageView);
        }

	}

}
