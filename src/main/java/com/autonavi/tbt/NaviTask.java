/*
 * Holds everything one navigation request needs so that a subclass can send it when TaskPool runs
 * the task. PoolTask.run calls runTask, which does nothing at this level.
 */
package com.autonavi.tbt;

import android.content.Context;

public class NaviTask extends PoolTask {

	/**
	 * Public, unlike the other fields, so code outside this package can reach the callback passed
	 * in.
	 */
	public com.amap.api.navi.i callback;
	String url = null;
	int requestType = 0;
	String action = null;
	int sequence = 0;
	int mode = 0;
	byte body[] = null;
	NetworkManager networkManager = null;
	Context context = null;

	public NaviTask(com.amap.api.navi.i callback, Context context,	String url, int requestType, String action, int sequence, int mode, byte body[], int length){
		this.callback = callback;
		this.url = url;
		this.requestType = requestType;
		this.action = action;
		this.sequence = sequence;
		this.mode = mode;
		// The body is stored by reference. networkManager is obtained when the task is built, not when it runs.
		this.body = body;
		this.networkManager = NetworkManager.getInstance(false);
		this.context = context;
	}

	/**
	 * Empty here. NaviHttpTask overrides it to send the request.
	 */
	@Override
	public void runTask() {

	}
}
