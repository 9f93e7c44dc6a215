/*
 * Wraps Apache HttpClient to run one GET or POST and return the response body as bytes. The
 * constructor fixes the connect and read timeouts and an optional proxy. When asked, it also adds
 * an https scheme backed by a TlsSocketFactory on an empty key store. executeGet turns a Map into
 * a query string, and executePostForm turns one into a form body before handing it to executePost.
 * A body is returned only for status 200, after which the static listener is told of success; any
 * other status or failure leaves the method as a NetworkException.
 */
package com.autonavi.tbt;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	/**
	 * Built once in the constructor and used by every execute call on this instance;
	 * NetworkManager makes a new requester for each request, so each call gets its own client.
	 */
	private HttpClient client;
	/**
	 * Static, so one listener is shared by all requesters; it is called only after a 200 body has
	 * been read in full, never on failure.
	 */
	private static NetworkListener listener;

	HttpRequester(int timeoutConnection, int timeoutSocket, HttpHost proxy) {
		// Plain-HTTP client with no custom SSL scheme; this is the constructor NetworkManager's
		// send methods use.
		this(timeoutConnection, timeoutSocket, proxy, false);
	}

	HttpRequester(int timeoutConnection, int timeoutSocket, HttpHost proxy,
			boolean installSsl) {
		// 设置超时时间和socket
		HttpParams httpParams = new BasicHttpParams();
		// Both timeouts are in milliseconds; NetworkRequest defaults give 20000 for each.
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		if (installSsl) {
			SSLSocketFactory ssl = null;
			try {
				KeyStore initKeyStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				// Loading with a null stream creates an empty key store, which is what the socket
				// factory is built from.
				initKeyStore.load(null, null);

				ssl = new TlsSocketFactory(initKeyStore);
				ssl.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			if (null != ssl) {
				schemeRegistry.register(new Scheme("https", ssl, 443));
			}
			ThreadSafeClientConnManager threadSafeConnManager = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);
			client = new DefaultHttpClient(threadSafeConnManager, httpParams);
		} else {
			client = new DefaultHttpClient(httpParams);
		}
		// The proxy becomes the default route for every request this client sends.
		if (proxy != null) {
			client.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	/**
	 * 执行Get请求
	 * 
	 * @param headers
	 *            请求头
	 * @param params
	 *            请求参数
	 * @throws NetworkException
	 */
	byte[] executeGet(String url, Map headers, Map params)
			throws NetworkException {
		try {
			// Casting each entry to String keys and values fails with ClassCastException on other
			// types, which ends in the Throwable branch.
			List<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
			if (params != null) {
				for (Object o : params.entrySet()) {
					Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
					parameters.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
			}
			StringBuffer sb = new StringBuffer();
			sb.append(url);
			if (parameters.size() > 0) {
				sb.append("?").append(URLEncodedUtils.format(parameters, HTTP.UTF_8));
			}
			HttpGet get = new HttpGet(sb.toString());

			if (headers != null) {
				for (Object o : headers.entrySet()) {
					Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
					// addHeader appends, so a key already set by the client is sent twice rather
					// than replaced.
					get.addHeader(entry.getKey(), entry.getValue());
				}
			}

			HttpResponse response = client.execute(get);
			StatusLine statusLine = response.getStatusLine();
			int responseCode = statusLine.getStatusCode();
			// Only exactly 200 counts as success; any other code, including other 2xx codes, takes
			// the failure path below.
			if (responseCode == 200) {
				byte[] buf = EntityUtils.toByteArray(response.getEntity());
				if (listener != null) {
					listener.onSuccess();
				}
				return buf;
			}
			// The per-call client is shut down, which closes the connection the unread answer holds.
			client.getConnectionManager().shutdown();
			throw new NetworkException("网络异常原因："
					+ statusLine.getReasonPhrase() + " 网络异常状态码："
					+ responseCode);
		} catch (MalformedURLException e) {
			// Each known failure maps to a fixed message and the cause is not attached;
			// SocketTimeoutException and ConnectTimeoutException are IOException subclasses, so
			// they must stay above the IOException catch.
			throw new NetworkException("url异常 - MalformedURLException");
		} catch (UnknownHostException e) {
			throw new NetworkException("未知主机 - UnKnowHostException");
		} catch (SocketException e) {
			throw new NetworkException("socket 连接异常 - SocketException");
		} catch (SocketTimeoutException e) {
			throw new NetworkException("socket 连接超时 - SocketTimeoutException");
		} catch (ConnectTimeoutException e) {
			throw new NetworkException("http连接失败 - ConnectionException");
		} catch (IOException e) {
			throw new NetworkException("IO 操作异常 - IOException");
		} catch (Throwable e) {
			// Also catches runtime errors such as a bad URL rejected by the HttpGet constructor.
			e.printStackTrace();
			throw new NetworkException("未知的错误");
		}
	}

	/**
	 * 执行基本的post请求
	 * 
	 * @param entity
	 *            请求参数体
	 */
	byte[] executePost(String url, Map headers, HttpEntity entity)
			throws NetworkException {
		try {
			HttpPost post = new HttpPost(url);

			if (headers != null) {
				for (Object o : headers.entrySet()) {
					Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
					post.addHeader(entry.getKey(), entry.getValue());
				}
			}
			// A null entity sends the POST with no body.
			if (entity != null) {
				post.setEntity(entity);
			}

			HttpResponse response = client.execute(post);
			StatusLine statusLine = response.getStatusLine();
			int responseCode = statusLine.getStatusCode();
			if (responseCode == 200) {
				byte[] buf = EntityUtils.toByteArray(response.getEntity());
				if (listener != null) {
					listener.onSuccess();
				}
				return buf;
			}
			// The per-call client is shut down, which closes the connection the unread answer holds.
			client.getConnectionManager().shutdown();
			throw new NetworkException("网络异常原因："
					+ statusLine.getReasonPhrase() + " 网络异常状态码："
					+ responseCode);
		} catch (MalformedURLException e) {
			throw new NetworkException("url异常 - MalformedURLException");
		} catch (UnknownHostException e) {
			throw new NetworkException("未知主机 - UnKnowHostException");
		} catch (SocketException e) {
			throw new NetworkException("socket 连接异常 - SocketException");
		} catch (SocketTimeoutException e) {
			throw new NetworkException("socket 连接超时 - SocketTimeoutException");
		} catch (ConnectTimeoutException e) {
			throw new NetworkException("http连接失败 - ConnectionException");
		} catch (IOException e) {
			throw new NetworkException("IO 操作异常 - IOException");
		} catch (Throwable e) {
			e.printStackTrace();
			throw new NetworkException("未知的错误");
		}
	}

	byte[] executePostForm(String url, Map headers, Map params)
			throws NetworkException {

		try {
			// A null params map posts no body, while an empty map posts an empty form body with
			// the form content type.
			UrlEncodedFormEntity entity = null;
			if (params != null) {
				List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
				for (Object o : params.entrySet()) {
					Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
					parameters.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				entity = new UrlEncodedFormEntity(parameters, HTTP.UTF_8);
				return executePost(url, headers, entity);
			}
			return executePost(url, headers, null);
		} catch (NetworkException e) {
			// Rethrown unchanged so the specific message from executePost is not replaced by the
			// generic one below; the generic branch covers encoding and cast failures while
			// building the form.
			throw e;
		} catch (Throwable e) {
			throw new NetworkException("未知的错误");
		}
	}
}
