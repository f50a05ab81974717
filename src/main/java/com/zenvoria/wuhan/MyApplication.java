/*
 * Application subclass that keeps one WebView reference, which other code stores and fetches
 * through the setter and getter, each logging to standard output.
 */
package com.zenvoria.wuhan;

import android.app.Application;
import android.webkit.WebView;

public class MyApplication extends Application {
	
	WebView mWebView;

	public WebView getmWebView() {
		System.out.println("getmWebView---->called");
		return mWebView;
	}

	public void setmWebView(WebView mWebView) {
		this.mWebView = mWebView;
		System.out.println("setmWebView---->called" + mWebView);
	}
	

}
