/*
 * Closes the dialog, opens CancelOrder with the owner's order id under the "orderid" extra, and
 * finishes the owner so it is not left behind CancelOrder.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CancelOrderListener implements DialogInterface.OnClickListener {
	final GetCaseSuccess owner;

	CancelOrderListener(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {	
		dialog.cancel();
		Intent intent = new Intent(owner.context, CancelOrder.class);
		intent.putExtra("orderid", owner.orderId);
		owner.startActivity(intent);
		owner.finish();		
	}
	
}
