/*
 * Animates the speaker icon of the order whose voice clip is playing. Each message it receives
 * advances the icon frame while that row is on screen, and once playFinished is set it restores
 * the still icon and re-enables taps.
 */
package com.lanrono.driver.adapter;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler
{
	final OrderAdapter adapter;
	
	AnimationHandler(OrderAdapter adapter)
	{
		this.adapter=adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int start = adapter.listView.getFirstVisiblePosition();
		int end = adapter.listView.getLastVisiblePosition();

		// Order indexes sit one row below list positions, matching getChildAt(index + 1 - start)
		// in playVoiceAt; e.g. first visible 3, last 8 and playPosition 2 counts as visible.
		if ((adapter.playPosition + 1 >= start) && (adapter.playPosition <= end)) {
			// playCount % 3 walks frames 0, 1, 2 in turn, e.g. counts 4 and 5 give frames 1 and 2.
			adapter.voiceHolder.voiceIcon.setBackgroundResource(adapter.playIcons[(adapter.playCount % 3)]);
			adapter.playCount += 1;
		} else {
			adapter.voiceHolder.voiceIcon.setBackgroundResource(adapter.playIcons[2]);
		}
		if (adapter.playFinished) {
			adapter.voiceHolder.voiceIcon.setBackgroundResource(adapter.playIcons[2]);
			adapter. canPlay = true;
		}
	}

}
