/*
 * Loops while the adapter's voicePlaying flag stays true and posts an empty message to
 * animationHandler on each pass. Clearing the flag in VoiceDownloadCallback.start ends the loop.
 */
package com.lanrono.driver.adapter;

/***
 * 
 *播放期间每300毫秒通知刷新语音图标
 *
 */
class PlaybackTickThread extends Thread
{
	final VoicePlayerThread playerThread;
	
	PlaybackTickThread(VoicePlayerThread play)
	{
		this.playerThread=play;
	}
	
	@Override
	public void run() {
		while (this.playerThread.adapter.voicePlaying) {
			try {
				sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// One tick can arrive after playback ends, and that tick lets AnimationHandler see
			// playFinished and restore the still icon.
			this.playerThread.adapter.animationHandler.sendMessage(playerThread.adapter.animationHandler.obtainMessage());
		}
	}
}
