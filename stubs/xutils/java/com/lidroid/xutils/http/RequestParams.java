// 替身：xUtils 2 的最小实现（仅本应用调用的成员）
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** 请求参数：正文参数（POST 时为表单，GET 时并入查询串）。 */
public class RequestParams {
	private List<NameValuePair> queryStringParams;
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	/** 查询串参数；本应用从不添加，故为 null（调用方只拿来写日志）。 */
	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	public List<NameValuePair> getBodyParams() {
		return bodyParams;
	}
}
