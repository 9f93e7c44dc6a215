package com.lanrono.driver.adapter;

import android.util.Log;

import com.lanrono.driver.view.LifecycleCallback;

/**
 * 语音下载及播放的状态回调
 *
 */
class  VoiceDownloadCallback implements LifecycleCallback{
	final OrderAdapter adapter;
	
	VoiceDownloadCallback(OrderAdapter adapter)
	{
		this.adapter=adapter;
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void start() {
		
		// Runs on playback completion: stops the tick thread and allows taps again.
		adapter.playFinished = true;
		adapter.voicePlaying = false;
		
		adapter. canPlay = true;
	}
	
	@Override
	public void reset()
	{
		// Runs after download: voicePlaying keeps the tick thread alive and canPlay blocks new taps
		// until playback ends.
		Log.e("读取", "下载完成 开始读");
		adapter.playFinished = false;
		adapter.voicePlaying = true;
		adapter.canPlay = false;
		adapter.startVoicePlayback();
	}
	
}
