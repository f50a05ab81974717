/*
 * Builds a page of 24 tappable text labels, in four numbered groups, under a title bar, and routes
 * each tap to another screen. initView inflates the layout and keeps its root in view. initData
 * must run after it: it looks up every label, registers this object as their click listener and
 * sets the title. onClick uses the tapped label's text as the screen title, then opens a web page
 * for one label, a list screen with an optional flag for four others, or a pull-to-refresh list
 * keyed by a fixed spiderId for most of the rest. Labels left without a spiderId only show a toast
 * or do nothing.
 */
package com.zenvoria.wuhan.pagers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvoria.wuhan.ListActivity;
import com.zenvoria.wuhan.Ptrlv_Activity;
import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.WebViewActivity;
import com.zenvoria.wuhan.base.BasePage;

/**
 * Fills in BasePage through initView and initData, and handles every label tap itself through
 * onClick.
 */
public class InfoDeclaration1 extends BasePage implements View.OnClickListener {

	/**
	 * Root of the inflated layout. It is null until initView runs, so every lookup in initData
	 * depends on that call order.
	 */
	private View view;
	LayoutInflater inflater;
	
	/**
	 * Label fields named tvR_C, with row R from 1 to 4 and column C from 1 to 6. Each is bound in
	 * initData and told apart by its resource id in onClick.
	 */
	TextView tv_title_bar_title;
	TextView info_declaration_tv1_1;
	TextView info_declaration_tv1_2;
	TextView info_declaration_tv1_3;
	TextView info_declaration_tv1_4;
	TextView info_declaration_tv1_5;
	TextView info_declaration_tv1_6;
	TextView info_declaration_tv2_1;
	TextView info_declaration_tv2_2;
	TextView info_declaration_tv2_3;
	TextView info_declaration_tv2_4;
	TextView info_declaration_tv2_5;
	TextView info_declaration_tv2_6;
	TextView info_declaration_tv3_1;
	TextView info_declaration_tv3_2;
	TextView info_declaration_tv3_3;
	TextView info_declaration_tv3_4;
	TextView info_declaration_tv3_5;
	TextView info_declaration_tv3_6;
	TextView info_declaration_tv4_1;
	TextView info_declaration_tv4_2;
	TextView info_declaration_tv4_3;
	TextView info_declaration_tv4_4;
	TextView info_declaration_tv4_5;
	TextView info_declaration_tv4_6;
	
	/**
	 * Hands the context to BasePage; onClick later uses the inherited ct to build intents and
	 * start activities.
	 */
	public InfoDeclaration1(Context ct) {
		super(ct);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		this.inflater = inflater;
		// Inflating with a null parent returns the layout's own root, which is stored so initData
		// can search it.
		view = inflater.inflate(R.layout.info_declaration1, null);
		return view;
		
	}

