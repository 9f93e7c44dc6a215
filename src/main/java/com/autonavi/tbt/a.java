package com.autonavi.tbt;

import android.content.Context;

public class a extends af {

	public com.amap.api.navi.i a;
	String b = null;
	int c = 0;
	String d = null;
	int e = 0;
	int f_2 = 0;
	byte g[] = null;
	NetworkManager h = null;
	Context i = null;

	public a(com.amap.api.navi.i callback, Context context,	String url, int requestType, String action, int sequence, int mode, byte body[], int length){
		this.a = callback;
		this.b = url;
		this.c = requestType;
		this.d = action;
		this.e = sequence;
		this.f_2 = mode;
		// The body is stored by reference. h is obtained when the task is built, not when it runs.
		this.g = body;
		this.h = NetworkManager.getInstance(false);
		this.i = context;
	}

	/**
	 * Empty here. b overrides it to send the request.
	 */
	@Override
	public void a() {

	}
}
