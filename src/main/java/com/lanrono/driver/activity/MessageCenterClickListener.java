package com.lanrono.driver.activity;

import android.view.View;

/**
 * Click handler that marks all messages read. It acts only once the adapter exists, which
 * MessageLoadObserver creates when page 1 has data.
 */
class MessageCenterClickListener implements View.OnClickListener {
	
	final MessageCenter messageCenter;
	
	MessageCenterClickListener (MessageCenter messageCenter) {
		this.messageCenter = messageCenter;
	}

	@Override
	public void onClick(View v)
	{
		if (null != messageCenter.adapter)
		{
			messageCenter.markAllRead();
		}
	}
}
