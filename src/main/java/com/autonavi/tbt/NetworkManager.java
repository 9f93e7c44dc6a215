/*
 * Lazily created singleton that validates a NetworkRequest and runs it synchronously through a
 * fresh HttpRequester, using a POST or GET chosen by the caller. Once the request is valid,
 * failures are printed and returned as a null body rather than thrown.
 */
package com.autonavi.tbt;

import android.os.Handler;
import android.os.Looper;

public class NetworkManager {

	private TaskPool taskPool;
	private Handler handler;

	/**
	 * Set by the first getInstance call; the initTaskPool and size of later calls are ignored.
	 */
	private static NetworkManager instance;

	/**
	 * 请求的缓存队列大小
	 * 
	 * @param size
	 */
	private NetworkManager(boolean initTaskPool, int size) {
		try {
			if (initTaskPool) {
				taskPool = TaskPool.getInstance(size);
			}
			// A thread with no Looper gets a handler bound to the main looper; otherwise the
			// handler uses the calling thread's looper.
			if (Looper.myLooper() == null) {
				handler = new ResponseHandler(this, Looper.getMainLooper());
			} else {
				handler = new ResponseHandler(this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static NetworkManager getInstance() {
		return getInstance(true, 5);
	}

	public static NetworkManager getInstance(boolean initTaskPool) {
		return getInstance(initTaskPool, 5);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; if construction throws,
	 * null is returned and the next call tries again.
	 */
	private static synchronized NetworkManager getInstance(
			boolean initTaskPool, int size) {
		try {
			if (instance == null) {
				instance = new NetworkManager(initTaskPool, size);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return instance;
	}

	private byte[] postRequest(NetworkRequest request, HttpRequester requester) {
		byte[] bytes = null;
		try {
			// With no raw entity the params are sent as a UTF-8 form; otherwise the entity is sent
			// and the params are not used.
			if (request.getEntity() == null) {
				bytes = requester.executePostForm(request.getUrl(),
						request.getHeaders(), request.getParams());
			} else {
				bytes = requester.executePost(request.getUrl(),
						request.getHeaders(), request.getEntity());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bytes;
	}

	private byte[] getRequest(NetworkRequest request, HttpRequester requester) {
		byte[] bytes = null;
		try {
			bytes = requester.executeGet(request.getUrl(),
					request.getHeaders(), request.getParams());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	private void validateRequest(NetworkRequest request) throws NetworkException {
		if (request == null) {
			throw new NetworkException("requeust is null");
		}
		// Rejects null and empty URLs before any client is built; this is the only
		// NetworkException that reaches the caller.
		if (request.getUrl() == null || "".equals(request.getUrl())) {
			throw new NetworkException("request url is empty");
		}
	}

	public byte[] sendPost(NetworkRequest request) throws NetworkException {
		byte[] bytes = null;
		validateRequest(request);
		try {
			// Returns null on any network or HTTP failure, so callers must null-check the result.
			HttpRequester requester = new HttpRequester(request.connectTimeout,
					request.socketTimeout, request.proxy);
			bytes = postRequest(request, requester);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public byte[] sendGet(NetworkRequest request) throws NetworkException {
		byte[] bytes = null;
		validateRequest(request);
		try {
			HttpRequester requester = new HttpRequester(request.connectTimeout,
					request.socketTimeout, request.proxy);
			bytes = getRequest(request, requester);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bytes;
	}

}
