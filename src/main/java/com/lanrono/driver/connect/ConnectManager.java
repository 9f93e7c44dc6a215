/*
 * Wraps one JSON reply from the server: the constructor parses it into a ReturnMode and keeps its
 * action, and handleResult then decides what follows. A successful reply refreshes HomePageOne's
 * orders when a socket client exists and the push queue is not in the ISSUCESS state. If
 * HomePageOne has no instance, or the reply failed, it posts a driverinit request whose reply
 * DriverInitObserver handles.
 */
package com.lanrono.driver.connect;

import android.content.Context;
import android.os.Handler;

import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.status.DriverStatus;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.view.LifecycleCallback;

public class ConnectManager {
	private String action;
	private ReturnMode result;
	private SocketClient client;
	Context context;

	public ConnectManager(Context ctx, String json, SocketClient client) {
		this.client = client;

		context = ctx;
		if (json != null && !json.equals("")) {
			result = MessageBuilder.parseObject(json,
					ReturnMode.class);
			if (result != null) {
				AppConfig.logInfo("Connect", result.toString());
				this.action = result.getAction();
			}
		}
	}

	public String getAction() {
		return action != null ? action : "";
	}

	public ReturnMode getResult() {
		return result;
	}

	public void requestDriverInit() {
		String json = RequestBuilder.buildUserKeyRequest(
				AppContext.getUserKey(), AppContext.getDriverId());

		ApiRequestParams params = new ApiRequestParams();
		params.setVolleyEnabled(true);
		params.postRequest(AppContext.appContext, "driverinit", json,
				new DriverInitObserver(this));
	}

	LifecycleCallback idleListener = new IdleListener(this);
	public LifecycleCallback listener = new ConnectListener(this);

	/**
	 * Needs a reply that parsed in the constructor, because result stays null for a null, empty or
	 * unparsable json; calls on one manager run one at a time.
	 */
	public synchronized void handleResult() {
		if (result.getSuccess()) {
			if (AppContext.socketClient != null
					&& PushQueue.getInstance().getState() != DriverStatus.ISSUCESS) {
				if (HomePageOne.instance != null) {
					AppConfig.logError("Connect", "conte");
					try {
						HomePageOne.instance.refreshOrders(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					requestDriverInit();
				}

			}
		} else {
			requestDriverInit();
		}
	}

	Handler handler = new ConnectHandler(this);
}
