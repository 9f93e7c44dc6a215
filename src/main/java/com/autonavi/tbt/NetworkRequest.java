/*
 * Describes one request: subclasses supply URL, headers, params and an optional body, while the
 * package-private fields hold millisecond timeouts (20 s by default) and a proxy.
 */
package com.autonavi.tbt;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;

public abstract class NetworkRequest {

	int connectTimeout = 20*1000;
	int socketTimeout = 20*1000;
	HttpHost proxy = null;
	int retryCount = 0;

	public abstract Map getHeaders();

	public abstract Map getParams();

	public abstract String getUrl();

	public abstract HttpEntity getEntity();

	public final void setProxy(HttpHost proxy) {
		this.proxy = proxy;
	}
	
}
