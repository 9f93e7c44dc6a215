/*
 * Tests NetworkManager and NaviHttpTask over real loopback sockets. Before each test an HttpServer
 * starts on a free port. Its one handler records every request's method, URI, two headers and body
 * into the received queue, then answers "got " plus that record, with status 404 for /missing.
 * Tests compare the returned bytes or the queued record, so any change in how requests are encoded
 * shows up as a string mismatch.
 */
package com.autonavi.tbt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map SDK's request layer against a local HTTP server that echoes what it received. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

	private HttpServer server;
	private String url;
	/** Each request as "METHOD uri|header X-INFO|header key|body". */
	private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back into url once the server
		// has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reads to the end of the stream so the whole body is consumed before the answer is
			// sent.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			String seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "|"
					+ exchange.getRequestHeaders().getFirst("X-INFO") + "|"
					+ exchange.getRequestHeaders().getFirst("key") + "|" + body.toString("UTF-8");
			received.add(seen);
			int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
			byte[] answer = ("got " + seen).getBytes("UTF-8");
			// Giving the exact length makes the client receive a fixed-length body rather than a
			// chunked one.
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** A caller's request: form params, or an entity when one is given. */
	static class FormRequest extends NetworkRequest {
		final String url;
		final Map params;
		final HttpEntity entity;

		FormRequest(String url, Map params, HttpEntity entity) {
			this.url = url;
			this.params = params;
			this.entity = entity;
		}

		@Override
		public Map getHeaders() {
			// Every request carries the header key=k1, which shows in the record's third field;
			// X-INFO is never set here, so that field reads null.
			Map headers = new HashMap();
			headers.put("key", "k1");
			return headers;
		}

		@Override
		public Map getParams() {
			return params;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public HttpEntity getEntity() {
			return entity;
		}
	}

	@Test
	public void postAndGetReturnTheServersAnswer() throws Exception {
		Map params = new HashMap();
		params.put("city", "重庆");
		// With no entity, POST sends the params as a UTF-8 form body; the same params go into the
		// query string for the GET below.
		byte[] posted = NetworkManager.getInstance().sendPost(new FormRequest(url + "/route", params, null));
		assertEquals("got POST /route|null|k1|city=%E9%87%8D%E5%BA%86", new String(posted, "UTF-8"));

		byte[] got = NetworkManager.getInstance().sendGet(new FormRequest(url + "/route", params, null));
		assertEquals("got GET /route?city=%E9%87%8D%E5%BA%86|null|k1|", new String(got, "UTF-8"));

		byte[] entity = NetworkManager.getInstance().sendPost(new FormRequest(url + "/raw", params,
				new org.apache.http.entity.StringEntity("body")));
		assertEquals("got POST /raw|null|k1|body", new String(entity, "UTF-8"));
	}

	@Test
	public void badRequestsThrowAndFailedAnswersGiveNull() throws Exception {
		try {
			// Invalid arguments throw NetworkException, while a 404 answer is reported by a null
			// return rather than thrown.
			NetworkManager.getInstance().sendPost(null);
			fail();
		} catch (NetworkException expected) {
			assertEquals("requeust is null", expected.getMessage());
		}
		try {
			NetworkManager.getInstance().sendGet(new FormRequest("", null, null));
			fail();
		} catch (NetworkException expected) {
			assertEquals("request url is empty", expected.getMessage());
		}
		assertNull(NetworkManager.getInstance().sendGet(new FormRequest(url + "/missing", null, null)));
	}

	@Test
	public void aFailedAnswerLeavesNoConnectionOpen() throws Exception {
		// A raw ServerSocket replaces HttpServer here so the test can read from the connection
		// itself after the 404 has been written.
		final ServerSocket plain = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		FutureTask<String> afterAnswer = new FutureTask<String>(() -> {
			try (Socket s = plain.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				// Skips the request line and headers up to the blank line; a GET sends no body
				// after it.
				while (!in.readLine().isEmpty())
					;
				s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 4\r\n\r\ngone".getBytes("UTF-8"));
				// If the client kept the socket open, the next readLine would block and then fail
				// after five seconds instead of returning null.
				s.setSoTimeout(5000);
				// null once the client has closed its end
				return in.readLine();
			}
		});
		new Thread(afterAnswer).start();
		assertNull(NetworkManager.getInstance().sendGet(
				new FormRequest("http://127.0.0.1:" + plain.getLocalPort() + "/missing", null, null)));
		assertNull(afterAnswer.get(10, TimeUnit.SECONDS));
		plain.close();
	}

	@Test
	public void navigationTaskPostsThroughThePoolWhichForgetsItWhenDone() throws Exception {
		byte[] body = "naviRequest".getBytes("UTF-8");
		// A fourth argument of 0 gives a POST of the body with the navigation query in the form;
		// the 1 used further down gives a plain GET with no body and no headers.
		NaviHttpTask post = new NaviHttpTask(null, RuntimeEnvironment.getApplication(), url + "/navi", 0, "route", 1, 0, body, body.length);
		// The polls below wait up to ten seconds because the task runs off the test thread.
		TaskPool pool = TaskPool.getInstance(5);
		pool.submit(post);
		String seen = received.poll(10, TimeUnit.SECONDS);
		assertTrue(seen, seen.startsWith("POST /navi|product=navi&version=V1.1.1&sdk=AMAP SDK Android NAVI 1.1.1&device="));
		assertTrue(seen, seen.endsWith("&package=com.example.lanrono_driver&act=route||naviRequest"));

		// Once it has run, the same task is no longer tracked and runs again.
		Thread.sleep(200);
		// The sleep before this submit lets the first run finish; the assertion then expects a
		// second request identical to the first.
		pool.submit(post);
		assertEquals(seen, received.poll(10, TimeUnit.SECONDS));

		pool.submit(new NaviHttpTask(null, RuntimeEnvironment.getApplication(), url + "/navi", 1, "route", 2, 0, body, body.length));
		assertEquals("GET /navi|null|null|", received.poll(10, TimeUnit.SECONDS));
	}
}
