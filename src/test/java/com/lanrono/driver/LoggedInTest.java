/*
 * Before each test, socket listeners and the cached personInfo are cleared so nothing left from an
 * earlier test answers or is reused, then the fixed driver is registered and logged in.
 */
package com.lanrono.driver;

import android.app.Activity;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.SocketClient;

import org.junit.Before;

/** Tests of the driver's own pages: each starts with a registered driver logged in, as the app leaves one. */
public abstract class LoggedInTest extends AppTest {

	static final String MOBILE = "13800000016", PASSWORD = "123456";

	@Before
	public void loggedIn() throws Exception {
		SocketClient.listeners.clear();
		AppContext.personInfo = null;
		registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
