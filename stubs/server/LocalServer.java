/*
 * LocalServer: a small working replacement for the app's back end, bound to 127.0.0.1 with its
 * state in memory. HTTP on port 8090: /api (the app's actions, see Api), /web/... (the pages the
 * WebViews load), /files/... (uploaded pictures) and /test/... (the passenger's side and the
 * payment and SMS services, for a tester). The push socket on port 1013 is PushServer.
 * Run: main (blocks), or start()/stop() in-process from tests; start() returns the Store.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class LocalServer {

	public static final String HOST = "127.0.0.1";
	public static final int HTTP_PORT = 8090, PUSH_PORT = 1013;

	private static HttpServer http;
	private static ExecutorService pool;
	private static PushServer push;
	private static Store store;

	/** The pages under /web, by path, with their titles. */
	static final Map<String, String> PAGES = new LinkedHashMap<String, String>();
	static {
		PAGES.put("/service/activity.html", "充值活动");
		PAGES.put("/service/money.html", "钱包说明");
		PAGES.put("/service/award.html", "推广奖励");
		PAGES.put("/service/pinche.html", "拼车活动");
		for (int i = 0; i < Store.TITLES.length; i++)
			PAGES.put("/vip/vip" + (i + 1) + ".html", Store.TITLES[i] + "特权");
		PAGES.put("/vip/punish.html", "处罚规则");
		PAGES.put("/vip/reward.html", "奖励规则");
		PAGES.put("/vip/reason.html", "处罚原因");
		PAGES.put("/more/about.aspx", "关于我们");
		PAGES.put("/more/agreement.aspx", "用户协议");
		PAGES.put("/download.aspx", "下载蓝诺拼车");
		PAGES.put("/pay/alipay.html", "支付宝网页支付");
		PAGES.put("/recommend.html", "推广赚钱");
		PAGES.put("/role.html", "活动规则");
		PAGES.put("/app/page/template/together.aspx", "用户协议");
	}

	/** A file part of a multipart request. */
	static class Upload {
		final String filename;
		final byte[] content;

		Upload(String filename, byte[] content) {
			this.filename = filename;
			this.content = content;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			public void run() {
				stop();
			}
		}));
		System.out.println("LocalServer: http://" + HOST + ":" + HTTP_PORT + "/api, push socket " + HOST + ":"
				+ PUSH_PORT);
		Thread.currentThread().join();
	}

	/** Starts both servers with an empty state (once; later calls return the running Store). */
	public static synchronized Store start() throws IOException {
		if (store != null)
			return store;
		String base = "http://" + HOST + ":" + HTTP_PORT;
		final Store s = new Store(base + "/web", base + "/files");
		push = new PushServer(s);
		push.start(HOST, PUSH_PORT);
		http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		final Api api = new Api(s);
		http.createContext("/api", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> fields = new LinkedHashMap<String, String>();
				Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
				readForm(ex, fields, uploads);
				String action = fields.containsKey("action") ? fields.get("action") : "";
				JSONObject r;
				try {
					r = JSON.parseObject(fields.get("data"));
				} catch (Exception e) {
					r = null;
				}
				synchronized (s) {
					send(ex, 200, "application/json", json(api.handle(action, r == null ? new JSONObject() : r, uploads)));
				}
			}
		});
		http.createContext("/web", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath().substring("/web".length());
				if (path.startsWith("/img/") && path.endsWith(".png")) {
					BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
					for (int x = 0; x < 64; x++)
						for (int y = 0; y < 32; y++)
							image.setRGB(x, y, 0xe52f17);
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					ImageIO.write(image, "png", png);
					send(ex, 200, "image/png", png.toByteArray());
					return;
				}
				String title = PAGES.get(path);
				if (title == null) {
					send(ex, 404, "text/html; charset=utf-8", page("页面不存在", "").getBytes(StandardCharsets.UTF_8));
					return;
				}
				String body = "";
				if (path.equals("/pay/alipay.html")) {
					Map<String, String> q = new LinkedHashMap<String, String>();
					parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
					// The Alipay web payment page is only imitated here: it shows the order number
					// and amount from the query and takes no payment, unlike Alipay's real web
					// payment.
					body = "<p>订单号：" + escape(q.get("order")) + "</p><p>金额：" + escape(q.get("money")) + "元</p>";
				}
				if (path.equals("/recommend.html")) { // the share link that the app's ExtendWebViewClient catches
					Map<String, String> q = new LinkedHashMap<String, String>();
					parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
					body = "<a href=\"http://aapinchesharedriver/shareWeiXin:" + s.web + "/download.aspx?phone="
							+ escape(q.get("phone")) + "\">分享到微信</a>";
				}
				send(ex, 200, "text/html; charset=utf-8", page(title, body).getBytes(StandardCharsets.UTF_8));
			}
		});
		http.createContext("/Pushmoey.ashx", new HttpHandler() { // ExtendWebView's share reward
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> q = new LinkedHashMap<String, String>();
				readForm(ex, q, new LinkedHashMap<String, Upload>());
				JSONObject r = "AddWeChatshare".equals(q.get("method")) ? s.weChatShare(q.get("phone"))
						: Store.reply(false, "", "未知的请求");
				send(ex, 200, "application/json", json(r));
			}
		});
		http.createContext("/files", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] content;
				synchronized (s) {
					content = s.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
				}
				if (content == null)
					send(ex, 404, "text/plain", new byte[0]);
				else
					send(ex, 200, "image/jpeg", content);
			}
		});
		http.createContext("/test", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> p = new LinkedHashMap<String, String>();
				readForm(ex, p, new LinkedHashMap<String, Upload>());
				synchronized (s) {
					JSONObject r;
					try {
						r = test(s, ex.getRequestURI().getPath().substring("/test/".length()), p);
					} catch (RuntimeException e) {
						r = Store.reply(false, String.valueOf(e), null);
					}
					send(ex, 200, "application/json", json(r));
				}
			}
		});
		http.start();
		return store = s;
	}

	public static synchronized void stop() {
		if (store == null)
			return;
		http.stop(0);
		pool.shutdownNow();
		push.stop();
		store = null;
	}

	/** The running server's state, or null when stopped. */
	public static synchronized Store store() {
		return store;
	}

	/** The tester's calls: /test/NAME with query or form parameters. */
	static JSONObject test(Store store, String name, Map<String, String> p) {
		if (name.equals("sms")) {
			String code = store.lastSmsCode(p.get("mobile"));
			return code == null ? Store.reply(false, "没有发给该手机的验证码", null)
					: Store.reply(true, "", Store.obj("mobile", p.get("mobile"), "code", code));
		}
		if (name.equals("demand"))
			return store.createDemand(p);
		if (name.equals("demandstate"))
			return store.demandState(Integer.parseInt(p.get("id")));
		if (name.equals("choose")) {
			int driver = p.containsKey("driver") ? Integer.parseInt(p.get("driver"))
					: store.byMobile(p.get("mobile")) == null ? 0 : store.byMobile(p.get("mobile")).id;
			return store.chooseDriver(Integer.parseInt(p.get("demand")), driver);
		}
		if (name.equals("board"))
			return store.passengerBoard(Integer.parseInt(p.get("order")));
		if (name.equals("close"))
			return p.containsKey("demand") ? store.cancelDemand(Integer.parseInt(p.get("demand")))
					: store.passengerClose(Integer.parseInt(p.get("order")));
		if (name.equals("pay"))
			return store.passengerPay(Integer.parseInt(p.get("order")), Integer.parseInt(Store.get(p, "payType", "1")));
		if (name.equals("topup"))
			return store.markTopUpPaid(p.get("order"));
		if (name.equals("review"))
			return store.review(p.get("mobile"), p.get("what"), Integer.parseInt(Store.get(p, "status", "2")),
					p.get("cause"));
		if (name.equals("voucher"))
			return store.addVoucher(p.get("mobile"), Double.parseDouble(p.get("money")));
		if (name.equals("driver"))
			return store.driverState(p.get("mobile"));
		if (name.equals("clearmessages"))
			return store.clearMessages(p.get("mobile"));
		return Store.reply(false, "未知的测试调用：" + name, null);
	}

	static byte[] json(JSONObject o) {
		return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + "; charset=utf-8" : type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Query, then urlencoded or multipart body, into fields (text) and uploads (file parts). */
	static void readForm(HttpExchange ex, Map<String, String> fields, Map<String, Upload> uploads) throws IOException {
		parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;)
			buffer.write(chunk, 0, n);
		byte[] body = buffer.toByteArray();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type != null && type.startsWith("multipart/form-data") && boundary.find())
			parseMultipart(body, boundary.group(1), fields, uploads);
		else
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
	}

	static void parseUrlEncoded(String text, Map<String, String> fields) throws IOException {
		if (text == null || text.equals(""))
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Upload> uploads) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-'))
				break;
			start += 2;
			int next = indexOf(body, delimiter, start);
			int headerEnd = indexOf(body, blank, start);
			if (next < 0 || headerEnd < 0 || headerEnd > next)
				break;
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
			Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
			Matcher filename = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				if (filename.find())
					uploads.put(name.group(1), new Upload(filename.group(1), content));
				else
					fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