	@Override
	public void initData() {
		// Each lookup is cast to TextView, so these ids must name TextView widgets in the layout
		// or the cast fails here.
		tv_title_bar_title = (TextView) view.findViewById(R.id.tv_title_bar_title);
		info_declaration_tv1_1 = (TextView) view.findViewById(R.id.info_declaration_tv1_1);
		info_declaration_tv1_2 = (TextView) view.findViewById(R.id.info_declaration_tv1_2);
		info_declaration_tv1_3 = (TextView) view.findViewById(R.id.info_declaration_tv1_3);
		info_declaration_tv1_4 = (TextView) view.findViewById(R.id.info_declaration_tv1_4);
		info_declaration_tv1_5 = (TextView) view.findViewById(R.id.info_declaration_tv1_5);
		info_declaration_tv1_6 = (TextView) view.findViewById(R.id.info_declaration_tv1_6);
		info_declaration_tv2_1 = (TextView) view.findViewById(R.id.info_declaration_tv2_1);
		info_declaration_tv2_2 = (TextView) view.findViewById(R.id.info_declaration_tv2_2);
		info_declaration_tv2_3 = (TextView) view.findViewById(R.id.info_declaration_tv2_3);
		info_declaration_tv2_4 = (TextView) view.findViewById(R.id.info_declaration_tv2_4);
		info_declaration_tv2_5 = (TextView) view.findViewById(R.id.info_declaration_tv2_5);
		info_declaration_tv2_6 = (TextView) view.findViewById(R.id.info_declaration_tv2_6);
		info_declaration_tv3_1 = (TextView) view.findViewById(R.id.info_declaration_tv3_1);
		info_declaration_tv3_2 = (TextView) view.findViewById(R.id.info_declaration_tv3_2);
		info_declaration_tv3_3 = (TextView) view.findViewById(R.id.info_declaration_tv3_3);
		info_declaration_tv3_4 = (TextView) view.findViewById(R.id.info_declaration_tv3_4);
		info_declaration_tv3_5 = (TextView) view.findViewById(R.id.info_declaration_tv3_5);
		info_declaration_tv3_6 = (TextView) view.findViewById(R.id.info_declaration_tv3_6);
		info_declaration_tv4_1 = (TextView) view.findViewById(R.id.info_declaration_tv4_1);
		info_declaration_tv4_2 = (TextView) view.findViewById(R.id.info_declaration_tv4_2);
		info_declaration_tv4_3 = (TextView) view.findViewById(R.id.info_declaration_tv4_3);
		info_declaration_tv4_4 = (TextView) view.findViewById(R.id.info_declaration_tv4_4);
		info_declaration_tv4_5 = (TextView) view.findViewById(R.id.info_declaration_tv4_5);
		info_declaration_tv4_6 = (TextView) view.findViewById(R.id.info_declaration_tv4_6);
		// setListener
		info_declaration_tv1_1.setOnClickListener(this);
		info_declaration_tv1_2.setOnClickListener(this);
		info_declaration_tv1_3.setOnClickListener(this);
		info_declaration_tv1_4.setOnClickListener(this);
		info_declaration_tv1_5.setOnClickListener(this);
		info_declaration_tv1_6.setOnClickListener(this);
		info_declaration_tv2_1.setOnClickListener(this);
		info_declaration_tv2_2.setOnClickListener(this);
		info_declaration_tv2_3.setOnClickListener(this);
		info_declaration_tv2_4.setOnClickListener(this);
		info_declaration_tv2_5.setOnClickListener(this);
		info_declaration_tv2_6.setOnClickListener(this);
		info_declaration_tv3_1.setOnClickListener(this);
		info_declaration_tv3_2.setOnClickListener(this);
		info_declaration_tv3_3.setOnClickListener(this);
		info_declaration_tv3_4.setOnClickListener(this);
		info_declaration_tv3_5.setOnClickListener(this);
		info_declaration_tv3_6.setOnClickListener(this);
		info_declaration_tv4_1.setOnClickListener(this);
		info_declaration_tv4_2.setOnClickListener(this);
		info_declaration_tv4_3.setOnClickListener(this);
		info_declaration_tv4_4.setOnClickListener(this);
		info_declaration_tv4_5.setOnClickListener(this);
		info_declaration_tv4_6.setOnClickListener(this);
		// The title bar label gets no listener, so it never reaches onClick.
		tv_title_bar_title.setText(	"信息公开");
	}
	@Override
	public void onClick(View v) {
		// The cast holds because only the 24 TextView labels register this listener. The label's
		// displayed text becomes the destination's title.
		TextView tv = (TextView) v;
		String titlename = tv.getText().toString();
		// Prepared up front for Ptrlv_Activity, but it is started only from the final else branch,
		// and only when a spiderId was added.
		Intent mIntent = new Intent(ct, Ptrlv_Activity.class);
		mIntent .putExtra("title", titlename);
		// Five labels are handled before the switch. tv1_1 opens a web view at a fixed address.
		// The other four open ListActivity: tv1_5 with no flag, and tv1_6, tv3_5 and tv3_6 with
		// flag 1, 2 or 3.
		if (v.getId() == R.id.info_declaration_tv1_1) {
			Intent mIntent1 = new Intent(ct, WebViewActivity.class);
			mIntent1.putExtra("url","http://203.0.113.10/spider/news.action?spiderId=312&key=1&appName=43");
			mIntent1.putExtra("title", titlename);
			ct.startActivity(mIntent1);
		}else if(v.getId()==R.id.info_declaration_tv1_5){
			// ListActivity gets no title extra on any of these paths; the flag, where set, is the
			// only value passed.
			Intent mIntent1 = new Intent(ct,ListActivity.class);
			ct.startActivity(mIntent1);
		}else if(v.getId()==R.id.info_declaration_tv1_6){
			Intent mIntent1 = new Intent(ct,ListActivity.class);
			mIntent1.putExtra("flag",1);
			ct.startActivity(mIntent1);
			
		}else if(v.getId()==R.id.info_declaration_tv3_5){
			Intent mIntent1 = new Intent(ct,ListActivity.class);
			mIntent1.putExtra("flag",2);
			ct.startActivity(mIntent1);
			
		}else if(v.getId()==R.id.info_declaration_tv3_6){
			Intent mIntent1 = new Intent(ct,ListActivity.class);
			mIntent1.putExtra("flag",3);
			ct.startActivity(mIntent1);
			
		}else {
			// Each remaining label either adds one fixed spiderId number to mIntent or adds
			// nothing and falls through to a toast or to default.
			switch (v.getId()) {
			case R.id.info_declaration_tv1_2:
				mIntent.putExtra("spiderId", 324);
				break;
			case R.id.info_declaration_tv1_3:
				mIntent.putExtra("spiderId", 325);
				break;
			case R.id.info_declaration_tv1_4:
				mIntent.putExtra("spiderId", 326);
				break;
			
			case R.id.info_declaration_tv1_5:
				showToast("此功能还在建设中...");
				break;
			case R.id.info_declaration_tv1_6:
				showToast("此功能还在建设中...");
				break;
			case R.id.info_declaration_tv2_1:
				mIntent.putExtra("spiderId", 317);
				break;
			case R.id.info_declaration_tv2_2:
				mIntent.putExtra("spiderId", 321);
				break;
			case R.id.info_declaration_tv2_3:
				mIntent.putExtra("spiderId", 318);
				break;
			case R.id.info_declaration_tv2_4:
				mIntent.putExtra("spiderId", 319);
				break;
			case R.id.info_declaration_tv2_5:
				mIntent.putExtra("spiderId", 322);
				break;
			case R.id.info_declaration_tv2_6:
				mIntent.putExtra("spiderId", 320);
				break;
			case R.id.info_declaration_tv3_1:
				mIntent.putExtra("spiderId", 135);
				break;
			case R.id.info_declaration_tv3_2:
				mIntent.putExtra("spiderId", 136);
				break;
			case R.id.info_declaration_tv3_3:
				mIntent.putExtra("spiderId", 345);
				break;
			case R.id.info_declaration_tv3_4:
				mIntent.putExtra("spiderId", 346);
				break;
			case R.id.info_declaration_tv3_5:
				showToast("此功能还在建设中...");
				break;
			case R.id.info_declaration_tv3_6:
				showToast("此功能还在建设中...");
				break;
			case R.id.info_declaration_tv4_1:
				mIntent.putExtra("spiderId", 316);
				break;
			case R.id.info_declaration_tv4_2:
				mIntent.putExtra("spiderId", 315);
				break;
			case R.id.info_declaration_tv4_3:
				mIntent.putExtra("spiderId", 314);
				break;
			case R.id.info_declaration_tv4_4:
				// tv4_4 adds no spiderId, so after this toast the check below finds none and
				// nothing is launched.
				showToast("此功能还在建设中...");
			break;
			case R.id.info_declaration_tv4_5:
				mIntent.putExtra("spiderId", 313);
				break;
			case R.id.info_declaration_tv4_6:
				mIntent.putExtra("spiderId", 323);
				break;

			default:
				break;
			}
			// getIntExtra returns the -1 default when no spiderId was added, so the screen starts
			// only for mapped labels. For example, tapping tv2_3 stores 318, the check reads 318,
			// and Ptrlv_Activity opens with that id and the label's text as its title. Tapping
			// tv4_4 reads -1, and nothing opens.
			if(mIntent.getIntExtra("spiderId", -1)!=-1){
				ct.startActivity(mIntent);
			}
			
		}
	}

}
