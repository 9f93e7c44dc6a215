package com.lanrono.driver.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器
 * 
 * 
 */
public class FileDownloader {
	/**
	 * @param urlString
	 * 要下载的文件URL
	 * @param directory
	 * 要保存文件的路径
	 * @param downloadedFileName
	 * 保存到本地的文件名
	 * @return 外部存储不可用或无法获取输入流时返回false，否则返回true
	 * @throws IOException
	 * 如果下载过程中，IO出现问题，抛出IO异常
	 */
	public boolean downloadFile(final String urlString, String directory, String downloadedFileName) throws IOException {
		// 检查sdcard是否存在
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			File dirFile = new File(directory);
			// 检查目录是否存在
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// An existing non-empty file counts as already downloaded, and the method returns true
			// without fetching it or checking its contents. An empty one, as a failed fetch leaves
			// it, is fetched again.
			File downFile = new File(directory+ "/" + downloadedFileName);
			// 检查文件是否存在
			if (!downFile.exists() || downFile.length() == 0) {
				try {
					downFile.createNewFile();
				} catch (Exception e) {
				}
				// Connection failures, and HTTP error statuses on getInputStream, reach the caller
				// as IOException.
				HttpURLConnection connection = (HttpURLConnection)(new URL(urlString).openConnection());
				connection.connect();
				// 获取返回的输入流
				InputStream inputStream = connection.getInputStream();
				if (inputStream == null) {
					return false;
				}
				OutputStream out = null;
				try {
					out = new FileOutputStream(downFile);
					byte buf[] = new byte[4096];
					int len;
					// Only len bytes are written, because the last read usually fills less than
					// the 4096-byte buffer.
					while ((len = inputStream.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
					// A cut download is not kept, and the error reaches the caller.
					downFile.delete();
					throw e;
				} finally {
					try {
						out.close();
						connection.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			} else {
				return true;
			}
		}
	}
}
