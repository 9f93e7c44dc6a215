/*
 * Volley request that decodes the response body with the charset named in its headers, parses it
 * into a JSONObject and hands it to the listener. It defaults to POST, and form parameters set
 * through setParams replace Volley's own getParams result.
 */
package com.lanrono.driver.net;

import com.lanrono.driver.app.AppConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络post请求
 *
 */
public class NetRequestParser extends Request {
	private Map params;
	Response.ErrorListener merrorListener;
	private final Response.Listener mListener;

	public NetRequestParser(String url, Response.Listener listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, listener, errorListener);
	}

	public NetRequestParser(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.mListener = listener;
		this.merrorListener = errorListener;
	}

	@Override
	protected void deliverResponse(Object response) {
		// Volley calls this generic form; parseNetworkResponse only ever succeeds with a
		// JSONObject, so the cast holds.
		deliverResponse((JSONObject) response);
	}

	/**
	 * 返回数据给监听
	 *
	 */
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}

	@Override
	protected Map getParams() throws AuthFailureError {

		// With no params set, Volley's default (no body parameters) is used.
		return params == null ? super.getParams() : params;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {

		try {
			try {

				JSONObject jsonObject;

				// The body is decoded twice, once for the log line and once for parsing.
				AppConfig.logInfo("NetWorkData", new String(response.data, HttpHeaderParser.parseCharset(response.headers) ));
				jsonObject = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));

				// The cache entry is derived from the response headers, so Volley can serve it
				// from cache when they allow.
				return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
			} catch (JSONException e) {
				// Malformed JSON and, below, an unknown charset both become ParseError, which
				// Volley routes to the error listener.
				return Response.error(new ParseError(response));
			}
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(response));
		}

	}
}
