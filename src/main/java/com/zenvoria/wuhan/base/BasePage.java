/*
 * Base for pages that inflate their own root view in the constructor through the subclass's
 * initView and then find a loading indicator inside it. Subclasses fetch data through loadData,
 * which logs query parameters, swaps null parameters for empty ones and sends the request only
 * when a network is available, otherwise showing a toast.
 */
package com.zenvoria.wuhan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.utils.CommonUtil;
import com.zenvoria.wuhan.utils.CustomToast;

/** 
 * 页面的父类，抽象方法要实现：initView 填充布局，initData 初始化数据
 */
public abstract class BasePage {
	// 加载失败或者正在加载的显示布局
	@ViewInject(R.id.loading_view)
	protected View loadingView;

	private View view;
	private CustomToast customToast;

	public Context ct;
	public boolean isLoadSuccess = false;
	public boolean AllowLoadMore = true;
	

	public BasePage(Context context) {
		this.ct = context;
		// 1.完成基本布局填充
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// initView runs from this constructor, before subclass fields are initialized, and must
		// return a non-null view because findViewById is called on it.
		view = initView(inflater);
		// loadingview 正在加载的布局
		loadingView = view.findViewById(R.id.loading_view);
	}

	public View getRootView() {
		return view;
	}

	// 隐藏加载等待View
	public void dismissLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	public void showToast(String text, int time) {
		if (customToast == null) {
			// The toast is built once, so only the first call's time takes effect; later values
			// are ignored.
			customToast = new CustomToast(ct, time);
		}
		customToast.settext(text);
		customToast.show();
	}
	public void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}


	public abstract View initView(LayoutInflater inflater);
	
	public abstract void initData();

	// 加载数据，固定参数，给子类直接使用
	protected void loadData(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callback) {
		// 设置缓存的有效期
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(1000L);
		
		LogUtils.allowD = true;
		if (null != params) {
			if (null != params.getQueryStringParams()) {
				LogUtils.d(url + params.getQueryStringParams().toString());
			}
		}
		else{
			params=new RequestParams();
		}
		
		// With no network the callback is never invoked, so the loading view stays as it was.
		if(CommonUtil.isNetworkAvailable(ct)==0){
			showToast("无网络，请检查网络连接！");
		}
		else
		   utils.send(method, url, params, callback);
	}
}
