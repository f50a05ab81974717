// 替身：xUtils 2 的最小实现（仅本应用调用的成员）
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 真实的 HTTP（httpclient 4.5），在后台线程上做，回调都送到主线程。 */
public class HttpUtils {
	private static final int TIMEOUT_MS = 10000;
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "xutils-standin");
		t.setDaemon(true);
		return t;
	});

	/** 替身不做缓存，忽略此设置。 */
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	/**
	 * Returns nothing and takes only a String callback, while xUtils's send is generic and returns
	 * an HttpHandler that can cancel the request. Here only the callback reports the outcome.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> cb) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(cb::onStart);
		POOL.execute(() -> {
			List<NameValuePair> body = params == null ? new ArrayList<NameValuePair>() : params.getBodyParams();
			List<NameValuePair> query = new ArrayList<NameValuePair>();
			if (params != null && params.getQueryStringParams() != null) {
				query.addAll(params.getQueryStringParams());
			}
			HttpRequestBase req;
			try {
				if (method == HttpRequest.HttpMethod.POST) {
					HttpPost post = new HttpPost(withQuery(url, query));
					post.setEntity(new UrlEncodedFormEntity(body, "UTF-8"));
					req = post;
				} else {
					query.addAll(body);
					req = new HttpGet(withQuery(url, query));
				}
				try (CloseableHttpClient c = client(); CloseableHttpResponse r = c.execute(req)) {
					int code = r.getStatusLine().getStatusCode();
					if (code < 200 || code > 299) {
						fail(main, cb, "HTTP " + code + " " + r.getStatusLine().getReasonPhrase());
						return;
					}
					HttpEntity e = r.getEntity();
					long len = e == null ? -1 : e.getContentLength();
					String text = e == null ? "" : EntityUtils.toString(e, "UTF-8");
					final ResponseInfo<String> info = new ResponseInfo<String>(text, len);
					main.post(() -> cb.onSuccess(info));
				}
			} catch (Throwable ex) {
				fail(main, cb, String.valueOf(ex.getMessage()), ex);
			}
		});
	}

	public void download(String url, String target, RequestCallBack<File> cb) {
		download(url, target, false, false, cb);
	}

	/**
	 * Returns no HttpHandler either, unlike xUtils, so a running download cannot be stopped from
	 * outside.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> cb) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(cb::onStart);
		POOL.execute(() -> {
			File file = new File(target);
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			long have = autoResume && file.isFile() ? file.length() : 0;
			HttpGet get = new HttpGet(url);
			if (have > 0) {
				get.setHeader("Range", "bytes=" + have + "-");
			}
			try (CloseableHttpClient c = client(); CloseableHttpResponse r = c.execute(get)) {
				int code = r.getStatusLine().getStatusCode();
				if (code == 416 && have > 0) {
					// 已下载完整
					final ResponseInfo<File> done = new ResponseInfo<File>(file, have);
					main.post(() -> cb.onSuccess(done));
					return;
				}
				if (code < 200 || code > 299) {
					fail(main, cb, "HTTP " + code + " " + r.getStatusLine().getReasonPhrase());
					return;
				}
				boolean append = have > 0 && code == 206;
				HttpEntity e = r.getEntity();
				final long len = e == null ? -1 : e.getContentLength();
				final long total = len < 0 ? -1 : (append ? have + len : len);
				long current = append ? have : 0;
				long last = 0, shown = -1;
				try (OutputStream out = new FileOutputStream(file, append)) {
					if (e != null) {
						InputStream in = e.getContent();
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
							current += n;
							long now = System.currentTimeMillis();
							if (now - last >= 100) {
								last = now;
								shown = current;
								loading(main, cb, total, current);
							}
						}
					}
				}
				if (shown != current) {
					loading(main, cb, total, current);
				}
				File result = file;
				String name = autoRename ? fileName(r.getFirstHeader("Content-Disposition")) : null;
				if (name != null) {
					File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
					if (!renamed.equals(file.getAbsoluteFile())) {
						renamed.delete();
						if (file.renameTo(renamed)) {
							result = renamed;
						}
					}
				}
				final ResponseInfo<File> info = new ResponseInfo<File>(result, len);
				main.post(() -> cb.onSuccess(info));
			} catch (Throwable ex) {
				fail(main, cb, String.valueOf(ex.getMessage()), ex);
			}
		});
	}

	private static CloseableHttpClient client() {
		RequestConfig cfg = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS)
				.setConnectionRequestTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build();
		return HttpClients.custom().setDefaultRequestConfig(cfg).build();
	}

	private static String withQuery(String url, List<NameValuePair> query) {
		if (query.isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(query, "UTF-8");
	}

	/** Content-Disposition 里的 filename=…（URL 解码，只取文件名部分）；没有则为 null。 */
	private static String fileName(Header h) {
		if (h == null) {
			return null;
		}
		String v = h.getValue();
		int i = v.toLowerCase().indexOf("filename");
		if (i < 0 || (i = v.indexOf('=', i)) < 0) {
			return null;
		}
		v = v.substring(i + 1).trim();
		int semi = v.indexOf(';');
		if (semi >= 0) {
			v = v.substring(0, semi).trim();
		}
		if (v.regionMatches(true, 0, "UTF-8''", 0, 7)) {
			v = v.substring(7);
		}
		v = v.replace("\"", "");
		try {
			v = new File(URLDecoder.decode(v, "UTF-8")).getName();
		} catch (Exception ex) {
			return null;
		}
		return v.length() == 0 ? null : v;
	}

	private static void loading(Handler main, final RequestCallBack<File> cb, final long total, final long current) {
		main.post(() -> cb.onLoading(total, current, false));
	}

	private static void fail(Handler main, RequestCallBack<?> cb, String msg) {
		fail(main, cb, msg, null);
	}

	private static void fail(Handler main, final RequestCallBack<?> cb, final String msg, Throwable cause) {
		final HttpException ex = new HttpException(msg, cause);
		main.post(() -> cb.onFailure(ex, msg));
	}
}
