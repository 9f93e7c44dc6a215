/*
 * Handles the reply to one driver state change started by DriverInitPresenter.updateDriverState
 * and keeps the requested state code. On success it resets the PushQueue singleton, shows the
 * state text through the presenter's view and plays sound 3 for state 2, sound 6 otherwise. A
 * transport failure shows a toast, and a failed ReturnMode does nothing.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.net.NetManager;

import org.json.JSONObject;

class StateUpdateObserver implements NetManager.JSONObserver {
	final DriverInitPresenter presenter;
	private final int state;

	StateUpdateObserver(DriverInitPresenter driverInitPresenter, int state) {
		this.presenter = driverInitPresenter;
		this.state = state;
	}

	@Override
	public void success(String result) {
		

	}

	@Override
	public void failure(String error) {
		presenter.view.showToast(error);
	}

	@Override
	public void onstart() {

	}

	@Override
	public void success(JSONObject json) {
		ReturnMode returnMode = MessageBuilder.parseObject(json.toString(),
				ReturnMode.class);

		if (returnMode.getSuccess()) {
			PushQueue.getInstance().reset();
			presenter.view.showResult(state, presenter.stateHelper.getStateText(state));

			if (state == 2) {
				CommonUtils.playSound(AppContext.appContext, 3);
			} else {
				CommonUtils.playSound(AppContext.appContext, 6);
			}

		}

	}

}
