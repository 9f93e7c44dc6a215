/*
 * When the dialog's positive button is pressed, starts an ACTION_DIAL intent with a tel: URI. This
 * opens the dialer with the number filled in, without placing the call.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ServiceCallDialogListener implements DialogInterface.OnClickListener {
	final RegisterMainServiceDialogClickListener listener;

	ServiceCallDialogListener(RegisterMainServiceDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + "4000000000");
		Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
		listener.activity.startActivity(callIntent);
	}
}
