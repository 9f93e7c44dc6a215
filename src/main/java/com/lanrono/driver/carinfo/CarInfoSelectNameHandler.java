/*
 * Handler bound to the second car selection screen; handleMessage hands each message straight to
 * the base Handler, adding no screen-specific effect.
 */
package com.lanrono.driver.carinfo;

import android.os.Handler;
import android.os.Message;

class CarInfoSelectNameHandler extends Handler {
    final CarInfoSelectName activity;

    CarInfoSelectNameHandler(CarInfoSelectName activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);

    }
}
