/*
 * Holds shared constants; every endpoint URL is built from SERVER, so setting the wuhan.server
 * property redirects them all.
 */
package com.zenvoria.wuhan.utils;

//项目接口类
public class WHApi {

	public static final boolean IsDeveloping = true;
	public static final String SERVER = System.getProperty("wuhan.server", "https://203.0.113.74");//服务器地址（https，防止更新信息被篡改），可由系统属性 wuhan.server 指定
	/**
	 * Built once when the class loads, so later changes to the property are ignored.
	 */
	public static final String BASE_URL = SERVER + "/spider/getSpiderJson.action";
	
	public static final String UPDATA_URL =  SERVER + "/jumf/app/updata/wuhan.xml";//新版本下载监测的URL

	public static final String PushAble = "pushable";  //是否接收推送通知

	
}
