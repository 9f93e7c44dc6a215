package com.lanrono.driver.adapter;

import com.example.lanrono_driver.R;

import java.io.IOException;
import java.text.SimpleDateFormat;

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
		this.adapter.downloadListener.stop();
		FileDownloader fd = new FileDownloader();

		String path = this.adapter.context.getResources().getString(R.string.voice_path);
		new SimpleDateFormat("yymmddhhmmss");
		// A fixed name, so every download overwrites the previous clip.
		this.adapter.voiceFileName = "last.amr";
		System.out.println("======" + this.adapter.voiceFileName);
		boolean flag = false;
		try {
			flag = fd.downloadFile(this.url, path, this.adapter.voiceFileName);
		} catch (IOException e) {
			flag = false;
			e.printStackTrace();
		}
		// A failed download allows taps again; success starts playback through reset.
		if (!flag) {
			adapter.canPlay = true;
			System.out.println("下载失败");
		} else {
			System.out.println("下载完成");
			adapter.downloadListener.reset();
		}
	}
}
