/*
 * Shows a paged list fetched by POST from WHApi.BASE_URL for the spiderId passed in the intent,
 * with pull-down to reload and pull-up to load more. Four parallel lists hold each row's name,
 * url, desc and img at the same index. Change_ListView_Refresh appends to these lists, MyAdapter
 * draws names and descriptions from them, and a tap opens WebViewActivity with that row's url and
 * name. Pull-down clears the lists and asks for rows 1 to 15; pull-up asks for the next 15 until a
 * "[]" reply turns AllowLoadMore off. Each request path ends in onLoaded, which hides the loading
 * view and closes both pull indicators.
 */
package com.zenvoria.wuhan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvoria.wuhan.bean.ListView_Refresh_bean;
import com.zenvoria.wuhan.pullrefreshview.PullToRefreshBase;
import com.zenvoria.wuhan.pullrefreshview.PullToRefreshListView;
import com.zenvoria.wuhan.utils.CommonUtil;
import com.zenvoria.wuhan.utils.CustomToast;
import com.zenvoria.wuhan.utils.WHApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ptrlv_Activity extends FragmentActivity {

	private LayoutInflater mInflater;
	@ViewInject(R.id.tv_title_bar_title)
	private TextView common_title_name;
	@ViewInject(R.id.iv_title_bar_back)
	private ImageView common_title_back;
	@ViewInject(R.id.iv_title_bar_home)
	private ImageView iv_title_bar_home;
	@ViewInject(R.id.refresh_listview)
	private PullToRefreshListView ptrLv;
	@ViewInject(R.id.loading_view)
	private View loadingview;
	/**
	 * Kept index-aligned: rows are appended to all four lists together and cleared together on
	 * pull-down. MyAdapter's count comes from content_name alone.
	 */
	private ArrayList<String> content_name, content_url, content_desc,
			content_img;
	private MyAdapter mAdapter;
	private String title_name;
	private CustomToast customToast;
	private RequestParams params;
	/**
	 * Becomes false when the server replies "[]" and is set back to true by pull-down. While
	 * false, pull-up only shows a toast.
	 */
	public boolean AllowLoadMore = true;
	private int spiderId;
	/**
	 * The row window sent as the "start" and "end" body parameters, recomputed by SetParams before
	 * each request.
	 */
	private int START, END;
	/**
	 * Chooses which "no data" toast a "[]" reply shows, and is cleared after the first successful
	 * response.
	 */
	public boolean FirstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ptrl);
		// Fills the @ViewInject fields from the layout, so it must follow setContentView and come
		// before any of those views is used.
		ViewUtils.inject(this);
		spiderId = getIntent().getIntExtra("spiderId", 125);
		title_name = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title_name))
			common_title_name.setText(title_name);
		common_title_back.setVisibility(View.VISIBLE);
		common_title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_title_bar_home.setVisibility(View.VISIBLE);
		iv_title_bar_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Ptrlv_Activity.this, MainActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
			}
		});
		mInflater = LayoutInflater.from(this);
		content_desc = new ArrayList<String>();
		content_img = new ArrayList<String>();
		content_name = new ArrayList<String>();
		content_url = new ArrayList<String>();
		ptrLv.setPullLoadEnabled(true);
		ptrLv.setScrollLoadEnabled(false);
		ptrLv.setPullRefreshEnabled(true);
		ptrLv.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ListView lv = ptrLv.getRefreshableView();
						int headerViewsCount = lv.getHeaderViewsCount();
						// Taps are handled only when the list has no header views. Then the
						// position indexes the parallel lists directly; if headers existed,
						// positions would be offset, so the tap is ignored.
						if (headerViewsCount <= 0) {
							Intent intent = new Intent();
							intent.putExtra("url", content_url.get(position));
							intent.putExtra("title", content_name.get(position));
							intent.setClass(Ptrlv_Activity.this,
									WebViewActivity.class);
							startActivity(intent);
						}

					}
				});
		setLastUpdateTime();
		ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clears the lists and notifies the adapter before the request goes out, so the
				// old rows disappear right away.
				content_desc.clear();
				content_img.clear();
				content_name.clear();
				content_url.clear();
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				getNewsList(true);
				// Turns paging back on after a reload, since the reload may bring back more rows
				// than the earlier "[]" reply did.
				AllowLoadMore = true;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!AllowLoadMore) {
					showToast("亲,已经加载全部了！");
					onLoaded();
					return;
				}
				getNewsList(false);
			}
		});
		getNewsList(true);

	}

	private void getNewsList(final boolean isRefresh) {
		loadData(HttpMethod.POST, WHApi.BASE_URL, SetParams(isRefresh),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Only the exact text "[]" means there are no more rows. Any other
						// non-empty reply is parsed, and an empty reply gets the "try again later"
						// toast.
						if ("[]".equals(info.result)) {
							AllowLoadMore = false;
							if (FirstLoad)
								showToast("亲,该部分没有最新数据哦！");
							else
								showToast("亲,已经加载全部了！");
						} else if (!TextUtils.isEmpty(info.result)) {
							Change_ListView_Refresh(Ptrlv_Activity.this,
									info.result);
							// The adapter is created the first time data arrives; after that, both
							// pull-down and pull-up just notify it.
							if (isRefresh || mAdapter == null) {
								if (mAdapter == null) {
									mAdapter = new MyAdapter();
									ListView lv = ptrLv.getRefreshableView();
									lv.setAdapter(mAdapter);
								} else
									mAdapter.notifyDataSetChanged();
							} else
								mAdapter.notifyDataSetChanged();
						} else {
							showToast("亲，后台操作中，请稍后再试！");
						}
						// Reached on every success branch, including "[]" and empty replies, so
						// the indicators always close and FirstLoad is always cleared.
						onLoaded();
						FirstLoad = false;
					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						// A failure leaves the lists unchanged, so the next pull-up asks for the
						// same window again.
						showToast("亲，数据加载失败！");
						onLoaded();
					}
				});
	}

	private RequestParams SetParams(Boolean isref) {
		if (isref) {
			// A reload always asks for the first window, rows 1 to 15.
			START = 1;
			END = 15;
		} else {
			// For example, with 15 rows loaded START becomes 16 and END becomes 30, giving a
			// 15-row window like a reload.
			START = content_name.size() + 1;// 从已加载的条数之后接着取，失败的一页不跳过
			END = START + 14;
		}
		params = new RequestParams();
		params.addBodyParameter("spiderId", spiderId + "");
		params.addBodyParameter("start", START + "");
		params.addBodyParameter("end", END + "");
		return params;
	}

	private void setLastUpdateTime() {
		String text = CommonUtil.getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}

	// 加载完成时的处理
	private void onLoaded() {
		loadingview.setVisibility(View.INVISIBLE);
		ptrLv.onPullDownRefreshComplete();
		ptrLv.onPullUpRefreshComplete();
	}

	public void Change_ListView_Refresh(Context ct, String info) {
		JSONObject mJSONObject;
		JSONArray mJSONArray = null;
		try {
			// Text that does not parse as a JSON array leaves mJSONArray null, and the method then
			// returns without adding anything. The caller still notifies the adapter.
			mJSONArray = new JSONArray(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mJSONArray == null) {
			return;
		}
		// Beans are collected first and then copied into the four lists in the same order, which
		// keeps the lists aligned.
		LinkedList<ListView_Refresh_bean> vp1 = new LinkedList<ListView_Refresh_bean>();
		for (int i = 0; i < mJSONArray.length(); i++) {
			mJSONObject = mJSONArray.optJSONObject(i);
			ListView_Refresh_bean bean = new ListView_Refresh_bean();
			bean.setDesc(mJSONObject.optString("desc"));
			bean.setImg(mJSONObject.optString("img"));
			bean.setUrl(mJSONObject.optString("url"));
			bean.setMaxNum(mJSONObject.optInt("maxNum"));
			bean.setName(mJSONObject.optString("name"));
			System.out.println(mJSONObject.optString("desc"));
			vp1.add(bean);
		}
		Iterator<ListView_Refresh_bean> iterator = vp1.iterator();// 实例化集合迭代器
		while (iterator.hasNext()) {
			ListView_Refresh_bean lv_ref_bean = iterator.next();
			content_desc.add(lv_ref_bean.getDesc());
			content_img.add(lv_ref_bean.getImg());
			content_name.add(lv_ref_bean.getName());
			content_url.add(lv_ref_bean.getUrl());
			LogUtils.i(lv_ref_bean.getDesc());
			LogUtils.i(lv_ref_bean.getImg());
			LogUtils.i(lv_ref_bean.getName());
			LogUtils.i(lv_ref_bean.getUrl());
		}

	}

	class MyAdapter extends BaseAdapter {
		public int getCount() {
			return content_name.size();
		}

		public Object getItem(int position) {
			return content_name.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Ptrlv_News_Center_ListView_Refresh_Wrapper wrapper = null;
			// An empty description decides the layout below: a row with a description shows it
			// under a one-line title, and a row without one hides it and allows two title lines.
			String content = content_desc.get(position);
			if (convertView == null) {
				wrapper = new Ptrlv_News_Center_ListView_Refresh_Wrapper();
				convertView = mInflater.inflate(
						R.layout.push_listview_refresh_item3, null);
				wrapper.lv_ref_item_name = (TextView) convertView
						.findViewById(R.id.lv_ref_item_title);
				wrapper.lv_ref_item_content = (TextView) convertView
						.findViewById(R.id.lv_ref_item_content);
				convertView.setTag(wrapper);
				// Padding is set only when a row view is inflated; recycled views keep it from
				// then on.
				convertView.setPadding(15, 15, 15, 15);
			} else
				wrapper = (Ptrlv_News_Center_ListView_Refresh_Wrapper) convertView
						.getTag();
			if (content != null && content.length() != 0) {
				wrapper.lv_ref_item_content.setVisibility(View.VISIBLE);
				wrapper.lv_ref_item_name.setMaxLines(1);
			} else {
				wrapper.lv_ref_item_content.setVisibility(View.GONE);
				wrapper.lv_ref_item_name.setMaxLines(2);
			}
			wrapper.lv_ref_item_name.setText(content_name.get(position));
			wrapper.lv_ref_item_content.setText(content_desc.get(position));
			return convertView;
		}
	}

	public void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public void showToast(String msg, int time) {
		// Builds a new CustomToast on each call.
		CustomToast customToast = new CustomToast(Ptrlv_Activity.this, msg, time);
		customToast.show();
	}

	protected void loadData(HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callback) {
		HttpUtils http = new HttpUtils();
		// Sets the cache expiry of this new HttpUtils to 1000.
		http.configCurrentHttpCacheExpiry(1000);
		LogUtils.allowD = true;
		// A null params is replaced by an empty RequestParams. When query-string parameters exist,
		// they are logged together with the url.
		if (params != null) {
			if (params.getQueryStringParams() != null) {
				LogUtils.d(url + params.getQueryStringParams().toString());
			}
		} else {
			params = new RequestParams();
		}

		// A result of 0 is taken to mean no network. The request is skipped and the callback is
		// never called, so onLoaded is run here to stop the pull indicators.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			showToast("无网络，请检查网络连接！");
			onLoaded();
			return;
		}
		// The result comes back through the callback from getNewsList, which updates the lists and
		// calls onLoaded.
		http.send(method, url, params, callback);
	}

}
