/*
 * Runs on its own thread and downloads the clip at url into the voice_path folder under an
 * md5-derived name. On success it calls downloadListener.reset to start playback; on failure it
 * re-enables taps.
 */
package com.lanrono.driver.adapter;

import com.example.lanrono_driver.R;

import java.io.IOException;
import java.text.SimpleDateFormat;

import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.util.FileDownloader;

/**
 * 语音下载
 * 
 */
class VoiceDownloadTask implements Runnable {
	private final String url;
	final OrderAdapter adapter;
	VoiceDownloadTask(OrderAdapter adapter,String url) {
		this.adapter=adapter;
		this.url = url;
	}

	@Override
	public void run() {
		// The shown VoiceDownloadCallback.stop has an empty body, so this call changes no state.
		this.adapter.downloadListener.stop();
		FileDownloader fd = new FileDownloader();

		String path = this.adapter.context.getResources().getString(R.string.voice_path);
		new SimpleDateFormat("yymmddhhmmss");
		// Named by the URL's md5, so each clip has its own file (an existing file is not fetched again).
		this.adapter.voiceFileName = MessageBuilder.md5(this.url);
		System.out.println("======" + this.adapter.voiceFileName);
		boolean flag = false;
		try {
			// downloadFile's boolean result decides the branch below, and an IOException is
			// treated the same as false.
			flag = fd.downloadFile(this.url, path, this.adapter.voiceFileName);
		} catch (IOException e) {
			flag = false;
			e.printStackTrace();
		}
		// A failure never reaches reset, so canPlay is the only flag touched here.
		if (!flag) {
			adapter.canPlay = true;
			System.out.println("下载失败");
		} else {
			System.out.println("下载完成");
			adapter.downloadListener.reset();
		}
	}
}
