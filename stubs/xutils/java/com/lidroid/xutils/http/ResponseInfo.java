// 替身：xUtils 2 的最小实现（仅本应用调用的成员）
package com.lidroid.xutils.http;

/** 一次请求的结果：result 为应答正文（或下载好的文件），contentLength 为应答的 Content-Length（未知为 -1）。 */
public class ResponseInfo<T> {
	public final T result;
	public final long contentLength;

	/**
	 * xUtils builds this from the HTTP response and also exposes status code and headers.
	 */
	public ResponseInfo(T result, long contentLength) {
		this.result = result;
		this.contentLength = contentLength;
	}
}
