// 替身：xUtils 2 的最小实现（仅本应用调用的成员）
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only GET and POST here; xUtils also defines PUT, DELETE and other methods.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
