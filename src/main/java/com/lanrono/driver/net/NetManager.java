/*
 * Sends JSON GET and POST calls through one shared AsyncHttpClient and reports each outcome to a
 * JSONObserver. onstart is called on the caller's thread before the request is queued; success or
 * failure follows later from the response handler. getInstance creates the single instance lazily,
 * and the constructor replaces the static client each time it runs. On POST, a response whose Msg
 * field is "AppKey错误" ends the session: the socket is closed, Login is opened, the stored key is
 * cleared, two services are stopped and the app exits.
 */
package com.lanrono.driver.net;

import android.content.Context;
import android.content.Intent;

import com.lanrono.driver.activity.Login;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.AppManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.server.PinCheService;
import com.lanrono.driver.util.PreferenceUtils;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetManager {
	/**
	 * Static and shared by every instance; constructing a new NetManager swaps in a fresh client
	 * for all later calls.
	 */
	static AsyncHttpClient client;
	public static NetManager netManager;

	/**
	 * 初始化网络
	 */
	public NetManager() {

		client = new AsyncHttpClient() {
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient http, HttpContext shared,
					HttpUriRequest request, String type, ResponseHandlerInterface handler, Context context) {
				// each request keeps its connection in a context of its own: in the shared one, a
				// request at the same time could read another's connection, already released
				return super.newAsyncHttpRequest(http, new SyncBasicHttpContext(shared), request, type, handler, context);
			}
		};

	}
	/**
	 * 获取实例
	 */
	public static NetManager getInstance() {
		if (netManager == null) {
			netManager = new NetManager();
			
		}
		return netManager;
	}

	/**
	 * get请求
	 * @param context 上下文
	 * @param url	请求地址
	 * @param params	获得到的参数
	 * @param observer	监听
	 */
	public void get(final Context context,String url, RequestParams params,
			final JSONObserver observer) {

		/**
		 * 回调监听通知
		 */
		observer.onstart();
		System.out.println("url->" + url);
		// AsyncHttpClient.get appends params to the URL as a query string.
		client.get(context, url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						System.out.println("result->" + "");
						try {
							// Only the first object of a JSON array reaches the observer; an empty
							// array throws JSONException, which is printed, and the observer then
							// gets neither success nor failure.
							observer.success(response.getJSONObject(0));
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						System.out.println("result->" + response.toString());
						observer.success(response);
						super.onSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// The status code, exception and error body are dropped; the observer
						// always receives the same fixed user-facing message.
						observer
								.failure("网络异常，请稍后重试");
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

					}

				});
	}
	/**
	 * post请求
	 * @param context 上下文
	 * @param url	请求地址
	 * @param params	获得到的参数
	 * @param observer	监听
	 */
	public void post(final Context context, String url,
			RequestParams params, final JSONObserver observer) {
		observer.onstart();
		AppConfig.logDebug("msg", params.toString());
		
		// params go in the request body as form data.
		client.post(context, url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The observer is told first, so the caller handles the response even when
						// the AppKey check below then tears the session down.
						observer.success(response);

						try {
							// A response without a Msg field throws JSONException here; it is
							// printed and control falls through to the logging and super call.
							if (response.getString("Msg")
									.equals("AppKey错误")) {

								try {
									if (AppContext.socketClient != null) {
										AppContext.socketClient.closeConnection();
									}
									Intent intent = new Intent(context,
											Login.class);
									intent.putExtra("exit", 1000);
									// Needed because context may not be an Activity, and starting
									// an activity from any other context requires a new task.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
									// Empties the saved "mUserKey" preference before the
									// background services are stopped.
									PreferenceUtils.putString(context, "mUserKey", "");
									context.stopService(new Intent(context,
											PinCheService.class));
									context.stopService(new Intent(context,
											MessageService.class));
									AppManager.getInstance().exit();
									// Skips the logging and super call; if any step above throws,
									// the exception is printed and execution continues past the
									// check.
									return;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						AppConfig.logDebug("msg", response.toString());
						super.onSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						observer
								.failure("网络异常，请稍后重试");
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// Reached when the body is not parseable JSON; the raw text is passed to
						// the String form of success.
						observer.success(responseString);
						AppConfig.logDebug("msg", responseString);

						super.onSuccess(statusCode, headers, responseString);
					}

				});
	}

	/**
	 * 接口监听
	 */
	public interface JSONObserver {
		/**
		 * success comes in two forms: JSONObject for a parsed JSON body, String for a plain-text
		 * body, which only post delivers.
		 */
		void onstart();

		void success(String result);

		void success(JSONObject result);

		void failure(String error);

	}

}
