/*
 * Shows the page named by the url extra under a title bar holding the title extra. The back button
 * finishes this screen and the home button returns to MainActivity. Links followed inside the page
 * keep loading in the same WebView. Any file download that the page starts is passed as a url
 * extra to DownloadService1 rather than handled here.
 */
package com.zenvoria.wuhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvoria.wuhan.service.DownloadService1;

/**
 * 显示网页的 Activity，参数 title、url
 */
public class WebViewActivity extends Activity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");

		// 标题栏
		TextView tv_title = (TextView) findViewById(R.id.tv_title_bar_title);
		tv_title.setText(title);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_title_bar_back);
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView iv_home = (ImageView) findViewById(R.id.iv_title_bar_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(WebViewActivity.this, MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP finishes every activity above
				// it, and that includes this one.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
			}
		});

		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 点击链接时仍在本 WebView 中打开
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true marks the link as handled, since the line above has already
				// loaded it.
				return true;
			}
		});
		// 网页中的文件链接交给下载服务
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				Intent mIntent = new Intent(WebViewActivity.this, DownloadService1.class);
				mIntent.putExtra("url", url);
				startService(mIntent);
			}
		});
		mWebView.loadUrl(url);
	}
}
