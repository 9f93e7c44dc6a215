/*
 * Keeps one NetCenter whose Volley request queue is built from the application-wide context, so
 * every caller of getInstance and init gets the same queue.
 */
package com.lanrono.driver.net;

import android.content.Context;

import com.lanrono.driver.app.AppContext;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetCenter {
	/**
	 * Volly请求队列
	 */
	private RequestQueue mRequestQueue;
	private static NetCenter mNetCenter;

	private NetCenter() {
		mRequestQueue = Volley.newRequestQueue(AppContext.appContext);
	}

	/**
	 * 
	 * 获取NetCenter实例
	 */
	public static NetCenter getInstance() {
		if (mNetCenter == null) {
			mNetCenter = new NetCenter();
		}
		return mNetCenter;
	}

	public RequestQueue init(Context context) {
		// The queue is already made in the constructor; this null branch only rebuilds it if the
		// field is null.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(AppContext.appContext);
		}
		return mRequestQueue;
	}

}
