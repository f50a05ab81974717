// 替身：xUtils 2 的最小实现（仅本应用调用的成员）
package com.lidroid.xutils.exception;

/** 请求失败：非 2xx 的应答码或 I/O 错误。 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
