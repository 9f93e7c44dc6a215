package com.lanrono.driver.activity;

class LoginRetryRunnable implements Runnable {
	
	final Login login;
	
	LoginRetryRunnable (Login login) {
		this.login = login;
	}
	
	@Override
	public void run() 
	{
		// Only hides the login loading state through dismissLoading.
		login.dismissLoading();
	}
}
