/*
 * Receives socket replies by numeric operate code, plus connection state changes.
 */
package com.lanrono.driver.connect;

import com.lanrono.driver.bean.ReturnMode;

public interface MessageListener {
	public void onResponse(int operateCode, ReturnMode mode);

	public void onConnectionChange(boolean connected);
}
