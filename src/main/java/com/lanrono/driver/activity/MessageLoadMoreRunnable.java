package com.lanrono.driver.activity;

/**
 * Raises MessageCenter.page by one, requests that page, then calls onLoadComplete. The counter
 * moves before the reply arrives.
 */
class MessageLoadMoreRunnable implements Runnable {
	
	final MessageCenter messageCenter;
	
	MessageLoadMoreRunnable (MessageCenter messageCenter) {
		this.messageCenter = messageCenter;
	}
	
	@Override
	public void run() {
		messageCenter.page++;
		messageCenter.loadMessages(messageCenter.page);
		messageCenter.onLoadComplete();
	}
}
