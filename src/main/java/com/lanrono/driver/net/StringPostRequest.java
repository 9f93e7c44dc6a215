/*
 * Volley POST request returning the body as a String, whose form fields come from setParams and
 * are encoded as UTF-8.
 */
package com.lanrono.driver.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class StringPostRequest extends StringRequest {
	private final String ENCODEING = "UTF-8";
	/**
	 * post请求参数
	 */
	private Map params;

	public StringPostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
	}

	@Override
	protected String getParamsEncoding() {
		return ENCODEING;
	}

	@Override
	protected Map getParams() throws AuthFailureError {

		// Without setParams, Volley's default of no parameters applies.
		return params == null ? super.getParams() : params;
	}
	
	public void setParams(Map params) {
		this.params = params;
	}

}
