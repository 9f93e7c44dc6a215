package com.lanrono.driver.activity;

import android.content.DialogInterface;

import com.lanrono.driver.util.PreferenceUtils;

/**
 * Dialog button handler: it writes an empty "mUserKey" preference through the login page context,
 * then dismisses the dialog.
 */
class LoginOkListener implements DialogInterface.OnClickListener {
    
	final Login login;	

	LoginOkListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				PreferenceUtils.putString(login.pageContext, "mUserKey","");	
				dialog.dismiss();
			}
		}
