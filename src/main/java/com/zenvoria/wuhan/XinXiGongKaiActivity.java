/*
 * Shows a screen of five tabs of text lists, each a ListView paged by a ViewPager and kept in step
 * with a five-button RadioGroup. onCreate builds every view and adapter in initData and only then
 * wires the handlers in initListener, because those handlers use the fields that initData fills.
 * Tapping a list row starts another screen: either a web view given a URL, or a list screen given
 * a numeric spiderId worked out from the row's position. The title-bar buttons close this screen
 * or go back to the main screen.
 */
package com.zenvoria.wuhan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvoria.wuhan.utils.ShowToast;

import java.util.ArrayList;

/** 
 * 信息公开界面Activity
 */
public class XinXiGongKaiActivity extends Activity {
	/**
	 * The five buttons match the five pages by order: button1 goes with page 0 and button5 with
	 * page 4.
	 */
	RadioButton xinxigongkai_radiobutton1,xinxigongkai_radiobutton2,xinxigongkai_radiobutton3,xinxigongkai_radiobutton4,
	xinxigongkai_radiobutton5;
	RadioGroup xinxigongkai_radiogroup;
	ImageView iv_title_bar_back,iv_title_bar_home;
	TextView tv_title_bar_title;
	ViewPager viewpager_xinxigongkai;
	LayoutInflater mLayoutInflater;
	/**
	 * Holds the page views in pager order, so the adapter's positions index straight into this
	 * list.
	 */
	ArrayList<ListView> pageContainer = new ArrayList<ListView>();
	ListView lv1,lv2,lv3,lv4,lv5;
	/**
	 * Each array backs the list with the same digit, and its indexes are the row positions the
	 * click handlers get.
	 */
	String[] strs1,strs2,strs3,strs4,strs5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires features to be requested before any content is set, so this must come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xin_xi_gong_kai);
		initData();
		initListener();
	}
	
	private void initData() {
		   xinxigongkai_radiogroup = (RadioGroup) findViewById(R.id.xinxigongkai_radiogroup);
		   xinxigongkai_radiobutton1 = (RadioButton) findViewById(R.id.xinxigongkai_radiobutton1);
		   xinxigongkai_radiobutton2 = (RadioButton) findViewById(R.id.xinxigongkai_radiobutton2);
		   xinxigongkai_radiobutton3 = (RadioButton) findViewById(R.id.xinxigongkai_radiobutton3);
		   xinxigongkai_radiobutton4 = (RadioButton) findViewById(R.id.xinxigongkai_radiobutton4);
		   xinxigongkai_radiobutton5 = (RadioButton) findViewById(R.id.xinxigongkai_radiobutton5);
		   iv_title_bar_back = (ImageView) findViewById(R.id.iv_title_bar_back);
		   iv_title_bar_home = (ImageView) findViewById(R.id.iv_title_bar_home);
		   tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		   viewpager_xinxigongkai = (ViewPager) findViewById(R.id.viewpager_xinxigongkai);
		   mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // The resource arrays are offset by one: strs1 reads strings2, and so on up to strs5
		   // reading strings6.
		   strs1 = getResources().getStringArray(R.array.strings2);
		   strs2 = getResources().getStringArray(R.array.strings3);
		   strs3 = getResources().getStringArray(R.array.strings4);
		   strs4 = getResources().getStringArray(R.array.strings5);
		   strs5 = getResources().getStringArray(R.array.strings6);
		   // Inflated with no parent so the pager adapter can add and remove each list from its
		   // own container later.
		   lv1 = (ListView) mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		   lv2 = (ListView) mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		   lv3 = (ListView) mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		   lv4 = (ListView) mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		   lv5 = (ListView) mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		   lv1.setAdapter(new ArrayAdapter<String>(XinXiGongKaiActivity.this, android.R.layout.simple_list_item_1, strs1));
		   lv2.setAdapter(new ArrayAdapter<String>(XinXiGongKaiActivity.this, android.R.layout.simple_list_item_1, strs2));
		   lv3.setAdapter(new ArrayAdapter<String>(XinXiGongKaiActivity.this, android.R.layout.simple_list_item_1, strs3));
		   lv4.setAdapter(new ArrayAdapter<String>(XinXiGongKaiActivity.this, android.R.layout.simple_list_item_1, strs4));
		   lv5.setAdapter(new ArrayAdapter<String>(XinXiGongKaiActivity.this, android.R.layout.simple_list_item_1, strs5));
		   pageContainer.add(lv1);
		   pageContainer.add(lv2);
		   pageContainer.add(lv3);
		   pageContainer.add(lv4);
		   pageContainer.add(lv5);
		   tv_title_bar_title.setText("信息公开");
		   // The pager's views are built once here and are never recreated.
		   viewpager_xinxigongkai.setAdapter(new PagerAdapter() {
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {		
				// Only detaches the view; the ListView stays in pageContainer and is added back
				// when its page returns.
				container.removeView(pageContainer.get(position));
			}
			
			@Override
			public int getItemPosition(Object object) {
				// Keeps the default answer, so pages are not rebuilt when notifyDataSetChanged is
				// called.
				return super.getItemPosition(object);
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page key returned is the view itself, which lets isViewFromObject test
				// identity with ==.
				container.addView(pageContainer.get(position));
				return pageContainer.get(position);
			}
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {				
				return arg0==arg1;
			}
			
			@Override
			public int getCount() {				
				// Always five, since initData adds exactly five lists.
				return pageContainer.size();
			}
		});
	}
	
	private void initListener() {
		iv_title_bar_back.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				finish();		
			}
		});
		iv_title_bar_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(XinXiGongKaiActivity.this, MainActivity.class);
				// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
				// activities above it are closed.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);	
			}
		});
		xinxigongkai_radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns a button id into a page index; an id not listed here leaves the page as it
				// is.
				switch (checkedId) {
				case R.id.xinxigongkai_radiobutton1:
					viewpager_xinxigongkai.setCurrentItem(0);					
					break;
                case R.id.xinxigongkai_radiobutton2:
                	viewpager_xinxigongkai.setCurrentItem(1);
					break;
                case R.id.xinxigongkai_radiobutton3:
                	viewpager_xinxigongkai.setCurrentItem(2);
					break;
                case R.id.xinxigongkai_radiobutton4:
                	viewpager_xinxigongkai.setCurrentItem(3);
					break;
                case R.id.xinxigongkai_radiobutton5:
                	viewpager_xinxigongkai.setCurrentItem(4);
					break;	
				default:
					break;
				}			
			}
		});
		viewpager_xinxigongkai.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// The reverse mapping, so swiping also moves the checked button; check() then
				// fires the group listener, which asks for the page already shown.
				switch (arg0) {
				case 0:
					xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton1);
					break;
                case 1:
                	xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton2);
					break;
                case 2:
                	xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton3);
					break;
                case 3:
                	xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton4);
					break;
                case 4:
                	xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton5);
					break;	
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {				
			}
		});
		lv1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					Intent mIntent;
					// Row 0 opens a fixed web address; any other row opens the list screen with
					// spiderId 125 plus the row, for example row 3 gives 128.
					if(arg2 ==0){
						mIntent = new Intent(XinXiGongKaiActivity.this, WebViewActivity.class);
						mIntent.putExtra("url", "http://203.0.113.10/spider/news.action?spiderId=125&key=1&appName=40");
						mIntent.putExtra("title", "市政府信息公开指南");
					}else{
						mIntent = new Intent(XinXiGongKaiActivity.this, Ptrlv_Activity.class);
						mIntent.putExtra("spiderId", arg2+125);
					}
					// A second put with the key "title" replaces the one set for row 0, so the
					// title sent is always the row's own text.
					mIntent.putExtra("title", strs1[arg2]);
					mIntent.putExtra("adapterCatagory", 2);
	                startActivity(mIntent);
			}
		});
		lv2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent(XinXiGongKaiActivity.this, Ptrlv_Activity.class);
				// Row position plus 130, for example row 2 gives spiderId 132.
				mIntent.putExtra("spiderId", arg2 + 130);
				mIntent.putExtra("adapterCatagory", 2);
				mIntent.putExtra("title", strs2[arg2]);
				startActivity(mIntent);
			}
		});
		lv3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Every row in this list shows the same short toast, and no other screen is
				// started.
				ShowToast.show(XinXiGongKaiActivity.this, "此功能待完成", Toast.LENGTH_SHORT);
			}
		});
		lv4.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only rows 0 and 1 start a screen; row 1 gets spiderId 138, and any later row
				// shows the toast.
				if(arg2 ==1){
					Intent mIntent = new Intent(XinXiGongKaiActivity.this, Ptrlv_Activity.class);
					mIntent.putExtra("spiderId", arg2 + 137);
					mIntent.putExtra("adapterCatagory", 2);
					mIntent.putExtra("title", strs4[arg2]);
					startActivity(mIntent);
				}else if(arg2 ==0){
					// Row 0 opens a fixed web address, using the row text as its title.
					Intent mIntent = new Intent(XinXiGongKaiActivity.this, WebViewActivity.class);
					mIntent.putExtra("url", "http://203.0.113.10/spider/news.action?spiderId=137&key=1&appName=40");
					mIntent.putExtra("title", strs4[arg2]);
					startActivity(mIntent);
				}else{
					ShowToast.show(XinXiGongKaiActivity.this, "此功能待完成", Toast.LENGTH_SHORT);
				}
			}
		});
		lv5.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent(XinXiGongKaiActivity.this, Ptrlv_Activity.class);
				// Rows 0 to 3 map to spiderIds 133 to 136, for example row 2 gives 135.
				if(arg2<4){
					mIntent.putExtra("spiderId", arg2 + 133);
				}else{
					// Every row from 4 on is sent the same spiderId, 129.
					mIntent.putExtra("spiderId", 129);
				}
				mIntent.putExtra("adapterCatagory", 2);
				mIntent.putExtra("title", strs5[arg2]);
				startActivity(mIntent);				
			}
		});
	}

  
}
