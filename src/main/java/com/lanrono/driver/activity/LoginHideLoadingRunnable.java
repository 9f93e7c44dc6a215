/*
 * Runnable that holds a Login screen so its loading indicator can be hidden from a posted or
 * delayed task.
 */
package com.lanrono.driver.activity;

class LoginHideLoadingRunnable implements Runnable {
	
	final Login login;
	
	LoginHideLoadingRunnable (Login login) {
		this.login = login;
	}
	
	@Override
	public void run() 
	{
		// Only hides the login loading state through dismissLoading.
		login.dismissLoading();
	}
}
