/*
 * Builds the government information disclosure page: a title bar above a radio-button tab strip
 * and a ViewPager of four ListViews, each listing titles from a string array resource. initView
 * must run before initData, because initData looks up every widget inside the view that initView
 * inflated and stored. initData fills the lists, installs a PagerAdapter over pageContainer and
 * then calls initListener. initListener keeps tabs and pages in step both ways and turns each list
 * tap into an Intent for WebViewActivity or Ptrlv_Activity, mapping the row position to a spiderId
 * or a URL.
 */
package com.zenvoria.wuhan.pagers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvoria.wuhan.MainActivity;
import com.zenvoria.wuhan.Ptrlv_Activity;
import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.WebViewActivity;
import com.zenvoria.wuhan.base.BasePage;
import com.zenvoria.wuhan.utils.ShowToast;

import java.util.ArrayList;

//-----------------信息公开----------------------------------------
public class InfoDeclaration extends BasePage
{
	//定义子标签页中的listview的数组
	String[] strs1;
	String[] strs2;
	String[] strs3;
	String[] strs4;
	String[] strs5;
	
	RadioGroup xinxigongkai_radiogroup;
	RadioButton xinxigongkai_radiobutton1;
	RadioButton xinxigongkai_radiobutton2;
	RadioButton xinxigongkai_radiobutton3;
	RadioButton xinxigongkai_radiobutton4;
	RadioButton xinxigongkai_radiobutton5;
	
	ViewPager viewpager_xinxigongkai;
	LayoutInflater mLayoutInflater;
	//页面容器
	ArrayList<ListView> pageContainer=new ArrayList<ListView>();
	
	//子标签页中的ListView
	ListView lv1;
	ListView lv2;
	ListView lv3;
	ListView lv4;
	ListView lv5;
	
	//标题栏的控件
	ImageView iv_title_bar_back;// 返回按钮
	ImageView iv_title_bar_home;// 首页按钮(返回到主页面)
	TextView tv_title_bar_title;// 标题显示区
	
	/**
	 * Root view set by initView; every findViewById in initData searches this tree, so it must be
	 * set first.
	 */
	View view;
	public InfoDeclaration(Context ct)
	{
		super(ct);
	}

	/**
	 * Inflates the page layout without a parent and keeps it in view for the later widget lookups.
	 */
	@Override
	public View initView(LayoutInflater mLayoutInflater)
	{
		view=mLayoutInflater.inflate(R.layout.info_declaration, null);
		return view;
	}

	/**
	 * Runs after initView and sets isLoadSuccess only once adapters and listeners are in place.
	 */
	@Override
	public void initData()
	{
		xinxigongkai_radiogroup=(RadioGroup)view.findViewById(R.id.xinxigongkai_radiogroup);
		xinxigongkai_radiobutton1=(RadioButton)view.findViewById(R.id.xinxigongkai_radiobutton1);
		xinxigongkai_radiobutton2=(RadioButton)view.findViewById(R.id.xinxigongkai_radiobutton2);
		xinxigongkai_radiobutton4=(RadioButton)view.findViewById(R.id.xinxigongkai_radiobutton4);
		xinxigongkai_radiobutton5=(RadioButton)view.findViewById(R.id.xinxigongkai_radiobutton5);
		
		iv_title_bar_back=(ImageView) view.findViewById(R.id.iv_title_bar_back);
		iv_title_bar_home=(ImageView) view.findViewById(R.id.iv_title_bar_home);
		tv_title_bar_title=(TextView)view.findViewById(R.id.tv_title_bar_title);
		
		viewpager_xinxigongkai=(ViewPager)view.findViewById(R.id.viewpager_xinxigongkai);
		
		// This field is filled from the system service here, separately from the inflater passed
		// to initView, and inflates the page lists below.
		mLayoutInflater=(LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//获取子页面上listivew的标题名称
		strs1 = ct.getResources().getStringArray(R.array.strings2);
		// Each array supplies the row titles of one list, and the click handlers index the same
		// arrays by row position, so row order in the resources decides which spiderId a title is
		// sent with.
		strs2 = ct.getResources().getStringArray(R.array.strings3);
		strs3 = ct.getResources().getStringArray(R.array.strings4);
		strs4 = ct.getResources().getStringArray(R.array.strings5);
		strs5 = ct.getResources().getStringArray(R.array.strings6);
		
		//子标签页中的ListView区
		lv1=(ListView)mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		// All lists come from the same page layout, whose root must be a ListView for these casts
		// to hold.
		lv2=(ListView)mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		lv3=(ListView)mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		lv4=(ListView)mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		lv5=(ListView)mLayoutInflater.inflate(R.layout.xinxigongkai_viewpager_page, null);
		//给自页面的listview设置适配器
		lv1.setAdapter(new ArrayAdapter(ct,R.layout.textview1,strs1));
		lv2.setAdapter(new ArrayAdapter(ct,R.layout.textview1,strs2));
		lv3.setAdapter(new ArrayAdapter(ct,R.layout.textview1,strs3));
		lv4.setAdapter(new ArrayAdapter(ct,R.layout.textview1,strs4));
		lv5.setAdapter(new ArrayAdapter(ct,R.layout.textview1,strs5));
		
		//填充页面布局
		pageContainer.add(lv1);
		pageContainer.add(lv2);
		// Only four lists become pages, so page indexes are 0 for lv1, 1 for lv2, 2 for lv4 and 3
		// for lv5; the tab and page listeners use this same order.
		pageContainer.add(lv4);
		pageContainer.add(lv5);
		
		//设置标题栏目
		tv_title_bar_title.setText("政务公开");
		// 设置viewpager的适配器
		viewpager_xinxigongkai.setAdapter(new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the same ListView instance that instantiateItem added; the views live in
				// pageContainer and are reused rather than recreated.
				container.removeView(pageContainer.get(position));
			}

			@SuppressWarnings("deprecation")
			@Override
			public int getItemPosition(Object object) {
				// The default PagerAdapter answer is POSITION_UNCHANGED, so pages keep their
				// positions if the adapter is told its data changed.
				return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container,
					int position) {
				container.addView(pageContainer.get(position));
				// The ListView itself serves as the page key, which is why isViewFromObject can
				// compare by identity.
				return pageContainer.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return pageContainer.size();
			}

		});
		
