package com.lanrono.driver.activity;

import android.content.DialogInterface;

import com.lanrono.driver.util.PreferenceUtils;

/**
 * Dialog button handler that clears the "mUserKey" preference through the login page's context and
 * then dismisses the dialog.
 */
class LoginDismissListener implements DialogInterface.OnClickListener {
    
	final Login login;	

	LoginDismissListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				PreferenceUtils.putString(login.pageContext, "mUserKey","");	
				dialog.dismiss();
			}
		}
