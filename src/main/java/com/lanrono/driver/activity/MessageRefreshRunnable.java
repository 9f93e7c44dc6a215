package com.lanrono.driver.activity;

/**
 * Resets MessageCenter.page to 1, requests the first page, then calls onLoadComplete, so
 * MessageLoadObserver builds a new adapter instead of appending.
 */
class MessageRefreshRunnable implements Runnable {
	
	final MessageCenter messageCenter;
	
	MessageRefreshRunnable (MessageCenter messageCenter) {
		this.messageCenter = messageCenter;
	}
	
	@Override
	public void run() {
		messageCenter.page = 1;
		messageCenter.loadMessages(messageCenter.page);
		messageCenter.onLoadComplete();
	}
}
