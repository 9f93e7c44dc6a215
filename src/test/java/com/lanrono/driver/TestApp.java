/*
 * Replaces the app's Application in tests. Before the real onCreate runs, it restarts the local
 * server so each test starts from a fresh back end. It also registers OpenUdidService's binder, so
 * that the app's bindService call reaches it. A server start failure aborts onCreate as an
 * unchecked exception.
 */
package com.lanrono.driver;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.OpenUdidService;

import org.robolectric.Robolectric;

import server.LocalServer;

/**
 * The app's own Application, in a host that gives it what a device would: the local back end
 * (fresh for each test) and a binding to the app's own OpenUdidService, which Robolectric can't
 * bind by itself.
 */
public class TestApp extends AppContext {

	@Override
	public void onCreate() {
		try {
			LocalServer.stop();
			LocalServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, OpenUdidService.class),
				Robolectric.setupService(OpenUdidService.class).onBind(new Intent()));
		super.onCreate();
	}
}
