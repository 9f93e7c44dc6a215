/*
 * Bound service that hands each client an OpenUdidBinder serving this app's stored identifier.
 */
package com.lanrono.driver.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUdidService extends Service {

	@Override
	public IBinder onBind(Intent intent) {		
		return new OpenUdidBinder(this);
	}
	
}
