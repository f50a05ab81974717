// 替身服务器：代替本应用访问的爬虫服务器（spider）、升级服务器（update）和各部门网站（验证码、申请表单），
// 数据取自 stubs/server/data 中的文件（系统属性 stubs.data 可另指目录）；文本中的 ${server} 换成 base()。
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {
	private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();
	private static final String DOC = "办事指南.doc";
	private final int requested;
	private final HttpServer http;
	private final ExecutorService pool;
	private final File data = new File(System.getProperty("stubs.data", "stubs/server/data"));
	/** 最近一次申请表单收到的 name=value 行 */
	public volatile String received;

	private StandInServer(int port) throws IOException {
		requested = port;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", ex -> {
			try {
				route(ex);
			} catch (Exception e) {
				send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		});
		http.start();
	}

	public static synchronized StandInServer start(int port) {
		StandInServer s = RUNNING.get(port);
		if (s == null) {
			try {
				s = new StandInServer(port);
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server on port " + port, e);
			}
			RUNNING.put(port, s);
		}
		return s;
	}

	public void stop() {
		synchronized (StandInServer.class) {
			RUNNING.remove(requested);
		}
		http.stop(0);
		pool.shutdownNow();
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	private void route(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		boolean post = "POST".equals(ex.getRequestMethod());
		Map<String, String> q = new HashMap<>();
		for (String[] kv : form(ex.getRequestURI().getRawQuery())) {
			q.put(kv[0], kv[1]);
		}
		if (post && path.equals("/spider/getSpiderJson.action")) {
			for (String[] kv : form(body(ex))) {
				q.put(kv[0], kv[1]);
			}
			JSONArray all = items(q.get("spiderId")), out = new JSONArray();
			int start = Math.max(1, num(q.get("start"))), end = Math.min(all.length(), num(q.get("end")));
			for (int i = start; i <= end; i++) {
				out.put(all.get(i - 1));
			}
			send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/spider/news.action")) {
			JSONArray all = items(q.get("spiderId"));
			int id = num(q.get("id"));
			if (id < 1 || id > all.length()) {
				send(ex, 404, "text/plain", "no such item".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String name = esc(all.getJSONObject(id - 1).optString("name"));
			String desc = esc(all.getJSONObject(id - 1).optString("desc"));
			String page = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
					+ "</h1><p>" + desc + "</p></body></html>";
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/jumf/app/updata/wuhan.xml")) {
			send(ex, 200, "text/xml; charset=utf-8", text("update/wuhan.xml").getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/jumf/app/updata/wuhan.apk")) {
			file(ex, Files.readAllBytes(new File(data, "update/wuhan.apk").toPath()),
					"application/vnd.android.package-archive");
		} else if (path.equals("/download/doc")) {
			ex.getResponseHeaders().set("Content-Disposition",
					"attachment; filename=" + URLEncoder.encode(DOC, "UTF-8"));
			file(ex, Files.readAllBytes(new File(data, "docs/" + DOC).toPath()), "application/msword");
		} else if (path.equals("/vcode")) {
			send(ex, 200, "image/png", captcha());
		} else if (post && (path.equals("/apply") || path.startsWith("/apply/"))) {
			StringBuilder got = new StringBuilder();
			boolean any = false;
			for (String[] kv : form(body(ex))) {
				any |= !kv[1].isEmpty();
				got.append("\n").append(esc(kv[0])).append('=').append(esc(kv[1])).append("<br>");
			}
			received = got.toString();
			String page = any ? "<html><body>申请提交成功，已收到：" + got + "\n</body></html>"
					: "<html><body>表单为空，未收到任何内容</body></html>";
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private String text(String rel) throws IOException {
		return new String(Files.readAllBytes(new File(data, rel).toPath()), StandardCharsets.UTF_8)
				.replace("${server}", base());
	}

	/** data/spider/<id>.json 的条目；未知 id 为空数组。 */
	private JSONArray items(String id) throws Exception {
		if (id == null || !id.matches("[0-9A-Za-z_-]+") || !new File(data, "spider/" + id + ".json").isFile()) {
			return new JSONArray();
		}
		return new JSONArray(text("spider/" + id + ".json"));
	}

	/** 整个文件，支持 Range: bytes=N-。 */
	private static void file(HttpExchange ex, byte[] b, String type) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null && range.matches("bytes=\\d+-")) {
			long from = Long.parseLong(range.substring(6, range.length() - 1));
			if (from >= b.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
				send(ex, 416, type, new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
			byte[] part = new byte[b.length - (int) from];
			System.arraycopy(b, (int) from, part, 0, part.length);
			send(ex, 206, type, part);
			return;
		}
		send(ex, 200, type, b);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static String body(HttpExchange ex) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = ex.getRequestBody().read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	/** application/x-www-form-urlencoded（UTF-8）的名值对，按原顺序。 */
	private static List<String[]> form(String s) throws IOException {
		List<String[]> out = new ArrayList<>();
		if (s == null) {
			return out;
		}
		for (String part : s.split("&")) {
			if (part.isEmpty()) {
				continue;
			}
			int i = part.indexOf('=');
			String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
			out.add(new String[] { URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8") });
		}
		return out;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 80x30 的验证码 PNG：四位随机数字，以七段笔画画出（不依赖字体）。 */
	private static byte[] captcha() throws IOException {
		int[] seg = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
		int[][] r = { { 1, 0, 8, 2 }, { 8, 1, 2, 10 }, { 8, 11, 2, 10 }, { 1, 20, 8, 2 }, { 0, 11, 2, 10 },
				{ 0, 1, 2, 10 }, { 1, 10, 8, 2 } };
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Random rnd = new Random();
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 80; x++) {
				img.setRGB(x, y, 0xE8E8E8 + rnd.nextInt(0x10));
			}
		}
		for (int d = 0; d < 4; d++) {
			int bits = seg[rnd.nextInt(10)], x0 = 8 + d * 18, y0 = 4;
			for (int s = 0; s < 7; s++) {
				if ((bits >> s & 1) == 0) {
					continue;
				}
				for (int y = 0; y < r[s][3]; y++) {
					for (int x = 0; x < r[s][2]; x++) {
						img.setRGB(x0 + r[s][0] + x, y0 + r[s][1] + y, 0x1040A0);
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
