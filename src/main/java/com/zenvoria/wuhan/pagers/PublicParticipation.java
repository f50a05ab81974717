/*
 * Builds the public participation page. initView inflates the layout and keeps it in view.
 * initData then sets the title and lists mTitles. Tapping an item opens WebViewActivity with the
 * matching title and url. initData reads view, so initView must run before it.
 */
package com.zenvoria.wuhan.pagers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.WebViewActivity;
import com.zenvoria.wuhan.base.BasePage;

/**
 * 公众参与页面
 */
public class PublicParticipation extends BasePage {
	private View view;
	private ListView mListView;
	private TextView tv_title_bar_title;

	/**
	 * mTitles and mUrls are parallel arrays: the item at position n opens mUrls[n]. Both arrays
	 * must therefore keep the same length and order.
	 */
	private String[] mTitles = new String[] { "问题征集", "12315投诉举报" };
	private String[] mUrls = new String[] {
			"http://203.0.113.20:8080/weixin/guestbook.jspx",
			"http://12315.egs.gov.cn/m12315/complain/addComplainMobile.shtml" };

	public PublicParticipation(Context ct) {
		super(ct);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.public_participation, null);
		return view;
	}

	@Override
	public void initData() {
		tv_title_bar_title = (TextView) view.findViewById(R.id.tv_title_bar_title);
		tv_title_bar_title.setText("公众参与");
		mListView = (ListView) view.findViewById(R.id.public_participation_lv);
		mListView.setAdapter(new ArrayAdapter<String>(ct, R.layout.textview1, mTitles));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 打开对应的网页
				Intent mIntent = new Intent(ct, WebViewActivity.class);
				mIntent.putExtra("title", mTitles[position]);
				mIntent.putExtra("url", mUrls[position]);
				ct.startActivity(mIntent);
			}
		});
		// Marks the page as loaded once the list and its click handling are set up.
		isLoadSuccess = true;
	}
}
