/*
 * Cancels the shared toast when run after showToast's delay.
 */
package com.lanrono.driver.app;

class ToastDismisser implements Runnable {
	
	@Override
	public void run() {
		AppContext.toast.cancel();
	}
}
