/*
 * Runnable that has a CheckOrderAdapter download voice data, passing it the order's end address.
 */
package com.lanrono.driver.adapter;

import com.lanrono.driver.bean.OrderCheckMode;

import java.io.IOException;

class DownloadVoiceTask implements Runnable
{
	final CheckOrderAdapter adapter;
	private final OrderCheckMode order;
	
	DownloadVoiceTask(CheckOrderAdapter adapter,OrderCheckMode order)
	{
		this.adapter=adapter;
		this.order=order;
	}
	@Override
	public void run() {
		try {
			this.adapter.downloadVoice(order.getEndAddress());
		} catch (IOException e) {
			// An IOException is only printed, so the caller is not told that the download failed.
			e.printStackTrace();
		}
	}
}
