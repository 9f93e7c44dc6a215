/*
 * Fetches one image off the main thread for ImageLoader. It decodes the stream at the URL, saves
 * it to the disk cache and stores a 100x100 scaled copy in the loader's soft cache. Back on the
 * main thread it hands the result to the callback, if one is set, and then drops the URL from the
 * loader's running tasks.
 */
package com.lanrono.driver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.net.URL;

@SuppressWarnings("rawtypes")
public class ImageLoadTask extends AsyncTask
{

	final ImageLoader loader;
    private String url;
    private ImageView imageView;
    private ImageCallback callback; //加载完成后的回调接口
    private String subDir;
    private Context context;
    public ImageLoadTask(ImageLoader loader,String url,ImageView imageView,String subDir,Context context,ImageCallback callback )
    {
        super();
        this.loader = loader;
        this.imageView =imageView;
        this.url = url;
        this.subDir = subDir;
        this.context = context;
        this.callback = callback;
    }
    protected Bitmap downloadBitmap(String... params)
    {
        System.out.println("开始下载");
		Bitmap bitmap = null;

		try
		{
            if(url!=null)
            {
                bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                String fileName = StorageUtils.getInstance().getFileName(url);

                // A failed save removes the file, so a partial image is not later read from disk.
                boolean isSave = loader.saveBitmapToFile(subDir, context,fileName, bitmap);
                if (!isSave)
                {
                    loader.deleteCachedFile(subDir, context, fileName);
                }
                loader.softCache.put(url, new SoftReference(Bitmap
                        .createScaledBitmap(bitmap, 100, 100, true)));

            }


		} catch (Exception e)
		{
			e.printStackTrace();

		}

		return bitmap;

	}

	protected void deliverResult(Bitmap bitmap)
    {
        if(callback!=null)
        {
            callback.onImageLoaded(bitmap,url,imageView); //完成回调
	        // Removal happens only here, so a task started without a callback keeps its entry.
	        loader.removeTask(url);
        }
        super.onPostExecute(bitmap);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// display passes a String[] to execute, which arrives as params itself, so the cast holds.
		// The URL itself comes from the field.
		return downloadBitmap((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
        deliverResult((Bitmap) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