		initListener();
		
		isLoadSuccess=true;
	}

	//监听方法
	private void initListener()
	{
		iv_title_bar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
			}
		});
		
		// home监听事件
		iv_title_bar_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent mIntent=new Intent(ct,MainActivity.class);
				// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
				// activities above it are finished.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除所有以前开了得activity清到mainAvtivity
				ct.startActivity(mIntent);
			}
		});
		
		xinxigongkai_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Tab ids map to page indexes 0 to 3 in pageContainer order; any other id leaves
				// the current page as it is.
				switch (checkedId)
				{
					case R.id.xinxigongkai_radiobutton1:
					viewpager_xinxigongkai.setCurrentItem(0);
					break;
					
					case R.id.xinxigongkai_radiobutton2:
					viewpager_xinxigongkai.setCurrentItem(1);
					break;
					
					case R.id.xinxigongkai_radiobutton4:
					viewpager_xinxigongkai.setCurrentItem(2);
					break;
					
					case R.id.xinxigongkai_radiobutton5:
					viewpager_xinxigongkai.setCurrentItem(3);
					break;
					
					default:
					break;
				}
				
			}
		});
		
		viewpager_xinxigongkai.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position)
			{
				// Mirrors the tab switch so that swiping also moves the checked tab; checking a
				// tab fires onCheckedChanged, which asks for the page that is already current.
				switch (position)
				{
					case 0:
					xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton1);
					break;
					
					case 1:
					xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton2);
					break;
					
					case 2:
					xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton4);
					break;
					
					case 3:
					xinxigongkai_radiogroup.check(R.id.xinxigongkai_radiobutton5);
					break;
					
					default:
					break;
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
		
		//为每个listView添加监听事件
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				Intent mIntent;
				// Row 0 opens a web page, and every other row opens a list screen with a spiderId
				// offset from 125, so row 3 sends 128.
				if(position==0)
				{
					mIntent=new Intent(ct,WebViewActivity.class);
					mIntent.putExtra("url", "http://203.0.113.30/spider/news.action?spiderId=125&key=1&appName=40");
					mIntent.putExtra("title", "市政府信息公开指南");
				}else
				{
					mIntent=new Intent(ct,Ptrlv_Activity.class);
					mIntent.putExtra("spiderId", position+125);						
				}
				// The title extra is put again under the same key, so it replaces the one set for
				// row 0 and every row is sent the array title at its position.
				mIntent.putExtra("title", strs1[position]);	
				mIntent.putExtra("adapterCatagory", 2);
				ct.startActivity(mIntent);
			}
		});
		
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				Intent mIntent=new Intent(ct,Ptrlv_Activity.class);
				// The spiderId is offset from 130, so row 0 sends 130 and row 2 sends 132.
				mIntent.putExtra("spiderId", position+130);						
				mIntent.putExtra("adapterCatagory", 2);
				mIntent.putExtra("title", strs2[position]);							
				ct.startActivity(mIntent);
			}
		});
		lv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Row 1 sends spiderId 138, row 0 opens a web page, and any later row only shows a
				// toast.
				if(position==1)
				{
					Intent mIntent=new Intent(ct,Ptrlv_Activity.class);
					mIntent.putExtra("spiderId", position+137);
					mIntent.putExtra("adapterCatagory", 2);
					mIntent.putExtra("title", strs4[position]);							
					ct.startActivity(mIntent);
				}else if (position==0)
				{
					Intent mIntent=new Intent(ct,WebViewActivity.class);
					mIntent.putExtra("url", "http://203.0.113.30/spider/news.action?spiderId=137&key=1&appName=40");
					mIntent.putExtra("title", strs4[position]);
					ct.startActivity(mIntent);
				}else
				{
					ShowToast.show(ct, "此功能待完成", Toast.LENGTH_SHORT);
				}
			}
		});
		lv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				Intent mIntent=new Intent(ct,Ptrlv_Activity.class);
				// Rows 0 to 3 send 133 to 136, and every row from 4 on sends 129.
				if(position<4)
				{
					mIntent.putExtra("spiderId", position+133);						
				}else
				{
					mIntent.putExtra("spiderId", 129);
				}
				mIntent.putExtra("adapterCatagory", 2);
				mIntent.putExtra("title", strs5[position]);							
				ct.startActivity(mIntent);
			}
		});
	}

}
