/*
 * Builds the home page of a pager as three icon grids. Each cell opens a web page, a news list
 * screen, or another page of the home fragment's ViewPager. initView inflates the layout and must
 * run before initData. initData looks up the grids, fills three lists of icon/desc maps, binds one
 * SimpleAdapter per list, gives each grid a scale-in layout animation and a click listener, then
 * sets isLoadSuccess. The host context must be MainActivity, whose fragment tagged "Home" is used
 * for page switches.
 */
package com.zenvoria.wuhan.pagers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zenvoria.wuhan.MainActivity;
import com.zenvoria.wuhan.Ptrlv_Activity;
import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.WebViewActivity;
import com.zenvoria.wuhan.base.BasePage;
import com.zenvoria.wuhan.fragment.HomeFragment;
import com.zenvoria.wuhan.utils.ShowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePager extends BasePage
{
	/**
	 * Each list holds one map per cell with keys "icon" (drawable id) and "desc" (title).
	 * initListData fills list1 and list2 with 8 entries each and list3 with 4.
	 */
	List<HashMap<String,Object>> list1=new ArrayList<HashMap<String,Object>>();
	List<HashMap<String,Object>> list2=new ArrayList<HashMap<String,Object>>();
	List<HashMap<String,Object>> list3=new ArrayList<HashMap<String,Object>>();
	GridView main_gv1;
	GridView main_gv2;
	GridView main_gv3;
	MainActivity mMainActivity;
	//提示：在主页（或者另外），如果gv1中的某个item没有接口，待添加接口：---------------弹出Toast
	String[] strs1 = new String[]{"办税网点","项目公示","水费缴纳","公积金查询","武汉通余额","武汉一日游","实时路况","更多",};//8
	//提示：如果gv2中的某个item没有接口，待添加接口：---------------弹出Toast
	String[] strs2 = new String[]{"网点服务","个人办事","企业办事","问题征集","办事部门","办事进度","办事热点","更多"};//8
	String[] strs3 = new String[]{"武汉要闻","通知公告","工作动态","更多"};
	//gridView1的图标编号
	int[] ids1 = new int[]
	{R.drawable.main_gv1_icon1,R.drawable.main_gv1_icon2,R.drawable.main_gv1_icon3,R.drawable.main_gv1_icon4,
			R.drawable.main_gv1_icon5,R.drawable.main_gv1_icon6,R.drawable.main_gv1_icon7,R.drawable.main_gv1_icon8};
	//gridView2的图标编号
	int[] ids2 = new int[]
	{R.drawable.main_gv2_icon1,R.drawable.main_gv2_icon2,R.drawable.main_gv2_icon3,R.drawable.main_gv2_icon4,
			R.drawable.main_gv2_icon5,R.drawable.main_gv2_icon6,R.drawable.main_gv2_icon7,R.drawable.main_gv2_icon8};
	//gridView3的图标编号
	int[] ids3 = new int[]
	{R.drawable.main_gv3_icon1,R.drawable.main_gv3_icon2,R.drawable.main_gv3_icon3,R.drawable.main_gv1_icon4_1};
	// gridview的适配器
	SimpleAdapter mSimpleAdapter1;
	SimpleAdapter mSimpleAdapter2;
	SimpleAdapter mSimpleAdapter3;
	
	//gridview中个位置对应url
	String[] urls1=new String[]
	{"http://203.0.113.10/whdswx/wx/tagGroup/4",
			"http://www.wpl.gov.cn/ptm-1508-1.html", 
			"http://publicwy.whwater.com/weixin/module/whzls/pay/payList.jsp?openid=YOUR_OPENID&companyid=YOUR_COMPANY_ID",
			"https://www.hkbchina.com/pcweb/othermain.html?id=24",
			"http://app.tengchu.com/balance",
			"http://hbs.weitoqi.com/home/route/index/areaid/24/?AppToken=YOUR_APP_TOKEN&transferType=url",
			"http://jiaojing.qq.com/position/newindex?ga=YOUR_ACCOUNT_ID",
			//设置更多的点击事件
			""
	};
	/**
	 * Like urls1, indexed by grid position in step with the matching title array; an empty string
	 * marks a cell that has no link.
	 */
	String[] urls2 = new String[]
	{"http://203.0.113.20:8080/weixin/new_jtWhs.html",//网点服务
			"http://www.whhome.gov.cn/sgo/egs/site/cga/project/showAllFwdxDeptList!showAllFwdxDeptList.action?fwdx=0",//个人办事
			"http://www.whhome.gov.cn/sgo/egs/site/cga/project/showAllFwdxDeptList!showAllFwdxDeptList.action?fwdx=1",//企业办事
			"http://203.0.113.20:8080/weixin/guestbook.jspx",//问题征集
			"http://www.whhome.gov.cn/sgo/egs/site/cga/project/weixinDept.action",//办事部门
			"http://203.0.113.20:8080/weixin/bscx/index.jhtml",
			"http://203.0.113.20:8080/weixin/bsrd/index.jhtml",
			"",
	};
	
		/**
		 * Root view from initView; it stays null until initView runs, so calling initData earlier
		 * fails at findViewById.
		 */
		private View view;
		public HomePager(Context ct)
		{
			super(ct);
			// The cast requires the pager to be built with a MainActivity; any other Context
			// throws ClassCastException here.
			mMainActivity= (MainActivity)ct;
		}

		@Override
		public View initView(LayoutInflater mLayoutInflater)
		{
			// Inflated with a null parent, so the returned view is not attached to any container
			// yet.
			view=mLayoutInflater.inflate(R.layout.home_pager_layout, null);
			return view;
		}

		@Override
		public void initData()
		{
			System.out.println(view);
			main_gv1=(GridView)view.findViewById(R.id.main_gv1);
			main_gv2=(GridView)view.findViewById(R.id.main_gv2);
			main_gv3=(GridView)view.findViewById(R.id.main_gv3);
			// The lists must be filled before the adapters below are built on them.
			initListData();
			mSimpleAdapter1 = new SimpleAdapter(ct, list1,
					R.layout.gridview_item1, new String[] { "icon", "desc" },
					new int[] { R.id.gridview_item1_iv1,
							R.id.gridview_item1_tv1 });
			mSimpleAdapter2 = new SimpleAdapter(ct, list2,
					R.layout.gridview_item1, new String[] { "icon", "desc" },
					new int[] { R.id.gridview_item1_iv1,
							R.id.gridview_item1_tv1 });
			mSimpleAdapter3 = new SimpleAdapter(ct, list3,
					R.layout.gridview_item1, new String[] { "icon", "desc" },
					new int[] { R.id.gridview_item1_iv1,
							R.id.gridview_item1_tv1 });
			//让适配器显示在各个gridview上
			main_gv3.setAdapter(mSimpleAdapter1);
			// The grid with id main_gv3 shows list1 (8 cells) and main_gv1 shows list3 (4 cells).
			// So the main_gv3 listener reads urls1/strs1, and the main_gv1 listener switches on
			// four positions.
			main_gv1.setAdapter(mSimpleAdapter3);
			main_gv2.setAdapter(mSimpleAdapter2);
			// 给gridview添加好看的动画
			main_gv1.setLayoutAnimation(getAnimationController());
			// Each grid gets its own controller instance from getAnimationController rather than
			// sharing one.
			main_gv2.setLayoutAnimation(getAnimationController());
			main_gv3.setLayoutAnimation(getAnimationController());
			
			//编写三个gv的监听事件，外链至其他网页
			main_gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					// The last cell ("更多") switches the home ViewPager to page 4 instead of
					// opening a link. This branch runs before the URL lookup, so urls1[7] is never
					// read.
					if(position==7)
					{
						// Needs a fragment tagged "Home" in MainActivity's support fragment
						// manager; if none is found the cast yields null and getViewPager throws.
						HomeFragment mHomeFragment=(HomeFragment) mMainActivity.getSupportFragmentManager().findFragmentByTag("Home");
						mHomeFragment.getViewPager().setCurrentItem(4);
					}else
					{
						String url=urls1[position];
						// An empty URL shows a toast instead of starting WebViewActivity. For
						// example, position 2 has a non-empty entry and opens with the title
						// "水费缴纳".
						if(url.length()!=0)
						{
							// WebViewActivity receives the cell title and URL as the "title" and
							// "url" extras.
							Intent mIntent=new Intent(ct,WebViewActivity.class);
							mIntent.putExtra("title", strs1[position]);
							mIntent.putExtra("url", url);
							ct.startActivity(mIntent);
						}else
						{
							ShowToast.show(ct, "此功能等待接口...");
						}
					}
				}
			});
			main_gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					// Same pattern as the main_gv3 listener, except that the last cell switches to
					// page 1 and the arrays are urls2/strs2.
					if(position==7)
					{
						HomeFragment mHomeFragment=(HomeFragment) mMainActivity.getSupportFragmentManager().findFragmentByTag("Home");
						mHomeFragment.getViewPager().setCurrentItem(1);
					}else
					{
						String url=urls2[position];
						if(url.length()!=0)
						{
							Intent mIntent=new Intent(ct,WebViewActivity.class);
							mIntent.putExtra("title", strs2[position]);
							mIntent.putExtra("url", url);
							ct.startActivity(mIntent);
						}else
						{
							ShowToast.show(ct, "此功能等待接口...");
						}
					}
				}
			});
			main_gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					// Positions 0–2 open Ptrlv_Activity with a title and a numeric spiderId extra;
					// position 3 is this grid's "更多" cell.
					switch (position) 
					{
						case 0:
						{
							Intent mIntent=new Intent(ct,Ptrlv_Activity.class);
							mIntent.putExtra("title", "武汉要闻");
							mIntent.putExtra("spiderId",90);
							ct.startActivity(mIntent);
						}
						break;
						
						case 1:
						{
							Intent mIntent=new Intent(ct,Ptrlv_Activity.class);
							mIntent.putExtra("title", "通知公告");
							mIntent.putExtra("spiderId",316);
							ct.startActivity(mIntent);
						}
						break;
						
						case 2:
						{
							Intent mIntent=new Intent(ct,Ptrlv_Activity.class);
							mIntent.putExtra("title", "工作动态");
							mIntent.putExtra("spiderId",314);
							ct.startActivity(mIntent);
						}
						break;
						
						case 3:
						{
							// Position 3 switches the home ViewPager to page 0.
							HomeFragment mHomeFragment=(HomeFragment) mMainActivity.getSupportFragmentManager().findFragmentByTag("Home");
							mHomeFragment.getViewPager().setCurrentItem(0);
						}
						break;
						
						// Positions beyond 3 are ignored.
						default:
						break;
					}
				}
			});
			// Inherited flag marking that this page's data and listeners are in place.
			isLoadSuccess=true;
		}

		private void initListData()
		{
			// Clearing first keeps a repeated initData from appending duplicate cells.
			list1.clear();
			list2.clear();
			list3.clear();
			// The fixed bound of 8 requires strs1, ids1, strs2 and ids2 to each have at least 8
			// entries, or the loop throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < 8; i++) 
			{
				HashMap<String, Object> hm = new HashMap<String, Object>();
				hm.put("icon", ids1[i]);
				hm.put("desc", strs1[i]);
				HashMap<String, Object> hm2 = new HashMap<String, Object>();
				hm2.put("icon", ids2[i]);
				hm2.put("desc", strs2[i]);
				list1.add(hm);
				list2.add(hm2);
			}
			// Same rule for strs3 and ids3, with a bound of 4.
			for (int i = 0; i < 4; i++) 
			{
				HashMap<String, Object> hm3 = new HashMap<String, Object>();
				hm3.put("icon", ids3[i]);
				hm3.put("desc", strs3[i]);
				list3.add(hm3);
			}
		}
		protected LayoutAnimationController getAnimationController() 
		{
			// Scales each child from 0 to full size on both axes, pivoting at its own center (0.5
			// of its width and height).
			Animation anim = new ScaleAnimation(0, 1, 0, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			int duration = 500;
			anim.setDuration(duration);
			// 动画的子view延迟加载时间
			float delay = 0.1f;
			// The 0.1 delay is a fraction of the 500 ms duration, so each child starts 50 ms after
			// the previous one. In an 8-cell grid the eighth cell starts at 350 ms and finishes at
			// 850 ms.
			LayoutAnimationController lac = new LayoutAnimationController(anim,
					delay);
			// ORDER_NORMAL staggers children in adapter order, first cell first.
			int order = LayoutAnimationController.ORDER_NORMAL;
			lac.setOrder(order);
			return lac;
		}
}
