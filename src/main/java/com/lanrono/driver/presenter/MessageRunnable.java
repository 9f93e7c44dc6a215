/*
 * Runnable that, when run, sends its stored message over the shared socket client and does nothing
 * if no client exists.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.app.AppContext;

class MessageRunnable implements Runnable {
	MessageRunnable(PricePresenter pricePresenter, String message) {
		this.estimator = pricePresenter;
		this.message = message;
	}

	final PricePresenter estimator;
	private final String message;

	@Override
	public void run() {

		if (AppContext.socketClient!=null) {
			AppContext.socketClient.sendMessage(message);
		}

	}

}
