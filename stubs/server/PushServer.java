/*
 * PushServer: the app's push socket (127.0.0.1, port 1013), one JSON object per line both ways.
 * It greets each connection with "connect", binds the connection to a driver on
 * GetUserIdByKey (sending "kick" to an older connection of the same driver), answers the driver's
 * messages from the Store, answers the app's heartbeat "0" with "0", and carries the server's own
 * messages (PushDriver, CheckDriver, ...).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class PushServer {

	final Store store;
	private ServerSocket server;
	private Thread accept;
	final List<Conn> conns = new CopyOnWriteArrayList<Conn>();

	PushServer(Store store) {
		this.store = store;
		store.push = this;
	}

	void start(String host, int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(host, port));
		accept = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						Conn c = new Conn(server.accept());
						conns.add(c);
						Thread t = new Thread(c, "push-conn");
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "push-accept");
		accept.setDaemon(true);
		accept.start();
	}

	void stop() {
		try {
			server.close();
			accept.join(2000);
		} catch (Exception e) {
		}
		for (Conn c : conns)
			c.close();
	}

	boolean isConnected(int driverId) {
		for (Conn c : conns)
			if (c.driverId == driverId)
				return true;
		return false;
	}

	/** Sends one message to every connection of the driver; false when the driver has none. */
	boolean send(int driverId, String action, boolean success, String msg, Object data) {
		boolean sent = false;
		for (Conn c : conns)
			if (c.driverId == driverId) {
				c.send(line(action, success, msg, data));
				sent = true;
			}
		return sent;
	}

	static String line(String action, boolean success, String msg, Object data) {
		JSONObject o = Store.obj("Action", action, "Success", success, "Msg", msg);
		if (data != null)
			o.put("Data", data);
		return o.toJSONString();
	}

	/** The answer to one client line, or null for lines that are not messages (such as the heartbeat "0"). */
	String handle(Conn c, String text) {
		JSONObject msg;
		try {
			msg = JSON.parseObject(text);
		} catch (Exception e) {
			return null;
		}
		if (msg == null)
			return null;
		String action = msg.getString("action");
		JSONObject data = msg.getJSONObject("data");
		if (data == null)
			data = msg.getJSONObject("Data");
		if (action == null || data == null)
			return null;
		JSONObject p = data.getJSONObject("dicparam");
		if (p == null)
			p = new JSONObject();
		String key = p.getString("key") != null ? p.getString("key") : data.getString("userKey");
		JSONObject r;
		synchronized (store) {
			Store.Driver d = store.byKey(key);
			if (d == null)
				r = Store.reply(false, "AppKey错误", null);
			else if (action.equals("GetUserIdByKey")) {
				for (Conn old : conns)
					if (old != c && old.driverId == d.id) {
						old.send(line("kick", true, "您的账号已在别处登录", null));
						old.close();
					}
				c.driverId = d.id;
				r = Store.reply(true, "", Store.obj("userId", d.id));
			} else if (action.equals("UpdateDriverCoordinate")) {
				d.lng = Store.str(p, "lng");
				d.lat = Store.str(p, "lat");
				r = Store.reply(true, "", null);
			} else if (action.equals("OnClickOrder"))
				r = store.quote(d, p.getIntValue("demandId"), p.getString("money"));
			else if (action.equals("CheckOnTheBus"))
				r = store.board(store.driversOrder(d, p.getIntValue("orderId")), 1);
			else if (action.equals("CloseOrder"))
				r = store.close(store.driversOrder(d, p.getIntValue("orderId")), 1);
			else if (action.equals("GetOrderState"))
				r = store.orderState(d, p.getIntValue("orderId"));
			else
				r = Store.reply(false, "未知的请求", null);
			return line(action, r.getBooleanValue("Success"), r.getString("Msg"), r.get("Data"));
		}
	}

	class Conn implements Runnable {
		final Socket socket;
		private PrintWriter out;
		volatile int driverId;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
		}

		public void run() {
			try {
				send(line("connect", true, "", null));
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
						StandardCharsets.UTF_8));
				String text;
				while ((text = in.readLine()) != null) {
					text = text.trim();
					if (text.equals(""))
						continue;
					if (text.equals("0")) {
						send("0");
						continue;
					}
					String answer = handle(this, text);
					if (answer != null)
						send(answer);
				}
			} catch (IOException e) {
				// connection dropped
			} finally {
				close();
			}
		}

		synchronized void send(String line) {
			out.print(line + "\n");
			out.flush();
		}

		void close() {
			conns.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
