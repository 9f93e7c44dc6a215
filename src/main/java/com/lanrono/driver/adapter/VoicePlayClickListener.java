/*
 * Row tap handler that starts an order's voice playback through playVoiceAt, only while canPlay is
 * true.
 */
package com.lanrono.driver.adapter;

import android.view.View;

class VoicePlayClickListener implements View.OnClickListener
{
	final OrderAdapter adapter;
	private final int position;
	
	VoicePlayClickListener(OrderAdapter adapter,int posi)
	{
		this.adapter=adapter;
		this.position=posi;
	}
	
	@Override
	synchronized public void onClick(View v) {
		if (this.adapter.canPlay)
			this.adapter.playVoiceAt(this.position);
		
	}

}
